// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

import javax.annotation.Nullable;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    @Nullable TileEntity func_175625_s(BlockPos pos); // getTileEntity
    IBlockState func_180495_p(BlockPos pos);          // getBlockState
    boolean func_175623_d(BlockPos pos);              // isAirBlock
}
