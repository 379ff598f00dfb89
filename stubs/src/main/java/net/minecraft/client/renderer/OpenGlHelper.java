// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77478_a = 33984; // defaultTexUnit
    public static int field_77476_b = 33985; // lightmapTexUnit
    public static float lastBrightnessX, lastBrightnessY;
    public static void func_77473_a(int unit) {} // setActiveTexture
    public static void func_77475_a(int unit, float x, float y) { lastBrightnessX = x; lastBrightnessY = y; } // setLightmapTextureCoords
}
