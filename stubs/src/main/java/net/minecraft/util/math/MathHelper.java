// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.math;

public class MathHelper {
    public static int func_76128_c(double v) { return (int) Math.floor(v); } // floor
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp

    /** An angle brought into [-180, 180). */
    public static float func_76142_g(float a) { // wrapDegrees
        a %= 360.0F;
        if (a >= 180.0F) a -= 360.0F;
        if (a < -180.0F) a += 360.0F;
        return a;
    }
}
