/*
 * Using a bandage applies a potion effect, puts the item on a cooldown of 200, removes one from
 * the stack and plays a sound at the player. While the cooldown is running, the use returns FAIL
 * and nothing else happens.
 */
package fr.selvira.haven47.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

public class ItemBandage extends Item {

    public ItemBandage() {
        this.func_77625_d(4);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        // The cooldown tracker from func_184811_cZ is checked for this item first. A positive
        // result ends the use with FAIL and leaves the stack untouched.
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }

        // The effect, cooldown, stack decrease and sound all happen only when field_72995_K is
        // false. Otherwise the method skips them but still reports SUCCESS below.
        if (!world.field_72995_K) {
            // The PotionEffect gets duration 80 and amplifier 0, so the effect lasts 80 ticks at
            // its base level.
            player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 80, 0));
            player.func_184811_cZ().func_185145_a(this, 200);
            stack.func_190918_g(1);

            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187728_s, SoundCategory.PLAYERS, 1.0F, 1.2F);
        }

        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 16;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.BLOCK;
    }
}
