// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;
    public ModelResourceLocation(String location, String variant) { super(location); this.variant = variant; }
    public ModelResourceLocation(ResourceLocation location, String variant) { this(location.toString(), variant); }
    @Override public String toString() { return super.toString() + "#" + variant; }
}
