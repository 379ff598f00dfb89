// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.model;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** No models: registrations are accepted and ignored. */
public class ModelLoader {
    /**
     * Forge keeps this location as the model for the item at that meta; this stub keeps nothing.
     */
    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation model) {}
}
