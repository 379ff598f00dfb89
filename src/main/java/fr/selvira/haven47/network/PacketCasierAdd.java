/*
 * Lets a player who holds the RCC tablet add an entry to the casier of another online player,
 * found by RNI number. The packet carries the target RNI as an int and the motif as a UTF-8
 * string. The server handler checks the sender's tablet, then scans online players for a matching
 * RNI. It builds a CasierEntry stamped with the current date and the sender's RNI, and stores it
 * in the target's properties. The sender receives a chat message when the target is not found and
 * when the entry is added, but none when the tablet check fails.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.CasierEntry;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketCasierAdd implements IMessage {

    /**
     * Matched against each online player's RNI from PlayerRNIProperties; a player without
     * properties can never match.
     */
    private int targetRni;
    private String motif;

    public PacketCasierAdd() { }

    public PacketCasierAdd(int targetRni, String motif) {
        this.targetRni = targetRni;
        this.motif     = motif;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        targetRni = buf.readInt();
        // The read order mirrors toBytes: the int first, then the length-prefixed string.
        motif     = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(targetRni);
        ByteBufUtils.writeUTF8String(buf, motif);
    }

    public static class Handler implements IMessageHandler<PacketCasierAdd, IMessage> {
        @Override
        public IMessage onMessage(PacketCasierAdd msg, MessageContext ctx) {
            // Packets arriving on the client side are ignored.
            if (ctx.side != Side.SERVER) return null;

            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            server.func_152344_a(() -> {

                // 1) Vérifier RCC sur sender
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                // A sender without properties or without the tablet gets no feedback at all.
                if (senderProps == null || !senderProps.hasTabletRCC()) {
                    // On ne dispose pas du Tablet RCC : ne rien faire
                    return;
                }
                int rccRni = senderProps.getRNI();

                // 2) Chercher le joueur cible en ligne (RNI = msg.targetRni)
                EntityPlayerMP target = null;
                // The search stops at the first match, so if two online players share an RNI,
                // whichever comes first in the player list receives the entry.
                for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
                    PlayerRNIProperties tProps = PlayerRNIProperties.get(p);
                    if (tProps != null && tProps.getRNI() == msg.targetRni) {
                        target = p;
                        break;
                    }
                }
                if (target == null) {
                    sender.func_145747_a(new TextComponentString(
                        "§c[CASIER] Joueur RNI " + msg.targetRni + " introuvable ou hors ligne."
                    ));
                    return;
                }
                // Properties are looked up again here; the loop only selected a target whose
                // properties were non-null.
                PlayerRNIProperties targetProps = PlayerRNIProperties.get(target);

                // 3) Ajouter l’entrée au casier
                String date = LocalDateTime.now()
                                  .format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
                // The entry records the sender's RNI as its author, not the sender's name.
                CasierEntry entry = new CasierEntry(msg.motif, date, rccRni);
                targetProps.addCasierEntry(entry);

                // 4) Confirmation au RCC
                sender.func_145747_a(new TextComponentString(
                    "§a[CASIER] Entrée ajoutée pour RNI " + msg.targetRni
                ));
            });
            return null;
        }
    }
}
