// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final EntityPlayer entityPlayer;
    public PlayerEvent(EntityPlayer player) { super(player); entityPlayer = player; }
    public EntityPlayer getEntityPlayer() { return entityPlayer; }
    /** Fired when a player entity is recreated (respawn, return from the End); the new one is getEntityPlayer(). */
    public static class Clone extends PlayerEvent {
        private final EntityPlayer original; private final boolean wasDeath;
        public Clone(EntityPlayer newPlayer, EntityPlayer oldPlayer, boolean wasDeath) { super(newPlayer); original = oldPlayer; this.wasDeath = wasDeath; }
        public EntityPlayer getOriginal() { return original; }
        public boolean isWasDeath() { return wasDeath; }
    }
}
