// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74518_a() {} // disableStandardItemLighting
    public static void func_74519_b() {} // enableStandardItemLighting
    public static void func_74520_c() {} // enableGUIStandardItemLighting
}
