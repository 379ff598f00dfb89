/*
 * Right-clicking opens the Enforcer tablet GUI for players whom PlayerAccessNBT.hasEC accepts. The
 * access check runs on both sides, and a refused player gets a chat message on the client only,
 * while FAIL is returned on both sides. When access is allowed, GUI 3 opens and a sound plays on
 * the client, and the server only returns SUCCESS.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.client.gui.GuiHandler;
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

public class ItemTabletteEnforcer extends Item {

    public ItemTabletteEnforcer() {
        this.func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        boolean allowed = PlayerAccessNBT.hasEC(player);

        if (!allowed) {
            // Sent only on the client, so the refusal shows once in the player's own chat.
            if (world.field_72995_K) {
                player.func_145747_a(new TextComponentString(
                        "§cVous n'avez pas accès à la tablette Enforcer."
                ));
            }
            return new ActionResult<>(EnumActionResult.FAIL, player.func_184586_b(hand));
        }

        if (world.field_72995_K) {
            GuiHandler.openGui(3); // ID Enforcer
            player.func_184185_a(SoundEvents.field_187909_gi, 0.5f, 1.0f);
        }

        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }
}
