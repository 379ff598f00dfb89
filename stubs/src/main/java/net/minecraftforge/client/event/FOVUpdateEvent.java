// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;

public class FOVUpdateEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final EntityPlayer entity;
    private float newfov;
    public FOVUpdateEvent(EntityPlayer entity, float fov) { this.entity = entity; newfov = fov; }
    public EntityPlayer getEntity() { return entity; }
    public float getNewfov() { return newfov; }
    public void setNewfov(float f) { newfov = f; }
}
