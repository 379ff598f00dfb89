// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

/** What the movement keys ask this tick (filled by the client host). */
public class MovementInput {
    public float field_78902_a; // moveStrafe
    public float field_192832_b; // moveForward
    public boolean field_78901_c; // jump
    public boolean field_78899_d; // sneak
}
