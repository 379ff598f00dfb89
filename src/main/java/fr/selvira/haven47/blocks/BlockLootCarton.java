/*
 * Search carton holding a TileEntityLootCarton. A right-click on the server hands that tile to the
 * player as a chest-style inventory screen, so the contents shown are the tile's own.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.tileentity.TileEntityLootCarton;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Carton de fouille : s'ouvre comme un coffre, le contenu se renouvelle tout seul
 */
public class BlockLootCarton extends Block {

    public BlockLootCarton() {
        super(Material.field_151576_e);
        this.func_149711_c(2.0F);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        // Every state carries a tile entity, so each carton keeps its own contents.
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityLootCarton();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        // Client clicks return at once; the screen is opened from the server.
        if (world.field_72995_K) return true;

        TileEntity te = world.func_175625_s(pos);
        // If the position holds no carton tile, nothing opens, but the click is still consumed.
        if (te instanceof TileEntityLootCarton) {
            ((EntityPlayerMP) player).func_71007_a((TileEntityLootCarton) te);
        }
        return true;
    }
}
