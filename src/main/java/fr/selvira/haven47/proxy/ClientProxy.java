/*
 * Runs the mod's client-side setup and tracks whether the player is in a menu or in play,
 * mirroring that to a Discord rich presence. preInit applies a first-launch GUI scale, starts the
 * Discord connection and its callback thread, sets the window title and icon, registers event
 * handlers and renderers, and pings a server. init then adds tab completion and, while not in
 * game, the debug overlay and GUI handler. The isInGame flag, shared by the server lifecycle
 * handlers and onGuiChange, decides which presence text is sent. updatePresence stamps every
 * update with the launch time captured in preInit.
 */
package fr.selvira.haven47.proxy;

import club.minnced.discord.rpc.DiscordEventHandlers;
import club.minnced.discord.rpc.DiscordRPC;
import club.minnced.discord.rpc.DiscordRichPresence;

import fr.selvira.haven47.ModHaven47;
import fr.selvira.haven47.client.ColorGradingRenderer;
import fr.selvira.haven47.client.HavenSoundManager;
import fr.selvira.haven47.client.TabCompleteInjector;
import fr.selvira.haven47.client.events.GuiEventHandler;
import fr.selvira.haven47.client.events.HighVisualsHandler;
import fr.selvira.haven47.client.events.KeyEventHandler;
import fr.selvira.haven47.client.gui.CustomHUDRenderer;
import fr.selvira.haven47.client.gui.CustomMainMenu;
import fr.selvira.haven47.client.gui.CustomTabList;
import fr.selvira.haven47.client.gui.DebugOverlayModifier;
import fr.selvira.haven47.client.gui.GuiHandler;
import fr.selvira.haven47.client.gui.GuiOpener;
import fr.selvira.haven47.client.utils.ServerPing;
import fr.selvira.haven47.entities.EntityChainProxy;
import fr.selvira.haven47.entities.EntityDownedBody;
import fr.selvira.haven47.render.RenderChainProxy;
import fr.selvira.haven47.render.RenderDownedBody;
import fr.selvira.haven47.render.TESRAlertPanel;
import fr.selvira.haven47.tileentity.TileEntityAlertPanel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.Display;

public class ClientProxy extends CommonProxy {
    private static final String DISCORD_APP_ID = "YOUR_DISCORD_APP_ID";
    private final DiscordRPC rpc = DiscordRPC.INSTANCE;
    private final DiscordRichPresence presence = new DiscordRichPresence();
    private Thread discordThread;
    /**
     * Starts false; onServerStarting and the first non-main-menu GUI set it true, onServerStopping
     * sets it back to false.
     */
    private boolean isInGame = false;

    /**
     * Launch time in milliseconds, set near the end of client preInit and sent in seconds by
     * updatePresence.
     */
    private long startTime;

