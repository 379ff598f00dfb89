/*
 * Two-block-tall panel block whose lower half owns a respawn tile entity and whose upper half
 * hands its work to the lower one. Placing it writes the upper half, with UPPER true, above the
 * lower half, and both face the placer. Clicks, ray traces and pick-block on the upper half are
 * redirected to the block below. Clicking with a saw opens a QTE screen for the lower position.
 * Either removeBlockAndStartTimer or a player breaking the block clears both halves and leaves a
 * fresh TileEntityGrillageRespawn at the base with its timer running. Facing and UPPER are packed
 * into one metadata value.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;
import fr.selvira.haven47.items.ItemScie;
import fr.selvira.haven47.tileentity.TileEntityGrillageRespawn;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockGrillage extends Block implements ITileEntityProvider {

    /**
     * Only horizontal facings are allowed, so the facing index (0 to 3) fits in the low metadata
     * bits.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
    /**
     * True for the top block of the pair. The lower block is the one that holds the tile entity.
     */
    public static final PropertyBool UPPER = PropertyBool.func_177716_a("upper");

    /**
     * A panel 0.25 thick in x (0.375 to 0.625), full depth in z and 2 high, used for NORTH and
     * SOUTH. AABB_EW is the same panel turned to be thin in z, for EAST and WEST.
     */
    private static final AxisAlignedBB AABB_NS = new AxisAlignedBB(0.375, 0.0, 0.0, 0.625, 2.0, 1.0);
    private static final AxisAlignedBB AABB_EW = new AxisAlignedBB(0.0, 0.0, 0.375, 1.0, 2.0, 0.625);

    public BlockGrillage() {
        super(Material.field_151573_f);
        func_149711_c(3.0f);
        func_149752_b(5.0f);
        // The default state faces NORTH and is the lower half.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(UPPER, false));
        func_149713_g(0);
    }

    /**
     * Only the lower half reports a tile entity, so the respawn entity sits at the base position
     * that the click and removal code look up.
     */
    @Override public boolean hasTileEntity(IBlockState state) {
        return !state.func_177229_b(UPPER);
    }
    @Override @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        if (state.func_177229_b(UPPER)) return null;
        return new TileEntityGrillageRespawn();
    }
    /**
     * This provider path builds the entity without checking the state; the state-aware
     * createTileEntity above returns null for the upper half.
     */
    @Override public TileEntity func_149915_a(World worldIn, int meta) {
        return new TileEntityGrillageRespawn();
    }
    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }
    /**
     * Drawn only in the mipped cutout layer, so every other render layer skips this block.
     */
    @Override
    public boolean canRenderInLayer(IBlockState s, BlockRenderLayer l) {
        return l == BlockRenderLayer.CUTOUT_MIPPED;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // NORTH and SOUTH share AABB_NS, and EAST and WEST share AABB_EW. FACING holds only
        // horizontal values, so these two cases cover every state.
        AxisAlignedBB box = (state.func_177229_b(FACING) == EnumFacing.NORTH
                || state.func_177229_b(FACING) == EnumFacing.SOUTH) ? AABB_NS : AABB_EW;
        if (state.func_177229_b(UPPER)) box = box.func_72317_d(0, 1, 0);
        return box;
    }

    /**
     * Returns the same box as the selection method, so collision matches the outline for both
     * halves.
     */
    public AxisAlignedBB getCollisionBoundingBox(IBlockState state, World worldIn, BlockPos pos) {
        return func_185496_a(state, worldIn, pos);
    }

    @Override
    public RayTraceResult func_180636_a(IBlockState state, World worldIn, BlockPos pos, Vec3d start, Vec3d end) {
        // A ray that hits the upper half is traced against whatever block is directly below, using
        // that block's own state and position. For a normal pair, the lower half resolves the hit.
        if (state.func_177229_b(UPPER)) {
            IBlockState baseState = worldIn.func_180495_p(pos.func_177977_b());
            return baseState.func_177230_c().func_180636_a(baseState, worldIn, pos.func_177977_b(), start, end);
        }
        return super.func_180636_a(state, worldIn, pos, start, end);
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        // Middle-clicking the upper half returns what the block below would give, so both halves
        // pick the same item.
        if (state.func_177229_b(UPPER)) {
            return world.func_180495_p(pos.func_177977_b()).func_177230_c().getPickBlock(world.func_180495_p(pos.func_177977_b()), target, world, pos.func_177977_b(), player);
        }
        return super.getPickBlock(state, target, world, pos, player);
    }

    @Override
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing,
                                            float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        // Takes the opposite of the placer's horizontal facing, so the panel faces the player; for
        // example, a player looking north gets FACING SOUTH.
        EnumFacing playerFacing = placer.func_174811_aO().func_176734_d();
        // If the space above isn't air, the state already at pos is returned, so no upper half is
        // written and no pair is built.
        if (!world.func_175623_d(pos.func_177984_a())) return world.func_180495_p(pos);
        // The upper half is written here, before the lower state is returned for placement, so
        // computing the state also changes the block above.
        world.func_175656_a(pos.func_177984_a(),
                this.func_176223_P().func_177226_a(FACING, playerFacing).func_177226_a(UPPER, true));
        return this.func_176223_P().func_177226_a(FACING, playerFacing).func_177226_a(UPPER, false);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, UPPER);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Bit 3 (value 8) is the UPPER flag and bits 0–2 hold the horizontal index; for example,
        // meta 11 gives upper true and index 3 (EAST).
        boolean upper = (meta & 8) != 0;
        EnumFacing facing = EnumFacing.func_176731_b(meta & 7);
        return this.func_176223_P().func_177226_a(FACING, facing).func_177226_a(UPPER, upper);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Inverse of the decoder: EAST upper gives 3 | 8 = 11. The horizontal index is at most 3,
        // so bit 3 stays free for UPPER.
        int meta = ((EnumFacing) state.func_177229_b(FACING)).func_176736_b();
        if (state.func_177229_b(UPPER)) meta |= 8;
        return meta;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state,
                                 EntityPlayer player, EnumHand hand, EnumFacing facing,
                                 float hitX, float hitY, float hitZ) {
        // A click on the upper half is handled as a click on the lower one, where the tile entity
        // lives.
        if (state.func_177229_b(UPPER)) {
            pos = pos.func_177977_b();
            state = world.func_180495_p(pos);
        }
        // There is no side check here, so this runs on both client and server.
        TileEntity te = world.func_175625_s(pos);
        // If there is no respawn entity at the base, the click is consumed and does nothing.
        if (!(te instanceof TileEntityGrillageRespawn)) return true;
        ItemStack held = player.func_184586_b(hand);
        // Only a non-empty stack whose item is an ItemScie opens the screen; any other hand gets
        // the chat message instead.
        if (!held.func_190926_b() && held.func_77973_b() instanceof ItemScie) {
            // Passes the base position, so the screen always targets the lower half.
            GuiHandler.openQTEGrillage(player, pos);
        } else {
            player.func_145747_a(new TextComponentString("§7Vous avez besoin d'une scie."));
        }
        return true;
    }

    public static void removeBlockAndStartTimer(World world, BlockPos pos) {
        // Client worlds are ignored, and nothing happens unless a grillage is still at pos, so a
        // second call after removal does nothing.
        if (world.field_72995_K) return;
        IBlockState state = world.func_180495_p(pos);
        if (!(state.func_177230_c() instanceof BlockGrillage)) return;
        // Works from either half: an upper position is mapped to the block below, then both halves
        // are cleared.
        BlockPos basePos = state.func_177229_b(UPPER) ? pos.func_177977_b() : pos;
        BlockPos upperPos = basePos.func_177984_a();
        world.func_175698_g(basePos);
        world.func_175698_g(upperPos);
        // The new entity is created only after both halves are set to air, because clearing the
        // base block removes any tile entity there. Its timer starts once it is attached at
        // basePos.
        TileEntityGrillageRespawn te = new TileEntityGrillageRespawn();
        world.func_175690_a(basePos, te);
        te.startRespawnTimer();
    }

    @Override
    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        // Runs the same steps as removeBlockAndStartTimer when a player breaks either half on the
        // server, before the parent's handling; a change to one should be mirrored in the other.
        if (!world.field_72995_K && state.func_177230_c() instanceof BlockGrillage) {
            BlockPos basePos = state.func_177229_b(UPPER) ? pos.func_177977_b() : pos;
            BlockPos upperPos = basePos.func_177984_a();
            world.func_175698_g(basePos);
            world.func_175698_g(upperPos);
            TileEntityGrillageRespawn te = new TileEntityGrillageRespawn();
            world.func_175690_a(basePos, te);
            te.startRespawnTimer();
        }
        super.func_176208_a(world, pos, state, player);
    }
}
