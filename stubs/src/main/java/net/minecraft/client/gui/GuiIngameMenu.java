// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.io.IOException;

/** The pause menu: Back to Game, Save and Quit to Title. */
public class GuiIngameMenu extends GuiScreen {
    @Override public void func_73866_w_() {
        field_146292_n.add(new GuiButton(4, field_146294_l / 2 - 100, field_146295_m / 4 + 24, "Back to Game"));
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 - 100, field_146295_m / 4 + 120, "Save and Quit to Title"));
    }
    @Override protected void func_146284_a(GuiButton b) throws IOException {
        if (b.field_146127_k == 4) { field_146297_k.func_147108_a(null); field_146297_k.func_71381_h(); }
        if (b.field_146127_k == 1) {
            if (field_146297_k.field_71441_e != null) field_146297_k.field_71441_e.func_72882_A();
            field_146297_k.func_71403_a(null);
            field_146297_k.func_147108_a(new GuiMainMenu());
        }
    }
    @Override public void func_73863_a(int mx, int my, float pt) {
        func_73732_a(field_146289_q, "Game Menu", field_146294_l / 2, 40, 0xFFFFFF);
        super.func_73863_a(mx, my, pt);
    }
}
