/*
 * Distributor block with its own TileEntityDistributeur. A right-click on the server sends the
 * clicking player a packet carrying the block position, from which the client opens the
 * distributor screen.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketOpenDistributeurGui;
import fr.selvira.haven47.tileentity.TileEntityDistributeur;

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

public class BlockDistributeur extends Block {

    public BlockDistributeur() {
        super(Material.field_151573_f);
        this.func_149711_c(3.0F);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityDistributeur();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        // Ouverture du GUI du distributeur côté client
        if (!world.field_72995_K) {
            NetworkHandler.INSTANCE.sendTo(new PacketOpenDistributeurGui(pos), (EntityPlayerMP) player);
        }
        // Returns true on both sides, so the click counts as handled even though the client sends
        // nothing itself.
        return true;
    }
}
