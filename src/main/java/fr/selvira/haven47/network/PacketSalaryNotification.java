/*
 * Sends a text message to the client, which shows it through SalaryNotificationManager.show on the
 * main client thread. The string travels as an int byte count followed by its UTF-8 bytes.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.SalaryNotificationManager;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSalaryNotification implements IMessage {

    private String message;

    public PacketSalaryNotification() {}

    public PacketSalaryNotification(String message) {
        this.message = message;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int len = buf.readInt();
        // Reads exactly the prefixed byte count. For example, "Salaire: 50€" is 12 characters but
        // 14 bytes because € takes 3, so reading only 12 would cut the euro sign.
        message = buf.readCharSequence(len, StandardCharsets.UTF_8).toString();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Length prefix is the UTF-8 byte count, as read back in fromBytes
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public static class Handler implements IMessageHandler<PacketSalaryNotification, IMessage> {
        @Override
        public IMessage onMessage(PacketSalaryNotification message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() ->
                    SalaryNotificationManager.show(message.message)
            );
            return null;
        }
    }
}
