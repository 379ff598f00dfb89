// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.potion.Potion;

public class SPacketRemoveEntityEffect implements Packet<Object> {
    public final int entityId;
    public final Potion effect;

    public SPacketRemoveEntityEffect(int entityId, Potion effect) { this.entityId = entityId; this.effect = effect; }
}
