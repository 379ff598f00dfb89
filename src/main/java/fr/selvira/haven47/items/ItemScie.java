/*
 * Lets a player cut a grillage block in two phases, with the state kept in the stack's NBT. A
 * server-side right-click on a grillage block records the block's coordinates with progress 0.
 * onUpdate then adds one each tick while the saw stays selected, the block is still grillage and
 * the player has no horizontal motion. At CUT_TIME ticks, the lower half's position goes to
 * BlockGrillage.removeBlockAndStartTimer, the saw takes one damage and reset clears the tags. Any
 * broken condition also calls reset, so cutting restarts only with a new right-click.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.blocks.BlockGrillage;
import fr.selvira.haven47.init.InitBlockMod;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemScie extends Item {

    private static final int CUT_TIME = 140; // ~7 secondes
    /**
     * CutX doubles as the marker of a cut in progress, and reset removes all four keys.
     */
    private static final String TAG_X = "CutX";
    private static final String TAG_Y = "CutY";
    private static final String TAG_Z = "CutZ";
    private static final String TAG_PROGRESS = "CutProgress";

    public ItemScie() {
        this.func_77625_d(1);
        // Each finished cut costs one point of this durability.
        this.func_77656_e(6);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos,
                                          EnumHand hand, EnumFacing facing,
                                          float hitX, float hitY, float hitZ) {
        // The client only reports success; the cut state is written on the server alone.
        if (world.field_72995_K) return EnumActionResult.SUCCESS;
        // Creative players cannot start a cut, and onUpdate ignores them too.
        if (player.field_71075_bZ.field_75098_d) return EnumActionResult.FAIL;

        ItemStack stack = player.func_184586_b(hand);
        IBlockState state = world.func_180495_p(pos);

        if (state.func_177230_c() != InitBlockMod.grillage) return EnumActionResult.FAIL;

        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
            stack.func_77982_d(nbt);
        }

        nbt.func_74768_a(TAG_X, pos.func_177958_n());
        nbt.func_74768_a(TAG_Y, pos.func_177956_o());
        nbt.func_74768_a(TAG_Z, pos.func_177952_p());
        // A new right-click restarts progress at 0, even on the same block.
        nbt.func_74768_a(TAG_PROGRESS, 0);

        player.func_146105_b(new TextComponentString("§7Découpe du grillage..."), true);
        world.func_184133_a(null, pos, SoundEvents.field_187686_e, SoundCategory.BLOCKS, 0.6f, 1.4f);

        return EnumActionResult.SUCCESS;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
        if (world.field_72995_K) return;
        if (!(entity instanceof EntityPlayerMP)) return;
        // Selecting another slot drops the stored cut on the next tick.
        if (!held) {
            reset(stack);
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) entity;
        // Returns without calling reset, so a stored cut stays untouched while the player is in
        // creative.
        if (player.field_71075_bZ.field_75098_d) return;

        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null || !nbt.func_74764_b(TAG_X)) return;

        BlockPos pos = new BlockPos(
                nbt.func_74762_e(TAG_X),
                nbt.func_74762_e(TAG_Y),
                nbt.func_74762_e(TAG_Z)
        );

        // The stored block was broken or replaced, so the cut is dropped.
        if (world.func_180495_p(pos).func_177230_c() != InitBlockMod.grillage) {
            reset(stack);
            return;
        }

        // Only horizontal motion is checked, so vertical motion does not cancel the cut.
        boolean stationary = player.field_70159_w == 0 && player.field_70179_y == 0;
        if (!stationary) {
            player.func_146105_b(new TextComponentString("§cDécoupe annulée"), true);
            reset(stack);
            return;
        }

        int progress = nbt.func_74762_e(TAG_PROGRESS) + 1;
        nbt.func_74768_a(TAG_PROGRESS, progress);

        // Float division gives the ratio: progress 70 makes 70 / 140 = 0.5, shown as 50%, whereas
        // integer division would show 0 until the end.
        int percent = (int)((progress / (float) CUT_TIME) * 100);
        player.func_146105_b(new TextComponentString("§eDécoupe : " + percent + "%"), true);

        if (progress >= CUT_TIME) {
            // Récupérer le state et la position correcte avant suppression
            IBlockState blockState = world.func_180495_p(pos);
            BlockPos lowerPos = pos;
            // When the stored block is the upper half, step down one block so the removal targets
            // the lower half.
            if (blockState.func_177230_c() == InitBlockMod.grillage && blockState.func_177229_b(BlockGrillage.UPPER)) {
                lowerPos = pos.func_177977_b();
                blockState = world.func_180495_p(lowerPos);
            }

            // Supprimer bloc + lancer timer
            BlockGrillage.removeBlockAndStartTimer(world, lowerPos);

            // The damage is applied through the player, so the stack can break here.
            stack.func_77972_a(1, player); // usure item

            player.func_146105_b(new TextComponentString("§aGrillage découpé"), true);

            reset(stack);
        }
    }

    /**
     * Removes only the cut keys and leaves any other tags; the "CutProgress" literal is the same
     * key as TAG_PROGRESS.
     */
    private void reset(ItemStack stack) {
        if (stack.func_77942_o()) {
            stack.func_77978_p().func_82580_o(TAG_X);
            stack.func_77978_p().func_82580_o(TAG_Y);
            stack.func_77978_p().func_82580_o(TAG_Z);
            stack.func_77978_p().func_82580_o("CutProgress");
        }
    }
}
