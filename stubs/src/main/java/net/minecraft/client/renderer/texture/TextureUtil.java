// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

/** No GL textures: ids are counted, images are not uploaded. */
public class TextureUtil {
    private static int next = 1;
    public static int func_110996_a() { return next++; } // glGenTextures
    public static int func_110989_a(int id, BufferedImage img, boolean blur, boolean clamp) { return id; } // uploadTextureImageAllocate
}
