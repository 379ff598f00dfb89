/*
 * Charges a fixed fee of credit items from a player's main inventory list, then applies the heal
 * calls and confirms in chat; if the fee isn't covered, only a refusal message is sent. The packet
 * carries no payload, so the handler works only from the sending player. onMessage counts first
 * with countItem and only then calls consumeItem, so removal never starts unless the full amount
 * is present.
 */
package fr.selvira.haven47.network;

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

public class PacketMedicHeal implements IMessage {

	public void fromBytes(ByteBuf buf) {
	}

	public void toBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<PacketMedicHeal, IMessage> {
		/**
		 * Number of InitItemMod.billet items charged per heal; both the check and the removal use
		 * this one value.
		 */
		private static final int COST = 10;

		@Override
		public IMessage onMessage(PacketMedicHeal message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			player.func_71121_q().func_152344_a(() -> {
				Item creditItem = InitItemMod.billet;

				// Example: stacks of 6 and 7 billets give 13, so the heal goes ahead; 9 in total
				// takes the else branch and nothing is removed.
				if (countItem(player, creditItem) >= COST) {
					consumeItem(player, creditItem, COST);

					player.func_70606_j(player.func_110138_aP());
					player.func_71024_bL().func_75114_a(20);
					player.func_71024_bL().func_75119_b(20.0f);

					player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Vous avez été soigné."));
				} else {
					player.func_145747_a(new TextComponentString(TextFormatting.RED + "Vous n'avez pas assez de crédits."));
				}
			});

			return null;
		}

		/**
		 * Sums the stack sizes of matching entries in field_70462_a; entries for which
		 * func_190926_b is true are skipped before their item is compared.
		 */
		static int countItem(EntityPlayerMP player, Item item) {
			int count = 0;
			for (ItemStack stack : player.field_71071_by.field_70462_a) {
				if (!stack.func_190926_b() && stack.func_77973_b() == item) {
					count += stack.func_190916_E();
				}
			}
			return count;
		}

		/**
		 * Walks the same list in slot order, taking from each matching stack until amount is used
		 * up; with stacks of 6 and 7 and amount 10, the first is emptied and the second drops to
		 * 3. Emptied slots are replaced with ItemStack.field_190927_a.
		 */
		static void consumeItem(EntityPlayerMP player, Item item, int amount) {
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
