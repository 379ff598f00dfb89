/*
 * Carries a downed state keyed by a UUID from server to client: the flag plus the remaining and
 * total tick counts. toBytes and fromBytes share one fixed 25-byte order (two longs, a boolean,
 * two ints), and the client handler stores the values through DownedClientData.set on the main
 * client thread.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.downed.DownedClientData;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketDownedSync implements IMessage {

    /**
     * toBytes reads both halves of this UUID, so an instance made with the no-arg constructor
     * can't be sent until fromBytes has filled it.
     */
    private UUID id;
    private boolean downed;
    private int ticksLeft;
    private int maxTicks;

    public PacketDownedSync() {}

    public PacketDownedSync(UUID id, boolean downed, int ticksLeft, int maxTicks) {
        this.id = id;
        this.downed = downed;
        this.ticksLeft = ticksLeft;
        this.maxTicks = maxTicks;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        buf.writeBoolean(downed);
        buf.writeInt(ticksLeft);
        buf.writeInt(maxTicks);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first long read is the high
        // half, matching the write order in toBytes.
        id = new UUID(buf.readLong(), buf.readLong());
        downed = buf.readBoolean();
        ticksLeft = buf.readInt();
        maxTicks = buf.readInt();
    }

    public static class Handler implements IMessageHandler<PacketDownedSync, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketDownedSync packet, MessageContext ctx) {

            Minecraft.func_71410_x().func_152344_a(() ->
                DownedClientData.set(packet.id, packet.downed, packet.ticksLeft, packet.maxTicks)
            );

            return null;
        }
    }
}
