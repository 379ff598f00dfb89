/*
 * Wraps a single int, which toBytes writes and fromBytes reads as four bytes. The public empty
 * constructor lets the network layer create the instance before fromBytes sets level.
 */
package fr.selvira.haven47.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Paquet serveur → client : synchronise le niveau d'alerte courant.
 */
public class PacketSyncAlertLevel implements IMessage {

    public int level;

    public PacketSyncAlertLevel() {}

    public PacketSyncAlertLevel(int level) {
        this.level = level;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(level);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        level = buf.readInt();
    }
}
