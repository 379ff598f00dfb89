// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

/** Drawing is a no-op; text goes through the FontRenderer, which records it. */
public class Gui {
    public static void func_73734_a(int l, int t, int r, int b, int color) {} // drawRect
    protected void func_73733_a(int l, int t, int r, int b, int c1, int c2) {} // drawGradientRect
    protected void func_73730_a(int x1, int x2, int y, int color) {} // drawHorizontalLine
    protected void func_73728_b(int x, int y1, int y2, int color) {} // drawVerticalLine
    public void func_73729_b(int x, int y, int u, int v, int w, int h) {} // drawTexturedModalRect
    public static void func_146110_a(int x, int y, float u, float v, int w, int h, float tw, float th) {} // drawModalRectWithCustomSizedTexture

    public void func_73732_a(FontRenderer fr, String s, int x, int y, int color) { // drawCenteredString
        fr.func_175063_a(s, (float) (x - fr.func_78256_a(s) / 2), (float) y, color);
    }
    public void func_73731_b(FontRenderer fr, String s, int x, int y, int color) { // drawString
        fr.func_175063_a(s, (float) x, (float) y, color);
    }
}
