// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block field_150939_a; // block
    public ItemBlock(Block block) { this.field_150939_a = block; }
    public Block func_179223_d() { return field_150939_a; } // getBlock
    @Override public String func_77658_a() { return field_150939_a.func_149739_a(); }
    @Override public String func_77667_c(ItemStack s) { return field_150939_a.func_149739_a(); }

    /** Places the block on the clicked face (or in place of a replaceable block): getStateForPlacement, then placeBlockAt. */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer pl, World w, BlockPos pos, EnumHand hand, EnumFacing facing, float hx, float hy, float hz) {
        if (!w.func_180495_p(pos).func_177230_c().func_176200_f(w, pos)) pos = pos.func_177972_a(facing);
        ItemStack stack = pl.func_184586_b(hand);
        // Unlike the game, no canPlayerEdit or entity-collision check.
        if (stack.func_190926_b() || pos.func_177956_o() < 0 || pos.func_177956_o() > 255 || !field_150939_a.func_176196_c(w, pos)) return EnumActionResult.FAIL;
        IBlockState state = field_150939_a.getStateForPlacement(w, pos, facing, hx, hy, hz, func_77647_b(stack.func_77952_i()), pl, hand);
        if (!placeBlockAt(stack, pl, w, pos, facing, hx, hy, hz, state)) return EnumActionResult.FAIL;
        SoundType st = field_150939_a.func_185467_w();
        w.func_184133_a(pl, pos, st.func_185841_e(), SoundCategory.BLOCKS, (st.func_185843_a() + 1.0F) / 2.0F, st.func_185847_b() * 0.8F);
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
    /** Forge: sets the state (flags 11), then onBlockPlacedBy. */
    public boolean placeBlockAt(ItemStack stack, EntityPlayer pl, World w, BlockPos pos, EnumFacing side, float hx, float hy, float hz, IBlockState state) {
        if (!w.func_180501_a(pos, state, 11)) return false;
        IBlockState now = w.func_180495_p(pos);
        // Unlike Forge, the stack's BlockEntityTag is never applied before this.
        if (now.func_177230_c() == field_150939_a) field_150939_a.func_180633_a(w, pos, now, pl, stack);
        return true;
    }
}
