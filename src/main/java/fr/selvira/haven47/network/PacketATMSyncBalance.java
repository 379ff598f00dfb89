/*
 * Sends a bank balance to the client as a single double, where the handler passes it to the ATM
 * screen's updateBalance. The value reaches the screen only if a GuiATM is open when the queued
 * task runs.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiATM;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketATMSyncBalance implements IMessage {
    private double balance;

    public PacketATMSyncBalance() {
    }

    public PacketATMSyncBalance(double balance) {
        this.balance = balance;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        balance = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(balance);
    }

    public static class Handler implements IMessageHandler<PacketATMSyncBalance, IMessage> {
        @Override
        public IMessage onMessage(PacketATMSyncBalance message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // If the current screen is anything other than a GuiATM, or none, the balance is
                // discarded and is not kept for a screen opened later.
                if (Minecraft.func_71410_x().field_71462_r instanceof GuiATM) {
                    ((GuiATM) Minecraft.func_71410_x().field_71462_r).updateBalance(message.balance);
                }
            });
            // Returning null means the client sends nothing back.
            return null;
        }
    }
}
