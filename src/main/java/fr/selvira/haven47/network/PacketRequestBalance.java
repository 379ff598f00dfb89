/*
 * Replies to a client's balance request with a PacketUpdateBalance holding the EconomyManager
 * balance and the player's allegiance points.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestBalance implements IMessage {
	public PacketRequestBalance() {
	}

	@Override
	public void fromBytes(ByteBuf buf) {
	}

	@Override
	public void toBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<PacketRequestBalance, IMessage> {
		@Override
		public IMessage onMessage(PacketRequestBalance message, MessageContext ctx) {
			// Ignores the message unless it arrived on the server side.
			if( ctx.side.isServer() ) {
				final EntityPlayerMP player = (ctx.getServerHandler() != null)
				? ctx.getServerHandler().field_147369_b : null;
				if(player != null) {
					player.func_71121_q().func_152344_a(() -> {
							// Rechecks the player inside the lambda and proceeds only while
							// field_72995_K is false.
							if(player != null && !player.func_71121_q().field_72995_K) {
								double balance = EconomyManager.getBalance(player);
								PlayerRNIProperties provider = PlayerRNIProperties.get(player);
								// Players without RNI properties are reported with 0 points.
								int allegiance = (provider != null) ? provider.getAllegiancePoints() : 0;
								NetworkHandler.INSTANCE.sendTo(new PacketUpdateBalance(balance, allegiance), player);
							}
					});
				} else {
					// Logged to stderr; no reply is sent.
					System.err.println("[PacketRequestBalance] Le joueur est nul côté serveur !");
				}
			}
			return null;
		}
	}
}
