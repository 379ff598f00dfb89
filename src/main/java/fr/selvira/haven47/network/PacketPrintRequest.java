/*
 * Sends an ItemStack to the server. There the handler takes the result of func_77946_l on it and
 * hands that to the sending player's field_71071_by. Any part still non-empty afterwards is passed
 * to func_71019_a.
 */
package fr.selvira.haven47.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketPrintRequest implements IMessage {
	private ItemStack stack;

	public PacketPrintRequest() {
	}

	public PacketPrintRequest(ItemStack stack) {
		this.stack = stack;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeItemStack(buf, stack);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		stack = ByteBufUtils.readItemStack(buf);
	}

	public static class Handler implements IMessageHandler<PacketPrintRequest, IMessage> {
		@Override
		public IMessage onMessage(PacketPrintRequest message, MessageContext ctx) {
			// The sender is read from getServerHandler, so this handler is meant for messages
			// received on the server.
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			player.func_71121_q().func_152344_a(() -> {
				// The lambda works on out rather than on message.stack itself.
				ItemStack out = message.stack.func_77946_l();
				player.field_71071_by.func_70441_a(out);
				if (!out.func_190926_b()) player.func_71019_a(out, false);
				player.field_71069_bz.func_75142_b();
			});

			return null;
		}
	}
}
