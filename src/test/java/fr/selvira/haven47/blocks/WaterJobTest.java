/*
 * Covers the well and the water depot. setUp makes sure world time is past the first well period.
 * collector puts a player in the water-collecting job beside the blocks at a given z, and each
 * test uses those blocks and checks chat messages and buckets. The two tests use different z rows
 * (4010 and 4012), so their blocks are separate.
 */
package fr.selvira.haven47.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F2: a COLLECTEUR_EAU fills a bucket at a well (5 min per well) and is paid at the water depot. */
@RunWith(HostRunner.class)
public class WaterJobTest {

    @Before
    public void setUp() {
        Game.world();
        // a well counts its 5 minutes from world time 0: a fresh world starts with every well empty
        long t = Game.player("Dev").field_70170_p.func_82737_E();
        // 6000 ticks are 5 minutes at 20 ticks a second. Only the shortfall is run, for example
        // 1500 ticks from time 4500, and nothing once the time has passed 6000.
        if (t < 6000) Game.run("tick " + (6000 - t));
        // The second player joins as op because collector issues the jobs command through that
        // player.
        Game.run("join Frank", "join Frida op");
    }

    private static EntityPlayerMP collector(String name, int z) {
        EntityPlayerMP p = Game.player(name);
        p.field_71071_by.func_174888_l();
        // x 4001 and z + 1 put the player one block diagonally from the block at (4000, z); hotbar
        // slot 0 is selected.
        Game.run("/jobs set COLLECTEUR_EAU " + name, "tp " + name + " 4001 65 " + (z + 1), "hold " + name + " 0");
        return p;
    }

    @Test
    public void collectorFillsABucketAndIsPaidAtTheDepot() {
        Game.run("setblock 4000 64 4010 haven47:puit", "setblock 4003 64 4010 haven47:depot_eau");
        EntityPlayerMP frank = collector("Frank", 4010);
        Game.run("give Frank minecraft:bucket");
        String out = Game.run("use Frank 4000 64 4010 up");
        assertTrue(out, out.contains("[Frank] Tu as rempli ton seau !"));
        // Filling replaces the empty bucket in the hand with a water bucket.
        assertEquals(Items.field_151131_as, frank.func_184614_ca().func_77973_b());

        out = Game.run("use Frank 4003 64 4010 up");
        assertTrue(out, out.contains("[Frank] Tu as déposé ton eau ! +1 billet"));
        // After payment slot 0 holds an empty bucket again and the billet sits in slot 1.
        assertEquals(Items.field_151133_ar, frank.field_71071_by.func_70301_a(0).func_77973_b());
        assertEquals(InitItemMod.billet, frank.field_71071_by.func_70301_a(1).func_77973_b());
    }

    /** [not a collector; no empty bucket; the well's cooldown, per well; no water bucket at the depot] */
    @Test
    public void wellAndDepotRules() {
        Game.run("setblock 4000 64 4012 haven47:puit", "setblock 4006 64 4012 haven47:puit", "setblock 4003 64 4012 haven47:depot_eau");
        EntityPlayerMP frida = collector("Frida", 4012);
        // Out of the job, the well and the depot each refuse with their own text, and both texts
        // are asserted.
        Game.run("/jobs set aucun Frida", "give Frida minecraft:bucket 3");
        String out = Game.run("use Frida 4000 64 4012 up", "use Frida 4003 64 4012 up");
        assertTrue(out, out.contains("[Frida] Tu dois être colecteur d'eau !"));
        assertTrue(out, out.contains("[Frida] Tu dois être collecteur d'eau !"));

        Game.run("/jobs set collecteur_eau Frida");
        // The depot refuses the empty buckets in slot 0, and the well refuses from slot 1, which
        // holds no empty bucket.
        out = Game.run("use Frida 4003 64 4012 up", "hold Frida 1", "use Frida 4000 64 4012 up", "hold Frida 0");
        assertTrue(out, out.contains("[Frida] Il te faut un seau d'eau."));
        assertTrue(out, out.contains("[Frida] Il te faut un seau vide."));

        // A second use of the same well is refused, while another well at x 4006 still fills, so
        // the cooldown is kept per well.
        out = Game.run("use Frida 4000 64 4012 up", "use Frida 4000 64 4012 up");
        assertTrue(out, out.contains("[Frida] Tu as rempli ton seau !"));
        assertTrue(out, out.contains("[Frida] Ce puits est vide. Reviens plus tard."));
        assertTrue(Game.run("use Frida 4006 64 4012 up").contains("[Frida] Tu as rempli ton seau !"));
        // One tick short of 6000 the well is still empty; after one more tick it fills.
        out = Game.run("tick 5999", "use Frida 4000 64 4012 up");
        assertTrue(out, out.contains("[Frida] Ce puits est vide. Reviens plus tard."));
        out = Game.run("tick 1", "use Frida 4000 64 4012 up");
        assertTrue(out, out.contains("[Frida] Tu as rempli ton seau !"));
        // Three fills in all, so each of the three buckets now holds water.
        assertEquals(3, waterBuckets(frida));
    }

    /**
     * Counts the slots holding a water bucket, not the buckets.
     */
    private static int waterBuckets(EntityPlayerMP p) {
        int n = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == Items.field_151131_as) n++;
        return n;
    }
}
