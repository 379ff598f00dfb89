// Stand-in for Mojang authlib, not the real thing: only what haven47 calls.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;

/** No Mojang session server here: profiles come back as they went (no skin properties). */
public interface MinecraftSessionService {
    MinecraftSessionService INSTANCE = new MinecraftSessionService() {}; // the stand-in's only session service

    default GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) { return profile; }
}
