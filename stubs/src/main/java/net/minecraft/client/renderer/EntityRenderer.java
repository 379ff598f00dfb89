// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

/**
 * The world renderer. The project's coremod patches b(FJ)V (renderWorld) by that name and descriptor, adding a
 * call at its exit; the host calls it each frame with a world loaded. Kept straight-line: the work is elsewhere.
 */
public class EntityRenderer {
    private final Minecraft mc;
    public EntityRenderer(Minecraft mc) { this.mc = mc; }

    /** renderWorld(partialTicks, finishTimeNano) */
    public void b(float partialTicks, long finishTimeNano) {
        mc.func_175598_ae().renderWorld(this, mc, partialTicks);
    }
}
