// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.play.server;

import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class SPacketSetSlot implements Packet<Object> {
    public final int windowId, slot;
    public final ItemStack item;

    public SPacketSetSlot(int windowId, int slot, ItemStack item) { this.windowId = windowId; this.slot = slot; this.item = item.func_77946_l(); }
}
