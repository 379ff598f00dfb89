// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.server;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import java.io.File;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/** The game server: worlds by dimension (made on demand), players, commands, scheduled tasks, tick timing. */
public class MinecraftServer implements ICommandSender {
    public final File gameDir, worldDir;
    private final Map<Integer, WorldServer> worlds = new TreeMap<>();
    public WorldServer[] field_71305_c = new WorldServer[0];     // worlds
    public final long[] field_71311_j = new long[100];          // tickTimeArray (ns)
    private int tickCounter;
    private final PlayerList playerList;
    private final CommandHandler commandManager;
    private final PlayerProfileCache profileCache;
    private final Queue<ListenableFutureTask<?>> tasks = new ArrayDeque<>();
    public double spawnX = 0.5D, spawnY = 65.0D, spawnZ = 0.5D;  // where new and respawning players appear

    public MinecraftServer(File gameDir, File worldDir) {
        this.gameDir = gameDir;
        this.worldDir = worldDir;
        profileCache = new PlayerProfileCache(new File(gameDir, "usercache.txt"));
        commandManager = new CommandHandler(this);
        playerList = new PlayerList(this);
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
    }

    /** getWorld: the world of that dimension, created on first use. */
    public WorldServer func_71218_a(int dimension) {
        WorldServer w = worlds.get(dimension);
        if (w == null) {
            w = new WorldServer(this, dimension);
            worlds.put(dimension, w);
            field_71305_c = worlds.values().toArray(new WorldServer[0]);
        }
        return w;
    }
    /** The dimension of one of this server's worlds (0 for any other world). */
    public int dimensionOf(World world) {
        for (Map.Entry<Integer, WorldServer> e : worlds.entrySet()) if (e.getValue() == world) return e.getKey();
        return 0;
    }

    public PlayerList func_184103_al() { return playerList; }            // getPlayerList
    public CommandHandler func_71187_D() { return commandManager; }      // getCommandManager
    public PlayerProfileCache func_152358_ax() { return profileCache; }  // getPlayerProfileCache
    public String[] func_71213_z() { return playerList.func_72369_d(); } // getOnlinePlayerNames
    public int func_71259_af() { return tickCounter; }                   // getTickCounter
    public void func_71244_g(String msg) { System.out.println("[Server] " + msg); } // logInfo

    /** addScheduledTask: runs at the start of the next server tick. */
    public ListenableFuture<Object> func_152344_a(Runnable task) { return func_152343_a(Executors.callable(task)); }
    public <V> ListenableFuture<V> func_152343_a(Callable<V> task) {                // callFromMainThread
        ListenableFutureTask<V> t = ListenableFutureTask.create(task);
        tasks.add(t);
        return t;
    }

    /** One server tick: ServerTickEvent START, scheduled tasks, each world (WorldTickEvent around hostTick), END. */
    public void hostTick() {
        long start = System.nanoTime();
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side prev = fml.getEffectiveSide();
        fml.setEffectiveSide(Side.SERVER);
        try {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            runTasks();
            for (WorldServer w : field_71305_c) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, w));
                w.hostTick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, w));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        } finally {
            fml.setEffectiveSide(prev);
        }
        field_71311_j[tickCounter % 100] = System.nanoTime() - start;
        tickCounter++;
    }

    private void runTasks() {
        for (int n = tasks.size(); n > 0 && !tasks.isEmpty(); n--) {
            ListenableFutureTask<?> t = tasks.poll();
            t.run();
            try { t.get(); } catch (Exception e) { System.out.println("[Server] scheduled task failed:"); e.printStackTrace(System.out); }
        }
    }

    /** Saves every player's data (the host calls this when the server stops). */
    public void hostStop() { playerList.func_72389_g(); }

    // ---- the server console as a command sender ----
    public String func_70005_c_() { return "Server"; }
    public void func_145747_a(ITextComponent text) { System.out.println("[Server] " + text.func_150260_c().replaceAll("\u00a7.", "")); }
    public boolean func_70003_b(int level, String command) { return true; }
    public World func_130014_f_() { return func_71218_a(0); }
    public MinecraftServer func_184102_h() { return this; }
}
