/*
 * Lets a player open another nearby player's field_71071_by inventory as a chest container. On
 * use, it collects players in a box extending 5 blocks each way from the user and picks the first
 * other player that passes func_70685_l. It then messages both players, plays the FOUILLE sound
 * and gives the user a ContainerChest over the target's inventory. If no player qualifies, or
 * field_72995_K is set, the result is FAIL.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.init.ModSounds;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemDetecteur extends Item {

    public ItemDetecteur() {
        super();
        this.func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        if (!world.field_72995_K) {
            double range = 5.0;

            // The box reaches range in both directions on every axis, so it is 10 blocks per side.
            // The user falls inside it and is skipped in the loop below.
            List<EntityPlayerMP> players = world.func_72872_a(
                    EntityPlayerMP.class,
                    new AxisAlignedBB(player.field_70165_t - range, player.field_70163_u - range, player.field_70161_v - range,
                            player.field_70165_t + range, player.field_70163_u + range, player.field_70161_v + range));

            EntityPlayerMP cible = null;
            // The first eligible entry wins. With several candidates, the order of the list from
            // func_72872_a decides who is searched.
            for (EntityPlayerMP target : players) {
                if (target != player && player.func_70685_l(target)) {
                    cible = target;
                    break;
                }
            }

            if (cible != null) {
                player.func_145747_a(new TextComponentString("§aTu fouilles " + cible.func_70005_c_() + "."));
                cible.func_145747_a(new TextComponentString("§c" + player.func_70005_c_() + " te fouille."));

                // Son de fouille joué à la position du joueur
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                        ModSounds.FOUILLE, SoundCategory.PLAYERS, 1.0F, 1.0F);

                openRealInventory((EntityPlayerMP) player, cible);
                return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
            }
        }

        return new ActionResult<>(EnumActionResult.FAIL, player.func_184586_b(hand));
    }

    private void openRealInventory(EntityPlayerMP fouilleur, EntityPlayerMP cible) {
        IInventory cibleInventory = cible.field_71071_by;
        // The container field is set before func_71007_a is called with the same target inventory.
        // The searcher's own inventory is the first ContainerChest argument, so both inventories
        // are part of one container.
        fouilleur.field_71070_bA = new ContainerChest(
                fouilleur.field_71071_by,
                cibleInventory,
                fouilleur
        );
        fouilleur.func_71007_a(cibleInventory);
    }
}
