/*
 * Lets a client buy one vending-machine product by index. The packet carries only the index; the
 * server-side handler gets the price and item from GuiDistributeur.getProduct and pays with
 * InitItemMod.billet items, counted and removed through PacketMedicHeal.Handler.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiDistributeur;
import fr.selvira.haven47.init.InitItemMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketDistributeurAchat implements IMessage {

	private int productIndex;

	/**
	 * Empty constructor the Forge network layer uses to create the message before fromBytes fills
	 * it.
	 */
	public PacketDistributeurAchat() {
	}

	public PacketDistributeurAchat(int productIndex) {
		this.productIndex = productIndex;
	}

	public void fromBytes(ByteBuf buf) {
		productIndex = buf.readInt();
	}

	public void toBytes(ByteBuf buf) {
		buf.writeInt(productIndex);
	}

	public static class Handler implements IMessageHandler<PacketDistributeurAchat, IMessage> {

		@Override
		public IMessage onMessage(PacketDistributeurAchat message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			// Runs the purchase on the server thread rather than the network thread, so the
			// inventory is read and changed between ticks.
			player.func_71121_q().func_152344_a(() -> {
				GuiDistributeur.Product product = GuiDistributeur.getProduct(message.productIndex);
				if (product == null) return;

				Item creditItem = InitItemMod.billet;

				// The count and the removal run in the same scheduled task. For example, at price
				// 3 with 5 billets, 3 are removed, 2 remain and one product item is given; with 2
				// billets nothing changes and the red message is sent.
				if (PacketMedicHeal.Handler.countItem(player, creditItem) >= product.prix) {
					PacketMedicHeal.Handler.consumeItem(player, creditItem, product.prix);

					player.func_191521_c(new ItemStack(product.item));

					player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "[DISTRIBUTEUR] " + product.nom + " acheté pour " + product.prix + " billet(s)."));
				} else {
					player.func_145747_a(new TextComponentString(TextFormatting.RED + "[DISTRIBUTEUR] Pas assez de billets !"));
				}
			});

			return null;
		}
	}
}
