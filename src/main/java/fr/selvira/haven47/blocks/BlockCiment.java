/*
 * Cement block that, when broken through breakCiment, leaves a respawn tile entity behind to bring
 * it back later.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.tileentity.TileEntityCimentRespawn;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Ciment percé à la perceuse (ItemDrill), qui réapparaît après un délai
 */
public class BlockCiment extends Block {

    public BlockCiment() {
        super(Material.field_151576_e);
        func_149711_c(3.0f);
        func_149752_b(5.0f);
    }

    public void breakCiment(World world, BlockPos pos) {
        // Server only: the client never removes the block or creates the timer.
        if (world.field_72995_K) return;
        world.func_175698_g(pos);
        // The position is cleared first. The respawn tile is then attached there, and its timer
        // starts only once the tile belongs to the world.
        TileEntityCimentRespawn te = new TileEntityCimentRespawn();
        world.func_175690_a(pos, te);
        te.startRespawnTimer();
    }
}
