/*
 * Carries an RNI from client to server. The handler first checks that the sender's properties
 * report hasTabletRCC. Inside a lambda given to the server's func_152344_a, it then calls
 * setWanted(false) on the first online player with that RNI and broadcasts a chat notice naming
 * them.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Removes the wanted notice from a specific RNI.
 */
public class PacketWantedRemove implements IMessage {

    private int rni;

    public PacketWantedRemove() {}

    public PacketWantedRemove(int rni) {
        this.rni = rni;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(rni);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        rni = buf.readInt();
    }

    public static class Handler implements IMessageHandler<PacketWantedRemove, IMessage> {
        @Override
        public IMessage onMessage(PacketWantedRemove msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = sender.func_184102_h();
            if (server == null) return null;
            PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
            // Unlike the create handler, this permission check runs before scheduling, so a
            // refused request queues nothing.
            if (senderProps == null || !senderProps.hasTabletRCC()) return null;

            server.func_152344_a(() -> {
                for (EntityPlayer target : server.func_184103_al().func_181057_v()) {
                    PlayerRNIProperties props = PlayerRNIProperties.get(target);
                    // Players without properties or with another RNI are skipped; if nobody
                    // matches, nothing changes and no message is sent.
                    if (props == null || props.getRNI() != msg.rni) continue;

                    props.setWanted(false);

                    String rpName = props.getRPName();
                    server.func_184103_al().func_148539_a(new TextComponentString(
                            "§e[INFO] Le citoyen §f" + rpName + " §en’est plus recherché."));
                    // Only the first matching player is cleared, and this handler does not send an
                    // updated wanted list.
                    break;
                }

            });

            return null;
        }
    }
}
