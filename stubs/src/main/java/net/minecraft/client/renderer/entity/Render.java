// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** An entity renderer: drawing is a no-op; subclasses' logic runs. */
public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c; // renderManager
    protected Render(RenderManager rm) { field_76990_c = rm; }
    public void func_76986_a(T entity, double x, double y, double z, float yaw, float pt) {} // doRender
    protected abstract ResourceLocation func_110775_a(T entity); // getEntityTexture
}
