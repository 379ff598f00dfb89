/*
 * Lets a player recommend another player by RNI number, granting the target one allegiance point.
 * The server checks, in order, that the sender has properties, that the RNI isn't the sender's
 * own, that it wasn't already recommended, and that a player with it is in the sender's world.
 * Each failure ends the handler; all but the first send the sender a chat message.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRecommandation implements IMessage {
	private int rni;

	public PacketRecommandation() {
	}

	public PacketRecommandation(int rni) {
		this.rni = rni;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		rni = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(rni);
	}

	public static class Handler implements IMessageHandler<PacketRecommandation, IMessage> {

		@Override
		public IMessage onMessage(PacketRecommandation msg, MessageContext ctx) {
			EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
			sender.func_71121_q().func_152344_a(() -> {
				PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
				if (senderProps == null) return;

				if (senderProps.getRNI() == msg.rni) {
					sender.func_145747_a(new TextComponentString("§cTu ne peux pas te recommander toi-même !"));
					return;
				}

				if (senderProps.hasRecommended(msg.rni)) {
					sender.func_145747_a(new TextComponentString("§6Tu as déjà recommandé ce joueur."));
					return;
				}

				EntityPlayer target = null;
				// Searches only players in the sender's own world and stops at the first match.
				for (EntityPlayer p : sender.field_70170_p.field_73010_i) {
					PlayerRNIProperties props = PlayerRNIProperties.get(p);
					if (props != null && props.getRNI() == msg.rni) {
						target = p;
						break;
					}
				}

				if (target == null) {
					sender.func_145747_a(new TextComponentString("§cAucun joueur avec ce RNI."));
					return;
				}

				// Can't be null here, because the search only accepted players whose properties
				// were non-null.
				PlayerRNIProperties targetProps = PlayerRNIProperties.get(target);
				targetProps.addAllegiancePoints(1);
				// Recording the RNI makes a second recommendation of the same target stop at the
				// hasRecommended check.
				senderProps.addRecommended(msg.rni);

				sender.func_145747_a(new TextComponentString("§aTu as recommandé §b" + target.func_70005_c_()));
				target.func_145747_a(new TextComponentString("§aTu as reçu 1 point d’allégeance via recommandation !"));
			});

			return null;
		}
	}
}
