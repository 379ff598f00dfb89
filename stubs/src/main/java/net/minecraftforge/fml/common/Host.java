// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: the host that starts and runs the game.
package net.minecraftforge.fml.common;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.CPacketTabComplete;
import net.minecraft.network.play.server.SPacketTabComplete;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.client.SplashProgress;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * The stand-in's game: the client (window, mods, main menu) or a dedicated server, the integrated world, the
 * 20-tick loop and the console ({@link HostConsole}). Client and server run in one thread; the client world
 * mirrors the server world of the local player's dimension.
 */
public class Host {
    public static Host instance;

    public final boolean client;
    public final File gameDir = new File(System.getProperty("haven47.gameDir", "run"));
    public final HostConsole console = new HostConsole(this);
    public Minecraft mc;
    public MinecraftServer server;
    /** The strings the last frame drew (read by the console's {@code screen}). */
    public List<String> lastFrame = new ArrayList<>();

    private final Map<Integer, Entity> mirrored = new HashMap<>(); // server entity id -> its client copy
    private volatile boolean stopped;
    private ServerSocket statusSocket;

    private Host(boolean client) { this.client = client; }

    public static void main(String[] args) throws Exception {
        Host host = start(!(args.length > 0 && args[0].equals("server")));
        host.console.readFrom(System.in);
        host.run();
        System.exit(0); // as the game ends its process once shut down, whatever threads the mods left running
    }

    /** Starts the client (window, mods, main menu) or, with {@code client} false, a dedicated server and its world. */
    public static Host start(boolean client) throws Exception {
        Host h = new Host(client);
        instance = h;
        FMLCommonHandler fml = FMLCommonHandler.instance();
        fml.setSide(client ? Side.CLIENT : Side.SERVER);
        fml.setEffectiveSide(client ? Side.CLIENT : Side.SERVER);
        h.gameDir.mkdirs();
        if (client) {
            Display.setDisplayMode(new DisplayMode(854, 480));
            Display.setResizable(true);
            Display.create();
            h.mc = new Minecraft(h.gameDir, 854, 480);
            SplashProgress.drawVanillaScreen(h.mc.func_110434_K());
        }
        h.loadMods(client ? Side.CLIENT : Side.SERVER);
        if (client) {
            SplashProgress.finish();
            GuiWorldSelection.startWorld = h::startWorld;
            h.mc.func_147108_a(null);
        } else {
            h.startWorld();
        }
        h.startStatusResponder();
        return h;
    }

    private void loadMods(Side side) throws ReflectiveOperationException {
        Loader loader = Loader.instance();
        loader.loadMods(side);
        loader.fire(new FMLPreInitializationEvent());
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, ForgeRegistries.BLOCKS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Potion.class, ForgeRegistries.POTIONS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(SoundEvent.class, ForgeRegistries.SOUND_EVENTS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(EntityEntry.class, ForgeRegistries.ENTITIES));
        for (EntityEntry e : ForgeRegistries.ENTITIES.getValuesCollection()) EntityList.register(e.getEntityClass(), e.getRegistryName());
        loader.fire(new FMLInitializationEvent());
        System.out.println("[Host] mods loaded");
    }

    // ------------------------------------------------------------------ the world

    /** Starts the integrated server (or the dedicated one's world); on the client the local player joins. */
    public void startWorld() {
        if (server != null) return;
        // Always the same folder: the world selection hook opens saves/world, where the game lists
        // and creates named saves.
        File worldDir = client ? new File(gameDir, "saves/world") : new File(gameDir, "world");
        server = client ? new IntegratedServer(gameDir, worldDir) : new MinecraftServer(gameDir, worldDir);
        onServer(() -> Loader.instance().fire(new FMLServerStartingEvent(server)));
        server.func_71218_a(0);
        System.out.println("[Host] world started: " + worldDir);
        if (client) joinLocalPlayer();
    }

    private void joinLocalPlayer() {
        String name = mc.func_110432_I().func_111285_a();
        WorldClient world = new WorldClient(0);
        server.func_71218_a(0).hostAttachMirror(world);
        mc.func_71403_a(world);
        EntityPlayerSP sp = new EntityPlayerSP(mc, world, name, PlayerProfileCache.offlineUUID(name));
        sp.field_71174_a = new NetHandlerPlayClient(new NetworkManager());
        sp.field_71174_a.serverbound = this::serverbound;
        mc.field_71439_g = sp;
        world.func_72838_d(sp);
        mc.func_147108_a(null);
        server.func_184103_al().setOpLevel(name, 4); // the owner of a world with cheats on
        onServer(() -> server.func_184103_al().joinPlayer(name));
        syncClient();
    }

