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

			player.func_71121_q().func_152344_a(() -> {
				GuiDistributeur.Product product = GuiDistributeur.getProduct(message.productIndex);
				if (product == null) return;

				Item creditItem = InitItemMod.billet;

				if (countItem(player, creditItem) >= product.prix) {
					consumeItem(player, creditItem, product.prix);

					player.func_191521_c(new ItemStack(product.item));

					player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "[DISTRIBUTEUR] " + product.nom + " acheté pour " + product.prix + " billet(s)."));
				} else {
					player.func_145747_a(new TextComponentString(TextFormatting.RED + "[DISTRIBUTEUR] Pas assez de billets !"));
				}
			});

			return null;
		}

		private static int countItem(EntityPlayerMP player, Item item) {
			int count = 0;
			for (ItemStack stack : player.field_71071_by.field_70462_a) {
				if (!stack.func_190926_b() && stack.func_77973_b() == item) {
					count += stack.func_190916_E();
				}
			}
			return count;
		}

		private static void consumeItem(EntityPlayerMP player, Item item, int amount) {
			int left = amount;
			for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
				ItemStack stack = player.field_71071_by.field_70462_a.get(i);
				if (!stack.func_190926_b() && stack.func_77973_b() == item && left > 0) {
					int remove = Math.min(stack.func_190916_E(), left);
					stack.func_190918_g(remove);
					left -= remove;
					if (stack.func_190916_E() <= 0) {
						player.field_71071_by.field_70462_a.set(i, ItemStack.field_190927_a);
					}
				}
			}
			player.field_71071_by.func_70296_d();
			player.field_71069_bz.func_75142_b();
		}
	}
}
