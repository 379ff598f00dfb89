/*
 * Handles a client request that sets the job text of an online player found by RNI. The RNI and
 * the job string are written and read in that order. The handler passes a lambda to func_152344_a
 * and returns null at once. Inside it, checks run in turn: the sender must have the tablet EC
 * flag, the RNI must be positive, and the uppercased job must be at most 16 characters. The target
 * must then be online. Each failure sends the sender a red message and changes nothing. On success
 * the job is stored through PlayerJobNBT and both players are told.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerJobNBT;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSetJob implements IMessage {

    private int    rni;
    private String job;

    public PacketSetJob() {}

    public PacketSetJob(int rni, String job) {
        this.rni = rni;
        this.job = job;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(rni);
        // The string follows the int, and fromBytes reads them back in the same order.
        ByteBufUtils.writeUTF8String(buf, job);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.rni = buf.readInt();
        this.job = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<PacketSetJob, IMessage> {
        @Override
        public IMessage onMessage(PacketSetJob msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;

            sender.func_184102_h().func_152344_a(() -> {

                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                if (senderProps == null || !senderProps.hasTabletEC()) {
                    sender.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "Permission refusee."));
                    return;
                }

                // Zero and negative values are rejected before any scan of online players.
                if (msg.rni <= 0) {
                    sender.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "RNI invalide."));
                    return;
                }

                // Nom du métier : converti en majuscules, max 16 car.
                String job = msg.job.toUpperCase();
                // The length is checked after uppercasing, so the limit applies to the text that
                // gets stored: "mineur" becomes "MINEUR" and passes, while a 17-character name
                // fails.
                if (job.length() > 16) {
                    sender.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "Nom de metier trop long."));
                    return;
                }

                // Recherche du joueur cible parmi les joueurs connectés
                EntityPlayerMP target = null;
                // Only online players are scanned. The first one whose RNI matches is used, and
                // the break stops the search there.
                for (EntityPlayerMP p : sender.func_184102_h()
                        .func_184103_al().func_181057_v()) {
                    PlayerRNIProperties props = PlayerRNIProperties.get(p);
                    if (props != null && props.getRNI() == msg.rni) {
                        target = p;
                        break;
                    }
                }

                if (target == null) {
                    sender.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "Aucun joueur en ligne avec le RNI "
                        + msg.rni + "."));
                    return;
                }

                // The old job is read before setJob so that the sender's message can show old ->
                // new.
                String oldJob = PlayerJobNBT.getJob(target);
                PlayerJobNBT.setJob(target, job);

                // Notification aux deux parties
                target.func_145747_a(new TextComponentString(
                    TextFormatting.GOLD + "Ton metier est desormais : " + job));
                sender.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "Metier de " + target.func_70005_c_()
                    + " change : " + oldJob + " -> " + job));
            });
            return null;
        }
    }
}
