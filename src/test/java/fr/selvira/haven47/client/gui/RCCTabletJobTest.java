/*
 * Drives the RCC tablet screens end to end through ScreenDriver. setUp gives Dev the rcc role and
 * a held tablet and puts an alert panel at PANEL. tab opens the tablet with a use and clicks a tab
 * button id. Each test then fills fields by name, clicks button ids, and checks both the text
 * Game.run returns and the state on the server and the client. Output lines tagged with another
 * player's name, like [Carl] or [to Cathy], show that broadcasts and sync packets reach players
 * other than Dev.
 */
package fr.selvira.haven47.client.gui;

import static fr.selvira.haven47.client.gui.ScreenDriver.click;
import static fr.selvira.haven47.client.gui.ScreenDriver.fill;
import static fr.selvira.haven47.client.gui.ScreenDriver.key;
import static fr.selvira.haven47.client.gui.ScreenDriver.open;
import static fr.selvira.haven47.client.gui.ScreenDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.AlertClientCache;
import fr.selvira.haven47.network.AlertManager;
import fr.selvira.haven47.tileentity.TileEntityAlertPanel;
import fr.selvira.haven47.utils.PlayerAccessNBT;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** D2: the RCC tablet (access from /rcc, synced by PacketSyncAccess): curfew, alert level, wanted list, criminal records. */
@RunWith(HostRunner.class)
public class RCCTabletJobTest {
    private static final BlockPos PANEL = new BlockPos(2060, 64, 2060);
    private PlayerRNIProperties dev, carl;
    private MinecraftServer server;

    @Before
    public void setUp() {
        Game.world();
        // Closes any screen left open before the tablet is used again.
        Game.mc().func_147108_a(null);
        // Joins only the players not already present, so setUp can run before each test without
        // joining the same name twice.
        for (String name : new String[] {"Carl", "Cathy"}) if (Game.player(name) == null) Game.run("join " + name);
        server = Game.player("Dev").func_184102_h();
        dev = PlayerRNIProperties.get(Game.player("Dev"));
        carl = PlayerRNIProperties.get(Game.player("Carl"));
        dev.setRccActivated(false); // a new life: the role command may be run again
        Game.run("/setrole Dev rcc", "Dev /rcc", "tick", "tp Dev 2060 65 2062", "give Dev haven47:tablette_rcc", "hold Dev 0",
                "setblock 2060 64 2060 haven47:alert_panel", "tick");
    }

    @After
    public void tearDown() {
        // Puts the alert level on the server and in the client cache back to 0 and removes tablet
        // access on both sides, so each test starts from the same state.
        Game.mc().func_147108_a(null);
        AlertManager.setAlertLevel(server, 0);
        AlertClientCache.alertLevel = 0;
        dev.setTabletRCC(false);
        PlayerAccessNBT.setRCC(Game.mc().field_71439_g, false);
    }

    /**
     * The tab ids used below run from 100 to 103; the assertion message prints the actual screen
     * when the use opened something else.
     */
    private static GuiScreen tab(int tab) throws Exception {
        GuiScreen t = open("use Dev");
        assertTrue(String.valueOf(t), t instanceof GuiTabletteRCC);
        click(t, tab);
        return t;
    }

