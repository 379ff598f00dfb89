// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

public class ItemFood extends Item {
    private final int healAmount; private final float saturation;
    /**
     * The wolf-food flag is ignored.
     */
    public ItemFood(int amount, float saturation, boolean isWolfFood) { this.healAmount = amount; this.saturation = saturation; }
    public int func_150905_g(ItemStack s) { return healAmount; }     // getHealAmount
    public float func_150906_h(ItemStack s) { return saturation; }   // getSaturationModifier

    @Override public int func_77626_a(ItemStack s) { return 32; }
    @Override public EnumAction func_77661_b(ItemStack s) { return EnumAction.EAT; }
    /** Starts eating when hungry (or in creative). */
    @Override public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer pl, EnumHand h) {
        ItemStack s = pl.func_184586_b(h);
        // Here creative mode always allows eating; vanilla refuses a player whose damage is
        // disabled, as in creative, unless the food is always edible.
        if (pl.field_71075_bZ.field_75098_d || pl.func_71024_bL().func_75116_a() < 20) {
            pl.func_184598_c(h);
            return new ActionResult<>(EnumActionResult.SUCCESS, s);
        }
        return new ActionResult<>(EnumActionResult.FAIL, s);
    }
    /** Eaten: food and saturation to the player, burp, onFoodEaten, one item less. */
    @Override public ItemStack func_77654_b(ItemStack s, World w, EntityLivingBase e) {
        if (e instanceof EntityPlayer) {
            EntityPlayer pl = (EntityPlayer) e;
            pl.func_71024_bL().func_75122_a(func_150905_g(s), func_150906_h(s));
            w.func_184148_a(null, pl.field_70165_t, pl.field_70163_u, pl.field_70161_v, SoundEvents.field_187739_dZ, SoundCategory.PLAYERS, 0.5F, w.field_73012_v.nextFloat() * 0.1F + 0.9F);
            func_77849_c(s, w, pl);
        }
        s.func_190918_g(1);
        return s;
    }
    protected void func_77849_c(ItemStack s, World w, EntityPlayer pl) { } // onFoodEaten
}
