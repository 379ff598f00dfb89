// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.io.IOException;

/** World selection: Play runs {@link #startWorld} (set by the host: starts the integrated world), Cancel goes back. */
public class GuiWorldSelection extends GuiScreen {
    public static Runnable startWorld;
    private final GuiScreen parent;
    public GuiWorldSelection(GuiScreen parent) { this.parent = parent; }
    @Override public void func_73866_w_() {
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 - 154, field_146295_m - 52, 150, 20, "Play Selected World"));
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 + 4, field_146295_m - 52, 150, 20, "Cancel"));
        field_146292_n.get(0).field_146124_l = startWorld != null;
    }
    @Override protected void func_146284_a(GuiButton b) throws IOException {
        if (b.field_146127_k == 0) field_146297_k.func_147108_a(parent);
        if (b.field_146127_k == 1 && startWorld != null) startWorld.run();
    }
    @Override public void func_73863_a(int mx, int my, float pt) {
        func_73732_a(field_146289_q, "Select World", field_146294_l / 2, 20, 0xFFFFFF);
        super.func_73863_a(mx, my, pt);
    }
}
