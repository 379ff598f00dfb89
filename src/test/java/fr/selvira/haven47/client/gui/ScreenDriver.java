package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.Game;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Host;

/** A player's hands on the open screen: clicks and keys through the screen's own input methods, and what it draws. */
final class ScreenDriver {
    /**
     * Static helpers only; never instantiated.
     */
    private ScreenDriver() { }

    /** Runs the lines (e.g. a right-click), lets the client open what they scheduled, and returns the open screen. */
    static GuiScreen open(String... lines) {
        Game.run(lines);
        // Two ticks let the client open the screen the lines scheduled.
        Game.run("tick 2");
        return Game.mc().field_71462_r;
    }

    private static void input(GuiScreen gui, String name, Class<?>[] types, Object... args) throws Exception {
        // The input methods are protected, hence reflection; invoke still runs the screen's
        // override.
        Method m = GuiScreen.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        m.invoke(gui, args);
    }

    static void clickAt(GuiScreen gui, int x, int y) throws Exception {
        input(gui, "func_73864_a", new Class<?>[] {int.class, int.class, int.class}, x, y, 0); // mouseClicked
    }

    /** Clicks the middle of button {@code id}, then lets the game run what it sent. */
    static String click(GuiScreen gui, int id) throws Exception {
        for (GuiButton b : gui.field_146292_n) {
            // An id that is not on the screen clicks nothing and does not fail; only the returned
            // output shows it.
            if (b.field_146127_k != id) continue;
            clickAt(gui, b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2);
            break;
        }
        return Game.run("tick 2");
    }

    /** Clicks into the text field kept in {@code fieldName}, clears it and types {@code text} key by key. */
    static void fill(GuiScreen gui, String fieldName, String text) throws Exception {
        Field f = gui.getClass().getDeclaredField(fieldName);
        f.setAccessible(true);
        GuiTextField t = (GuiTextField) f.get(gui);
        // The click focuses the field; End and then 16 backspaces clear at most 16 characters, so
        // longer text is only partly cleared.
        clickAt(gui, t.field_146209_f + 2, t.field_146210_g + 2);
        key(gui, '\0', 207); // End
        for (int i = 0; i < 16; i++) key(gui, '\b', 14);
        // Key code 0: characters only.
        for (char c : text.toCharArray()) key(gui, c, 0);
    }

    static void key(GuiScreen gui, char c, int code) throws Exception {
        input(gui, "func_73869_a", new Class<?>[] {char.class, int.class}, c, code); // keyTyped
    }

    /** The strings the open screen and the HUD draw in a new frame. */
    static String shown() {
        // Draws a fresh frame, so text from earlier frames is not returned.
        Host.instance.frame();
        return String.join("\n", Host.instance.lastFrame);
    }

    static int count(EntityPlayer p, Item item) {
        int n = 0;
        // Sums stack sizes over every inventory slot.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) n += p.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }
}
