// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/** A tab-list entry (added by the host for each player online). */
public class NetworkPlayerInfo {
    private final GameProfile profile;
    public int responseTime;
    public ITextComponent displayName;
    public NetworkPlayerInfo(GameProfile profile) { this.profile = profile; }
    public GameProfile func_178845_a() { return profile; }                          // getGameProfile
    public ResourceLocation func_178837_g() { return DefaultPlayerSkin.func_177335_a(); } // getLocationSkin
    public int func_178853_c() { return responseTime; }                              // getResponseTime
    public ITextComponent func_178854_k() { return displayName; }                   // getDisplayName
}
