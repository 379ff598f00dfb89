/*
 * Carries an item stack to the server, where the handler checks that its item is a BlockAffiche
 * block and that the player holds 2 field_151121_aF, 1 encre and 1 plastique, then takes those and
 * gives one copy of the item.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.blocks.BlockAffiche;
import fr.selvira.haven47.init.InitItemMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketPrintRequest implements IMessage {
	/**
	 * Stays null until set by the second constructor or by fromBytes.
	 */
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
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			// All checks and changes run inside this lambda, and onMessage returns null, so no
			// reply is sent.
			player.func_71121_q().func_152344_a(() -> {
				// une affiche, payée côté serveur : 2 papiers, 1 encre et 1 plastique, comme sur les deux imprimantes
				if (!(Block.func_149634_a(message.stack.func_77973_b()) instanceof BlockAffiche)
						|| PacketMedicHeal.Handler.countItem(player, Items.field_151121_aF) < 2
						|| PacketMedicHeal.Handler.countItem(player, InitItemMod.encre) < 1
						|| PacketMedicHeal.Handler.countItem(player, InitItemMod.plastique) < 1) return;
				// Items are removed only after all four checks pass, so a failed check leaves the
				// inventory untouched.
				PacketMedicHeal.Handler.consumeItem(player, Items.field_151121_aF, 2);
				PacketMedicHeal.Handler.consumeItem(player, InitItemMod.encre, 1);
				PacketMedicHeal.Handler.consumeItem(player, InitItemMod.plastique, 1);
				// Built from the item alone, so the count and other data of the client's stack are
				// dropped.
				ItemStack out = new ItemStack(message.stack.func_77973_b());
				player.field_71071_by.func_70441_a(out);
				// Whatever func_70441_a could not place is handed to func_71019_a.
				if (!out.func_190926_b()) player.func_71019_a(out, false);
				player.field_71069_bz.func_75142_b();
			});

			return null;
		}
	}
}
