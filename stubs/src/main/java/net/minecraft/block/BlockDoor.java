// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** Two-block door: the lower half holds FACING and OPEN, the upper HINGE and POWERED (both states keep all five here). */
public class BlockDoor extends Block {
    public static final PropertyDirection field_176520_a = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL); // FACING
    public static final PropertyBool field_176519_b = PropertyBool.func_177716_a("open");                                          // OPEN
    public static final PropertyEnum<EnumHingePosition> field_176521_M = PropertyEnum.func_177709_a("hinge", EnumHingePosition.class); // HINGE
    public static final PropertyBool field_176522_N = PropertyBool.func_177716_a("powered");                                       // POWERED
    public static final PropertyEnum<EnumDoorHalf> field_176523_O = PropertyEnum.func_177709_a("half", EnumDoorHalf.class);     // HALF

    protected BlockDoor(Material m) {
        super(m);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176520_a, EnumFacing.NORTH).func_177226_a(field_176519_b, false)
                .func_177226_a(field_176521_M, EnumHingePosition.LEFT).func_177226_a(field_176522_N, false).func_177226_a(field_176523_O, EnumDoorHalf.LOWER));
    }
    /**
     * There is no getActualState override, so the upper half keeps FACING and OPEN at their
     * defaults; Minecraft fills these in from the lower half.
     */
    @Override protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176523_O, field_176520_a, field_176519_b, field_176521_M, field_176522_N); }

    @Override public boolean func_180639_a(World w, BlockPos p, IBlockState s, EntityPlayer pl, EnumHand h, EnumFacing f, float hx, float hy, float hz) {
        if (field_149764_J == Material.field_151573_f) return false; // iron doors need redstone
        BlockPos lower = s.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? p : p.func_177977_b();
        IBlockState ls = lower.equals(p) ? s : w.func_180495_p(lower);
        if (ls.func_177230_c() != this) return false;
        ls = ls.func_177231_a(field_176519_b);
        w.func_180501_a(lower, ls, 10);
        w.func_180498_a(pl, ls.func_177229_b(field_176519_b) ? 1006 : 1012, p, 0);
        return true;
    }
    /** A half whose other half is gone disappears. */
    @Override public void func_189540_a(IBlockState s, World w, BlockPos p, Block from, BlockPos fromPos) {
        // Only a missing other half removes the block, with no drop. Minecraft's door also reacts
        // to redstone and breaks when the block below goes.
        BlockPos other = s.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? p.func_177984_a() : p.func_177977_b();
        if (w.func_180495_p(other).func_177230_c() != this) w.func_175698_g(p);
    }
    @Override public boolean func_176196_c(World w, BlockPos p) {
        // Needs only a non-air block below; Minecraft needs one with a solid top.
        return p.func_177956_o() < 255 && !w.func_175623_d(p.func_177977_b()) && super.func_176196_c(w, p) && super.func_176196_c(w, p.func_177984_a());
    }
    private Item doorItem() { Item i = getRegistryName() == null ? null : Item.func_111206_d(getRegistryName().toString()); return i == null ? Items.field_190931_a : i; }
    @Override public Item func_180660_a(IBlockState s, Random r, int fortune) { return s.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER ? Items.field_190931_a : doorItem(); }
    @Override public ItemStack getPickBlock(IBlockState s, RayTraceResult t, World w, BlockPos p, EntityPlayer pl) { return new ItemStack(doorItem()); }
    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }
    @Override public boolean func_176205_b(IBlockAccess w, BlockPos p) { return w.func_180495_p(p).func_177229_b(field_176519_b); }
    @Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    @Override public IBlockState func_185499_a(IBlockState s, Rotation r) { return s.func_177226_a(field_176520_a, r.func_185831_a(s.func_177229_b(field_176520_a))); }
    @Override public IBlockState func_185471_a(IBlockState s, Mirror m) {
        return m == Mirror.NONE ? s : s.func_185907_a(m.func_185800_a(s.func_177229_b(field_176520_a))).func_177231_a(field_176521_M);
    }
    @Override public IBlockState func_176203_a(int meta) {
        IBlockState s = func_176223_P();
        if ((meta & 8) != 0) return s.func_177226_a(field_176523_O, EnumDoorHalf.UPPER).func_177226_a(field_176521_M, (meta & 1) != 0 ? EnumHingePosition.RIGHT : EnumHingePosition.LEFT).func_177226_a(field_176522_N, (meta & 2) != 0);
        // Facing comes straight from meta & 3. Minecraft turns it a quarter counter-clockwise here
        // and back in func_176201_c, so stored metadata decodes a quarter turn apart.
        return s.func_177226_a(field_176520_a, EnumFacing.func_176731_b(meta & 3)).func_177226_a(field_176519_b, (meta & 4) != 0);
    }
    @Override public int func_176201_c(IBlockState s) {
        if (s.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER)
            return 8 | (s.func_177229_b(field_176521_M) == EnumHingePosition.RIGHT ? 1 : 0) | (s.func_177229_b(field_176522_N) ? 2 : 0);
        return s.func_177229_b(field_176520_a).func_176736_b() | (s.func_177229_b(field_176519_b) ? 4 : 0);
    }

    public enum EnumDoorHalf implements IStringSerializable {
        UPPER, LOWER;
        @Override public String toString() { return func_176610_l(); }
        @Override public String func_176610_l() { return this == UPPER ? "upper" : "lower"; }
    }
    public enum EnumHingePosition implements IStringSerializable {
        LEFT, RIGHT;
        @Override public String toString() { return func_176610_l(); }
        @Override public String func_176610_l() { return this == LEFT ? "left" : "right"; }
    }
}
