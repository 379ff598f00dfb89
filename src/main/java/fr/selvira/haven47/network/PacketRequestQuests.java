/*
 * Answers a client's empty quest request on the server: the handler queues a task that refreshes
 * the player's quests through QuestManager, serializes them to an NBT list and sends them back to
 * that same player.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.quest.QuestManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestQuests implements IMessage {

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketRequestQuests, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestQuests message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The work is queued on the player's world thread, so quest data is read there rather
            // than on the network thread.
            player.func_71121_q().func_152344_a(() -> {
                // On process les quêtes du joueur
                QuestManager.getQuests(player); 

                // On renvoie les données au client
                NBTTagList nbtList = QuestManager.serializeQuests(player);
                NetworkHandler.INSTANCE.sendTo(new PacketSyncQuests(nbtList), player);
            });
            // Null means no direct reply here; the quest data is sent by the queued task instead.
            return null;
        }
    }
}
