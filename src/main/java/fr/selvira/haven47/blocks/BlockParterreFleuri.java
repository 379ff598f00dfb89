/*
 * Defines a block that always carries a TileEntityParterreFleuri. hasTileEntity returns true, so
 * createTileEntity is called and builds a fresh instance for each placed block, while rendering
 * uses the CUTOUT layer.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.tileentity.TileEntityParterreFleuri;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockParterreFleuri extends Block {

    public BlockParterreFleuri() {
        super(Material.field_151585_k);
        func_149711_c(0.2f);
    }

    @Override
    public boolean hasTileEntity(IBlockState s) { return true; }

    @Override
    public TileEntity createTileEntity(World w, IBlockState s) {
        return new TileEntityParterreFleuri();
    }

    /**
     * Client-only, since the render layer matters only when drawing; CUTOUT drops fully
     * transparent texture pixels instead of blending them.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }

    @Override public boolean func_149662_c(IBlockState s) { return false; }

    @Override
    public boolean func_149686_d(IBlockState s) {
        return false;
    }
}
