// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class AttackEntityEvent extends PlayerEvent {
    private final Entity target;
    public AttackEntityEvent(EntityPlayer player, Entity target) { super(player); this.target = target; }
    public Entity getTarget() { return target; }
}