    @Test
    public void curfewAlertWantedAndRecords() throws Exception {
        // Carl starts at 4 points and the form removes 3, which leaves the 1 checked below.
        carl.setAllegiancePoints(4);
        GuiScreen t = tab(100);
        fill(t, "rniField", "" + carl.getRNI());
        fill(t, "ptsField", "3");
        click(t, 2);
        click(t, 3);
        assertEquals(1, carl.getAllegiancePoints());

        // Each tab call reopens the tablet from scratch before a curfew button is clicked.
        String out = click(tab(101), 7);
        assertTrue(out, out.contains("[Carl] [ALERTE] Le couvre-feu est désormais ACTIF.") && out.contains("[sound] haven47:couvrefeuon"));
        assertTrue(AlertManager.isCurfew(server));
        out = click(tab(101), 10);
        assertTrue(out, out.contains("[Cathy] [ALERTE] Le couvre-feu est désormais LEVÉ.") && out.contains("[sound] haven47:couvrefeuoff"));
        assertFalse(AlertManager.isCurfew(server));

        t = tab(102);
        // Button 13 and then button 14 on the alert tab end at level 3. The checks cover the
        // server value, the client cache, and the panel's tile entity in both the server world and
        // the client world.
        click(t, 13);
        out = click(t, 14);
        assertTrue(out, out.contains("[Carl] [ALERTE] Niveau d’alerte : 3") && out.contains("[sound] haven47:alert3"));
        assertTrue(out, out.contains("[to Cathy] PacketSyncAlertLevel"));
        assertEquals(3, AlertManager.getAlertLevel(server));
        assertEquals(3, AlertClientCache.alertLevel);
        assertEquals(3, ((TileEntityAlertPanel) Game.player("Dev").field_70170_p.func_175625_s(PANEL)).alertLevel);
        assertEquals(3, ((TileEntityAlertPanel) Game.mc().field_71441_e.func_175625_s(PANEL)).alertLevel);

        // Counted before the wanted notice, because issuing the notice also adds a record entry;
        // see the records + 2 check at the end.
        int records = carl.getCasier().size();
        // Button 9 on tab 103 replaces the tablet with the wanted-notice screen, which is then
        // read back as the current screen.
        click(tab(103), 9);
        GuiScreen wanted = Game.mc().field_71462_r;
        fill(wanted, "rniField", "" + carl.getRNI());
        fill(wanted, "reasonField", "Vol de pain");
        click(wanted, 12);
        out = click(wanted, 1);
        assertTrue(out, out.contains("[Cathy] [AVIS] " + carl.getRPName() + " est recherché (★★) (Vol de pain)"));
        assertTrue(out, out.contains("[sound] haven47:wanted"));
        assertEquals(2, carl.getWantedLevel());
        // shown() reads the visible text, so the reason line appears while Carl is wanted and is
        // gone after the removal below.
        assertTrue(shown().contains("§7▸ Vol de pain"));
        fill(wanted, "rniField", "" + carl.getRNI());
        out = click(wanted, 2);
        assertTrue(out, out.contains("[Carl] [INFO] Le citoyen " + carl.getRPName() + " n’est plus recherché."));
        assertFalse(carl.isWanted());
        assertFalse(shown().contains("§7▸ Vol de pain"));

        // Key code 1 leaves the wanted screen, and the following clicks act on whatever screen is
        // then current.
        key(wanted, '\0', 1);
        click(Game.mc().field_71462_r, 103);
        click(Game.mc().field_71462_r, 11);
        GuiScreen search = Game.mc().field_71462_r;
        fill(search, "rniField", "" + carl.getRNI());
        // Enter (key code 28) submits the search, and two ticks let the server's reply open
        // GuiCasier.
        key(search, '\r', 28);
        Game.run("tick 2");
        GuiScreen record = Game.mc().field_71462_r;
        assertTrue(String.valueOf(record), record instanceof GuiCasier);
        assertTrue(shown().contains("§fAvis de recherche - Vol de pain"));
        fill(record, "motifField", "Refus de controle");
        out = click(record, 1);
        assertTrue(out, out.contains("[Dev] [CASIER] Entrée ajoutée pour RNI " + carl.getRNI()));
        // There are two new entries: one from the wanted notice and one typed here. The typed
        // entry therefore sits at index records + 1 and carries Dev's RNI.
        assertEquals(records + 2, carl.getCasier().size());
        assertEquals("Refus de controle", carl.getCasier().get(records + 1).getMotif());
        assertEquals(dev.getRNI(), carl.getCasier().get(records + 1).getRccRni());
    }

    /** [RNI empty / matching nobody; target offline; no RCC access on the server]. */
    @Test
    public void refusals() throws Exception {
        // The first click sends an empty form, and the second sends RNI 1, which matches nobody.
        // out collects both clicks, so the assertions cover both attempts.
        click(tab(103), 9);
        GuiScreen wanted = Game.mc().field_71462_r;
        String out = click(wanted, 1);
        fill(wanted, "rniField", "1");
        fill(wanted, "reasonField", "Inconnu");
        out += click(wanted, 1);
        assertFalse(out, out.contains("[AVIS]"));
        assertTrue(out, out.contains("[Dev] [CASIER] Joueur RNI 1 introuvable ou hors ligne."));

        // Caroline joins only to obtain a real RNI and then leaves, so her record screen opens
        // with no entries and adding to it is refused as offline.
        if (Game.player("Caroline") == null) Game.run("join Caroline");
        int gone = PlayerRNIProperties.get(Game.player("Caroline")).getRNI();
        Game.run("leave Caroline");
        GuiScreen search = open("use Dev");
        click(search, 103);
        click(search, 11);
        search = Game.mc().field_71462_r;
        fill(search, "rniField", "" + gone);
        click(search, 1);
        GuiScreen record = Game.mc().field_71462_r;
        assertTrue(String.valueOf(record), record instanceof GuiCasier);
        assertTrue(shown().contains("§8Aucune entrée dans ce casier"));
        fill(record, "motifField", "Fuite");
        out = click(record, 1);
        assertTrue(out, out.contains("[Dev] [CASIER] Joueur RNI " + gone + " introuvable ou hors ligne."));

        dev.setTabletRCC(false); // the server no longer grants it; the client flag stays
        // Carl's records are counted before the attempts below, so the final size check proves
        // nothing was added.
        int records = carl.getCasier().size();
        search = open("use Dev");
        click(search, 103);
        click(search, 11);
        search = Game.mc().field_71462_r;
        fill(search, "rniField", "" + carl.getRNI());
        click(search, 1);
        // Without access on the server, the search stays on GuiCasierSearch instead of opening a
        // record.
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiCasierSearch);
        click(search, 2);
        click(Game.mc().field_71462_r, 103);
        click(Game.mc().field_71462_r, 9);
        wanted = Game.mc().field_71462_r;
        fill(wanted, "rniField", "" + carl.getRNI());
        out = click(wanted, 1);
        // Without server access, issuing the notice produces no [CASIER] line and leaves Carl's
        // record size unchanged.
        assertFalse(out, out.contains("[CASIER]"));
        assertEquals(records, carl.getCasier().size());
        fill(wanted, "rniField", "" + carl.getRNI());
        click(wanted, 2);
    }
}
