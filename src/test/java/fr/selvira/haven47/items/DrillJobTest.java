/*
 * Checks the drill on cement blocks. Held on a block for 240 ticks, it removes the block and wears
 * by one; the block returns 216000 ticks later. Switching away resets the progress, and the second
 * hole wears the drill out. Before each test Dev stands at a fixed spot, not sneaking, holding a
 * single drill in slot 0.
 */
package fr.selvira.haven47.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F6: the drill held on cement for 240 ticks removes it; the cement comes back three hours (216000 ticks) later. */
@RunWith(HostRunner.class)
public class DrillJobTest {

    @Before
    public void dev() {
        Game.world();
        Game.player("Dev").field_71071_by.func_174888_l();
        // The tick at the end lets the held slot take effect before the test starts drilling.
        Game.run("sneak Dev off", "tp Dev 3052 65 3051", "give Dev haven47:drill", "hold Dev 0", "tick 1");
    }

    @Test
    public void drillHeldOnCementRemovesItUntilItGrowsBack() {
        BlockPos cement = cement(3050);
        // 239 ticks is one short: the drill sound plays but the cement is still there.
        String out = Game.run("use Dev 3050 64 3050 north", "tick 239");
        assertTrue(out, out.contains("[sound] haven47:drill"));
        assertEquals(InitBlockMod.ciment, block(cement));
        Game.run("tick 1");
        assertEquals(Blocks.field_150350_a, block(cement));
        // One hole adds one point to the held drill's counter here.
        assertEquals(1, Game.player("Dev").func_184614_ca().func_77952_i());
        // Still air after 215998 ticks, the cement returns on the next one.
        Game.run("tick 215998");
        assertEquals(Blocks.field_150350_a, block(cement));
        Game.run("tick 1");
        assertEquals(InitBlockMod.ciment, block(cement));
    }

    /** Putting the drill away starts the drilling over; the second hole wears the drill out. */
    @Test
    public void lettingGoStartsOverAndTheSecondHoleWearsTheDrillOut() {
        BlockPos first = cement(3054), second = cement(3056);
        // 200 ticks of drilling, then slot 1 held for a tick and back to slot 0. Another 100 ticks
        // would make 300 if the progress were kept, yet the cement stands.
        Game.run("use Dev 3054 64 3050 north", "tick 200", "hold Dev 1", "tick 1", "hold Dev 0", "tick 100");
        assertEquals(InitBlockMod.ciment, block(first));
        // A fresh 240-tick use then removes it.
        Game.run("use Dev 3054 64 3050 north", "tick 240");
        assertEquals(Blocks.field_150350_a, block(first));
        String out = Game.run("use Dev 3056 64 3050 north", "tick 240");
        assertEquals(Blocks.field_150350_a, block(second));
        // The second hole uses the drill up: a message is sent and the held item is no longer a
        // drill.
        assertTrue(out, out.contains("[Dev] La perceuse est usée !"));
        assertFalse(Game.player("Dev").func_184614_ca().func_77973_b() == InitItemMod.drill);
    }

    /**
     * Places cement at x, 64, 3050 and returns that position; the tests use x 3050, 3054 and 3056
     * so each hole is its own block.
     */
    private static BlockPos cement(int x) {
        Game.run("setblock " + x + " 64 3050 haven47:ciment");
        return new BlockPos(x, 64, 3050);
    }

    private static Block block(BlockPos pos) {
        return Game.player("Dev").field_70170_p.func_180495_p(pos).func_177230_c();
    }
}
