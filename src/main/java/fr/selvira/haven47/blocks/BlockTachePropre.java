/*
 * Turns a clean spot dirty on a timer: placing it on the server schedules one block tick, and that
 * tick swaps it for the dirty block's default state.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitBlockMod;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockTachePropre extends Block {

    public BlockTachePropre() {
        super(Material.field_151576_e);
        this.func_149711_c(1.0F);
    }

    @Override
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        if (!world.field_72995_K) {
            // 200 ticks = 10 secondes → 3600 pour 3 min
            world.func_175684_a(pos, this, 3600);
        }
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (!world.field_72995_K) {
            // Remplace par la version sale
            world.func_180501_a(pos, InitBlockMod.tache_sale.func_176223_P(), 3);
        }
    }

    @Override
    public boolean func_149698_L() {
        return true; // Conserve le comportement par défaut
    }
}
