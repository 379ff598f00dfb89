/*
 * Carries a curfew on or off flag from a client to the server as a single boolean. The handler
 * takes the sending player and schedules the work on the server's main thread. There it first
 * checks that the sender's properties report hasTabletRCC, and only then sets the global curfew
 * state, announces it through AlertManager and plays the matching sound.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.AlertSoundUtils;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketCurfew implements IMessage {
    private boolean active;

    /**
     * Empty constructor so the network layer can build the message before fromBytes fills active.
     */
    public PacketCurfew() {}

    /**
     * @param active true = couvre-feu activé, false = couvre-feu levé
     */
    public PacketCurfew(boolean active) {
        this.active = active;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // One boolean on the wire; fromBytes must read exactly this single value back.
        buf.writeBoolean(active);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        active = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketCurfew, IMessage> {
        @Override
        public IMessage onMessage(PacketCurfew msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer srv = sender.func_184102_h();
            // Without a server there is nowhere to schedule the task, so the message is dropped.
            if (srv == null) return null;

            srv.func_152344_a(() -> {
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                // The permission check runs inside the scheduled task, so a sender with no
                // properties or no tablet changes nothing and gets no answer.
                if (senderProps == null || !senderProps.hasTabletRCC()) return;

                // 1) MàJ de l'état global
                AlertManager.setCurfew(srv, msg.active);

                // 2) Broadcast à tous les joueurs
                AlertManager.broadcast(srv, msg.active
                        ? "§6[ALERTE] Le couvre-feu est désormais §cACTIF§6."
                        : "§6[ALERTE] Le couvre-feu est désormais §aLEVÉ§6.");

                // 3) Son du couvre-feu
                if (msg.active) {
                    AlertSoundUtils.playCurfewOn();
                } else {
                    AlertSoundUtils.playCurfewOff();
                }
            });

            // No reply message; players learn of the change only through the broadcast and the
            // sounds.
            return null;
        }
    }
}
