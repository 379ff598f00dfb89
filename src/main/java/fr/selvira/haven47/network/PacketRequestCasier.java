package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.CasierEntry;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/**
 * [C -> S]   Client -> Server
 *
 * Envoyé quand la tablette demande le casier d'un citoyen par son RNI.
 * Le serveur cherche le joueur correspondant et renvoie ses CasierEntry.
 */
public class PacketRequestCasier implements IMessage {

    private int targetRni;

    public PacketRequestCasier() {}

    public PacketRequestCasier(int targetRni) {
        this.targetRni = targetRni;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.targetRni = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.targetRni);
    }

    public static class Handler implements IMessageHandler<PacketRequestCasier, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestCasier msg, MessageContext ctx) {
            if (ctx.side != Side.SERVER) return null;

            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();

            server.func_152344_a(() -> {
                // Vérification : le requêteur est-il connecté via la tablette ?
                PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
                if (senderProps == null || !senderProps.hasTabletRCC()) return;

                // Recherche du joueur cible par RNI parmi les joueurs en ligne
                for (EntityPlayerMP target : server.func_184103_al().func_181057_v()) {
                    PlayerRNIProperties targetProps = PlayerRNIProperties.get(target);
                    if (targetProps != null && targetProps.getRNI() == msg.targetRni) {
                        List<CasierEntry> entries = targetProps.getCasier();
                        NetworkHandler.INSTANCE.sendTo(
                            new PacketSyncCasier(msg.targetRni, entries), sender);
                        return;
                    }
                }
                // Joueur hors ligne : envoie un casier vide
                NetworkHandler.INSTANCE.sendTo(
                    new PacketSyncCasier(msg.targetRni, Collections.emptyList()), sender);
            });
            return null;
        }
    }
}
