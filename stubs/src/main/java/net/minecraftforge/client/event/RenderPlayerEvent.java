// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;

public class RenderPlayerEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final EntityPlayer player;
    public RenderPlayerEvent(EntityPlayer player, RenderPlayer renderer, float partialTicks) { this.player = player; }
    public EntityPlayer getEntityPlayer() { return player; }
    /** Cancelable: the player about to be drawn. */
    public static class Pre extends RenderPlayerEvent { public Pre(EntityPlayer p, RenderPlayer r, float pt) { super(p, r, pt); } }
}
