/*
 * Tests placing and breaking a two-block poster, and printing posters at both printer blocks. The
 * first test has Fred, a non-operator, use a poster on a brick face and checks both halves and
 * their facing. It then checks that placement is refused when the upper cell is taken and that
 * breaking one half removes both. The second test opens a printer GUI with a use, clicks its
 * buttons on the client thread, and skips the printing delay by moving printingStartTime back
 * through reflection. It then counts what the server put into Dev's inventory and what it took
 * out.
 */
package fr.selvira.haven47.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.blocks.BlockAffiche;
import fr.selvira.haven47.client.gui.GuiIllegalPrinterMachine;
import fr.selvira.haven47.client.gui.GuiPrinterMachine;
import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;

import java.io.IOException;
import java.lang.reflect.Field;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F8: a poster item put on a wall stands two blocks high; the printers print posters. */
@RunWith(HostRunner.class)
public class PosterJobTest {

    @After
    public void tearDown() {
        Game.mc().func_147108_a(null);
    }

    /** [the two blocks in front of the wall must be free] */
    @Test
    public void posterGoesOnAWallTwoBlocksHighAndComesOffWhole() {
        Game.world();
        // The bricks at 4000 and 4004 are the walls. The extra brick at 4004 66 4049 fills the
        // upper cell in front of the second wall, so the second placement must fail.
        Game.run("join Fred", "setblock 4000 65 4050 haven47:brick1", "setblock 4004 65 4050 haven47:brick1",
                "setblock 4004 66 4049 haven47:brick1", "tp Fred 4001 65 4047", "hold Fred 0");
        EntityPlayerMP fred = Game.player("Fred");   // not an operator
        fred.field_71071_by.func_174888_l();
        Game.run("give Fred haven47:afficheresi2 2", "use Fred 4000 65 4050 north");
        World w = fred.field_70170_p;
        IBlockState bottom = w.func_180495_p(new BlockPos(4000, 65, 4049)), top = w.func_180495_p(new BlockPos(4000, 66, 4049));
        assertEquals(InitBlockMod.afficheresi2, bottom.func_177230_c());
        assertEquals(BlockAffiche.EnumPart.BOTTOM, bottom.func_177229_b(BlockAffiche.PART));
        assertEquals(BlockAffiche.EnumPart.TOP, top.func_177229_b(BlockAffiche.PART));
        // The poster faces the opposite way from the player's horizontal facing.
        assertEquals(fred.func_174811_aO().func_176734_d(), top.func_177229_b(BlockAffiche.FACING));
        assertEquals(1, fred.func_184614_ca().func_190916_E());

        // The placement is refused: the cell stays air and the stack stays at 1.
        Game.run("use Fred 4004 65 4050 north");
        assertTrue(w.func_175623_d(new BlockPos(4004, 65, 4049)));
        assertEquals(1, fred.func_184614_ca().func_190916_E());

        // Breaking only the top half must clear the bottom half too.
        Game.run("break Fred 4000 66 4049");
        assertTrue(w.func_175623_d(new BlockPos(4000, 66, 4049)));
        assertTrue(w.func_175623_d(new BlockPos(4000, 65, 4049)));
    }

    private static GuiScreen openPrinter(String block, int x) {
        // Closes any open screen and waits one tick, so the returned screen is the one this use
        // opened.
        Game.mc().func_147108_a(null);
        Game.run("setblock " + x + " 64 4060 haven47:" + block, "use Dev " + x + " 64 4060 up", "tick");
        return Game.mc().field_71462_r;
    }

    private static void click(GuiScreen gui, int x, int y) {
        Host.onClient(() -> {
            try {
                // Only the two printer GUI types are handled. The IOException is rethrown
                // unchecked because the client task cannot throw it.
                if (gui instanceof GuiPrinterMachine) ((GuiPrinterMachine) gui).func_73864_a(x, y, 0);
                else ((GuiIllegalPrinterMachine) gui).func_73864_a(x, y, 0);
            } catch (IOException e) { throw new RuntimeException(e); }
        });
    }

    /** IMPRIMER, then the 10 s of printing passed (the screen times them on the clock), then a frame. */
    private static void print(GuiScreen gui) throws ReflectiveOperationException {
        // Button 0 is IMPRIMER, and the click lands 5 pixels inside its top-left corner.
        GuiButton button = gui.field_146292_n.get(0);
        click(gui, button.field_146128_h + 5, button.field_146129_i + 5);
        Field start = gui.getClass().getDeclaredField("printingStartTime");
        start.setAccessible(true);
        assertTrue(start.getLong(gui) > 0);
        // Moving the start time back by 10 000 ms makes the screen treat its 10 s as already
        // passed on the next frame.
        start.setLong(gui, start.getLong(gui) - 10_000);
        Game.run("tick", "tick");   // the frame sends the print request, the next tick hands the poster over
    }

    private static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        // Sums the stack sizes across every slot, so split stacks are counted together.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) n += p.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    /** [the ingredients: IMPRIMER stays disabled without them] */
    @Test
    public void printersPrintTheirPosters() throws Exception {
        Game.world();
        EntityPlayerMP dev = Game.player("Dev");
        dev.field_71071_by.func_174888_l();
        Game.run("sneak Dev off", "hold Dev 0", "tp Dev 4001 65 4061");
        GuiScreen gui = openPrinter("printer", 4000);
        assertTrue(String.valueOf(gui), gui instanceof GuiPrinterMachine);
        click(gui, 40, 90);   // Affiche 3
        Game.run("tick");
        // With an empty inventory the IMPRIMER button is disabled, and the click on it below
        // prints nothing: the paper count later drops only once, from 4 to 2.
        assertFalse(gui.field_146292_n.get(0).field_146124_l);
        click(gui, gui.field_146292_n.get(0).field_146128_h + 5, gui.field_146292_n.get(0).field_146129_i + 5);

        Game.run("give Dev minecraft:paper 4", "give Dev haven47:encre 2", "give Dev haven47:plastique 2", "tick");
        assertTrue(gui.field_146292_n.get(0).field_146124_l);
        print(gui);
        assertEquals(1, count(dev, Item.func_150898_a(InitBlockMod.affiche3)));
        // One print of Affiche 3 took 2 of the 4 paper and 1 of the 2 ink.
        assertEquals(2, count(dev, Items.field_151121_aF));   // the server takes the materials
        assertEquals(1, count(dev, InitItemMod.encre));

        // The illegal printer then prints from what is left in the inventory and gives
        // afficheresi.
        gui = openPrinter("printerillegal", 4003);
        assertTrue(String.valueOf(gui), gui instanceof GuiIllegalPrinterMachine);
        print(gui);
        assertEquals(1, count(dev, Item.func_150898_a(InitBlockMod.afficheresi)));
    }
}
