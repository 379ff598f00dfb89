/*
 * Places a two-block-tall BlockAffiche from an item. The BOTTOM part goes in the cell next to the
 * clicked face and the TOP part goes directly above it, and both share one FACING value taken from
 * the player. Placement fails unless both cells pass the func_175623_d check and the lower cell's
 * func_177956_o value is under 255.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.blocks.BlockAffiche;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemAffiche extends ItemBlock {

    public ItemAffiche(Block block) {
        super(block);
        this.func_77625_d(16);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                      EnumFacing facing, float hitX, float hitY, float hitZ) {

        ItemStack stack = player.func_184586_b(hand);
        BlockPos placePos = pos.func_177972_a(facing);

        if (!world.func_175623_d(placePos)) return EnumActionResult.FAIL;
        // The cell above is checked as well because both halves are written. Without this check,
        // the TOP state would replace whatever already occupies that cell.
        if (placePos.func_177956_o() >= 255 || !world.func_175623_d(placePos.func_177984_a())) return EnumActionResult.FAIL;

        // FACING comes from the player's facing through func_176734_d, not from the clicked face,
        // and both halves receive this same value.
        EnumFacing facingDirection = player.func_174811_aO().func_176734_d();

        IBlockState bottom = field_150939_a.func_176223_P()
                .func_177226_a(BlockAffiche.PART, BlockAffiche.EnumPart.BOTTOM)
                .func_177226_a(BlockAffiche.FACING, facingDirection);

        IBlockState top = bottom.func_177226_a(BlockAffiche.PART, BlockAffiche.EnumPart.TOP);

        // The bottom half is written before the top, both with flag 3. If this method fails,
        // neither half is written.
        world.func_180501_a(placePos, bottom, 3);
        world.func_180501_a(placePos.func_177984_a(), top, 3);

        // One item is taken from the held stack unless the player's field_75098_d capability flag
        // is set.
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }

        return EnumActionResult.SUCCESS;
    }
}
