// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.MapStorage;

/** Block states (air by default), tile entities, entities, scheduled block updates and time; one tick is hostTick(). */
public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;                                  // isRemote
    public final Random field_73012_v = new Random();                   // rand
    public final WorldProvider field_73011_w;                            // provider
    public final List<Entity> field_72996_f = new ArrayList<>();         // loadedEntityList
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();   // playerEntities
    public final List<TileEntity> field_147482_g = new ArrayList<>();    // loadedTileEntityList
    protected MapStorage field_72988_C = new MapStorage(null);          // mapStorage (in memory unless the server's)
    private final Scoreboard scoreboard = new Scoreboard();
    protected final Map<Long, IBlockState> blocks = new HashMap<>(); // non-air states by BlockPos.toLong
    private final Map<Long, TileEntity> tiles = new HashMap<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    private long totalTime, worldTime, seq;

    private static final class Scheduled { BlockPos pos; Block block; long due, order; }

    protected World(int dimension, boolean isRemote) { this.field_72995_K = isRemote; this.field_73011_w = new WorldProvider(dimension); }

    private static boolean outside(BlockPos p) { return p.func_177956_o() < 0 || p.func_177956_o() >= 256; }

    // ---- blocks
    @Override public IBlockState func_180495_p(BlockPos p) {                       // getBlockState
        IBlockState s = outside(p) ? null : blocks.get(p.func_177986_g());
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }
    @Override public boolean func_175623_d(BlockPos p) { return func_180495_p(p).func_177230_c() == Blocks.field_150350_a; } // isAirBlock
    public boolean func_175656_a(BlockPos p, IBlockState s) { return func_180501_a(p, s, 3); }                  // setBlockState
    public boolean func_175698_g(BlockPos p) { return func_180501_a(p, Blocks.field_150350_a.func_176223_P(), 3); } // setBlockToAir
    /** Forge: while an item is placed (ItemStack.func_179546_a), the positions changed and their former states; else null. */
    public List<Map.Entry<BlockPos, IBlockState>> capturedBlockSnapshots;
    /** setBlockState: flag 1 neighbours told, 2 clients told. Server side: breakBlock of the old block, onBlockAdded of the new; tile entities follow the block. */
    public boolean func_180501_a(BlockPos p, IBlockState s, int flags) {
        if (outside(p)) return false;
        long k = p.func_177986_g();
        IBlockState old = func_180495_p(p);
        if (old == s) return false;
        // Captures on either side and runs every later step at once; Forge captures only on the
        // server and then holds back onBlockAdded and the neighbour and client updates.
        if (capturedBlockSnapshots != null) capturedBlockSnapshots.add(new AbstractMap.SimpleEntry<>(p, old));
        Block ob = old.func_177230_c(), nb = s.func_177230_c();
        if (!field_72995_K && ob != nb) ob.func_180663_b(this, p, old);
        TileEntity te = tiles.get(k);
        if (te != null && te.shouldRefresh(this, p, old, s)) func_175713_t(p);
        if (nb == Blocks.field_150350_a) blocks.remove(k); else blocks.put(k, s);
        if (!field_72995_K && ob != nb) nb.func_176213_c(this, p, s);
        if (nb.hasTileEntity(s)) {
            TileEntity cur = tiles.get(k);
            if (cur == null) { cur = nb.createTileEntity(this, s); if (cur != null) func_175690_a(p, cur); }
            if (cur != null) cur.func_145836_u();
        }
        onBlockChanged(p, s, flags);
        if ((flags & 2) != 0) func_184138_a(p, old, s, flags);
        // Passes the new block to the neighbours; Minecraft passes the block that was there
        // before.
        if (!field_72995_K && (flags & 1) != 0) func_175685_c(p, nb, true);
        return true;
    }
    /** After a block change, before clients and neighbours are told (the server world updates its mirror here). */
    protected void onBlockChanged(BlockPos p, IBlockState s, int flags) { }
    /** notifyNeighborsOfStateChange: neighborChanged on the six blocks around. */
    public void func_175685_c(BlockPos p, Block changed, boolean updateObservers) {
        for (EnumFacing f : EnumFacing.values()) {
            BlockPos n = p.func_177972_a(f);
            IBlockState ns = func_180495_p(n);
            ns.func_177230_c().func_189540_a(ns, this, n, changed, p);
        }
    }
    public void func_184138_a(BlockPos p, IBlockState old, IBlockState now, int flags) { } // notifyBlockUpdate (server: to its mirror)
    public void func_175704_b(BlockPos a, BlockPos b) { }                                 // markBlockRangeForRenderUpdate
    public void func_175715_c(int breakerId, BlockPos p, int progress) { }                // sendBlockBreakProgress
    public void func_175688_a(EnumParticleTypes t, double x, double y, double z, double dx, double dy, double dz, int... params) { } // spawnParticle
    /** scheduleUpdate: updateTick of that block after delay ticks (server worlds). */
    public void func_175684_a(BlockPos p, Block b, int delay) {
        if (field_72995_K) return;
        for (Scheduled s : scheduled) if (s.block == b && s.pos.equals(p)) return;
        Scheduled s = new Scheduled(); s.pos = p; s.block = b; s.due = totalTime + Math.max(0, delay); s.order = seq++;
        scheduled.add(s);
    }

    // ---- tile entities
    /** getTileEntity: creates the block's tile entity when it has one and none is there. */
    @Override @Nullable public TileEntity func_175625_s(BlockPos p) {
        if (outside(p)) return null;
        long k = p.func_177986_g();
        TileEntity te = tiles.get(k);
        if (te != null && te.func_145837_r()) { tiles.remove(k); te = null; }
        if (te == null) {
            IBlockState s = func_180495_p(p);
            if (s.func_177230_c().hasTileEntity(s)) { te = s.func_177230_c().createTileEntity(this, s); if (te != null) func_175690_a(p, te); }
        }
        return te;
    }
    /** setTileEntity: kept at the position when the block there has one; ticked (and listed) in any case, as in vanilla. */
    public void func_175690_a(BlockPos p, @Nullable TileEntity te) {
        if (te == null || te.func_145837_r() || outside(p)) return;
        te.func_145834_a(this); te.func_174878_a(p);
        IBlockState s = func_180495_p(p);
        if (s.func_177230_c().hasTileEntity(s)) {
            TileEntity old = tiles.put(p.func_177986_g(), te);
            if (old != null && old != te) { old.func_145843_s(); field_147482_g.remove(old); }
            te.func_145829_t();
        }
        if (!field_147482_g.contains(te)) { field_147482_g.add(te); te.onLoad(); }
    }
    public void func_175713_t(BlockPos p) {                                              // removeTileEntity
        TileEntity te = tiles.remove(p.func_177986_g());
        if (te != null) { te.func_145843_s(); field_147482_g.remove(te); }
    }

    // ---- entities
    public boolean func_72838_d(Entity e) {                                              // spawnEntity
        if (!field_72996_f.contains(e)) field_72996_f.add(e);
        if (e instanceof EntityPlayer && !field_73010_i.contains(e)) field_73010_i.add((EntityPlayer) e);
        return true;
    }
    /**
     * Takes the entity out of both lists at once; Minecraft only marks it dead and drops it from
     * loadedEntityList in the next entity pass.
     */
    public void func_72900_e(Entity e) { e.func_70106_y(); field_72996_f.remove(e); field_73010_i.remove(e); } // removeEntity
    public void func_72973_f(Entity e) { func_72900_e(e); }                               // removeEntityDangerously (at once)
    @Nullable public Entity func_73045_a(int id) {                                       // getEntityByID
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }
    @Nullable public EntityPlayer func_152378_a(UUID id) {                               // getPlayerEntityByUUID
        for (EntityPlayer p : field_73010_i) if (p.func_110124_au().equals(id)) return p;
        return null;
    }
    @Nullable public EntityPlayer func_72924_a(String name) {                            // getPlayerEntityByName
        for (EntityPlayer p : field_73010_i) if (p.func_70005_c_().equals(name)) return p;
        return null;
    }
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> cls, AxisAlignedBB box) { // getEntitiesWithinAABB
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) if (cls.isInstance(e) && !e.field_70128_L && e.func_174813_aQ() != null && e.func_174813_aQ().func_72326_a(box)) out.add(cls.cast(e));
        return out;
    }

    // ---- sounds: printed where this side's player would hear them
    /** A sound played with a player is heard on that player's client; one played with none goes out from the server (a server without client prints all). */
    protected boolean hears(@Nullable EntityPlayer player) { return field_72995_K ? player != null : player == null || !hasClientMirror(); }
    public void func_184133_a(@Nullable EntityPlayer player, BlockPos p, SoundEvent sound, SoundCategory cat, float volume, float pitch) { // playSound
        if (hears(player)) System.out.println("[sound] " + sound.func_187503_a() + " at " + p.func_177958_n() + " " + p.func_177956_o() + " " + p.func_177952_p());
    }
    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory cat, float volume, float pitch) { // playSound
        if (hears(player)) System.out.println(String.format(Locale.ROOT, "[sound] %s at %.1f %.1f %.1f", sound.func_187503_a(), x, y, z));
    }
    /** playEvent: the door sounds by name, other events by number. */
    public void func_180498_a(@Nullable EntityPlayer player, int type, BlockPos p, int data) {
        if (!(field_72995_K || player == null || !hasClientMirror())) return;
        String name = type == 1005 ? "minecraft:block.iron_door.open" : type == 1006 ? "minecraft:block.wooden_door.open"
                : type == 1011 ? "minecraft:block.iron_door.close" : type == 1012 ? "minecraft:block.wooden_door.close" : null;
        String where = " at " + p.func_177958_n() + " " + p.func_177956_o() + " " + p.func_177952_p();
        System.out.println(name != null ? "[sound] " + name + where : "[event] " + type + where);
    }
    protected boolean hasClientMirror() { return false; }

    // ---- time, storage, server
    public long func_82737_E() { return totalTime; }                                     // getTotalWorldTime
    public long func_72820_D() { return worldTime; }                                     // getWorldTime
    public MapStorage func_175693_T() { return field_72988_C; }                          // getMapStorage
    public Scoreboard func_96441_U() { return scoreboard; }                              // getScoreboard
    @Nullable public MinecraftServer func_73046_m() { return null; }                     // getMinecraftServer

    /** One tick: time, due block updates, entity updates (dead non-players removed), tickable tile entities. */
    public void hostTick() {
        // worldTime advances every tick here; Minecraft advances it only while the doDaylightCycle
        // rule is on.
        totalTime++; worldTime++;
        if (!scheduled.isEmpty()) {
            List<Scheduled> due = new ArrayList<>();
            for (Iterator<Scheduled> it = scheduled.iterator(); it.hasNext(); ) { Scheduled s = it.next(); if (s.due <= totalTime) { due.add(s); it.remove(); } }
            due.sort(Comparator.comparingLong((Scheduled s) -> s.due).thenComparingLong(s -> s.order));
            for (Scheduled s : due) {
                IBlockState st = func_180495_p(s.pos);
                if (st.func_177230_c() == s.block) run(() -> s.block.func_180650_b(this, s.pos, st, field_73012_v));
            }
        }
        for (Entity e : new ArrayList<>(field_72996_f)) if (!e.field_70128_L) run(e::func_70071_h_);
        field_72996_f.removeIf(e -> e.field_70128_L && !(e instanceof EntityPlayer));
        for (TileEntity te : new ArrayList<>(field_147482_g))
            if (te instanceof ITickable && !te.func_145837_r() && te.func_145830_o()) run(((ITickable) te)::func_73660_a);
        field_147482_g.removeIf(TileEntity::func_145837_r);
    }
    /**
     * Prints the exception and goes on; Minecraft turns an exception in a block, entity or tile
     * entity update into a crash.
     */
    private static void run(Runnable r) { try { r.run(); } catch (RuntimeException e) { e.printStackTrace(); } }
}
