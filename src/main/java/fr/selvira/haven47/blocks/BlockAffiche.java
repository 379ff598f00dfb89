/*
 * Poster two blocks tall whose state records its horizontal facing and whether a position holds
 * the bottom or the top half. Both values are packed into the block metadata. Harvesting either
 * half also clears its partner, so no lone half is left standing.
 */
package fr.selvira.haven47.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Affiche sur deux blocs de haut, posée par ItemAffiche
 */
public class BlockAffiche extends Block {

    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
    public static final PropertyEnum<EnumPart> PART = PropertyEnum.func_177709_a("part", EnumPart.class);

    public BlockAffiche() {
        super(Material.field_151576_e);
        func_149711_c(1.0f);
        // Default state: the bottom half, facing north.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(PART, EnumPart.BOTTOM));
    }

    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, PART);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Metadata layout: bit 8 marks the top half and the low three bits hold the horizontal
        // facing index. For example, meta 10 (8 | 2) decodes to the top half at facing index 2.
        EnumPart part = (meta & 8) != 0 ? EnumPart.TOP : EnumPart.BOTTOM;
        EnumFacing facing = EnumFacing.func_176731_b(meta & 7);
        return this.func_176223_P().func_177226_a(FACING, facing).func_177226_a(PART, part);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        int meta = ((EnumFacing) state.func_177229_b(FACING)).func_176736_b();
        // Mirror of the decoder above, so a state survives a save and reload. A bottom half at
        // index 3 gives 3, and the top half at the same facing gives 11.
        if (state.func_177229_b(PART) == EnumPart.TOP) meta |= 8;
        return meta;
    }

    // Casser une moitié retire l'autre
    @Override
    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        if (!world.field_72995_K) {
            // A bottom half looks one block up for its partner, and a top half looks one block
            // down.
            BlockPos otherPos = state.func_177229_b(PART) == EnumPart.BOTTOM ? pos.func_177984_a() : pos.func_177977_b();
            // Only a block of this same type is removed, so an unrelated block that took the
            // partner's place is left alone.
            if (world.func_180495_p(otherPos).func_177230_c() == this) {
                world.func_175698_g(otherPos);
            }
        }
        super.func_176208_a(world, pos, state, player);
    }

    public enum EnumPart implements IStringSerializable {
        BOTTOM("bottom"),
        TOP("top");

        private final String name;

        EnumPart(String name) {
            this.name = name;
        }

        @Override
        public String func_176610_l() {
            return this.name;
        }
    }
}
