/*
 * Lets a holder of the RCC or EC tablet add an int delta to another player's allegiance points,
 * with the target picked by RNI number. The handler queues its work on the sender's world thread
 * and checks the tablets there. It then scans the online players for the first one whose RNI
 * capability matches, applies the delta and reports the before and after values to the sender in
 * chat. Only players who are online can be reached.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.events.HandleEvent;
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
 * Ajoute ou retire des points d’allégeance à un joueur cible.
 *
 * delta : +1 ou –1 (ou toute valeur entière).
 */
public class PacketAllegianceChange implements IMessage {

    private int rni;   // RNI cible
    private int delta; // variation (+/-)

    public PacketAllegianceChange() { }

    public PacketAllegianceChange(int rni, int delta) {
        this.rni   = rni;
        this.delta = delta;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // rni is written before delta, and fromBytes reads them in that same order. Swapping the
        // order on one side only would exchange the two values.
        buf.writeInt(rni).writeInt(delta);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        rni   = buf.readInt();
        delta = buf.readInt();
    }

    /* ------------------- Handler --------------------- */
    public static class Handler implements IMessageHandler<PacketAllegianceChange, IMessage> {
        @Override
        public IMessage onMessage(PacketAllegianceChange msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            // Unlike the alert packet, the permission check here runs inside the scheduled task
            // rather than before it.
            sender.func_71121_q().func_152344_a(() -> {
                MinecraftServer server = sender.func_184102_h();
                if (server == null) return;
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                if (senderProps == null || (!senderProps.hasTabletRCC() && !senderProps.hasTabletEC())) return;

                /* 1) chercher la cible */
                for (EntityPlayer target : server.func_184103_al().func_181057_v()) {
                    // Each player's properties come from the capability under
                    // HandleEvent.RNI_CAPABILITY, and players without it are skipped.
                    PlayerRNIProperties props = (PlayerRNIProperties) target.getCapability(
                        HandleEvent.RNI_CAPABILITY, null);
                    if (props == null || props.getRNI() != msg.rni) continue;

                    int before = props.getAllegiancePoints();
                    // For example, before 4 with delta -1 stores 3, and the sender reads "4 ➜ 3",
                    // where the second value is read back from props.
                    props.setAllegiancePoints(before + msg.delta);

                    /* 2) notifier l’action */
                    sender.func_145747_a(new TextComponentString(
                        "Points d’allégeance de " + props.getRPName()
                            + " : " + before + " ➜ "
                            + props.getAllegiancePoints()));
                    // The scan stops at the first matching RNI. If no online player matches,
                    // nothing changes and the sender gets no message.
                    break;
                }
            });
            return null;
        }
    }
}
