// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int w, h, scale;
    private final double wd, hd; // exact scaled size

    public ScaledResolution(Minecraft mc) {
        int dw = mc.field_71443_c, dh = mc.field_71440_d, gs = mc.field_71474_y == null ? 0 : mc.field_71474_y.field_74335_Z;
        if (gs == 0) gs = 1000;
        int s = 1;
        while (s < gs && dw / (s + 1) >= 320 && dh / (s + 1) >= 240) s++;
        scale = s;
        wd = (double) dw / s; hd = (double) dh / s;
        w = (int) Math.ceil(wd); h = (int) Math.ceil(hd);
    }
    public int func_78326_a() { return w; } // getScaledWidth
    public int func_78328_b() { return h; } // getScaledHeight
    public int func_78325_e() { return scale; } // getScaleFactor
}
