// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import net.minecraft.util.ResourceLocation;

/** No skins are downloaded: the callback is never called. */
public class SkinManager {
    public void func_152790_a(GameProfile profile, SkinAvailableCallback cb, boolean secure) {} // loadProfileTextures

    public interface SkinAvailableCallback {
        void func_180521_a(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture); // skinAvailable
    }
}
