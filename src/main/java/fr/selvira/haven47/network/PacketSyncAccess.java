/*
 * Sends two access flags, hasRCC and hasEC, to the client as two booleans. ClientHandler stores
 * them on the local player through PlayerAccessNBT. It does this inside a task scheduled on the
 * Minecraft main thread, not on the network thread. DummyHandler decodes the same packet but does
 * nothing with it. toBytes and fromBytes must keep the same order: hasRCC first, then hasEC.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerAccessNBT;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncAccess implements IMessage {

    private boolean hasRCC;
    private boolean hasEC;

    /**
     * The network layer builds the packet with this empty constructor before fromBytes fills in
     * the flags.
     */
    public PacketSyncAccess() {}

    public PacketSyncAccess(boolean hasRCC, boolean hasEC) {
        this.hasRCC = hasRCC;
        this.hasEC  = hasEC;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(hasRCC);
        buf.writeBoolean(hasEC);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        hasRCC = buf.readBoolean();
        hasEC  = buf.readBoolean();
    }

    // ── Handler sans effet ───────────────────────────────────────────────
    public static class DummyHandler implements IMessageHandler<PacketSyncAccess, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncAccess msg, MessageContext ctx) {
            // The packet has already been decoded when this runs; it is discarded and no reply is
            // sent.
            return null;
        }
    }

    // ── Handler CLIENT ───────────────────────────────────────────────────
    @SideOnly(Side.CLIENT)
    public static class ClientHandler implements IMessageHandler<PacketSyncAccess, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncAccess msg, MessageContext ctx) {
            // Exécution planifiée sur le thread principal Minecraft
            Minecraft.func_71410_x().func_152344_a(() -> {
                // The local player is read inside the task, at the moment it runs, and not when
                // the packet arrives.
                EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
                PlayerAccessNBT.setRCC(p, msg.hasRCC);
                PlayerAccessNBT.setEC(p,  msg.hasEC);
            });
            return null;
        }
    }
}
