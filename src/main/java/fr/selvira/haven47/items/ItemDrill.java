/*
 * Drills through a ciment block over time. Using the drill on InitBlockMod.ciment stores the
 * target position and a zero progress counter in the stack's tag, and func_77663_a then raises the
 * counter by one on each call while the drill is selected. When the counter reaches BREAK_TIME,
 * the target is broken through BlockCiment.breakCiment, the keys are cleared and func_77972_a adds
 * one damage. The drill is refused once func_77952_i reaches func_77958_k. Deselecting the drill
 * discards the pending target.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.blocks.BlockCiment;
import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.ModSounds;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class ItemDrill extends Item {
    /**
     * This is the number of selected func_77663_a calls needed to finish one break. It is also the
     * duration of the effect applied when drilling starts, so the effect runs for about as long as
     * the break takes.
     */
    private static final int BREAK_TIME = 240;
    /**
     * The four keys sit directly on the stack's root tag, and the presence of TAG_TARGET_X alone
     * marks a drilling in progress.
     */
    private static final String TAG_TARGET_X = "DrillTargetX";
    private static final String TAG_TARGET_Y = "DrillTargetY";
    private static final String TAG_TARGET_Z = "DrillTargetZ";
    private static final String TAG_BREAK_PROGRESS = "DrillBreakProgress";

    public ItemDrill() {
        this.func_77625_d(1);
        this.func_77656_e(2);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        IBlockState state = world.func_180495_p(pos);
        ItemStack stack = player.func_184586_b(hand);

        if (state.func_177230_c() == InitBlockMod.ciment) {
            if (!world.field_72995_K) {
                // A drill at its damage limit is refused before any sound, swing or tag write.
                if (stack.func_77952_i() >= stack.func_77958_k()) {
                    player.func_146105_b(new TextComponentString(TextFormatting.RED + "La perceuse est usée !"), true);
                    return EnumActionResult.FAIL;
                }

                player.func_184609_a(hand);
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, ModSounds.DRILL, SoundCategory.PLAYERS, 1.0F, 1.0F);

                // Starting on any ciment block overwrites an earlier target and resets progress to
                // 0, so clicking again restarts the count.
                NBTTagCompound tag = stack.func_77978_p();
                if (tag == null) {
                    tag = new NBTTagCompound();
                    stack.func_77982_d(tag);
                }
                tag.func_74768_a(TAG_TARGET_X, pos.func_177958_n());
                tag.func_74768_a(TAG_TARGET_Y, pos.func_177956_o());
                tag.func_74768_a(TAG_TARGET_Z, pos.func_177952_p());
                tag.func_74768_a(TAG_BREAK_PROGRESS, 0);

                // The effect is applied with amplifier 3 and both boolean flags false, lasting
                // BREAK_TIME.
                player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, BREAK_TIME, 3, false, false));
            }
            // SUCCESS is returned for ciment whatever the value of field_72995_K; only other
            // blocks get FAIL.
            return EnumActionResult.SUCCESS;
        }

        return EnumActionResult.FAIL;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
        // Only this branch advances progress. The else branch below handles every unselected call
        // for a player, whatever the value of field_72995_K.
        if (!world.field_72995_K && isSelected && entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            NBTTagCompound tag = stack.func_77978_p();

            if (tag == null || !tag.func_74764_b(TAG_TARGET_X)) return;

            // The incremented counter is written back to the tag before anything else, which is
            // how progress carries over between calls.
            int progress = tag.func_74762_e(TAG_BREAK_PROGRESS) + 1;
            tag.func_74768_a(TAG_BREAK_PROGRESS, progress);

            BlockPos targetPos = new BlockPos(
                    tag.func_74762_e(TAG_TARGET_X),
                    tag.func_74762_e(TAG_TARGET_Y),
                    tag.func_74762_e(TAG_TARGET_Z)
            );

            // The ratio is capped at 1. For example, progress 60 gives 60/240 = 0.25, which yields
            // stage 2 for func_175715_c and 25% in the message.
            float progressRatio = Math.min(1.0F, progress / (float) BREAK_TIME);
            world.func_175715_c(player.func_145782_y(), targetPos, (int) (progressRatio * 10));

            player.func_146105_b(new TextComponentString(TextFormatting.YELLOW + "En cours de perçage : " + (int) (progressRatio * 100) + "%"), true);

            // The break happens only if the target still holds a BlockCiment. The keys are cleared
            // and the drill is damaged either way.
            if (progress >= BREAK_TIME) {
                if (world.func_180495_p(targetPos).func_177230_c() instanceof BlockCiment) {
                    ((BlockCiment) world.func_180495_p(targetPos).func_177230_c()).breakCiment(world, targetPos);
                }

                tag.func_82580_o(TAG_TARGET_X);
                tag.func_82580_o(TAG_TARGET_Y);
                tag.func_82580_o(TAG_TARGET_Z);
                tag.func_82580_o(TAG_BREAK_PROGRESS);

                stack.func_77972_a(1, player);

                // If this damage reached the limit, the whole stack is removed from the player's
                // field_71071_by through func_184437_d.
                if (stack.func_77952_i() >= stack.func_77958_k()) {
                    player.func_146105_b(new TextComponentString(TextFormatting.RED + "La perceuse est usée !"), true);
                    player.field_71071_by.func_184437_d(stack);
                }
            }

        } else if (!isSelected && entity instanceof EntityPlayer) {
            // Si le joueur n’a plus la perceuse en main, on reset l’avancée
            EntityPlayer player = (EntityPlayer) entity;
            NBTTagCompound tag = stack.func_77978_p();
            // Once the four keys are removed, selecting the drill again does not resume progress;
            // a new use on ciment is needed.
            if (tag != null && tag.func_74764_b(TAG_TARGET_X)) {
                tag.func_82580_o(TAG_TARGET_X);
                tag.func_82580_o(TAG_TARGET_Y);
                tag.func_82580_o(TAG_TARGET_Z);
                tag.func_82580_o(TAG_BREAK_PROGRESS);
            }
        }
    }
}
