/*
 * Sends one boolean from client to server, and the server turns it into a chat line for all
 * connected players saying the civil Enforcer HQ is open or closed. Both the tablet check (RCC or
 * EC) and the broadcast run inside the task queued on the server thread. A sender without either
 * tablet causes nothing.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketAnnounceHQStatus implements IMessage {
    /**
     * true selects the open text and false the closed one. A message built with the empty
     * constructor holds false until fromBytes runs.
     */
    private boolean opening;

    public PacketAnnounceHQStatus() {}

    /**
     * @param opening true = QG ouvert, false = QG fermé
     */
    public PacketAnnounceHQStatus(boolean opening) {
        this.opening = opening;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(opening);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.opening = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketAnnounceHQStatus, IMessage> {
        @Override
        public IMessage onMessage(PacketAnnounceHQStatus msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = sender.func_184102_h();
            // Without a server there is no one to broadcast to, so the message is dropped before
            // any task is queued.
            if (server == null) return null;

            server.func_152344_a(() -> {
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                if (senderProps == null || (!senderProps.hasTabletRCC() && !senderProps.hasTabletEC())) return;
                // The § codes colour the line: yellow for the prefix and body, with the status
                // word in green for open and red for closed.
                String text = msg.opening
                        ? "§e[ENFORCER] Le QG Enforcer Civil est désormais §aOUVERT§e."
                        : "§e[ENFORCER] Le QG Enforcer Civil est désormais §cFERMÉ§e.";
                // Broadcast à tous les joueurs connectés
                server.func_184103_al().func_148539_a(new TextComponentString(text));
            });
            return null;
        }
    }
}
