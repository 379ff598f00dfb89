/*
 * Checks the cleaning job end to end by driving a live game through text commands, then reading
 * the server world and the client's current screen. `setUp` puts the player beside a row of stains
 * at z 4020 with the cleaner job, and `open` makes a sneaking right-click that must bring up
 * `GuiCleaningQTE`. `hitSponge` clicks at the sponge's current position, which it reads from the
 * screen's float fields. `awaitClose` waits out the screen's own wall-clock close so each test
 * ends with no screen showing.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;

import java.io.IOException;
import java.lang.reflect.Field;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F3: a NETTOYEUR sneaks with a sponge on a dirty stain, wins GuiCleaningQTE: clean stain and a billet. */
@RunWith(HostRunner.class)
public class CleaningJobTest {
    /**
     * Server-side player whose inventory the first test inspects.
     */
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        dev = Game.dev();
        // Job and sneak state carry over between tests, so each test starts with the player
        // standing, holding slot 0, with the cleaner job.
        Game.run("sneak Dev off", "hold Dev 0", "tp Dev 4001 65 4021", "/jobs set nettoyeur Dev");
    }

    @After
    public void tearDown() {
        Game.run("sneak Dev off");
        // Passing null to the client's screen setter closes whatever screen a failed test left
        // open.
        Game.mc().func_147108_a(null);
    }

    private static Block block(int x) {
        // Stains are always placed at y 64 and z 4020, so only x varies.
        return Game.player("Dev").field_70170_p.func_180495_p(new BlockPos(x, 64, 4020)).func_177230_c();
    }

    /**
     * The screen is expected after the one tick that carries the open packet to the client; the
     * assertion message prints the screen actually shown.
     */
    private static GuiCleaningQTE open(int x) {
        Game.run("sneak Dev on", "use Dev " + x + " 64 4020 up", "tick");
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiCleaningQTE);
        return (GuiCleaningQTE) Game.mc().field_71462_r;
    }

    /**
     * Reads a float field of the screen and truncates it to int, so 37.8 becomes 37.
     */
    private static int at(GuiCleaningQTE gui, String field) throws ReflectiveOperationException {
        Field f = GuiCleaningQTE.class.getDeclaredField(field);
        f.setAccessible(true);
        // The float is cast to int, so any fraction of a pixel is dropped.
        return (int) f.getFloat(gui);
    }

    private static void click(GuiCleaningQTE gui, int x, int y) {
        // Mouse input must run on the client thread; the checked `IOException` from `mouseClicked`
        // is rethrown unchecked so the lambda compiles.
        Host.onClient(() -> {
            try { gui.func_73864_a(x, y, 0); } catch (IOException e) { throw new RuntimeException(e); }
        });
    }

    /** Clicks the middle of the moving sponge, where the screen draws it. */
    private static String hitSponge(GuiCleaningQTE gui) throws ReflectiveOperationException {
        // Adding 14 to the sponge's top-left corner puts the click at the middle of the sponge as
        // the screen draws it.
        click(gui, at(gui, "sx") + 14, at(gui, "sy") + 14);
        return Game.run("tick");
    }

    /** The screen closes itself 1.5 s after a result: let it, so that no later test sees it. */
    private static void awaitClose() throws InterruptedException {
        // The delay is measured in real time rather than game ticks, so the test sleeps 1700 ms,
        // which is just over the 1.5 s.
        Thread.sleep(1700);
        Game.run("tick");
        assertNull(Game.mc().field_71462_r);
    }

    @Test
    public void cleanerWinsTheQteOnADirtyStain() throws Exception {
        Game.run("setblock 4000 64 4020 haven47:tache_sale", "give Dev haven47:eponge_nettoyage");
        GuiCleaningQTE gui = open(4000);
        // Four hits are not enough; the stain must still be dirty before the fifth hit.
        for (int i = 0; i < 4; i++) hitSponge(gui);
        assertEquals(InitBlockMod.tache_sale, block(4000));
        String out = hitSponge(gui);
        assertTrue(out, out.contains("[Dev] Nettoyage terminé ! Tu as reçu un billet."));
        assertEquals(InitBlockMod.tache_propre, block(4000));
        // Slot 0 holds the sponge, so the billet lands in slot 1, and the sponge has taken one
        // point of damage.
        assertEquals(InitItemMod.billet, dev.field_71071_by.func_70301_a(1).func_77973_b());
        assertEquals(1, dev.field_71071_by.func_70301_a(0).func_77952_i());
        awaitClose();
        // The cleaned stain holds for 3000 ticks and is dirty again within the next 600 ticks.
        Game.run("tick 3000");
        assertEquals(InitBlockMod.tache_propre, block(4000));
        Game.run("tick 600");
        assertEquals(InitBlockMod.tache_sale, block(4000));
    }

    /** [not sneaking; not a NETTOYEUR; no sponge; a missed click; QTE lost on time; stain cleaned meanwhile] */
    @Test
    public void cleaningRules() throws Exception {
        Game.run("setblock 4002 64 4020 haven47:tache_sale", "setblock 4004 64 4020 haven47:tache_sale");
        // The player sneaks without a sponge and gets the sponge message. The job is then cleared,
        // and a second use gets the job message; both messages appear in the same output.
        String out = Game.run("sneak Dev on", "use Dev 4002 64 4020 up", "/jobs set aucun Dev", "use Dev 4002 64 4020 up");
        assertTrue(out, out.contains("[Dev] Il te faut une éponge pour nettoyer."));
        assertTrue(out, out.contains("[Dev] Ce travail est réservé aux Nettoyeurs."));
        // With a sponge but no cleaner job, no screen opens.
        Game.run("give Dev haven47:eponge_nettoyage", "use Dev 4002 64 4020 up", "tick");
        assertNull(Game.mc().field_71462_r);
        Game.run("/jobs set nettoyeur Dev");
        // When the player has the job and the sponge but is standing, the sneak message appears
        // and no screen opens.
        out = Game.run("sneak Dev off", "use Dev 4002 64 4020 up", "tick");
        assertTrue(out, out.contains("[Dev] Accroupis-toi pour nettoyer."));
        assertNull(Game.mc().field_71462_r);

        GuiCleaningQTE gui = open(4002);
        // The arena is 260 by 180, centred and raised 10 pixels; with a 427-wide screen, arenaX is
        // (427 - 260) / 2 = 83.
        int arenaX = (gui.field_146294_l - 260) / 2, arenaY = (gui.field_146295_m - 180) / 2 - 10;
        // Aims at the arena corner farthest from the sponge. Past the middle (offset 130 or 90)
        // the click goes to the near edge at offset 5; otherwise it goes to the far edge at offset
        // 255 or 175. The click is therefore a miss.
        click(gui, at(gui, "sx") > arenaX + 130 ? arenaX + 5 : arenaX + 255, at(gui, "sy") > arenaY + 90 ? arenaY + 5 : arenaY + 175);
        // Time runs out only after the 198 ticks: the stain is still dirty here, and the loss
        // message comes within the next 2 ticks.
        Game.run("tick 198");
        assertEquals(InitBlockMod.tache_sale, block(4002));
        out = Game.run("tick 2");
        assertTrue(out, out.contains("[Dev] QTE raté ! Le bloc n'est pas nettoyé."));
        assertEquals(InitBlockMod.tache_sale, block(4002));
        awaitClose();

        gui = open(4004);
        // The stain is cleaned by a command while the minigame is still running, so winning it
        // afterwards must refuse the reward.
        Game.run("setblock 4004 64 4020 haven47:tache_propre");
        for (int i = 0; i < 4; i++) hitSponge(gui);
        out = hitSponge(gui);
        assertTrue(out, out.contains("[Dev] Ce bloc a déjà été nettoyé."));
        assertFalse(out, out.contains("billet"));
        awaitClose();
    }
}
