/*
 * Carries a balance and an allegiance integer from sender to client and, on receipt, passes both
 * to EconomyManager on the client's main thread. toBytes writes the double and then the int, and
 * fromBytes must read them in that same order, or the values come out scrambled.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.economy.EconomyManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketUpdateBalance implements IMessage {

    private double balance;
    private int allegiance;

    /**
     * The network layer builds an empty instance with this constructor and then fills it through
     * fromBytes.
     */
    public PacketUpdateBalance() {}

    public PacketUpdateBalance(double balance, int allegiance) {
        this.balance = balance;
        this.allegiance = allegiance;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        balance = buf.readDouble();
        allegiance = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(balance);
        buf.writeInt(allegiance);
    }

    public static class Handler implements IMessageHandler<PacketUpdateBalance, IMessage> {
        @Override
        public IMessage onMessage(PacketUpdateBalance message, MessageContext ctx) {
            // The update is queued on the client thread rather than run on the network thread that
            // calls onMessage; returning null sends no reply.
            Minecraft.func_71410_x().func_152344_a(() ->
                    EconomyManager.setClientATMData(message.balance, message.allegiance));
            return null;
        }
    }
}
