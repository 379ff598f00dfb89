// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.io.IOException;
import org.lwjgl.input.Keyboard;

/** Vanilla chat input: Enter sends the line as the player's chat (or command), ESC closes. */
public class GuiChat extends GuiScreen {
    private GuiTextField input;
    private final String initial;
    public GuiChat() { this(""); }
    public GuiChat(String initial) { this.initial = initial; }
    @Override public void func_73866_w_() {
        input = new GuiTextField(0, field_146289_q, 4, field_146295_m - 12, field_146294_l - 4, 12);
        input.func_146203_f(256); input.func_146185_a(false); input.func_146195_b(true); input.func_146180_a(initial);
    }
    /**
     * Other keys go to the text field. Unlike Minecraft's chat screen, Up/Down history, Page
     * Up/Down scrolling and Tab completion are not handled here.
     */
    @Override protected void func_73869_a(char c, int key) throws IOException {
        if (key == Keyboard.KEY_RETURN || key == Keyboard.KEY_NUMPADENTER) {
            String s = input.func_146179_b().trim();
            if (!s.isEmpty()) func_175281_b(s, true);
            field_146297_k.func_147108_a(null);
        } else if (!input.func_146201_a(c, key)) super.func_73869_a(c, key);
    }
    @Override protected void func_73864_a(int mx, int my, int btn) throws IOException { input.func_146192_a(mx, my, btn); super.func_73864_a(mx, my, btn); }
    @Override public void func_73863_a(int mx, int my, float pt) { input.func_146194_f(); super.func_73863_a(mx, my, pt); }
    @Override public boolean func_73868_f() { return false; }
}
