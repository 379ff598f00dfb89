/*
 * Using the kit in the air applies a MobEffects.field_76428_l effect for 120 ticks at amplifier 1.
 * It then damages the stack by one and removes the kit once its damage reaches the maximum. All of
 * this runs only when field_72995_K is false.
 */
package fr.selvira.haven47.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemFirstAidKit extends Item {
    public ItemFirstAidKit() {
        this.func_77625_d(1);
        this.func_77656_e(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        if (!worldIn.field_72995_K) {
            player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 120, 1));
            
            stack.func_77972_a(1, player);
            
            // The stack shrinks by one once its damage has reached its maximum, so a worn-out kit
            // disappears from the hand.
            if (stack.func_77952_i() >= stack.func_77958_k()) {
                stack.func_190918_g(1);
            }
        }

        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
    }
}
