/*
 * Harvestable block that gives one stack of its own item per right-click, then stays harvested
 * until a scheduled update restores it. On the server, a click on an unharvested block adds the
 * stack to the player's inventory, sets HARVESTED and schedules an update 12000 ticks ahead (10
 * minutes at 20 ticks per second). The tick method then clears the flag. The flag maps to metadata
 * 1 or 0, and the block draws as a cutout model that entities pass through.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockPavot extends Block {

    /**
     * The only property; it stays true from a successful pick until the scheduled tick.
     */
    public static final PropertyBool HARVESTED = PropertyBool.func_177716_a("harvested");

    public BlockPavot() {
        super(Material.field_151585_k);
        func_149711_c(0.2f);
        func_149752_b(0.1f);
        func_149713_g(0);
        // The default state is unharvested, so a new block can be picked at once.
        func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(HARVESTED, false));
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Server only, and only while unharvested. If the inventory refuses the stack, the add
        // returns false and the block keeps its state with no update scheduled.
        if (!world.field_72995_K && !state.func_177229_b(HARVESTED)
                && player.field_71071_by.func_70441_a(new ItemStack(InitItemMod.pavot))) {
            world.func_175656_a(pos, state.func_177226_a(HARVESTED, true));
            // Schedules the reset; the tick method below is what brings the block back.
            world.func_175684_a(pos, this, 12000);
        }
        // Returns true whether or not anything was given, so the click is always consumed.
        return true;
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        // Triggered by the scheduled update; a tick that finds the block unharvested does nothing.
        if (!world.field_72995_K && state.func_177229_b(HARVESTED)) {
            world.func_175656_a(pos, state.func_177226_a(HARVESTED, false));
        }
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }

    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }

    @Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    @Override public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return true; }
    /**
     * An empty collision box, paired with the passable flag on the line above, lets entities walk
     * through.
     */
    @Override public net.minecraft.util.math.AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185506_k; }
    @Override public boolean func_149751_l(IBlockState s) { return true; }

    /**
     * Only meta 1 is harvested, and any other value decodes as unharvested, matching the 0 or 1
     * the encoder writes.
     */
    @Override public IBlockState func_176203_a(int meta) { return this.func_176223_P().func_177226_a(HARVESTED, meta == 1); }
    @Override public int func_176201_c(IBlockState state) { return state.func_177229_b(HARVESTED) ? 1 : 0; }

    /**
     * Registers HARVESTED as the single property, which both metadata methods depend on.
     */
    @Override protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, HARVESTED); }
}
