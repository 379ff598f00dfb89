/*
 * Sends a block position to the client so it opens GuiDistributeur for that position and the
 * client's field_71439_g. The position travels as one long: func_177986_g packs it on construction
 * and func_177969_a rebuilds it on receipt, so those two calls must stay paired.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiDistributeur;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenDistributeurGui implements IMessage {

	private long posLong;

	public PacketOpenDistributeurGui() {
	}

	public PacketOpenDistributeurGui(BlockPos masterPos) {
		this.posLong = masterPos.func_177986_g();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeLong(this.posLong);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		this.posLong = buf.readLong();
	}

	public static class Handler implements IMessageHandler<PacketOpenDistributeurGui, IMessage> {
		@Override
		@SideOnly(Side.CLIENT)
		public IMessage onMessage(PacketOpenDistributeurGui msg, MessageContext ctx) {

			// The position is rebuilt before the lambda is handed to func_152344_a, so the lambda
			// captures only the BlockPos.
			BlockPos masterPos = BlockPos.func_177969_a(msg.posLong);
			Minecraft.func_71410_x().func_152344_a(() -> {
				Minecraft.func_71410_x()
						.func_147108_a(new GuiDistributeur(Minecraft.func_71410_x().field_71439_g, masterPos));
			});
			return null;
		}
	}
}
