/*
 * Tests the crafting machines through their screens and shares its helpers with other screen
 * tests. `open` runs setup commands, ticks once and checks the screen type. `click` and
 * `clickButton` send left clicks on the client thread, and `enabled` reads a button's state from
 * the last frame. `count` sums an item over the player's whole inventory, so a craft can be
 * checked by its ingredients and its result.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** G1: a machine block opens its screen; CRAFT sends PacketCraftRequest: ingredients taken, item given. */
@RunWith(HostRunner.class)
public class MachineJobTest {
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        dev = Game.dev();
        // Dev starts beside the machine positions at x 5002; each test places its own machine.
        Game.run("tp Dev 5001 65 5002", "hold Dev 0");
    }

    @After
    public void tearDown() {
        Game.mc().func_147108_a(null);
    }

    /**
     * A single tick after the setup lines is expected to deliver the screen; the assertion message
     * prints the screen actually shown.
     */
    static <T extends GuiScreen> T open(Class<T> type, String... lines) {
        Game.run(lines);
        Game.run("tick");
        GuiScreen s = Game.mc().field_71462_r;
        assertTrue(String.valueOf(s), type.isInstance(s));
        return type.cast(s);
    }

    /** A left click at GUI coordinates, through the screen's own mouseClicked. */
    static void click(GuiScreen gui, int x, int y) {
        Host.onClient(() -> {
            try {
                // `mouseClicked` is protected in `GuiScreen`, so it is called through reflection;
                // it works for any screen subclass.
                Method m = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
                m.setAccessible(true);
                m.invoke(gui, x, y, 0);
            } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        });
    }

    /** Clicks the middle of that button, as it was drawn in the last frame. */
    static void clickButton(GuiScreen gui, int id) {
        for (GuiButton b : gui.field_146292_n)
            if (b.field_146127_k == id) click(gui, b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2);
    }

    static boolean enabled(GuiScreen gui, int id) {
        // Returns the state of the first button with that id, and fails the test if none exists.
        for (GuiButton b : gui.field_146292_n) if (b.field_146127_k == id) return b.field_146124_l;
        throw new AssertionError("no button " + id);
    }

    static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        // Counts every slot the inventory reports, not just the 36 main ones.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) n += p.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    @Test
    public void foodMachineCraftsBreadFromItsScreen() {
        GuiFoodMachine gui = open(GuiFoodMachine.class, "setblock 5002 64 5002 haven47:foodmachine",
                "give Dev minecraft:wheat 4", "give Dev haven47:water 2", "use Dev 5002 64 5002 west");
        // Button 0 is CRAFT.
        clickButton(gui, 0);
        Game.run("tick");
        // 4 wheat and 2 water give 1 bread, 1 wheat and 1 water, so bread costs 3 wheat and 1
        // water.
        assertEquals(1, count(dev, Items.field_151025_P));
        assertEquals(1, count(dev, Items.field_151015_O));
        assertEquals(1, count(dev, InitItemMod.water));
        assertFalse("3 wheat needed, 1 left", enabled(gui, 0));
    }

    /** Each medical machine crafts the "Kit de Soins" its own screen shows, though both screens name it alike. */
    @Test
    public void eachMedicalMachineCraftsItsOwnKit() {
        Game.run("give Dev haven47:bandage 3", "give Dev haven47:morphine 6", "give Dev haven47:plastique 6", "give Dev haven47:water 2");
        GuiIllegalMedicalMachine illegal = open(GuiIllegalMedicalMachine.class,
                "setblock 5002 64 5006 haven47:medicalmachineillegal", "use Dev 5002 64 5006 west");
        // For a 427-wide screen, colW is ((213 - 20) - 10) / 2 = 91, so the click below lands at
        // (124, 88).
        int colW = ((illegal.field_146294_l / 2 - 20) - 10) / 2; // "Kit de Soins": second row, second column
        click(illegal, 20 + colW + 8 + 5, 45 + 38 + 5);
        Game.run("tick");
        clickButton(illegal, 0);
        Game.run("tick");
        // The illegal kit took 2 bandages, 4 morphine and 4 plastique out of 3, 6 and 6.
        assertEquals(1, count(dev, InitItemMod.firstaidkit));
        assertEquals(1, count(dev, InitItemMod.bandage));
        assertEquals(2, count(dev, InitItemMod.morphine));
        assertEquals(2, count(dev, InitItemMod.plastique));
        Game.mc().func_147108_a(null);
        // The legal machine sits at z 5008, so its block does not replace the illegal one.
        GuiMedicalMachine legal = open(GuiMedicalMachine.class, "setblock 5002 64 5008 haven47:medicalmachine", "use Dev 5002 64 5008 west");
        click(legal, 20 + colW + 8 + 5, 45 + 38 + 5);
        Game.run("tick");
        clickButton(legal, 0);
        Game.run("tick");
        // The same cell gives a different kit here, and the last 2 morphine are used up.
        assertEquals(1, count(dev, InitItemMod.firstaidkitconsortium));
        assertEquals(0, count(dev, InitItemMod.morphine));
    }

    /** [missing ingredients]: CRAFT is disabled; a request that reaches the server anyway takes and gives nothing. */
    @Test
    public void missingIngredientsCraftNothing() {
        // With 1 bandage, 2 morphine, 2 plastique and no water, only the water is missing for the
        // legal kit.
        GuiMedicalMachine gui = open(GuiMedicalMachine.class, "setblock 5002 64 5004 haven47:medicalmachine",
                "give Dev haven47:bandage 1", "give Dev haven47:morphine 2", "give Dev haven47:plastique 2", "use Dev 5002 64 5004 west");
        int colW = ((gui.field_146294_l / 2 - 20) - 10) / 2;
        click(gui, 20 + colW + 8 + 5, 45 + 38 + 5); // "Kit de Soins", second row, second column
        assertFalse("no water yet", enabled(gui, 0));
        // The tick after giving water lets the client see it and enable CRAFT.
        Game.run("give Dev haven47:water 1", "tick");
        assertTrue(enabled(gui, 0));
        for (int i = 0; i < dev.field_71071_by.func_70302_i_(); i++) // the water leaves before the client knows
            if (dev.field_71071_by.func_70301_a(i).func_77973_b() == InitItemMod.water) dev.field_71071_by.func_70299_a(i, net.minecraft.item.ItemStack.field_190927_a);
        // The client still thinks the water is there, so CRAFT is clicked while enabled, and the
        // server must refuse.
        clickButton(gui, 0);
        Game.run("tick");
        assertEquals(0, count(dev, InitItemMod.firstaidkitconsortium));
        assertEquals(1, count(dev, InitItemMod.bandage));
        assertEquals(2, count(dev, InitItemMod.morphine));
        // Once the missing water reaches the client, CRAFT turns disabled again.
        assertFalse(enabled(gui, 0));
    }
}
