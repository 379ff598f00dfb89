/*
 * Checks in the running game that each of eight crops gives exactly one harvest per growth and
 * then grows back. Crop i sits at x = 4000 + 2i, so index 3 (framboiseb) is at x 4006. Three
 * players with emptied inventories stand near their assigned crops and right-click each one twice.
 * After 6000 ticks only framboiseb has grown back, and after 12000 all have, so Frank then
 * harvests all eight.
 */
package fr.selvira.haven47.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;

import org.junit.Test;
import org.junit.runner.RunWith;

/** F7: the eight crops give their harvest once on a right-click, then grow back (framboise after 5 min, the others 10). */
@RunWith(HostRunner.class)
public class CropsJobTest {
    /**
     * The order matters: harvests() and who are indexed in step with these names.
     */
    private static final String[] CROPS = {"tomateb", "patateb", "pavotb", "framboiseb", "bleb", "carotteb", "cannabisb", "cotonb"};

    private static Item[] harvests() {
        return new Item[] {InitItemMod.tomate, Items.field_151174_bG, InitItemMod.pavot, InitItemMod.framboise,
                Items.field_151015_O, Items.field_151172_bF, InitItemMod.cannabis, InitItemMod.coton};
    }

    /** The crops keep "harvested" in their metadata. */
    private static boolean harvested(int i) {
        IBlockState s = Game.player("Dev").field_70170_p.func_180495_p(new BlockPos(4000 + 2 * i, 64, 4040));
        // Metadata 1 means harvested; any other value counts as grown.
        return s.func_177230_c().func_176201_c(s) == 1;
    }

    @Test
    public void cropsAreHarvestedOnceThenGrowBack() {
        Game.world();
        // Fred takes x 4000 to 4004, Frida 4006 to 4010 and Frank 4012 and 4014, matching the
        // teleports on the next line.
        String[] who = {"Fred", "Fred", "Fred", "Frida", "Frida", "Frida", "Frank", "Frank"};
        Game.run("join Fred", "join Frida", "join Frank", "tp Fred 4003 65 4041", "tp Frida 4009 65 4041", "tp Frank 4013 65 4041");
        for (String p : new String[] {"Fred", "Frida", "Frank"}) Game.player(p).field_71071_by.func_174888_l();
        Item[] items = harvests();
        for (int i = 0; i < 8; i++) Game.run("setblock " + (4000 + 2 * i) + " 64 4040 haven47:" + CROPS[i]);

        for (int i = 0; i < 8; i++) {
            // The second use must give nothing, so the count stays at 1.
            Game.run("use " + who[i] + " " + (4000 + 2 * i) + " 64 4040 up", "use " + who[i] + " " + (4000 + 2 * i) + " 64 4040 up");
            assertEquals(CROPS[i], 1, count(Game.player(who[i]), items[i]));
            assertTrue(CROPS[i], harvested(i));
        }
        Game.run("tick 6000");
        // True is expected for every crop except index 3, the only one grown back after 6000
        // ticks.
        for (int i = 0; i < 8; i++) assertEquals(CROPS[i], i != 3, harvested(i));
        Game.run("tick 6000");
        for (int i = 0; i < 8; i++) {
            assertEquals(CROPS[i], false, harvested(i));
            Game.run("use Frank " + (4000 + 2 * i) + " 64 4040 up");
        }
        // Frank has one coton from the first round and one from the regrown crop; his tomate comes
        // only from the second round, since Fred took the first.
        assertEquals(2, count(Game.player("Frank"), InitItemMod.coton));
        assertEquals(1, count(Game.player("Frank"), InitItemMod.tomate));
    }

    private static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        // Sums stack sizes over every slot, so items split across several stacks are still counted
        // in full.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) n += p.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }
}
