/*
 * Empty client request for staff panel data. The handler defers its work to the server thread,
 * drops the request without a word when the sender lacks haven47.staffpanel, and otherwise sends
 * back whatever PacketStaffData.buildFromServer produces.
 */
package fr.selvira.haven47.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.server.permission.PermissionAPI;

/**
 * [C -> S]   Client -> Server
 *
 * Envoyé quand le client ouvre le panneau staff.
 * Le serveur vérifie la permission du panneau staff puis répond avec PacketStaffData.
 */
public class PacketRequestStaffData implements IMessage {

    public PacketRequestStaffData() {}

    @Override public void fromBytes(ByteBuf buf) {}
    @Override public void toBytes(ByteBuf buf)   {}

    public static class Handler implements IMessageHandler<PacketRequestStaffData, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestStaffData message, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            // func_152344_a queues the lambda on the server thread, so the permission check and
            // the data build run there, after onMessage has already returned.
            sender.func_184102_h().func_152344_a(() -> {
                // No denial message is sent, unlike PacketStaffAction, so an unauthorised client
                // gets no response at all.
                if (!PermissionAPI.hasPermission(sender, "haven47.staffpanel")) return;

                PacketStaffData response =
                    PacketStaffData.buildFromServer(sender.func_184102_h());
                NetworkHandler.INSTANCE.sendTo(response, sender);
            });
            return null;
        }
    }
}
