/*
 * Handles a request from a client to clear the wanted flag for one RNI number, carried as a single
 * int. On the server it checks that the sender's properties report an RCC tablet, then schedules a
 * task that clears the flag on the first online player holding that RNI and broadcasts a chat
 * notice naming them. The same task then rebuilds the wanted list from every online player and
 * sends it to all clients as a PacketSyncWantedList.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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

    /**
     * The empty constructor lets the receiving side create the message before fromBytes fills in
     * rni.
     */
    public PacketWantedRemove() {}

    public PacketWantedRemove(int rni) {
        this.rni = rni;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Only four bytes are written, so fromBytes must read exactly one int in the same order.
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
            // Senders without properties or without the tablet are dropped silently, with no
            // reply.
            if (senderProps == null || !senderProps.hasTabletRCC()) return null;

            server.func_152344_a(() -> {
                for (EntityPlayer target : server.func_184103_al().func_181057_v()) {
                    PlayerRNIProperties props = PlayerRNIProperties.get(target);
                    // Players without properties are skipped.
                    if (props == null || props.getRNI() != msg.rni) continue;

                    props.setWanted(false);

                    String rpName = props.getRPName();
                    server.func_184103_al().func_148539_a(new TextComponentString(
                            "§e[INFO] Le citoyen §f" + rpName + " §en’est plus recherché."));
                    // The loop stops at the first match, so if two online players share an RNI
                    // only one is cleared; with no match nothing changes, but the list below is
                    // still re-sent.
                    break;
                }

                // la liste à jour des recherchés, pour tous les clients, comme à la création d'un avis
                List<Integer> rnis = new ArrayList<>();
                // The five lists are index-aligned: entry i in each describes the same wanted
                // player.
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

                NetworkHandler.INSTANCE.sendToAll(
                        new PacketSyncWantedList(rnis, names, reasons, levels, uuids));
            });

            // Returning null sends no reply packet.
            return null;
        }
    }
}
