// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla blocks haven47 names, registered as minecraft:NAME. */
public class Blocks {
    public static final Block field_150350_a = reg("air", new Block(Material.field_151579_a) {                 // AIR
        @Override public boolean func_149662_c(net.minecraft.block.state.IBlockState s) { return false; }
        @Override public boolean func_149686_d(net.minecraft.block.state.IBlockState s) { return false; }
        @Override public net.minecraft.util.math.AxisAlignedBB func_180646_a(net.minecraft.block.state.IBlockState s, net.minecraft.world.IBlockAccess w, net.minecraft.util.math.BlockPos p) { return field_185506_k; }
    }.func_149663_c("air"));
    public static final Block field_150347_e = reg("cobblestone", new Block(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149663_c("stonebrick")); // COBBLESTONE
    /**
     * The pane here is a plain block with cobblestone's material, so it never links to neighbours;
     * vanilla's glass pane is a BlockPane of glass material.
     */
    public static final Block field_150410_aZ = reg("glass_pane", new Block(Material.field_151576_e) {          // GLASS_PANE
        @Override public boolean func_149662_c(net.minecraft.block.state.IBlockState s) { return false; }
        @Override public boolean func_149686_d(net.minecraft.block.state.IBlockState s) { return false; }
    }.func_149711_c(0.3F).func_149672_a(SoundType.field_185851_d).func_149663_c("thinGlass"));

    private static Block reg(String name, Block b) {
        b.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCKS.register(b);
        return b;
    }
}
