// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Map;
import net.minecraft.block.state.IBlockState;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;

/** A server dimension. Its block changes and tile-entity data also reach the client world set as mirror (by the host). */
public class WorldServer extends World {
    private final MinecraftServer server;
    private final ISaveHandler saveHandler;
    public World mirror;
    private final java.util.Set<BlockPos> changedTiles = new java.util.LinkedHashSet<>(); // block changes this tick: their tile entities' update packets go out at its end

    public WorldServer(MinecraftServer server, int dimension) {
        super(dimension, false);
        this.server = server;
        this.saveHandler = () -> server.worldDir;
        this.field_72988_C = new MapStorage(saveHandler);
    }
    @Override public MinecraftServer func_73046_m() { return server; }
    public ISaveHandler func_72860_G() { return saveHandler; }                      // getSaveHandler
    /** getMapStorage: all dimensions share the overworld's saved data, as in vanilla. */
    @Override public MapStorage func_175693_T() {
        return field_73011_w.getDimension() == 0 || server == null ? field_72988_C : server.func_71218_a(0).func_175693_T();
    }
    public ListenableFuture<Object> func_152344_a(Runnable task) { return server.func_152344_a(task); } // addScheduledTask
    @Override protected boolean hasClientMirror() { return mirror != null; }
    /** Host-facing: sets the mirror and copies into it the blocks (and tile-entity update tags) already here. */
    public void hostAttachMirror(World client) {
        mirror = client;
        for (Map.Entry<Long, IBlockState> e : new ArrayList<>(blocks.entrySet())) {
            BlockPos p = BlockPos.func_177969_a(e.getKey());
            client.func_180501_a(p, e.getValue(), 2);
            TileEntity te = func_175625_s(p), c = client.func_175625_s(p);
            if (te != null && c != null) c.handleUpdateTag(te.func_189517_E_());
        }
    }

    /** The mirror gets the same block, and its tile entity the server's update tag. */
    @Override protected void onBlockChanged(BlockPos p, IBlockState s, int flags) {
        if (mirror == null) return;
        changedTiles.add(p);
        mirror.func_180501_a(p, s, flags);
        TileEntity te = func_175625_s(p);
        if (te != null) { TileEntity c = mirror.func_175625_s(p); if (c != null) c.handleUpdateTag(te.func_189517_E_()); }
    }
    /** notifyBlockUpdate: the tile entity's update packet goes to the mirror's tile entity. */
    @Override public void func_184138_a(BlockPos p, IBlockState old, IBlockState now, int flags) {
        if (mirror == null) return;
        TileEntity te = func_175625_s(p);
        SPacketUpdateTileEntity pkt = te == null ? null : te.func_189518_D_();
        if (pkt == null) return;
        TileEntity c = mirror.func_175625_s(p);
        if (c != null) c.onDataPacket(null, pkt);
        mirror.func_184138_a(p, old, now, flags);
    }
    /** One tick (then the update packets of the tile entities whose block changed reach the mirror, as at the end of a vanilla tick), then any saved data marked dirty is written. */
    @Override public void hostTick() {
        super.hostTick();
        for (BlockPos p : new ArrayList<>(changedTiles)) {
            TileEntity te = func_175625_s(p), c = te == null || mirror == null ? null : mirror.func_175625_s(p);
            SPacketUpdateTileEntity pkt = c == null ? null : te.func_189518_D_();
            if (pkt != null) c.onDataPacket(null, pkt);
        }
        changedTiles.clear();
        if (field_73011_w.getDimension() == 0) field_72988_C.func_75744_a();
    }
}
