// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemDoor extends Item {
    private final Block block;
    public ItemDoor(Block block) { this.block = block; }

    /** Placed on the top face: the lower half facing the player's direction, then the upper half (hinge left). */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer pl, World w, BlockPos pos, EnumHand hand, EnumFacing facing, float hx, float hy, float hz) {
        if (facing != EnumFacing.UP) return EnumActionResult.FAIL;
        if (!w.func_180495_p(pos).func_177230_c().func_176200_f(w, pos)) pos = pos.func_177984_a();
        ItemStack stack = pl.func_184586_b(hand);
        if (stack.func_190926_b() || !block.func_176196_c(w, pos)) return EnumActionResult.FAIL;
        // Always placed closed, unpowered and hinged left, with no check that the player may edit
        // there; vanilla picks the hinge from neighbours and opens a door placed where it is
        // powered.
        IBlockState lower = block.func_176223_P().func_177226_a(BlockDoor.field_176520_a, pl.func_174811_aO())
                .func_177226_a(BlockDoor.field_176519_b, false).func_177226_a(BlockDoor.field_176521_M, BlockDoor.EnumHingePosition.LEFT)
                .func_177226_a(BlockDoor.field_176522_N, false).func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.LOWER);
        w.func_180501_a(pos, lower, 2);
        w.func_180501_a(pos.func_177984_a(), lower.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 2);
        SoundType st = block.func_185467_w();
        w.func_184133_a(pl, pos, st.func_185841_e(), SoundCategory.BLOCKS, (st.func_185843_a() + 1.0F) / 2.0F, st.func_185847_b() * 0.8F);
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
