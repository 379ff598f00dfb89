/*
 * Plain block with a fixed material and a strength setting of 2; it has no behaviour of its own.
 */
package fr.selvira.haven47.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockCDF extends Block {

    public BlockCDF() {
        super(Material.field_151576_e);
        this.func_149711_c(2.0F);
    }
}
