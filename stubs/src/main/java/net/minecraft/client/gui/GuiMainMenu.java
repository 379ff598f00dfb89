// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.io.IOException;

/** The title screen: Singleplayer (world selection) and Quit. */
public class GuiMainMenu extends GuiScreen {
    @Override public void func_73866_w_() {
        int y = field_146295_m / 4 + 48;
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 - 100, y, "Singleplayer"));
        field_146292_n.add(new GuiButton(4, field_146294_l / 2 - 100, y + 48, "Quit Game"));
    }
    @Override protected void func_146284_a(GuiButton b) throws IOException {
        if (b.field_146127_k == 1) field_146297_k.func_147108_a(new GuiWorldSelection(this));
        if (b.field_146127_k == 4) field_146297_k.func_71400_g();
    }
    @Override public void func_73863_a(int mx, int my, float pt) {
        func_73732_a(field_146289_q, "Minecraft 1.12.2", field_146294_l / 2, 30, 0xFFFFFF);
        super.func_73863_a(mx, my, pt);
    }
    @Override public boolean func_73868_f() { return false; }
}
