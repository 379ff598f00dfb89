// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;

public class EntityEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final Entity entity;
    public EntityEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