    /**
     * Au premier lancement (pas de options.txt), force le GUI Scale Minecraft
     * sur "Normal" (= valeur 2).
     */
    private static void applyFirstLaunchSettings() {
        // A missing options.txt in the game directory is taken as a first launch. The new scale is
        // saved, which writes that file so later launches keep the player's choice, and the window
        // is resized to its current size so the scale applies at once.
        try {
            Minecraft mc = Minecraft.func_71410_x();
            File optionsFile = new File(mc.field_71412_D, "options.txt");

            if (!optionsFile.exists()) {
                System.out.println("[Haven47] Premier lancement détecté — force guiScale=2 (Normal)");
                mc.field_71474_y.field_74335_Z = 2;
                mc.field_71474_y.func_74303_b();
                mc.func_71370_a(mc.field_71443_c, mc.field_71440_d);
            } else {
                System.out.println("[Haven47] options.txt trouvé — guiScale conservé : " + mc.field_71474_y.field_74335_Z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        /* ================= OBJ MODELS ================= */
        OBJLoader.INSTANCE.addDomain("haven47");

        super.preInit(event);
        // All client-only setup below runs only when FML reports the client side.
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            System.out.println("Pré-initialisation du ClientProxy");

            /* premier lancement */
            applyFirstLaunchSettings();

            /* Activation de discord */
            startDiscordRPC();

            Display.setTitle("Haven47 - Minecraft 1.12.2");
            setWindowIcon();

            HavenSoundManager.load();
            MinecraftForge.EVENT_BUS.register(new GuiEventHandler());
            // Registering the proxy itself is what activates its @SubscribeEvent methods:
            // disconnect cleanup, name hiding and GUI-driven presence.
            MinecraftForge.EVENT_BUS.register(this);
            MinecraftForge.EVENT_BUS.register(new CustomHUDRenderer());
            MinecraftForge.EVENT_BUS.register(new KeyEventHandler());
            KeyEventHandler.registerKeys();
            MinecraftForge.EVENT_BUS.register(new GuiOpener());
            MinecraftForge.EVENT_BUS.register(new HighVisualsHandler());
            // Custom tab list
            MinecraftForge.EVENT_BUS.register(new CustomTabList());

            // Register renderer for the chain proxy entity
            RenderingRegistry.registerEntityRenderingHandler(
                    EntityChainProxy.class,
                    new IRenderFactory<EntityChainProxy>() {
                        @Override
                        public Render<? super EntityChainProxy> createRenderFor(RenderManager manager) {
                            return new RenderChainProxy(manager);
                        }
                    }
            );
            // Alert panel TESR
            ClientRegistry.bindTileEntitySpecialRenderer(
                    TileEntityAlertPanel.class, new TESRAlertPanel());
            System.out.println("[Haven47] EntityChainProxy RenderChainProxy registered");
            // Downed body renderer
            RenderingRegistry.registerEntityRenderingHandler(EntityDownedBody.class,
                    manager -> new RenderDownedBody(manager));
            System.out.println("[Haven47] Renderer registered: downed_body");
            // This must run before init's first updatePresence call; otherwise the presence start
            // time would be sent as 0.
            startTime = System.currentTimeMillis(); // Capture le temps de lancement du jeu

            // ping du modpack
            ServerPing serverPing = new ServerPing(ServerPing.HOST, ServerPing.PORT);
            serverPing.pingServer();
            // Prints the player count the ping above obtained from the modpack server.
            System.out.println("Joueurs en ligne : " + serverPing.getOnlinePlayers());
        }
    }

    @Override
    public void registerRenderers() {
        // Registers the chain proxy renderer through a lambda factory, like the anonymous factory
        // in preInit.
        RenderingRegistry.registerEntityRenderingHandler(
                EntityChainProxy.class,
                manager -> new RenderChainProxy(manager)
        );
    }

    @Override
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        super.init(event);
        // Tab-completion injector
        MinecraftForge.EVENT_BUS.register(new TabCompleteInjector());

        // The presence update and the debug overlay and GUI handler registrations happen only if
        // nothing has set isInGame yet.
        if (!isInGame) {
            updatePresence("discord.example/invite", "Dans le menu principal - Minecraft 1.12.2");
            MinecraftForge.EVENT_BUS.register(new DebugOverlayModifier());
            NetworkRegistry.INSTANCE.registerGuiHandler(ModHaven47.instance, new GuiHandler());

        }
    }

    @Override
    @Mod.EventHandler
    public void onServerStarting(FMLServerStartingEvent event) {
        super.onServerStarting(event);
        // The presence text is sent before the flag flips, so it reports solo play whatever screen
        // is open.
        updatePresence("discord.example/invite", "En solo ! Minecraft 1.12.2");
        isInGame = true;
    }

    @Override
    @Mod.EventHandler
    public void onServerStopping(FMLServerStoppingEvent event) {
        updatePresence("discord.example/invite", "Dans le menu principal - Minecraft 1.12.2");
        isInGame = false;
        // Stopping the server also interrupts the callback thread and shuts down the Discord
        // connection.
        stopDiscordRPC();
    }

    @SubscribeEvent
    public void onClientDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        // Clear cached color grading state
        ColorGradingRenderer.cleanup();
    }

    /**
     * Cancels the special-render pass for every player entity, so name labels over players are
     * never drawn.
     */
    @SubscribeEvent
    public void onRenderName(RenderLivingEvent.Specials.Pre event) {
        if (event.getEntity() instanceof EntityPlayer) {
            event.setCanceled(true);
        }
    }

