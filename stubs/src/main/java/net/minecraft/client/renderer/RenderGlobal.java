// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

public class RenderGlobal {
    public void func_72712_a() {} // loadRenderers
    public void func_174979_m() {} // setDisplayListEntitiesDirty
}
