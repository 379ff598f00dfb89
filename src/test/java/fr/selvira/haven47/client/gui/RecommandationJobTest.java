/*
 * Recommends players through the recommendation block placed next to Dev and checks the allegiance
 * points and replies. recommend opens the block's screen with a use command, types the text on the
 * client thread, clicks button 1, runs a tick and closes the screen, returning what was printed.
 * The first test checks the single point given; the second checks each refusal in turn: self, a
 * second recommendation of the same player, an RNI that no one online holds, text that is not a
 * number, and zero.
 */
package fr.selvira.haven47.client.gui;

import static fr.selvira.haven47.client.gui.DistributeurJobTest.lastChatLine;
import static fr.selvira.haven47.client.gui.MachineJobTest.clickButton;
import static fr.selvira.haven47.client.gui.MachineJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.io.IOException;

import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** G4: the recommendation block opens GuiRecommandation; an RNI typed and sent gives that player +1 allegiance. */
@RunWith(HostRunner.class)
public class RecommandationJobTest {

    @Before
    public void setUp() {
        Game.world();
        Game.mc().func_147108_a(null);
        // The block stands one block east of Dev, so the use command targets its west face.
        Game.run("join Guy", "join Gustave", "tp Dev 5030 65 5002", "setblock 5031 64 5002 haven47:recommandedblock");
    }

    @After
    public void tearDown() {
        Game.mc().func_147108_a(null);
    }

    /** Opens the block's screen, types the text in its RNI field and clicks Recommander; returns what was printed. */
    private static String recommend(String text) {
        GuiRecommandation gui = open(GuiRecommandation.class, "use Dev 5031 64 5002 west");
        // The keys are typed on the client thread; the IOException is wrapped because the lambda
        // cannot throw it.
        Host.onClient(() -> {
            try { for (char c : text.toCharArray()) gui.func_73869_a(c, 0); } catch (IOException e) { throw new RuntimeException(e); }
        });
        clickButton(gui, 1);
        String out = Game.run("tick");
        // The screen is closed so that each call opens a fresh one.
        Game.mc().func_147108_a(null);
        return out;
    }

    private static int rni(String name) { return PlayerRNIProperties.get(Game.player(name)).getRNI(); }

    @Test
    public void recommendationGivesOneAllegiancePoint() {
        PlayerRNIProperties guy = PlayerRNIProperties.get(Game.player("Guy"));
        int before = guy.getAllegiancePoints();
        String out = recommend(String.valueOf(guy.getRNI()));
        assertTrue(out, out.contains("[Dev] Tu as recommandé Guy"));
        assertTrue(out, out.contains("[Guy] Tu as reçu 1 point d’allégeance via recommandation !"));
        assertEquals(before + 1, guy.getAllegiancePoints());
        assertNull(Game.mc().field_71462_r);
    }

    /** [self, twice, unknown RNI, not a number, not > 0] */
    @Test
    public void recommendationRules() {
        assertTrue(recommend(String.valueOf(rni("Dev"))).contains("[Dev] Tu ne peux pas te recommander toi-même !"));
        PlayerRNIProperties gustave = PlayerRNIProperties.get(Game.player("Gustave"));
        int before = gustave.getAllegiancePoints();
        // The first recommendation succeeds; the second is refused, so the points rise only by
        // one.
        recommend(String.valueOf(gustave.getRNI()));
        assertTrue(recommend(String.valueOf(gustave.getRNI())).contains("[Dev] Tu as déjà recommandé ce joueur."));
        assertEquals(before + 1, gustave.getAllegiancePoints());
        java.util.Set<Integer> known = new java.util.HashSet<>();
        for (net.minecraft.entity.player.EntityPlayerMP p : Host.instance.server.func_184103_al().func_181057_v()) known.add(PlayerRNIProperties.get(p).getRNI());
        int unknown = 1;
        while (known.contains(unknown)) unknown++;
        assertTrue(recommend(String.valueOf(unknown)).contains("[Dev] Aucun joueur avec ce RNI."));
        recommend("12a");
        // These two errors reach the client chat rather than the printed output, so the last chat
        // line is read.
        assertTrue(lastChatLine(), lastChatLine().contains("Le RNI doit être un nombre entier."));
        recommend("0");
        assertTrue(lastChatLine(), lastChatLine().contains("Veuillez entrer un RNI valide (> 0) !"));
    }
}
