package fr.selvira.haven47.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.gui.GuiChestCustom;
import fr.selvira.haven47.tileentity.TileEntityLootCarton;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F9: the loot carton opens as a chest holding one or two random materials, and fills again every 5 minutes. */
@RunWith(HostRunner.class)
public class LootCartonJobTest {

    /**
     * Runs after every test, even a failed one, so a chest screen left open does not carry over
     * into the next test.
     */
    @After
    public void tearDown() {
        Game.mc().func_147108_a(null);
    }

    /** One or two stacks of one, in the first slots, no item more than twice. */
    private static void loot(TileEntityLootCarton carton) {
        Map<Item, Integer> seen = new HashMap<>();
        int stacks = 0;
        for (int i = 0; i < carton.func_70302_i_(); i++) {
            ItemStack s = carton.func_70301_a(i);
            if (s.func_190926_b()) continue;
            // Filled stacks may sit only in slots 0 and 1; a stack further on fails and names its
            // slot.
            assertTrue("slot " + i, i < 2);
            assertEquals(1, s.func_190916_E());
            seen.merge(s.func_77973_b(), 1, Integer::sum);
            stacks++;
        }
        assertTrue(String.valueOf(stacks), stacks >= 1 && stacks <= 2);
        for (int n : seen.values()) assertTrue(n <= 2);
    }

    @Test
    public void cartonOpensAsAChestAndRefills() throws Exception {
        Game.world();
        EntityPlayerMP dev = Game.player("Dev");
        dev.field_71071_by.func_174888_l();
        // Dev stands one block off the carton, at 4001 65 4071, so the use reaches it; the final
        // tick runs before the tile and screen are read.
        Game.run("sneak Dev off", "hold Dev 0", "setblock 4000 64 4070 haven47:lootcarton", "tp Dev 4001 65 4071", "use Dev 4000 64 4070 up", "tick");
        TileEntityLootCarton carton = (TileEntityLootCarton) dev.field_70170_p.func_175625_s(new BlockPos(4000, 64, 4070));
        loot(carton);
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiChestCustom);
        Container chest = dev.field_71070_bA;
        // Slot 0 of the open container must belong to this carton, so the click on slot 0 takes
        // from the carton itself.
        assertTrue(chest.field_75151_b.get(0).field_75224_c == carton);

        // take the first material by a click on it, then one on an empty slot of the inventory
        Item first = carton.func_70301_a(0).func_77973_b();
        GuiChestCustom gui = (GuiChestCustom) Game.mc().field_71462_r;
        click(gui, 0);
        click(gui, 9);
        assertTrue(carton.func_70301_a(0).func_190926_b());
        assertEquals(first, dev.field_71071_by.func_70301_a(9).func_77973_b());

        // five minutes later it holds new materials; and again
        Game.run("tick 6000");
        loot(carton);
        Game.run("tick 6000");
        loot(carton);
    }

    /** A left click on the slot as the screen places it (its middle), through the screen's own mouse handler. */
    private static void click(GuiChestCustom gui, int slot) throws Exception {
        Slot s = gui.field_147002_h.field_75151_b.get(slot);
        // Looked up on GuiContainer and made accessible so it can be called whatever its access
        // modifier; the last argument 0 is the left button.
        Method m = GuiContainer.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        m.setAccessible(true);
        // The slot's offsets plus the two screen fields give its place on screen, and +8 reaches
        // mid-slot: a slot at 8,18 with origin 100,50 is clicked at 116,76.
        m.invoke(gui, gui.field_147003_i + s.field_75223_e + 8, gui.field_147009_r + s.field_75221_f + 8, 0);
    }
}
