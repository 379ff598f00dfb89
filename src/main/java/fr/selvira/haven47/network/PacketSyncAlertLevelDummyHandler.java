package fr.selvira.haven47.network;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Handler sans effet : ne référence aucune classe client et retourne simplement null.
 */
public class PacketSyncAlertLevelDummyHandler implements IMessageHandler<PacketSyncAlertLevel, IMessage> {
    @Override
    public IMessage onMessage(PacketSyncAlertLevel msg, MessageContext ctx) {
        return null;
    }
}
