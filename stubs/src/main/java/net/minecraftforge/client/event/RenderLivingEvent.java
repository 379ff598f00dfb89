// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.EntityLivingBase;

public class RenderLivingEvent<T extends EntityLivingBase> extends net.minecraftforge.fml.common.eventhandler.Event {
    private final EntityLivingBase entity;
    public RenderLivingEvent(EntityLivingBase entity, Render<T> renderer, double x, double y, double z) { this.entity = entity; }
    public EntityLivingBase getEntity() { return entity; }

    public static class Specials<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Specials(EntityLivingBase e, Render<T> r, double x, double y, double z) { super(e, r, x, y, z); }
        /** Cancelable: the name tag about to be drawn. */
        public static class Pre<T extends EntityLivingBase> extends Specials<T> {
            public Pre(EntityLivingBase e, Render<T> r, double x, double y, double z) { super(e, r, x, y, z); }
        }
    }
}
