// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovementInput;

/** The local player's movement input for this tick, which handlers may change. */
public class InputUpdateEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final EntityPlayer player;
    private final MovementInput input;
    public InputUpdateEvent(EntityPlayer player, MovementInput input) { this.player = player; this.input = input; }
    public EntityPlayer getEntityPlayer() { return player; }
    public MovementInput getMovementInput() { return input; }
}
