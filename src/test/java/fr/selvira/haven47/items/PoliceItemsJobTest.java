/*
 * Checks two police items used between players. Handcuffs used on Dev add one chain entity, block
 * item use and block breaking while leaving the ATM usable, and a second use frees him. The
 * detector opens a target's inventory as a chest container on the server and a chest screen on the
 * client. setUp brings in Gus and Guy and places the three players; tearDown uncuffs Dev, removes
 * one effect, ticks and closes the screen, so a failed test leaves no state behind.
 */
package fr.selvira.haven47.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.gui.GuiATM;
import fr.selvira.haven47.client.gui.GuiChestCustom;
import fr.selvira.haven47.entities.EntityChainProxy;
import fr.selvira.haven47.utils.MenottesUtils;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.potion.Potion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** H2: handcuffs on a player: cuffed (chain, only the ATM usable), again: released. H3: the detector opens the
 *  target's inventory as a chest. */
@RunWith(HostRunner.class)
public class PoliceItemsJobTest {
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        Game.world();
        Game.mc().func_147108_a(null);
        Game.run("join Gus", "join Guy");
        dev = Game.player("Dev");
        dev.field_71071_by.func_174888_l();
        Game.run("tp Dev 5090 65 5090", "tp Gus 5092 65 5090", "tp Guy 5090 65 5070", "hold Dev 0");
    }

    @After
    public void tearDown() {
        MenottesUtils.setCuffed(dev, false);
        dev.func_184589_d(Potion.func_188412_a(2));
        Game.run("tick");
        Game.mc().func_147108_a(null);
    }

    /**
     * Counts chain entities still alive in the player's world; dead ones are skipped so a chain
     * removed this tick does not count. The test compares with a count taken first rather than
     * with a fixed number.
     */
    private static long chains(EntityPlayerMP p) {
        return p.field_70170_p.field_72996_f.stream().filter(e -> e instanceof EntityChainProxy && !e.field_70128_L).count();
    }

    @Test
    public void handcuffsLeaveOnlyTheAtmThenRelease() {
        EntityPlayerMP gus = Game.player("Gus");
        gus.field_71071_by.func_174888_l();
        long before = chains(dev);
        // Gus, holding the cuffs in slot 0, uses them on Dev; one tick settles the chain.
        String out = Game.run("give Gus haven47:menottes", "hold Gus 0", "interact Gus Dev", "tick");
        assertTrue(out, out.contains("[Dev] Gus te menottes."));
        assertTrue(MenottesUtils.isCuffed(dev));
        assertEquals(before + 1, chains(dev));

        Game.run("setblock 5090 64 5092 haven47:atm", "setblock 5091 64 5092 haven47:cdfblock", "give Dev minecraft:bread");
        // Eating the bread (32 ticks) and breaking a block are both refused, so the bread stays in
        // slot 0.
        out = Game.run("use Dev", "break Dev 5091 64 5092", "tick 32");
        assertTrue(out, out.contains("[Dev] Tu es menotté : impossible d'utiliser des objets."));
        assertTrue(out, out.contains("[Host] break cancelled"));
        assertEquals(1, dev.field_71071_by.func_70301_a(0).func_190916_E());
        // Using the ATM block is still allowed: its screen opens.
        Game.run("use Dev 5090 64 5092 north", "tick");
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiATM);
        Game.mc().func_147108_a(null);

        // The same interaction again releases Dev and removes the chain.
        out = Game.run("interact Gus Dev", "tick");
        assertTrue(out, out.contains("[Dev] Gus t'a déménotté."));
        assertFalse(MenottesUtils.isCuffed(dev));
        assertEquals(before, chains(dev));
    }

    @Test
    public void detectorOpensTheTargetsInventoryAsAChest() {
        EntityPlayerMP guy = Game.player("Guy");
        guy.field_71071_by.func_174888_l();
        // Gus is moved far off and Guy right beside Dev before Dev uses the detector on Guy.
        String out = Game.run("tp Gus 5060 65 5060", "tp Guy 5091 65 5091", "give Guy minecraft:wheat 5",
                "give Dev haven47:detecteur", "interact Dev Guy", "tick");
        assertTrue(out, out.contains("[Dev] Tu fouilles Guy."));
        assertTrue(out, out.contains("[Guy] Dev te fouille."));
        // The open container wraps Guy's own inventory object, so what is taken from the chest is
        // taken from him.
        assertSame(guy.field_71071_by, ((ContainerChest) dev.field_71070_bA).func_85151_d());
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiChestCustom);
        // Guy's wheat, given into his emptied inventory, shows in the chest's slot 0.
        assertEquals(Items.field_151015_O, ((ContainerChest) dev.field_71070_bA).func_85151_d().func_70301_a(0).func_77973_b());
    }
}
