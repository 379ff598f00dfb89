// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final EntityLivingBase entityLiving;
    public LivingEvent(EntityLivingBase entity) { super(entity); entityLiving = entity; }
    public EntityLivingBase getEntityLiving() { return entityLiving; }
    /** Fired at the start of each living entity update; cancelling skips the update. */
    public static class LivingUpdateEvent extends LivingEvent {
        public LivingUpdateEvent(EntityLivingBase e) { super(e); }
    }
}
