// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.io.IOException;
import net.minecraft.util.text.ITextComponent;

/** Death screen: Respawn or Title screen. */
public class GuiGameOver extends GuiScreen {
    private final ITextComponent cause;
    public GuiGameOver(ITextComponent cause) { this.cause = cause; }
    @Override public void func_73866_w_() {
        // Both buttons work at once here, while Minecraft keeps them disabled for the first ticks
        // of the death screen.
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m / 4 + 72, "Respawn"));
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 - 100, field_146295_m / 4 + 96, "Title screen"));
    }
    @Override protected void func_73869_a(char c, int key) {}
    @Override protected void func_146284_a(GuiButton b) throws IOException {
        if (b.field_146127_k == 0 && field_146297_k.field_71439_g != null) { field_146297_k.field_71439_g.func_71004_bE(); field_146297_k.func_147108_a(null); }
        // The world is left at once, while Minecraft, outside hardcore mode, first asks the player
        // to confirm.
        if (b.field_146127_k == 1) {
            if (field_146297_k.field_71441_e != null) field_146297_k.field_71441_e.func_72882_A();
            field_146297_k.func_71403_a(null);
            field_146297_k.func_147108_a(new GuiMainMenu());
        }
    }
    @Override public void func_73863_a(int mx, int my, float pt) {
        func_73732_a(field_146289_q, "You Died!", field_146294_l / 2, 60, 0xFFFFFF);
        if (cause != null) func_73732_a(field_146289_q, cause.func_150254_d(), field_146294_l / 2, 85, 0xFFFFFF);
        super.func_73863_a(mx, my, pt);
    }
    @Override public boolean func_73868_f() { return false; }
}
