/*
 * Tests the Enforcer tablet through its screens: buttons are clicked by id and text fields filled
 * by name. Chat and sounds are read back from the output of each click, and points and jobs from
 * the players' own data. `setUp` makes sure the two extra players are online and gives Dev a
 * tablet plus access before each test. Each `open("use Dev")` yields a fresh tablet screen,
 * because some buttons close the screen after acting.
 */
package fr.selvira.haven47.client.gui;

import static fr.selvira.haven47.client.gui.ScreenDriver.click;
import static fr.selvira.haven47.client.gui.ScreenDriver.fill;
import static fr.selvira.haven47.client.gui.ScreenDriver.open;
import static fr.selvira.haven47.client.gui.ScreenDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.utils.PlayerJobNBT;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.client.gui.GuiScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** D1: the Enforcer tablet (access from /ec set, synced by PacketSyncAccess): allegiance, announces, job screen. */
@RunWith(HostRunner.class)
public class EnforcerTabletJobTest {

    @Before
    public void setUp() {
        Game.world();
        Game.mc().func_147108_a(null);
        // Online players persist between tests, so each one joins only if it is absent.
        for (String name : new String[] {"Carl", "Cathy"}) if (Game.player(name) == null) Game.run("join " + name);
        Game.player("Dev").field_71071_by.func_174888_l();
        // The final tick lets the access granted by `/ec set` reach the client before the tablet
        // is used.
        Game.run("tp Dev 2030 65 2030", "give Dev haven47:tablette_enforcer", "hold Dev 0", "/ec set Dev", "tick");
    }

    @After
    public void tearDown() {
        Game.mc().func_147108_a(null);
    }

    private static int rni(String name) { return PlayerRNIProperties.get(Game.player(name)).getRNI(); }

    @Test
    public void allegianceAnnouncesAndJob() throws Exception {
        PlayerRNIProperties carl = PlayerRNIProperties.get(Game.player("Carl")), cathy = PlayerRNIProperties.get(Game.player("Cathy"));
        // Both targets start at 1 point so the expected totals below are fixed.
        carl.setAllegiancePoints(1);
        cathy.setAllegiancePoints(1);

        GuiScreen tablet = open("use Dev");
        fill(tablet, "rniField", "" + rni("Carl"));
        fill(tablet, "ptsField", "5");
        // With RNI and points filled, button 3 applies the points: adding 5 to 1 gives 6.
        String out = click(tablet, 3);
        assertTrue(out, out.contains("[Dev] Points d’allégeance de " + carl.getRPName() + " : 1 ➜ 6"));
        tablet = open("use Dev");
        // Button 2 switches the tablet to removing points before button 3 is pressed. Removing 3
        // from 1 gives -2, so the total may go below zero.
        click(tablet, 2);
        fill(tablet, "rniField", "" + rni("Cathy"));
        fill(tablet, "ptsField", "3");
        click(tablet, 3);
        assertEquals(6, carl.getAllegiancePoints());
        assertEquals(-2, cathy.getAllegiancePoints());

        // Buttons 4, 5 and 6 each need a fresh tablet. Together they send the session announcement
        // with its sound, then the open notice and the closed notice, and the last one leaves no
        // screen.
        out = click(open("use Dev"), 4) + click(open("use Dev"), 5) + click(open("use Dev"), 6);
        assertTrue(out, out.contains("[Carl] [ENFORCER] Une session de travail va commencer rendez-vous au QG Enforcer Civil."));
        assertTrue(out, out.contains("[sound] haven47:sessionon"));
        assertTrue(out, out.contains("[Cathy] [ENFORCER] Le QG Enforcer Civil est désormais OUVERT."));
        assertTrue(out, out.contains("[Carl] [ENFORCER] Le QG Enforcer Civil est désormais FERMÉ."));
        assertNull(Game.mc().field_71462_r);

        tablet = open("use Dev");
        // Button 7 swaps the tablet for the job screen.
        click(tablet, 7);
        GuiScreen jobs = Game.mc().field_71462_r;
        assertTrue(String.valueOf(jobs), jobs instanceof GuiTabletteJobs);
        // Button 11 picks the job that button 1 then sends to the RNI typed in, as the LIVREUR
        // result below shows.
        click(jobs, 11);
        fill(jobs, "rniField", "" + rni("Cathy"));
        out = click(jobs, 1);
        assertEquals("LIVREUR", PlayerJobNBT.getJob(Game.player("Cathy")));
        assertTrue(out, out.contains("[Cathy] Ton metier est desormais : LIVREUR"));
        assertTrue(shown().contains("§aEnvoyé : LIVREUR → RNI " + rni("Cathy")));
        // Button 2 on the job screen goes back to the tablet.
        click(jobs, 2);
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiTabletteEnforcer);
    }

    /** [no access: message] and the job screen's [RNI missing / invalid / offline]. */
    @Test
    public void refusals() throws Exception {
        // Once access is removed and synced, using the tablet opens nothing. The refusal appears
        // only in the custom chat history, so the last entry is read.
        Game.run("/ec remove Dev", "tick", "use Dev", "tick 2");
        assertNull(Game.mc().field_71462_r);
        String said = GuiChatCustom.MESSAGE_HISTORY.get(GuiChatCustom.MESSAGE_HISTORY.size() - 1).text;
        assertTrue(said, said.contains("Vous n'avez pas accès à la tablette Enforcer."));

        Game.run("/ec set Dev", "tick");
        open("use Dev");
        click(Game.mc().field_71462_r, 7);
        GuiScreen jobs = Game.mc().field_71462_r;
        // Button 12 picks a job, and button 1 then sends it with the RNI field still empty.
        click(jobs, 12);
        String out = click(jobs, 1);
        // An empty RNI is refused on the screen itself, while RNI 0 is refused by a chat message.
        assertTrue(shown().contains("§cRNI manquant !"));
        fill(jobs, "rniField", "0");
        out += click(jobs, 1);
        assertTrue(out, out.contains("[Dev] RNI invalide."));

        if (Game.player("Casimir") == null) Game.run("join Casimir");
        // The RNI is read while the player is online, then used after the player has left.
        int gone = rni("Casimir");
        Game.run("leave Casimir");
        fill(jobs, "rniField", "" + gone);
        out = click(jobs, 1);
        assertTrue(out, out.contains("[Dev] Aucun joueur en ligne avec le RNI " + gone + "."));
    }
}