    /** Stops the world: FMLServerStoppingEvent, players and saved data written; the client goes back to the menu. */
    public void stopWorld() {
        if (server == null) return;
        onServer(() -> {
            Loader.instance().fire(new FMLServerStoppingEvent());
            server.hostStop();
            server.func_71218_a(0).func_175693_T().func_75744_a();
        });
        FMLCommonHandler.instance().setMinecraftServerInstance(null);
        server = null;
        if (client) {
            mirrored.clear();
            onClient(() -> {
                MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
                if (mc.field_71441_e != null) mc.func_71403_a(null);
                if (mc.field_71462_r == null) mc.func_147108_a(null);
            });
        }
        System.out.println("[Host] world stopped");
    }

    // ------------------------------------------------------------------ the loop

    /** The game loop: 20 ticks a second, the console's lines between ticks, a frame after each tick. */
    public void run() {
        long next = System.nanoTime();
        while (!stopped) {
            console.runPending();
            if (stopped) break;
            // Client and server share this one thread, whereas the game runs the integrated server
            // on a thread of its own, so a slow tick also delays the frame and the console lines.
            tick();
            frame();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try { Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L)); } catch (InterruptedException e) { break; }
            } else {
                // When behind, the schedule restarts from now, so missed ticks are dropped; the
                // game instead runs extra ticks to catch up.
                next = System.nanoTime();
            }
        }
        shutdown();
    }

    /** One game tick: client (window input, client tick, client world), server, then the client mirror. */
    public void tick() {
        try {
            if (client) {
                if (Display.isCreated() && Display.isCloseRequested()) { stop(); return; }
                onClient(() -> {
                    try { mc.hostInput(); } catch (IOException e) { throw new RuntimeException(e); }
                    mc.hostTick();
                    if (mc.field_71441_e != null) mc.field_71441_e.hostTick();
                });
                if (!mc.running) { stop(); return; }
                if (server != null && mc.field_71441_e == null) stopWorld();
            }
            if (server != null) server.hostTick();
            if (client) syncClient();
        } catch (RuntimeException e) {
            System.out.println("[Host] exception in tick:");
            e.printStackTrace(System.out);
        }
    }

    /** One frame: the world render (EntityRenderer.b), the HUD, the open screen, then the window. */
    public void frame() {
        if (!client || !Display.isCreated()) return;
        if (Display.wasResized()) mc.func_71370_a(Display.getWidth(), Display.getHeight());
        FontRenderer.clearFrame();
        try {
            onClient(() -> {
                // Partial ticks are fixed at 1, so rendering never interpolates between ticks as
                // the game does with its timer.
                float pt = 1.0F;
                if (mc.field_71441_e != null && mc.field_71439_g != null) {
                    mc.field_71460_t.b(pt, System.nanoTime());
                    mc.field_71456_v.func_175180_a(pt);
                }
                if (mc.field_71462_r != null) {
                    ScaledResolution sr = new ScaledResolution(mc);
                    int mx = Mouse.getX() * sr.func_78326_a() / mc.field_71443_c;
                    int my = sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / mc.field_71440_d - 1;
                    mc.field_71462_r.func_73863_a(mx, my, pt);
                }
            });
        } catch (RuntimeException e) {
            System.out.println("[Host] exception in frame:");
            e.printStackTrace(System.out);
        }
        lastFrame = FontRenderer.frameStrings();
        Display.update();
    }

    public void stop() { stopped = true; }

    private void shutdown() {
        stopWorld();
        if (client && Display.isCreated()) Display.destroy();
        try { if (statusSocket != null) statusSocket.close(); } catch (IOException ignored) { }
        System.out.println("[Host] stopped");
    }

    // ------------------------------------------------------------------ client mirror

    /** The client copy of the local player follows its EntityPlayerMP; other entities get client copies. */
    private void syncClient() {
        // No packets carry state here: each tick the server player's inventory, health, food,
        // effects, position and data values overwrite the local client player, so any movement
        // made on the client alone is lost.
        EntityPlayerSP sp = mc.field_71439_g;
        EntityPlayerMP mp = sp == null ? null : sp.getServerPlayer();
        if (mp == null) return;
        if (mp.field_71093_bK != sp.field_71093_bK) changeClientDimension(sp, mp.field_71093_bK);
        sp.func_145769_d(mp.func_145782_y());
        for (int i = 0; i < mp.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = mp.field_71071_by.func_70301_a(i);
            if (!ItemStack.func_77989_b(s, sp.field_71071_by.func_70301_a(i))) sp.field_71071_by.func_70299_a(i, s.func_77946_l());
        }
        sp.field_71071_by.field_70461_c = mp.field_71071_by.field_70461_c;
        sp.func_70606_j(mp.func_110143_aJ());
        sp.func_71024_bL().func_75114_a(mp.func_71024_bL().func_75116_a());
        for (PotionEffect e : new ArrayList<>(sp.func_70651_bq())) if (!mp.func_70644_a(e.func_188419_a())) sp.func_184589_d(e.func_188419_a());
        for (PotionEffect e : mp.func_70651_bq()) sp.func_70690_d(new PotionEffect(e));
        sp.func_70012_b(mp.field_70165_t, mp.field_70163_u, mp.field_70161_v, mp.field_70177_z, mp.field_70125_A);
        sp.func_70095_a(mp.func_70093_af());
        sp.field_71068_ca = mp.field_71068_ca;
        sp.field_71106_cc = mp.field_71106_cc;
        sp.field_71075_bZ = mp.field_71075_bZ;
        sp.func_184212_Q().hostCopyFrom(mp.func_184212_Q());
        mirrorEntities(mp, sp.field_70170_p);
    }

    private void changeClientDimension(EntityPlayerSP sp, int dim) {
        for (WorldServer w : server.field_71305_c) if (w.mirror == sp.field_70170_p) w.mirror = null;
        mirrored.clear();
        sp.field_70170_p.func_72900_e(sp);
        WorldClient world = new WorldClient(dim);
        server.func_71218_a(dim).hostAttachMirror(world);
        mc.func_71403_a(world);
        sp.field_70128_L = false;
        sp.field_70170_p = world;
        sp.field_71093_bK = dim;
        world.func_72838_d(sp);
    }

    private void mirrorEntities(EntityPlayerMP local, World to) {
        Set<Integer> seen = new HashSet<>();
        // Every entity in the server world gets a copy, with none of the tracking range that the
        // game's entity tracker applies.
        for (Entity e : new ArrayList<>(local.field_70170_p.field_72996_f)) {
            if (e == local || e.field_70128_L) continue;
            Entity c = mirrored.get(e.func_145782_y());
            if (c == null || c.field_70128_L || c.field_70170_p != to) {
                c = createMirror(e, to);
                if (c == null) continue;
                mirrored.put(e.func_145782_y(), c);
                to.func_72838_d(c);
            }
            seen.add(e.func_145782_y());
            c.func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
            c.func_70095_a(e.func_70093_af());
            c.func_184212_Q().hostCopyFrom(e.func_184212_Q());
            if (e instanceof EntityLivingBase) ((EntityLivingBase) c).func_70606_j(((EntityLivingBase) e).func_110143_aJ());
        }
        for (Iterator<Map.Entry<Integer, Entity>> it = mirrored.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Entity> m = it.next();
            if (!seen.contains(m.getKey())) { to.func_72900_e(m.getValue()); it.remove(); }
        }
        NetHandlerPlayClient connection = mc.field_71439_g.field_71174_a;
        Set<UUID> online = new HashSet<>();
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            online.add(p.func_110124_au());
            if (connection.func_175102_a(p.func_110124_au()) == null) connection.addPlayer(p.func_146103_bH());
        }
        for (UUID id : new ArrayList<>(playerIds(connection))) if (!online.contains(id)) connection.removePlayer(id);
    }

    private static List<UUID> playerIds(NetHandlerPlayClient connection) {
        List<UUID> ids = new ArrayList<>();
        connection.func_175106_d().forEach(info -> ids.add(info.func_178845_a().getId()));
        return ids;
    }

    /** A client copy of a server entity: same class and id, its spawn data and data values. */
    private Entity createMirror(Entity e, World to) {
        Entity c;
        if (e instanceof EntityPlayer) {
            c = new EntityOtherPlayerMP(to, ((EntityPlayer) e).func_146103_bH());
        } else {
            try {
                c = e.getClass().getConstructor(World.class).newInstance(to);
            } catch (ReflectiveOperationException ex) {
                return null;
            }
            if (e instanceof IEntityAdditionalSpawnData) {
                ByteBuf buf = Unpooled.buffer();
                ((IEntityAdditionalSpawnData) e).writeSpawnData(buf);
                ((IEntityAdditionalSpawnData) c).readSpawnData(buf);
            }
        }
        c.func_145769_d(e.func_145782_y());
        return c;
    }

    /** Packets the client sends outside the mod's channel: tab completion is answered through the client's pipeline. */
    private void serverbound(Packet<?> packet) {
        // Every other packet is dropped, so movement, digging or use packets sent by vanilla
        // client code never reach the server.
        if (!(packet instanceof CPacketTabComplete) || server == null) return;
        EntityPlayerMP mp = mc.field_71439_g.getServerPlayer();
        CPacketTabComplete request = (CPacketTabComplete) packet;
        List<String> matches = onServer(() -> server.func_71187_D().func_180524_a(mp, request.func_149419_c(), request.func_179709_b(), false));
        mc.field_71439_g.field_71174_a.func_147298_b().channel().pipeline().fireChannelRead(new SPacketTabComplete(matches.toArray(new String[0])));
    }

    // ------------------------------------------------------------------ sides

    public static void onClient(Runnable r) { onSide(Side.CLIENT, () -> { r.run(); return null; }); }
    public static void onServer(Runnable r) { onSide(Side.SERVER, () -> { r.run(); return null; }); }
    public static <T> T onClient(Supplier<T> r) { return onSide(Side.CLIENT, r); }
    public static <T> T onServer(Supplier<T> r) { return onSide(Side.SERVER, r); }

    /**
     * Forge tells the effective side from the current thread; with one thread for both sides, each
     * call into one side sets it here, and the finally block restores the previous value even on
     * an exception, so nested calls unwind in order.
     */
    private static <T> T onSide(Side side, Supplier<T> r) {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side prev = fml.getEffectiveSide();
        fml.setEffectiveSide(side);
        try { return r.get(); } finally { fml.setEffectiveSide(prev); }
    }

    // ------------------------------------------------------------------ status pings

    /** Answers Minecraft status pings on 127.0.0.1:{@code -Dhaven47.statusPort} with the real online count. */
    private void startStatusResponder() throws IOException {
        String port = System.getProperty("haven47.statusPort");
        if (port == null) return;
        statusSocket = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!statusSocket.isClosed()) {
                try (Socket s = statusSocket.accept()) { answerStatus(s); } catch (IOException ignored) { }
            }
        }, "Status responder");
        t.setDaemon(true);
        t.start();
        System.out.println("[Host] status pings answered on 127.0.0.1:" + port);
    }

    private void answerStatus(Socket s) throws IOException {
        s.setSoTimeout(2000);
        DataInputStream in = new DataInputStream(s.getInputStream());
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        // The handshake's fields, next state included, are read past unchecked, and the socket
        // closes after the response without waiting for the ping that a real server answers with a
        // pong.
        readPacket(in); // handshake
        readPacket(in); // status request
        MinecraftServer srv = server;
        int online = srv == null ? 0 : srv.func_184103_al().func_72394_k();
        // Version, player maximum and description are fixed; only the online count comes from the
        // server.
        byte[] json = ("{\"version\":{\"name\":\"1.12.2\",\"protocol\":340},\"players\":{\"max\":100,\"online\":" + online
                + ",\"sample\":[]},\"description\":{\"text\":\"Haven47\"}}").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeVarInt(body, 0);
        writeVarInt(body, json.length);
        body.write(json);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        writeVarInt(frame, body.size());
        body.writeTo(frame);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static void readPacket(DataInputStream in) throws IOException {
        in.readFully(new byte[readVarInt(in)]);
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = in.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IOException("VarInt too big");
    }

    private static void writeVarInt(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) { out.write((value & 0x7F) | 0x80); value >>>= 7; }
        out.write(value);
    }
}
