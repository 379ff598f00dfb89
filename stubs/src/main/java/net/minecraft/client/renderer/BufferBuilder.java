// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Vertices go nowhere; every call returns this for chaining. */
public class BufferBuilder {
    public void func_181668_a(int mode, VertexFormat f) {}                              // begin
    public BufferBuilder func_181662_b(double x, double y, double z) { return this; }   // pos
    public BufferBuilder func_187315_a(double u, double v) { return this; }             // tex
    public BufferBuilder func_181666_a(float r, float g, float b, float a) { return this; } // color
    public void func_181675_d() {}                                                       // endVertex
}
