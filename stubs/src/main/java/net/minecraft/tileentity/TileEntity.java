// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> BY_ID = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, ResourceLocation> IDS = new HashMap<>();

    protected World field_145850_b;                          // world
    protected BlockPos field_174879_c = BlockPos.field_177992_a; // pos
    protected boolean field_145846_f;                        // tileEntityInvalid
    protected Block field_145854_h;                          // blockType

    /** register(id, class): the id written as "id" and read back by create. A bare id gets the minecraft domain. */
    public static void func_190560_a(String id, Class<? extends TileEntity> cls) {
        ResourceLocation rl = new ResourceLocation(id);
        BY_ID.put(rl.toString(), cls); IDS.put(cls, rl);
    }
    @Nullable public static ResourceLocation func_190559_a(Class<? extends TileEntity> cls) { return IDS.get(cls); } // getKey
    /** create(world, nbt): a registered tile entity read from its NBT, or null. */
    @Nullable public static TileEntity func_190200_a(World w, NBTTagCompound nbt) {
        Class<? extends TileEntity> c = BY_ID.get(new ResourceLocation(nbt.func_74779_i("id")).toString());
        if (c == null) { System.out.println("[world] Skipping tile entity with id " + nbt.func_74779_i("id")); return null; }
        try { TileEntity te = c.getDeclaredConstructor().newInstance(); te.field_145850_b = w; te.func_145839_a(nbt); return te; }
        catch (Exception e) { e.printStackTrace(); return null; }
    }

    @Nullable public World func_145831_w() { return field_145850_b; }          // getWorld
    public void func_145834_a(World w) { field_145850_b = w; }                 // setWorld
    public boolean func_145830_o() { return field_145850_b != null; }          // hasWorld
    public BlockPos func_174877_v() { return field_174879_c; }                 // getPos
    public void func_174878_a(BlockPos p) { field_174879_c = p; }              // setPos
    public Block func_145838_q() {                                             // getBlockType
        if (field_145854_h == null && field_145850_b != null) field_145854_h = field_145850_b.func_180495_p(field_174879_c).func_177230_c();
        return field_145854_h;
    }
    public void func_145836_u() { field_145854_h = null; }                     // updateContainingBlockInfo
    public void func_70296_d() { }                                             // markDirty (saving is the host's: nothing to flag here)
    public boolean func_145837_r() { return field_145846_f; }                  // isInvalid
    public void func_145843_s() { field_145846_f = true; }                     // invalidate
    public void func_145829_t() { field_145846_f = false; }                    // validate
    public void onLoad() { }
    /** Forge's rule: a vanilla tile entity is replaced when its block changes, a mod's on any change of state. */
    public boolean shouldRefresh(World w, BlockPos p, IBlockState oldState, IBlockState newState) {
        return getClass().getName().startsWith("net.minecraft.") ? oldState.func_177230_c() != newState.func_177230_c() : oldState != newState;
    }
    @Nullable public ITextComponent func_145748_c_() { return null; }          // getDisplayName

    // ---- NBT: "id" (when registered), "x", "y", "z"
    public void func_145839_a(NBTTagCompound nbt) {                            // readFromNBT
        field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) { return writeInternal(nbt); } // writeToNBT
    private NBTTagCompound writeInternal(NBTTagCompound nbt) {
        ResourceLocation id = IDS.get(getClass());
        if (id != null) nbt.func_74778_a("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        return nbt;
    }

    // ---- client sync: the server world hands these to its mirror client world
    @Nullable public SPacketUpdateTileEntity func_189518_D_() { return null; } // getUpdatePacket
    public NBTTagCompound func_189517_E_() { return writeInternal(new NBTTagCompound()); } // getUpdateTag: id and position only, as in vanilla
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) { }
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }
}
