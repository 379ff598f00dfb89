// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.Entity;

public class EntityViewRenderEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final Entity entity;
    /**
     * Renderer and partial ticks are ignored, so Forge's getRenderer and getRenderPartialTicks are
     * missing.
     */
    public EntityViewRenderEvent(EntityRenderer renderer, Entity entity, double partialTicks) { this.entity = entity; }
    public Entity getEntity() { return entity; }

    public static class FogColors extends EntityViewRenderEvent {
        private float red, green, blue;
        public FogColors(EntityRenderer r, Entity e, double pt, float red, float green, float blue) { super(r, e, pt); this.red = red; this.green = green; this.blue = blue; }
        public float getRed() { return red; }
        public void setRed(float v) { red = v; }
        public float getGreen() { return green; }
        public void setGreen(float v) { green = v; }
        public float getBlue() { return blue; }
        public void setBlue(float v) { blue = v; }
    }
    public static class CameraSetup extends EntityViewRenderEvent {
        private float pitch, roll;
        /**
         * Yaw is ignored; Forge's getYaw and setYaw are missing.
         */
        public CameraSetup(EntityRenderer r, Entity e, double pt, float yaw, float pitch, float roll) { super(r, e, pt); this.pitch = pitch; this.roll = roll; }
        public float getPitch() { return pitch; }
        public void setPitch(float v) { pitch = v; }
        public float getRoll() { return roll; }
        public void setRoll(float v) { roll = v; }
    }
}
