/*
 * Passes a server TPS value to the client as a single double. On the client, Handler hands the
 * value to TpsTracker.setTps inside a task run on the Minecraft main thread, so the tracker is
 * written on that thread rather than on the network thread.
 */
package fr.selvira.haven47.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncTps implements IMessage {

    private double tps;

    /**
     * The network layer needs this empty constructor before fromBytes sets tps.
     */
    public PacketSyncTps() {}

    public PacketSyncTps(double tps) {
        this.tps = tps;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(tps);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        tps = buf.readDouble();
    }

    public static class Handler implements IMessageHandler<PacketSyncTps, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketSyncTps packet, MessageContext ctx) {

            Minecraft.func_71410_x().func_152344_a(() ->
                TpsTracker.setTps(packet.tps)
            );

            return null;
        }
    }
}
