// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

public class EntityItemPickupEvent extends PlayerEvent {
    private final EntityItem item;
    public EntityItemPickupEvent(EntityPlayer player, EntityItem item) { super(player); this.item = item; }
    public EntityItem getItem() { return item; }
}
