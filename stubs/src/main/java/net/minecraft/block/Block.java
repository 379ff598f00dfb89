// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Block {
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1); // FULL_BLOCK_AABB
    @Nullable public static final AxisAlignedBB field_185506_k = null;                       // NULL_AABB
    /** getBlockFromItem: the block an ItemBlock places, else air. */
    public static Block func_149634_a(Item item) { return item instanceof net.minecraft.item.ItemBlock ? ((net.minecraft.item.ItemBlock) item).func_179223_d() : Blocks.field_150350_a; }

    protected final Material field_149764_J;          // material
    protected final BlockStateContainer field_176227_L; // blockState
    protected boolean field_149758_A;                 // isBlockContainer: has a tile entity
    protected SoundType field_149762_H = SoundType.field_185851_d;
    private IBlockState defaultState;
    private ResourceLocation registryName;
    private String unlocalizedName = "";
    private CreativeTabs tab;
    protected float field_149782_v, field_149781_w; // hardness, resistance
    protected int field_149786_r, field_149784_t;   // light opacity, light value
    protected boolean field_149789_z;               // needsRandomTick

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_149758_A = this instanceof ITileEntityProvider;
        this.field_176227_L = this.func_180661_e();
        this.defaultState = field_176227_L.func_177621_b();
        // Light opacity here depends only on whether the material is air, whereas Minecraft sets
        // it to 255 when the default state is an opaque cube and to 0 otherwise.
        this.field_149786_r = material == Material.field_151579_a ? 0 : 255;
    }

    // ---- registry and names
    public final Block setRegistryName(ResourceLocation name) {
        if (registryName != null) throw new IllegalStateException("Registry name already set: " + registryName + " -> " + name);
        registryName = name; return this;
    }
    public final ResourceLocation getRegistryName() { return registryName; }
    public static Block func_149684_b(String name) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name)); } // getBlockFromName
    public Block func_149663_c(String name) { unlocalizedName = name; return this; }  // setUnlocalizedName
    public String func_149739_a() { return "tile." + unlocalizedName; }               // getUnlocalizedName
    public String func_149732_F() { return func_149739_a() + ".name"; }               // getLocalizedName (no lang files)
    public Block func_149647_a(CreativeTabs t) { tab = t; return this; }             // setCreativeTab
    public CreativeTabs func_149708_J() { return tab; }                               // getCreativeTab
    @Override public String toString() { return "Block{" + registryName + "}"; }

    // ---- stored properties
    public Block func_149711_c(float h) { field_149782_v = h; if (field_149781_w < h * 5) field_149781_w = h * 5; return this; } // setHardness
    public Block func_149752_b(float r) { field_149781_w = r * 3; return this; }       // setResistance
    public float func_176195_g(IBlockState s, World w, BlockPos p) { return field_149782_v; } // getBlockHardness
    public Block func_149713_g(int o) { field_149786_r = o; return this; }             // setLightOpacity
    public Block func_149715_a(float v) { field_149784_t = (int) (15 * v); return this; } // setLightLevel
    public Block func_149672_a(SoundType t) { field_149762_H = t; return this; }       // setSoundType
    public SoundType func_185467_w() { return field_149762_H; }                         // getSoundType
    public Block func_149675_a(boolean b) { field_149789_z = b; return this; }         // setTickRandomly
    public boolean func_149653_t() { return field_149789_z; }                           // getTickRandomly
    public void setHarvestLevel(String tool, int level) { } // no tools in the stand-in
    @Deprecated public Material func_149688_o(IBlockState s) { return field_149764_J; } // getMaterial

    // ---- states
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); } // createBlockState
    public BlockStateContainer func_176194_O() { return field_176227_L; }                   // getBlockState
    public final IBlockState func_176223_P() { return defaultState; }                        // getDefaultState
    protected final void func_180632_j(IBlockState s) { defaultState = s; }                  // setDefaultState
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }                  // getStateFromMeta
    public int func_176201_c(IBlockState s) {                                                // getMetaFromState
        if (!s.func_177227_a().isEmpty()) throw new IllegalArgumentException("Don't know how to convert " + s + " back into data...");
        return 0;
    }
    public IBlockState func_176221_a(IBlockState s, IBlockAccess w, BlockPos p) { return s; } // getActualState
    public IBlockState func_185499_a(IBlockState s, Rotation r) { return s; }               // withRotation
    public IBlockState func_185471_a(IBlockState s, Mirror m) { return s; }                 // withMirror

    // ---- hooks
    public boolean func_180639_a(World w, BlockPos p, IBlockState s, EntityPlayer pl, EnumHand h, EnumFacing f, float hx, float hy, float hz) { return false; } // onBlockActivated
    public void func_180649_a(World w, BlockPos p, EntityPlayer pl) { }                     // onBlockClicked
    public void func_176213_c(World w, BlockPos p, IBlockState s) { }                       // onBlockAdded
    public void func_180663_b(World w, BlockPos p, IBlockState s) { }                       // breakBlock
    public void func_176208_a(World w, BlockPos p, IBlockState s, EntityPlayer pl) { }      // onBlockHarvested
    public void func_180650_b(World w, BlockPos p, IBlockState s, Random r) { }             // updateTick
    public void func_189540_a(IBlockState s, World w, BlockPos p, Block from, BlockPos fromPos) { } // neighborChanged
    public void func_180633_a(World w, BlockPos p, IBlockState s, EntityLivingBase placer, ItemStack stack) { } // onBlockPlacedBy
    public boolean func_149698_L() { return true; }                                        // requiresUpdates
    public IBlockState getStateForPlacement(World w, BlockPos p, EnumFacing f, float hx, float hy, float hz, int meta, EntityLivingBase placer, EnumHand hand) {
        return func_176203_a(meta);
    }
    public boolean func_176196_c(World w, BlockPos p) { return w.func_180495_p(p).func_177230_c().func_176200_f(w, p); } // canPlaceBlockAt
    public boolean func_176200_f(IBlockAccess w, BlockPos p) { return w.func_180495_p(p).func_185904_a().func_76222_j(); } // isReplaceable
    public boolean func_176205_b(IBlockAccess w, BlockPos p) { return !w.func_180495_p(p).func_185904_a().func_76230_c(); } // isPassable
    /** Forge: the player breaks the block (harvest hook, then air). */
    public boolean removedByPlayer(IBlockState s, World w, BlockPos p, EntityPlayer pl, boolean willHarvest) {
        func_176208_a(w, p, s, pl);
        return w.func_180501_a(p, Blocks.field_150350_a.func_176223_P(), w.field_72995_K ? 11 : 3);
    }
    /** harvestBlock: the drops go straight to the player's inventory (no item entities in the stand-in), else are dropped by the player. */
    public void func_180657_a(World w, EntityPlayer pl, BlockPos p, IBlockState s, @Nullable TileEntity te, ItemStack tool) {
        // Unlike Minecraft, this stub adds no block-mining statistic or food exhaustion and does
        // not handle silk touch.
        for (ItemStack d : getDrops(w, p, s, 0)) if (!d.func_190926_b() && !pl.field_71071_by.func_70441_a(d) && !d.func_190926_b()) pl.func_71019_a(d, false);
    }

    // ---- drops and items
    public Item func_180660_a(IBlockState s, Random r, int fortune) { return Item.func_150898_a(this); } // getItemDropped
    public int func_149745_a(Random r) { return 1; }                                        // quantityDropped
    public int func_180651_a(IBlockState s) { return 0; }                                  // damageDropped
    public List<ItemStack> getDrops(IBlockAccess w, BlockPos p, IBlockState s, int fortune) {
        List<ItemStack> l = new ArrayList<>();
        Random r = w instanceof World ? ((World) w).field_73012_v : new Random();
        Item it = func_180660_a(s, r, fortune);
        int n = func_149745_a(r);
        if (it != null && it != Items.field_190931_a) for (int i = 0; i < n; i++) l.add(new ItemStack(it, 1, func_180651_a(s)));
        return l;
    }
    public ItemStack getPickBlock(IBlockState s, RayTraceResult target, World w, BlockPos p, EntityPlayer pl) {
        Item it = Item.func_150898_a(this);
        return it == Items.field_190931_a ? ItemStack.field_190927_a : new ItemStack(it, 1, func_180651_a(s));
    }

    // ---- tile entities (Forge)
    public boolean hasTileEntity(IBlockState s) { return field_149758_A; }
    @Nullable public TileEntity createTileEntity(World w, IBlockState s) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(w, func_176201_c(s)) : null;
    }

    // ---- render, shape: plain values
    public EnumBlockRenderType func_149645_b(IBlockState s) { return EnumBlockRenderType.MODEL; } // getRenderType
    public boolean func_149662_c(IBlockState s) { return true; }                      // isOpaqueCube
    public boolean func_149686_d(IBlockState s) { return true; }                      // isFullCube
    /**
     * Always false in this stub, unlike Minecraft, where it is true when the material does not
     * block light.
     */
    public boolean func_149751_l(IBlockState s) { return false; }                     // isTranslucent
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.SOLID; }         // getBlockLayer
    public boolean canRenderInLayer(IBlockState s, BlockRenderLayer l) { return func_180664_k() == l; }
    public AxisAlignedBB func_185496_a(IBlockState s, IBlockAccess w, BlockPos p) { return field_185505_j; } // getBoundingBox
    @Nullable public AxisAlignedBB func_180646_a(IBlockState s, IBlockAccess w, BlockPos p) { return func_185496_a(s, w, p); } // getCollisionBoundingBox
    /**
     * Always null in this stub, so no ray ever hits a block, whereas Minecraft traces the ray
     * against the block's bounding box.
     */
    @Nullable public RayTraceResult func_180636_a(IBlockState s, World w, BlockPos p, Vec3d start, Vec3d end) { return null; } // collisionRayTrace
}
