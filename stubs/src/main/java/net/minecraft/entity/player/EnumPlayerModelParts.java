// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.player;

public enum EnumPlayerModelParts {
    CAPE, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG, HAT;
    public int func_179327_a() { return 1 << ordinal(); }   // getPartMask
}
