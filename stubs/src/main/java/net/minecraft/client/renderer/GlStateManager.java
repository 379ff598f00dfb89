// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

/** GL state: a plain no-op stand-in. */
public class GlStateManager {
    public enum SourceFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, DST_ALPHA, ONE_MINUS_DST_ALPHA, SRC_COLOR, ONE_MINUS_SRC_COLOR, DST_COLOR, ONE_MINUS_DST_COLOR }
    public enum DestFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, DST_ALPHA, ONE_MINUS_DST_ALPHA, SRC_COLOR, ONE_MINUS_SRC_COLOR, DST_COLOR, ONE_MINUS_DST_COLOR }
    public static void func_179123_a() {} // pushAttrib
    public static void func_179099_b() {} // popAttrib
    public static void func_179094_E() {} // pushMatrix
    public static void func_179121_F() {} // popMatrix
    public static void func_179141_d() {} // enableAlpha
    public static void func_179118_c() {} // disableAlpha
    public static void func_179145_e() {} // enableLighting
    public static void func_179140_f() {} // disableLighting
    public static void func_179142_g() {} // enableColorMaterial
    public static void func_179119_h() {} // disableColorMaterial
    public static void func_179126_j() {} // enableDepth
    public static void func_179097_i() {} // disableDepth
    public static void func_179147_l() {} // enableBlend
    public static void func_179084_k() {} // disableBlend
    public static void func_179106_n() {} // disableFog
    public static void func_179089_o() {} // enableCull
    public static void func_179129_p() {} // disableCull
    public static void func_179098_w() {} // enableTexture2D
    public static void func_179090_x() {} // disableTexture2D
    public static void func_179101_C() {} // disableRescaleNormal
    public static void func_179132_a(boolean b) {} // depthMask
    public static void func_179112_b(int s, int d) {} // blendFunc
    public static void func_187401_a(SourceFactor s, DestFactor d) {} // blendFunc
    public static void func_179120_a(int s, int d, int sa, int da) {} // tryBlendFuncSeparate
    public static void func_187428_a(SourceFactor s, DestFactor d, SourceFactor sa, DestFactor da) {} // tryBlendFuncSeparate
    public static void func_179138_g(int unit) {} // setActiveTexture
    public static void func_179109_b(float x, float y, float z) {} // translate
    public static void func_179137_b(double x, double y, double z) {} // translate
    public static void func_179114_b(float a, float x, float y, float z) {} // rotate
    public static void func_179152_a(float x, float y, float z) {} // scale
    public static void func_179131_c(float r, float g, float b, float a) {} // color
}
