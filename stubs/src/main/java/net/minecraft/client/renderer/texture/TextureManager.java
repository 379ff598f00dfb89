// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Binds nothing. */
public class TextureManager {
    /**
     * One counter is shared by all names here, while Minecraft numbers each dynamic texture name
     * on its own.
     */
    private int dynamic;
    public void func_110577_a(ResourceLocation r) {} // bindTexture
    /** getDynamicTextureLocation */
    public ResourceLocation func_110578_a(String name, DynamicTexture t) { return new ResourceLocation("minecraft", "dynamic/" + name + "_" + (++dynamic)); }
}
