/*
 * Tests the gardener job end to end through `GuiGardeningQTE`, clicking at a fixed spot with the
 * left and right buttons. `setUp` makes sure enough world time has passed for a bed to be tended,
 * gives the gardener job and clears the inventory. `cutAll` wins a minigame in 40 alternating
 * clicks. The tests then check the flowered bed, the reward, the bed drying back and the refusals
 * for job, tool, busy bed and busy gardener.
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
import fr.selvira.haven47.tileentity.TileEntityParterreFleuri;

import java.io.IOException;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F4: a JARDINIER with a sécateur on a dry bed wins GuiGardeningQTE: flowered bed, a billet; it dries again. */
@RunWith(HostRunner.class)
public class GardeningJobTest {
    private EntityPlayerMP dev;
    /**
     * Server world, used for block and tile entity checks.
     */
    private World world;

    @Before
    public void setUp() {
        Game.world();
        Game.mc().func_147108_a(null);
        dev = Game.player("Dev");
        world = dev.field_70170_p;
        // a bed counts its 5 minutes from world time 0
        if (world.func_82737_E() < 6000) Game.run("tick " + (6000 - world.func_82737_E()));
        // 6000 ticks is those five minutes at 20 ticks a second; the inventory is cleared after
        // time has been advanced.
        dev.field_71071_by.func_174888_l();
        Game.run("sneak Dev off", "hold Dev 0", "tp Dev 4001 65 4031", "/jobs set jardinier Dev");
    }

    @After
    public void tearDown() {
        Game.mc().func_147108_a(null);
    }

    private GuiGardeningQTE open(int x) {
        // Unlike cleaning, this click does not sneak.
        Game.run("use Dev " + x + " 64 4030 up", "tick");
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiGardeningQTE);
        return (GuiGardeningQTE) Game.mc().field_71462_r;
    }

    private static void click(GuiGardeningQTE gui, int button) {
        Host.onClient(() -> {
            // Every click lands at (200, 120); only the button (0 left, 1 right) matters to the
            // minigame.
            try { gui.func_73864_a(200, 120, button); } catch (IOException e) { throw new RuntimeException(e); }
        });
    }

    /** Five stems of eight cuts, left and right in turn; returns what the next tick printed. */
    private static String cutAll(GuiGardeningQTE gui) {
        // `i % 2` starts with the left button, then alternates.
        for (int i = 0; i < 40; i++) click(gui, i % 2);
        return Game.run("tick");
    }

    /** The screen closes itself 1.8 s after a result: let it, so that no later test sees it. */
    private static void awaitClose() throws InterruptedException {
        // A 2000 ms real-time wait covers the 1.8 s close with a margin.
        Thread.sleep(2000);
        Game.run("tick");
        assertNull(Game.mc().field_71462_r);
    }

    private Object block(int x) { return world.func_180495_p(new BlockPos(x, 64, 4030)).func_177230_c(); }

    @Test
    public void gardenerFlowersADryBedThatDriesAgain() throws Exception {
        Game.run("setblock 4000 64 4030 haven47:parterre_sec", "give Dev haven47:secateur");
        String out = cutAll(open(4000));
        assertTrue(out, out.contains("[Dev] Parterre fleuri ! Tu as reçu un billet."));
        assertEquals(InitBlockMod.parterre_fleuri, block(4000));
        // The secateur stays in slot 0, so the billet goes to slot 1, and the secateur takes one
        // point of damage.
        assertEquals(InitItemMod.billet, dev.field_71071_by.func_70301_a(1).func_77973_b());
        assertEquals(1, dev.func_184614_ca().func_77952_i());
        awaitClose();

        BlockPos pos = new BlockPos(4000, 64, 4030);
        assertTrue(world.func_175625_s(pos) instanceof TileEntityParterreFleuri);
        // After 12000 ticks the flowered bed is dry again. Its tile entity must be gone from the
        // server world, from the server's loaded list and from the client world's loaded list.
        Game.run("tick 12000");
        assertEquals(InitBlockMod.parterre_sec, block(4000));
        assertNull(world.func_175625_s(pos));
        for (TileEntity te : world.field_147482_g) assertFalse(te.func_174877_v().equals(pos));
        for (TileEntity te : Game.mc().field_71441_e.field_147482_g) assertFalse(te.func_174877_v().equals(pos));
    }

    /** [not a JARDINIER; no sécateur; bed tended by another; one bed at a time; same click twice; lost QTE] */
    @Test
    public void gardeningRules() throws Exception {
        // Dry beds at x 4002, 4004, 4006 and 4008, two blocks apart.
        for (int x = 4002; x <= 4008; x += 2) Game.run("setblock " + x + " 64 4030 haven47:parterre_sec");
        // The job is checked before the tool: without the job the job message appears, and with
        // the job but no secateur the tool message appears.
        String out = Game.run("/jobs set aucun Dev", "use Dev 4002 64 4030 up", "/jobs set jardinier Dev", "use Dev 4002 64 4030 up");
        assertTrue(out, out.contains("[Dev] Métier Jardinier requis !"));
        assertTrue(out, out.contains("[Dev] Prends ton sécateur !"));

        Game.run("join Fred", "/jobs set jardinier Fred", "tp Fred 4003 65 4031", "hold Fred 8", "give Dev haven47:secateur");
        // The second gardener gets a copy of Dev's secateur in slot 8, the slot held a line
        // before.
        Game.player("Fred").field_71071_by.func_70299_a(8, dev.func_184614_ca().func_77946_l());
        // The second gardener's click sends a screen-open packet only to that player; Dev's click
        // on the same bed is then refused.
        out = Game.run("use Fred 4002 64 4030 up", "use Dev 4002 64 4030 up");
        assertTrue(out, out.contains("[to Fred] PacketOpenGardeningGui"));
        assertTrue(out, out.contains("[Dev] Ce parterre a déjà été entretenu récemment…"));

        GuiGardeningQTE gui = open(4004);
        // While Dev's minigame on 4004 runs, a second bed is refused.
        out = Game.run("use Dev 4006 64 4030 up");
        assertTrue(out, out.contains("[Dev] Tu es déjà en train d'entretenir un parterre !"));
        click(gui, 0);
        click(gui, 0);   // the same blade twice: 25 ticks lost
        // With the 25-tick penalty, there is still no loss after 270 ticks, and the loss comes
        // within the next 5.
        out = Game.run("tick 270");
        assertFalse(out, out.contains("QTE raté"));
        out = Game.run("tick 5");
        assertTrue(out, out.contains("[Dev] QTE raté ! Le parterre reste sec."));
        assertEquals(InitBlockMod.parterre_sec, block(4004));

        // lost: the bed and the gardener are free again at once
        out = cutAll(open(4004));
        assertTrue(out, out.contains("[Dev] Parterre fleuri ! Tu as reçu un billet."));
        awaitClose();
    }
}
