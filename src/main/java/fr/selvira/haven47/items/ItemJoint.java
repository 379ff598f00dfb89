/*
 * A timed-use item. Starting a use is refused while the item is on cooldown, and each use lasts 32
 * with the BOW pose. While it runs, the client puffs smoke in front of the entity on every other
 * tick. Finishing applies ModPotions.HIGH for 3600 ticks on the server, takes one item and arms a
 * 400 cooldown, while the client shows a burst of large smoke.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.init.ModPotions;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ItemJoint extends Item {

    public ItemJoint() {
        this.func_77625_d(16);

        // 1.0 while this item is being used, for the model override
        this.func_185043_a(new ResourceLocation("using"), (stack, world, entity) -> {
            // A holder that is not living gets 0; a null entity also gets 0, because instanceof is
            // false for null.
            if (!(entity instanceof EntityLivingBase)) return 0.0F;
            EntityLivingBase e = (EntityLivingBase) entity;
            ItemStack active = e.func_184607_cu();
            // The entity must be mid-use and its active stack must be a non-empty stack of this
            // item, so holding the item while using something else yields 0.
            return e.func_184587_cr() && !active.func_190926_b() && active.func_77973_b() == this ? 1.0F : 0.0F;
        });
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Returns FAIL while the tracker from func_184811_cZ reports this item; func_77654_b arms
        // that same tracker with 400 when a use finishes.
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 32;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.BOW;
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityLivingBase entity, int count) {
        World world = entity.field_70170_p;

        // The particles are visual only, so the call returns at once when field_72995_K is false.
        if (!world.field_72995_K) return;
        // Checks the low bit of count: odd counts emit smoke and even ones return, which halves
        // the rate. For example, counts 31 and 29 emit, while 30 and 28 do not.
        if ((count & 1) == 0) return;

        double x = entity.field_70165_t;
        // Starts from the entity's y plus func_70047_e, lowered by 0.12.
        double y = entity.field_70163_u + entity.func_70047_e() - 0.12D;
        double z = entity.field_70161_v;

        // Shifts the point by 0.28 along the x and z parts of func_70040_Z; the vertical part is
        // not applied, so only the horizontal spot moves.
        double f = 0.28;
        x += entity.func_70040_Z().field_72450_a * f;
        z += entity.func_70040_Z().field_72449_c * f;

        // Each axis gets a random jitter within plus or minus 0.02.
        x += (world.field_73012_v.nextDouble() - 0.5) * 0.04;
        y += (world.field_73012_v.nextDouble() - 0.5) * 0.04;
        z += (world.field_73012_v.nextDouble() - 0.5) * 0.04;

        // Horizontal drift stays within plus or minus 0.0025, and the upward speed lies between
        // 0.02 and 0.03.
        double vx = (world.field_73012_v.nextDouble() - 0.5) * 0.005;
        double vy = 0.02 + world.field_73012_v.nextDouble() * 0.01;
        double vz = (world.field_73012_v.nextDouble() - 0.5) * 0.005;

        world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x, y, z, vx, vy, vz);
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
        // The effect, the consumption and the cooldown happen once, on the server, for players
        // only. The PotionEffect flags are false, and 3600 ticks is three minutes at 20 ticks per
        // second.
        if (!worldIn.field_72995_K && entityLiving instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entityLiving;
            player.func_70690_d(new PotionEffect(ModPotions.HIGH, 3600, 0, false, false));
            stack.func_190918_g(1);
            player.func_184811_cZ().func_185145_a(this, 400);
        }

        // The client spawns 8 large smoke particles within plus or minus 0.15 horizontally, 0.10
        // below the func_70047_e height, each rising at 0.02.
        if (worldIn.field_72995_K) {
            for (int i = 0; i < 8; i++) {
                double x = entityLiving.field_70165_t + (worldIn.field_73012_v.nextDouble() - 0.5) * 0.3D;
                double y = entityLiving.field_70163_u + entityLiving.func_70047_e() - 0.10D;
                double z = entityLiving.field_70161_v + (worldIn.field_73012_v.nextDouble() - 0.5) * 0.3D;
                worldIn.func_175688_a(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0D, 0.02D, 0.0D);
            }
        }

        // Returns the same stack, which has already been shrunk on the server side.
        return stack;
    }
}