    /**
     * Only the first GUI opened after isInGame becomes false changes anything. The main menu keeps
     * the menu text, and any other screen switches to the adventure text and sets isInGame. From
     * then on neither branch matches, and later screens leave the presence alone until
     * onServerStopping clears the flag.
     */
    @SubscribeEvent
    public void onGuiChange(GuiScreenEvent.InitGuiEvent event) {
        if (event.getGui() instanceof CustomMainMenu && !isInGame) {
            System.out.println("Changement vers le menu principal.");
            updatePresence("discord.example/invite", "Dans le menu principal - Minecraft 1.12.2");
            isInGame = false;
        } else if (!(event.getGui() instanceof CustomMainMenu) && !isInGame) {
            System.out.println("Changement vers le jeu.");
            updatePresence("discord.example/invite", "En pleine aventure ! Minecraft 1.12.2");
            isInGame = true;
        }
    }

    /**
     * Both icon sizes must load from the classpath before Display.setIcon is called; if either is
     * missing, no icon is set and only a message is printed.
     */
    @SideOnly(Side.CLIENT)
    private void setWindowIcon() {
        try {
            InputStream input16 = getClass().getResourceAsStream("/assets/haven47/textures/gui/icon_16.png");
            InputStream input32 = getClass().getResourceAsStream("/assets/haven47/textures/gui/icon_32.png");

            if (input16 != null && input32 != null) {
                ByteBuffer[] icons = { readImageToBuffer(input16), readImageToBuffer(input32) };
                Display.setIcon(icons);
                System.out.println("Icon set successfully!");
            } else {
                System.out.println("Error: Icons not found.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * getRGB returns each pixel as a packed ARGB int, row by row, and the loop reorders it into
     * four RGBA bytes. For example, 0x80FF2010 becomes the bytes FF, 20, 10, 80. flip then sets
     * the limit to the bytes written and the position to zero, so the reader sees the whole image.
     */
    @SideOnly(Side.CLIENT)
    private ByteBuffer readImageToBuffer(InputStream inputStream) throws IOException {
        BufferedImage image = ImageIO.read(inputStream);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        ByteBuffer buffer = ByteBuffer.allocateDirect(4 * pixels.length);

        for (int pixel : pixels) {
            buffer.put((byte) ((pixel >> 16) & 0xFF)); // Red
            buffer.put((byte) ((pixel >> 8) & 0xFF));  // Green
            buffer.put((byte) (pixel & 0xFF));         // Blue
            buffer.put((byte) ((pixel >> 24) & 0xFF)); // Alpha
        }

        buffer.flip();
        return buffer;
    }

    /**
     * Initialises the connection with empty event handlers, then polls its callbacks every two
     * seconds on a separate thread. An interrupt during the sleep ends the loop through the catch.
     * An interrupt during a callback is seen at the next loop check.
     */
    @SideOnly(Side.CLIENT)
    private void startDiscordRPC() {
        DiscordEventHandlers handlers = new DiscordEventHandlers();
        rpc.Discord_Initialize(DISCORD_APP_ID, handlers, true, null);

        discordThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                rpc.Discord_RunCallbacks();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        discordThread.start();
        System.out.println("Discord RPC started");
    }

    /**
     * Changes the single shared presence object and sends all its fields again each time.
     * startTimestamp is whole seconds by integer division; for example, a startTime of 12,345,678
     * ms becomes 12,345.
     */
    @SideOnly(Side.CLIENT)
    public void updatePresence(String state, String details) {
        presence.state = state;
        presence.details = details;
        presence.startTimestamp = startTime / 1000; // Affiche le temps écoulé depuis le lancement du jeu
        presence.largeImageKey = "logo";
        presence.largeImageText = "Haven47 Mod";
        rpc.Discord_UpdatePresence(presence);
        System.out.println("Discord presence updated: " + state);
    }

    @SideOnly(Side.CLIENT)
    private void stopDiscordRPC() {
        // The null check covers a call made before startDiscordRPC created the thread.
        if (discordThread != null) {
            discordThread.interrupt();
        }
        rpc.Discord_Shutdown();
        System.out.println("Discord RPC stopped");
    }
}
