// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.multiplayer;

import java.io.IOException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/** Connects nowhere (one process): shows the address it was given, with a Cancel button back to the parent. */
public class GuiConnecting extends GuiScreen {
    private final GuiScreen parent;
    private final String address;

    public GuiConnecting(GuiScreen parent, Minecraft mc, ServerData data) {
        this.parent = parent; address = data.field_78845_b;
        System.out.println("[connect] " + address + " (stand-in: no connection)");
    }
    @Override public void func_73866_w_() {
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m / 4 + 132, "Cancel"));
    }
    @Override protected void func_146284_a(GuiButton b) throws IOException { if (b.field_146127_k == 0) field_146297_k.func_147108_a(parent); }
    @Override public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        func_73732_a(field_146289_q, "Connecting to " + address + "...", field_146294_l / 2, field_146295_m / 2 - 50, 0xAAAAAA);
        super.func_73863_a(mx, my, pt);
    }
}
