// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity.item;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

public class ItemTossEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final EntityItem item; private final EntityPlayer player;
    public ItemTossEvent(EntityItem item, EntityPlayer player) { super(item); this.item = item; this.player = player; }
    public EntityItem getEntityItem() { return item; }
    public EntityPlayer getPlayer() { return player; }
}
