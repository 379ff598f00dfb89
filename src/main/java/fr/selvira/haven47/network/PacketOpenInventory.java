/*
 * Lets a client ask the server to open gui id 100 of ModHaven47 for itself; the message carries no
 * data, so the server uses the sending player's world and position.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.ModHaven47;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketOpenInventory implements IMessage {

	@Override
	public void fromBytes(ByteBuf buf) {
	}

	@Override
	public void toBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<PacketOpenInventory, IMessage> {
		@Override
		public IMessage onMessage(PacketOpenInventory msg, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			player.func_71121_q().func_152344_a(() -> {
				// Coordinates are cast to int, which truncates toward zero: x = -3.7 becomes -3,
				// not -4.
				player.openGui(ModHaven47.instance, 100, player.field_70170_p, (int) player.field_70165_t,
						(int) player.field_70163_u, (int) player.field_70161_v);
			});

			return null;
		}
	}
}
