/*
 * Checks server-side world rules by running Game commands and by posting events on the server
 * thread. The rules covered are health regeneration and refused healing, a movement-speed check
 * that disconnects, block placement limited to posters for non-operators, the emptied inventory
 * row, and door knocking. setUp joins Hubert as a normal player and Hector as an operator, and
 * each test works in its own area around coordinates 5000.
 */
package fr.selvira.haven47.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitBlockMod;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Host;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** H4: regen and hunger (RegenHandler), anti-speedhack kick, posters-only placement for non-ops, the locked
 *  inventory row 27-35, the door knock. */
@RunWith(HostRunner.class)
public class WorldRulesTest {

    @Before
    public void setUp() {
        Game.world();
        Game.run("join Hubert", "join Hector op");
    }

    /** +1 health every 300 ticks below 75 % with food over 14; other healing and starving refused. */
    @Test
    public void regenAndHunger() {
        EntityPlayerMP p = Game.player("Hubert");
        // With food at 20 and health at 10 of 20, health is below the 75 % threshold of 15, so 300
        // ticks raise it by exactly one, to 11.
        p.func_71024_bL().func_75114_a(20);
        p.func_70606_j(10.0F);
        Game.run("tick 300");
        assertEquals(11.0F, p.func_110143_aJ(), 0.0F);
        // A direct heal of 4 and starvation damage of 2 both leave health at 11.
        Host.onServer(() -> p.func_70691_i(4.0F));
        assertEquals(11.0F, p.func_110143_aJ(), 0.0F);
        Host.onServer(() -> p.func_70097_a(DamageSource.field_76366_f, 2.0F));
        assertEquals(11.0F, p.func_110143_aJ(), 0.0F);
        // Food at 14 is not over 14, so another 300 ticks give nothing.
        p.func_71024_bL().func_75114_a(14);
        Game.run("tick 300");
        assertEquals(11.0F, p.func_110143_aJ(), 0.0F);
        // Restores full health for the other tests.
        p.func_70606_j(20.0F);
    }

    /** Three ticks in a row faster than 0.25 block: kicked; a walk is not, nor the moves a lagging server gets together. */
    @Test
    public void speedhackKicks() throws InterruptedException {
        Game.run("join Hippolyte", "tp Hippolyte 5060 65 5060", "tick 20");
        EntityPlayerMP p = Game.player("Hippolyte");
        // Each of the three 0.6 steps follows a 150 ms wait, and the three 0.2 steps are below the
        // 0.25 limit. The two 1.0 steps come with no wait, so when the loop ends two fast ticks in
        // a row have been counted and the player is still connected.
        for (double step : new double[] {0.6, 0.6, 0.6, 0.2, 0.2, 0.2, 1.0, 1.0}) {
            if (step == 0.6) Thread.sleep(150); // ticks 150 ms apart: three 0.2-block moves arrive in each
            Host.onServer(() -> {
                p.field_70169_q = p.field_70165_t; // the move a client reports during the tick
                p.field_70166_s = p.field_70161_v;
                p.func_70107_b(p.field_70165_t + step, p.field_70163_u, p.field_70161_v);
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            });
        }
        assertSame(p, Game.player("Hippolyte"));
        // A third 1.0 step with no wait makes three fast ticks in a row, so the player must be
        // removed.
        Host.onServer(() -> {
            p.field_70169_q = p.field_70165_t;
            p.func_70107_b(p.field_70165_t + 1.0, p.field_70163_u, p.field_70161_v);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        });
        assertNull("kicked at the third fast tick", Game.player("Hippolyte"));
    }

    /** [non-op: only posters; the stack stays] an op places anything. */
    @Test
    public void postersOnlyForNonOps() {
        EntityPlayerMP hubert = Game.player("Hubert");
        // Empties the inventory so that slot 0 holds exactly the stack given next.
        hubert.field_71071_by.func_174888_l();
        Game.run("tp Hubert 5060 65 5020", "tp Hector 5062 65 5020", "hold Hubert 0", "hold Hector 0",
                "give Hubert minecraft:cobblestone 2", "use Hubert 5060 64 5021 up");
        assertSame(Blocks.field_150350_a, block(5060, 64, 5021));
        // The refused cobblestone stays in hand, so the count is still 2.
        assertEquals(2, hubert.func_184614_ca().func_190916_E());

        hubert.field_71071_by.func_174888_l();
        Game.run("give Hubert haven47:affiche 2", "use Hubert 5060 64 5022 up");
        // One poster fills two cells, at 65 and 66, and takes one item from the stack of 2.
        assertSame(InitBlockMod.affiche, block(5060, 65, 5022));
        assertSame(InitBlockMod.affiche, block(5060, 66, 5022));
        assertEquals(1, hubert.func_184614_ca().func_190916_E());

        // Hector is an operator, so the same cobblestone placement succeeds.
        Game.run("give Hector minecraft:cobblestone 2", "use Hector 5062 64 5021 up");
        assertSame(Blocks.field_150347_e, block(5062, 64, 5021));
    }

    /** Anything in slots 27-35 leaves them at the next tick. */
    @Test
    public void lockedInventoryRow() {
        EntityPlayerMP hubert = Game.player("Hubert");
        hubert.field_71071_by.func_174888_l();
        // The 28 stacks fill slots 0 to 27 in order, so the last one lands in slot 27, the first
        // slot of the locked row.
        for (int i = 0; i < 28; i++) Game.run("give Hubert minecraft:wheat 64");
        assertEquals(64, hubert.field_71071_by.func_70301_a(27).func_190916_E());
        Game.run("tick");
        assertTrue(hubert.field_71071_by.func_70301_a(27).func_190926_b());
        // Slot 26 keeps its stack, so only the locked row is cleared.
        assertEquals(64, hubert.field_71071_by.func_70301_a(26).func_190916_E());
        hubert.field_71071_by.func_174888_l();
    }

    /** A left click on a door knocks (sound, message), once per 2 seconds. */
    @Test
    public void doorKnock() {
        Game.run("setblock 5064 64 5030 haven47:door_rcc 0", "setblock 5064 65 5030 haven47:door_rcc 8", "tp Hector 5063 64 5030");
        String out = Game.run("hit Hector 5064 64 5030");
        assertTrue(out, out.contains("[sound] haven47:knock at 5064 64 5030"));
        assertTrue(out, out.contains("[Hector] Tu as tapé à la porte !"));
        // A second hit right away falls within the 2 second wait and produces no knock sound.
        out = Game.run("hit Hector 5064 64 5030");
        assertTrue(out, !out.contains("knock"));
    }

    /**
     * Reads blocks from Hubert's world, which is the server world that the commands change.
     */
    private static net.minecraft.block.Block block(int x, int y, int z) {
        return Game.player("Hubert").field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }
}
