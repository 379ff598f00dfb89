// Stand-in for Mojang authlib, not the real thing: only what haven47 calls.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    public enum Type { SKIN, CAPE, ELYTRA }
}
