/*
 * Right-clicking opens the RCC tablet GUI for players whom PlayerAccessNBT.hasRCC accepts, and
 * refused players get a client-side chat message and FAIL. When access is allowed, the client
 * opens GUI 4, plays a sound and sends a PacketRequestAlertLevel. The server side does nothing
 * beyond returning SUCCESS.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.client.gui.GuiHandler;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketRequestAlertLevel;
import fr.selvira.haven47.utils.PlayerAccessNBT;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemTabletteRCC extends Item {

    public ItemTabletteRCC() {
        this.func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        boolean allowed = PlayerAccessNBT.hasRCC(player);

        if (!allowed) {
            if (world.field_72995_K) {
                player.func_145747_a(new TextComponentString(
                        "§cVous n'avez pas accès à la tablette RCC."));
            }
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }

        if (world.field_72995_K) {
            GuiHandler.openGui(4); // ID du GUI RCC Tablet
            player.func_184185_a(SoundEvents.field_187909_gi, 0.5F, 1.0F);
            // NetworkHandler registers this request as handled on the server, and it registers
            // PacketSyncAlertLevel next to it as the message received on the client.
            NetworkHandler.INSTANCE.sendToServer(new PacketRequestAlertLevel());
        }

        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }
}
