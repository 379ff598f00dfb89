// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.client;

import net.minecraft.client.renderer.texture.TextureManager;

/**
 * The loading screen. The project's coremod replaces drawVanillaScreen's body and prepends a call to finish
 * (the class is rewritten without stack map frames, so no method here may branch).
 */
public class SplashProgress {
    /** The host calls it when loading starts. */
    public static void drawVanillaScreen(TextureManager renderEngine) {
        System.out.println("[splash] loading");
    }
    /** The host calls it when loading ends. */
    public static void finish() {
        System.out.println("[splash] done");
    }
}
