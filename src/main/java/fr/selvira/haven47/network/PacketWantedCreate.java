/*
 * Carries a target RNI, a reason and a wanted level from client to server. In the handler, a
 * sender whose properties report hasTabletRCC sets the level and reason on the first online player
 * with that RNI. It then broadcasts a chat notice with one star per level and plays an alert.
 * Afterwards it rebuilds the list of every online player whose isWanted is true and sends it to
 * all clients as a PacketSyncWantedList.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.AlertSoundUtils;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Creates or updates a wanted notice on a specific RNI.
 */
public class PacketWantedCreate implements IMessage {

    private int rni;
    private String reason;
    private int level;

    public PacketWantedCreate() {}

    public PacketWantedCreate(int rni, String reason, int level) {
        this.rni = rni;
        // A null reason becomes "", so toBytes always has a string to write.
        this.reason = reason != null ? reason : "";
        // Clamps level into 1..5: for example 0 becomes 1 and 9 becomes 5.
        this.level = Math.max(1, Math.min(5, level));
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(rni);
        ByteBufUtils.writeUTF8String(buf, reason);
        buf.writeInt(level);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        rni = buf.readInt();
        reason = ByteBufUtils.readUTF8String(buf);
        // The clamp is repeated on read because this value comes off the wire, not through the
        // constructor.
        level = Math.max(1, Math.min(5, buf.readInt()));
    }

    public static class Handler implements IMessageHandler<PacketWantedCreate, IMessage> {
        @Override
        public IMessage onMessage(PacketWantedCreate msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = sender.func_184102_h();
            // With no server there is nothing to schedule on, so the request is dropped.
            if (server == null) return null;

            server.func_152344_a(() -> {
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                // This return leaves the whole lambda, so a sender without a tablet RCC changes
                // nothing and triggers no list resend.
                if (senderProps == null || !senderProps.hasTabletRCC()) return;
                for (EntityPlayer target : server.func_184103_al().func_181057_v()) {
                    PlayerRNIProperties props = PlayerRNIProperties.get(target);
                    if (props == null || props.getRNI() != msg.rni) continue;

                    props.setWantedLevel(msg.level);
                    props.setWantedReason(msg.reason);

                    String rpName = props.getRPName();
                    StringBuilder stars = new StringBuilder();
                    // Level 3 gives "★★★"; because level is clamped, there are always 1 to 5
                    // stars.
                    for (int s = 0; s < msg.level; s++) stars.append("★");

                    server.func_184103_al().func_148539_a(new TextComponentString(
                            "§c[AVIS] §f" + rpName + " §cest recherché (§6" + stars
                                    + "§c) §7(" + msg.reason + ")"));

                    AlertSoundUtils.playWantedAlert();
                    // Stops at the first match, so only one player is updated even if several
                    // share the RNI.
                    break;
                }

                // The lists are parallel: index i in each one describes the same wanted player.
                List<Integer> rnis = new ArrayList<>();
                List<String> names = new ArrayList<>();
                List<String> reasons = new ArrayList<>();
                List<Integer> levels = new ArrayList<>();
                List<UUID> uuids = new ArrayList<>();

                for (EntityPlayer p : server.func_184103_al().func_181057_v()) {
                    PlayerRNIProperties props = PlayerRNIProperties.get(p);
                    if (props == null || !props.isWanted()) continue;
                    rnis.add(props.getRNI());
                    names.add(props.getRPName());
                    reasons.add(props.getWantedReason());
                    levels.add(props.getWantedLevel());
                    uuids.add(p.func_110124_au());
                }

                // This is sent even when no player matched the RNI, so clients still get the
                // current list.
                NetworkHandler.INSTANCE.sendToAll(
                        new PacketSyncWantedList(rnis, names, reasons, levels, uuids));
            });

            return null;
        }
    }
}
