// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean field_75102_a;   // disableDamage
    public boolean field_75100_b;   // isFlying
    public boolean field_75101_c;   // allowFlying
    public boolean field_75098_d;   // isCreativeMode
}
