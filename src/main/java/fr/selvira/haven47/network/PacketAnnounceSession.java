/*
 * An empty client-to-server message. For a sender holding the RCC or EC tablet, it broadcasts a
 * fixed notice that a work session is starting at the civil Enforcer HQ, then plays the
 * session-start sound through AlertSoundUtils. The check, the chat line and the sound all run in
 * one task queued on the server thread.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.AlertSoundUtils;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketAnnounceSession implements IMessage {
    // Pas de données supplémentaires
    public PacketAnnounceSession() {}

    /**
     * Nothing is written or read, because the packet's meaning comes from its type alone.
     */
    @Override
    public void toBytes(ByteBuf buf) {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketAnnounceSession, IMessage> {
        @Override
        public IMessage onMessage(PacketAnnounceSession msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = sender.func_184102_h();
            if (server == null) return null;

            server.func_152344_a(() -> {
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                // Either tablet is enough. Without properties, or with neither tablet, the task
                // ends before any text or sound goes out.
                if (senderProps == null || (!senderProps.hasTabletRCC() && !senderProps.hasTabletEC())) return;
                String nom = sender.func_70005_c_();
                String chat = String.format(
                    "§e[ENFORCER] Une session de travail va commencer rendez-vous au QG Enforcer Civil. Merci de coopérer.",
                    nom
                );
                // Broadcast du message dans le chat
                server.func_184103_al().func_148539_a(new TextComponentString(chat));
                // Son de début de session
                AlertSoundUtils.playSessionStart();
            });
            return null;
        }
    }
}
