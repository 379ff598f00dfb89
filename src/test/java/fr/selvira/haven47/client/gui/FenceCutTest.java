/*
 * Tests the fence block and the saw with commands, a direct walk through `GuiQTEGrillage` and
 * world block checks. `fence` builds a two-block fence; a plain right-click opens the screen,
 * whose points are clicked one by one. A sneaking right-click instead runs a 140-tick cut, which
 * restarts if the saw leaves the hand. The last test checks that a fence is not placed where its
 * upper half has no room.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitBlockMod;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F5: the fence cut with the saw, through GuiQTEGrillage or, sneaking, over time; it grows back an hour later. */
@RunWith(HostRunner.class)
public class FenceCutTest {

    @Before
    public void dev() {
        Game.world();
        Game.player("Dev").field_71071_by.func_174888_l();
        // Dev starts each test with a clear inventory and the saw in slot 0; slot 5 stays empty,
        // for the tests that need an empty hand.
        Game.run("sneak Dev off", "tp Dev 3042 64 3041", "give Dev haven47:scie", "hold Dev 0", "tick 1");
    }

    @After
    public void leave() {
        Game.run("sneak Dev off");
        Game.mc().func_147108_a(null);
    }

    /** Every point clicked: fence gone, saw worn, back an hour (72000 ticks) later; sneaking, the saw cuts in 140 ticks. */
    @Test
    public void sawCutsTheFenceThroughTheScreenOrOverTime() throws Exception {
        BlockPos fence = fence(3040);
        // A click on the upper half while standing opens the point-clicking screen.
        Game.run("use Dev 3040 65 3040 north", "tick 1");
        GuiQTEGrillage gui = (GuiQTEGrillage) Game.mc().field_71462_r;
        // Each point is clicked one pixel inside its stored x and y, in list order.
        for (Object point : (List<?>) field(gui, "points")) gui.func_73864_a((Integer) field(point, "x") + 1, (Integer) field(point, "y") + 1, 0);
        Game.run("tick 1");
        assertEquals(Blocks.field_150350_a, block(fence));
        assertEquals(Blocks.field_150350_a, block(fence.func_177984_a()));
        // Saw damage counts cuts, so 1 after the first cut and 2 after the second.
        assertEquals(1, Game.player("Dev").func_184614_ca().func_77952_i());
        // Counting the tick after the clicks, the fence is still gone after 71999 ticks and back
        // at the 72000th.
        Game.run("tick 71998");
        assertEquals(Blocks.field_150350_a, block(fence));
        Game.run("tick 1");
        assertEquals(InitBlockMod.grillage, block(fence));

        Game.mc().func_147108_a(null);
        BlockPos other = fence(3044);
        // The timed cut starts from a sneaking click on the lower half; after 139 ticks only the
        // progress message has appeared and the fence still stands.
        String out = Game.run("sneak Dev on", "use Dev 3044 64 3040 north", "tick 139");
        assertTrue(out, out.contains("[Dev] Découpe du grillage..."));
        assertEquals(InitBlockMod.grillage, block(other));
        out = Game.run("tick 1");
        assertTrue(out, out.contains("[Dev] Grillage découpé"));
        assertEquals(Blocks.field_150350_a, block(other));
        assertEquals(2, Game.player("Dev").func_184614_ca().func_77952_i());
    }

    /** [no saw: message]; the timed cut starts over when the saw leaves the hand. */
    @Test
    public void noSawNoCutAndLettingGoStartsOver() {
        BlockPos fence = fence(3047);
        // Slot 5 is empty, so the click has no saw: only the message appears and no screen opens.
        String out = Game.run("hold Dev 5", "tick 1", "use Dev 3047 64 3040 north", "tick 1");
        assertTrue(out, out.contains("[Dev] Vous avez besoin d'une scie."));
        assertEquals(null, Game.mc().field_71462_r);
        // Two runs of 100 ticks would pass 140 in all, yet the fence stands. The single tick with
        // an empty hand between them resets the count, and 100 alone falls short of 140.
        Game.run("hold Dev 0", "tick 1", "sneak Dev on", "use Dev 3047 64 3040 north", "tick 100", "hold Dev 5", "tick 1", "hold Dev 0", "tick 100");
        assertEquals(InitBlockMod.grillage, block(fence));
    }

    /** Under a block, the fence is not placed and stays in hand. */
    @Test
    public void fenceNeedsRoomAbove() {
        // With stone at y 63 and y 65, placing on top of y 63 would need y 64 and y 65, and y 65
        // is taken.
        String out = Game.run("setblock 3050 63 3040 minecraft:cobblestone", "setblock 3050 65 3040 minecraft:cobblestone",
                "give Dev haven47:grillage", "hold Dev 1", "use Dev 3050 63 3040 up", "tick 1");
        // The output is checked for "Exception" so that a placement crash does not pass as a
        // refusal.
        assertFalse(out, out.contains("Exception"));
        assertEquals(Blocks.field_150350_a, block(new BlockPos(3050, 64, 3040)));
        assertEquals(Item.func_150898_a(InitBlockMod.grillage), Game.player("Dev").func_184614_ca().func_77973_b());
    }

    private static BlockPos fence(int x) {
        // Lower half at y 64 and upper half at y 65, each with its own block data value.
        Game.run("setblock " + x + " 64 3040 haven47:grillage 2", "setblock " + x + " 65 3040 haven47:grillage 10");
        return new BlockPos(x, 64, 3040);
    }

    private static Block block(BlockPos pos) {
        return Game.player("Dev").field_70170_p.func_180495_p(pos).func_177230_c();
    }

    private static Object field(Object o, String name) throws Exception {
        // Reads a private field of any object, which may be the screen or one of its point
        // objects.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
