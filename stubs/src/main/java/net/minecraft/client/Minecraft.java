// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiGameOver;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.MovementInput;
import net.minecraft.util.Session;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The client. One instance, created by the host ({@link #Minecraft(File, int, int)} makes it the singleton);
 * {@link #func_71410_x()} is null in dedicated mode. The host drives it with {@link #hostInput()},
 * {@link #hostTick()} and {@link #receiveChat}.
 */
public class Minecraft {
    private static Minecraft instance;

    public EntityPlayerSP field_71439_g;          // player
    public WorldClient field_71441_e;             // world
    public GuiScreen field_71462_r;               // currentScreen
    public final GameSettings field_71474_y;      // gameSettings
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GuiIngame field_71456_v;         // ingameGUI
    public RayTraceResult field_71476_x;          // objectMouseOver (set by the host)
    public final File field_71412_D;              // gameDir
    public int field_71443_c, field_71440_d;      // displayWidth, displayHeight
    public final EntityRenderer field_71460_t = new EntityRenderer(this);
    public final RenderGlobal field_71438_f = new RenderGlobal();
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    public final MouseHelper field_71417_B = new MouseHelper();
    public String field_71426_K = "60 fps, 0 chunk updates"; // debug
    /** The session (player name; set by the host) and the server being joined. */
    public Session session = new Session(System.getProperty("haven47.player", "Dev"), "", "", "legacy");
    public ServerData currentServerData;
    /** False once the game asked to quit (func_71400_g). */
    public volatile boolean running = true;
    public boolean inGameHasFocus;
    /** The movement keys of this tick, after InputUpdateEvent handlers (host-facing: what the local player may do). */
    public final MovementInput movementInput = new MovementInput();

    private final Queue<ListenableFutureTask<?>> tasks = new ConcurrentLinkedQueue<>();
    private final SoundHandler soundHandler = new SoundHandler();
    private final TextureManager textureManager = new TextureManager();
    private final RenderManager renderManager = new RenderManager();
    private final RenderItem renderItem = new RenderItem();
    private final LanguageManager languageManager;
    private final IResourceManager resourceManager = new IResourceManager();
    private final ResourcePackRepository resourcePacks = new ResourcePackRepository();
    private final SkinManager skinManager = new SkinManager();

    public Minecraft(File gameDir, int displayWidth, int displayHeight) {
        instance = this;
        field_71412_D = gameDir;
        field_71443_c = displayWidth; field_71440_d = displayHeight;
        field_71474_y = new GameSettings(this, gameDir);
        languageManager = new LanguageManager(field_71474_y.field_74363_ab);
        field_71456_v = new GuiIngame(this);
    }

    public static Minecraft func_71410_x() { return instance; } // getMinecraft

    // ---- managers ----
    public TextureManager func_110434_K() { return textureManager; }      // getTextureManager
    public SoundHandler func_147118_V() { return soundHandler; }          // getSoundHandler
    public RenderManager func_175598_ae() { return renderManager; }       // getRenderManager
    public RenderItem func_175599_af() { return renderItem; }             // getRenderItem
    public LanguageManager func_135016_M() { return languageManager; }    // getLanguageManager
    public IResourceManager func_110442_L() { return resourceManager; }   // getResourceManager
    public ResourcePackRepository func_110438_M() { return resourcePacks; } // getResourcePackRepository
    public SkinManager func_152342_ad() { return skinManager; }           // getSkinManager
    public MinecraftSessionService func_152347_ac() { return MinecraftSessionService.INSTANCE; } // getSessionService
    public Session func_110432_I() { return session; }                    // getSession
    public NetHandlerPlayClient func_147114_u() { return field_71439_g == null ? null : field_71439_g.field_71174_a; } // getConnection
    public IntegratedServer func_71401_C() { // getIntegratedServer: the running server when it is the integrated one
        MinecraftServer s = FMLCommonHandler.instance().getMinecraftServerInstance();
        return s instanceof IntegratedServer ? (IntegratedServer) s : null;
    }
    public boolean func_71387_A() { return func_71401_C() != null; }     // isSingleplayer
    public ServerData func_147104_D() { return currentServerData; }       // getCurrentServerData
    public float func_184121_ak() { return 0f; }                          // getRenderPartialTicks
    public void func_110436_a() {}                                        // refreshResources
    public void func_175603_A() {}                                        // scheduleResourcesRefresh
    public void func_71352_k() { field_71474_y.field_74353_u = !field_71474_y.field_74353_u; } // toggleFullscreen
    public void func_71400_g() { running = false; }                       // shutdown
    public void func_71381_h() { inGameHasFocus = true; }                 // setIngameFocus

    /** resize: new window size; the open screen is laid out again. */
    public void func_71370_a(int w, int h) {
        field_71443_c = Math.max(1, w); field_71440_d = Math.max(1, h);
        if (field_71462_r != null) {
            ScaledResolution sr = new ScaledResolution(this);
            field_71462_r.func_175273_b(this, sr.func_78326_a(), sr.func_78328_b());
        }
    }

    /** loadWorld: with null, leaves the world (player, world and connection cleared; the host stops the server). */
    public void func_71403_a(WorldClient world) {
        field_71441_e = world;
        if (world == null) { field_71439_g = null; field_71476_x = null; }
    }

    /** displayGuiScreen: GuiOpenEvent may replace or cancel; the old screen is closed, the new one laid out. */
    public void func_147108_a(GuiScreen screen) {
        if (screen == null && field_71441_e == null) screen = new GuiMainMenu();
        else if (screen == null && field_71439_g != null && field_71439_g.func_110143_aJ() <= 0f) screen = new GuiGameOver(null);
        GuiScreen old = field_71462_r;
        GuiOpenEvent ev = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        screen = ev.getGui();
        if (old != null && screen != old) old.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            inGameHasFocus = false;
            KeyBinding.func_74506_a();
            ScaledResolution sr = new ScaledResolution(this);
            screen.func_146280_a(this, sr.func_78326_a(), sr.func_78328_b());
        } else {
            func_71381_h();
        }
    }

    /** addScheduledTask: queued from any thread, run in {@link #hostTick()}. */
    public <V> ListenableFuture<V> func_152343_a(Callable<V> task) {
        ListenableFutureTask<V> t = ListenableFutureTask.create(task);
        tasks.add(t);
        return t;
    }
    public ListenableFuture<Object> func_152344_a(Runnable task) { return func_152343_a(Executors.callable(task)); }

    // ---- host-facing ----

    /** One client tick: scheduled tasks, ClientTickEvent START, the screen's updateScreen, the HUD tick, the movement keys (InputUpdateEvent), ClientTickEvent END. */
    public void hostTick() {
        runTasks();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r instanceof GuiGameOver && field_71439_g != null && field_71439_g.func_110143_aJ() > 0f) func_147108_a(null); // respawned
        if (field_71462_r != null) field_71462_r.func_73876_c();
        field_71456_v.func_73831_a();
        if (field_71439_g != null) {
            GameSettings o = field_71474_y;
            MovementInput in = movementInput;
            boolean free = field_71462_r == null;
            in.field_192832_b = free ? (o.field_74351_w.func_151470_d() ? 1 : 0) - (o.field_74368_y.func_151470_d() ? 1 : 0) : 0;
            in.field_78902_a = free ? (o.field_74370_x.func_151470_d() ? 1 : 0) - (o.field_74366_z.func_151470_d() ? 1 : 0) : 0;
            in.field_78901_c = free && o.field_74314_A.func_151470_d();
            in.field_78899_d = free && o.field_74311_E.func_151470_d();
            post(new InputUpdateEvent(field_71439_g, in));
        }
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        runTasks();
    }
    private void runTasks() {
        ListenableFutureTask<?> t;
        while ((t = tasks.poll()) != null) {
            t.run();
            try { t.get(); } catch (Exception e) { e.printStackTrace(); }
        }
    }
    private static void post(net.minecraftforge.fml.common.eventhandler.Event e) {
        try { MinecraftForge.EVENT_BUS.post(e); } catch (RuntimeException ex) { ex.printStackTrace(); }
    }

    /**
     * Window input as the game dispatches it: to the open screen's handleInput; without a screen, keys update the
     * key bindings and fire KeyInputEvent, then ESC opens the pause menu and the inventory key the inventory;
     * the mouse wheel fires MouseEvent.
     */
    public void hostInput() throws java.io.IOException {
        if (field_71462_r != null) { field_71462_r.func_146269_k(); if (field_71462_r != null) return; }
        if (Mouse.isCreated()) while (field_71462_r == null && Mouse.next()) {
            if (Mouse.getEventDWheel() != 0 || Mouse.getEventButton() >= 0) post(new MouseEvent());
        }
        if (Keyboard.isCreated()) while (field_71462_r == null && Keyboard.next()) {
            int k = Keyboard.getEventKey();
            boolean down = Keyboard.getEventKeyState();
            KeyBinding.func_74510_a(k, down);
            if (down) KeyBinding.func_74507_a(k);
            post(new InputEvent.KeyInputEvent());
            if (k == Keyboard.KEY_F3 && field_71441_e != null) { // F3 alone toggles the debug screen; F3+H is a combo
                if (down) debugCombo = false;
                else if (!debugCombo) field_71474_y.field_74330_P = !field_71474_y.field_74330_P;
            } else if (down && k == Keyboard.KEY_H && Keyboard.isKeyDown(Keyboard.KEY_F3) && field_71441_e != null) {
                debugCombo = true;
                field_71474_y.field_82882_x = !field_71474_y.field_82882_x;
                field_71456_v.func_146158_b().func_146227_a(new TextComponentString("\u00a7e\u00a7l[Debug]:\u00a7r Advanced tooltips: " + (field_71474_y.field_82882_x ? "shown" : "hidden")));
                continue;
            }
            if (down && k == field_71474_y.field_151447_Z.func_151463_i() && field_71441_e != null) screenshot();
            if (!down || field_71462_r != null || field_71441_e == null) continue;
            if (k == Keyboard.KEY_ESCAPE) func_147108_a(new GuiIngameMenu());
            else if (k == field_71474_y.field_151445_Q.func_151463_i() && field_71439_g != null) func_147108_a(new GuiInventory(field_71439_g));
        }
    }

    private boolean debugCombo; // a key was pressed with F3 held: its release does not toggle the debug screen

    /** F2: ScreenshotEvent, the window's pixels saved as screenshots/DATE.png, then the chat line naming it. */
    private void screenshot() {
        File dir = new File(field_71412_D, "screenshots");
        dir.mkdirs();
        File file = new File(dir, new java.text.SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new java.util.Date()) + ".png");
        if (MinecraftForge.EVENT_BUS.post(new ScreenshotEvent(file))) return;
        int w = field_71443_c, h = field_71440_d;
        java.nio.ByteBuffer px = org.lwjgl.BufferUtils.createByteBuffer(w * h * 4);
        org.lwjgl.opengl.GL11.glReadPixels(0, 0, w, h, org.lwjgl.opengl.GL11.GL_RGBA, org.lwjgl.opengl.GL11.GL_UNSIGNED_BYTE, px);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int i = (y * w + x) * 4;
            img.setRGB(x, h - 1 - y, (px.get(i) & 0xFF) << 16 | (px.get(i + 1) & 0xFF) << 8 | (px.get(i + 2) & 0xFF));
        }
        try { javax.imageio.ImageIO.write(img, "png", file); } catch (java.io.IOException e) { return; }
        field_71456_v.func_146158_b().func_146227_a(new TextComponentString("Saved screenshot as " + file.getName()));
    }

    /** A chat line reaching the client: ClientChatReceivedEvent, then the chat (CHAT/SYSTEM) or the action bar (GAME_INFO). */
    public void receiveChat(ITextComponent msg, ChatType type) {
        ClientChatReceivedEvent ev = new ClientChatReceivedEvent(type, msg);
        if (MinecraftForge.EVENT_BUS.post(ev) || ev.getMessage() == null) return;
        if (type == ChatType.GAME_INFO) field_71456_v.func_175188_a(ev.getMessage(), false);
        else field_71456_v.func_146158_b().func_146227_a(ev.getMessage());
    }

    /** The mouse grab (nothing to grab here). */
    public static class MouseHelper {
        public void func_74372_a() {} // grabMouseCursor
    }
}
