package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestWantedList implements IMessage {
    // Le message ne contient aucune donnée, c'est juste une requête
    @Override public void toBytes(ByteBuf buf) {}
    @Override public void fromBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketRequestWantedList, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestWantedList msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer server = sender.func_184102_h();

            // On exécute la logique dans le thread du serveur (thread-safe)
            if (server == null) return null;
            server.func_152344_a(() -> {
                PlayerRNIProperties.get(sender);

                // Préparation des listes de données
                List<Integer> rnis = new ArrayList<>();
                List<String> names = new ArrayList<>();
                List<String> reasons = new ArrayList<>();
                List<Integer> levels = new ArrayList<>();
                List<UUID> uuids = new ArrayList<>();

                // 1. On parcourt les joueurs connectés sur le serveur
                server.func_184103_al().func_181057_v().forEach(p -> {
                    PlayerRNIProperties props = PlayerRNIProperties.get(p);
                    // 2. On ne prend que ceux en fuite
                    if (props != null && props.isWanted()) {
                        rnis.add(props.getRNI());
                        names.add(props.getRPName());
                        reasons.add(props.getWantedReason());
                        levels.add(props.getWantedLevel());
                        uuids.add(p.func_110124_au());
                    }
                });

                // 3. On envoie la liste de tous les recherchés au joueur qui a fait la demande
                NetworkHandler.INSTANCE.sendTo(new PacketSyncWantedList(rnis, names, reasons, levels, uuids), sender);
            });
            return null;
        }
    }
}
