/*
 * Replaces vanilla chat with the GuiChatCustom history and draws a fading HUD chat from it, draws
 * boxed notifications for debug, vote, screenshot and salary messages, and swaps several vanilla
 * screens for custom ones. It also blocks screens, movement, wheel scrolling and the player render
 * while a player is downed, and plays a knock on door left-clicks. onClientChatReceived appends
 * each message to MESSAGE_HISTORY and then stamps its index in MSG_TIMESTAMPS. onRenderHudChat
 * reads those stamps to pick and fade lines. The static action-bar fields are set by showActionBar
 * and cleared by the Post render once they expire.
 */
package fr.selvira.haven47.client.events;

import fr.selvira.haven47.client.ColorGradingRenderer;
import fr.selvira.haven47.client.SalaryNotificationManager;
import fr.selvira.haven47.client.ScreenshotNotificationManager;
import fr.selvira.haven47.client.gui.CustomConnectingScreen;
import fr.selvira.haven47.client.gui.CustomGuiIngameMenu;
import fr.selvira.haven47.client.gui.CustomMainMenu;
import fr.selvira.haven47.client.gui.GuiChatCustom;
import fr.selvira.haven47.client.gui.GuiChestCustom;
import fr.selvira.haven47.client.gui.GuiOpener;
import fr.selvira.haven47.client.gui.GuiPlayerInventoryCustom;
import fr.selvira.haven47.client.gui.GuiReportReasonSimple;
import fr.selvira.haven47.client.gui.GuiStaffPanel;
import fr.selvira.haven47.client.gui.PlayerMenu;
import fr.selvira.haven47.client.gui.VoteMessageManager;
import fr.selvira.haven47.client.utils.ServerPing;
import fr.selvira.haven47.downed.DownedClientData;
import fr.selvira.haven47.init.ModSounds;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketOpenInventory;
import fr.selvira.haven47.render.RenderDownedBody;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiEventHandler {

    /**
     * Last knock time in ms for each player, kept per handler instance; an entry is written on
     * each accepted knock and never removed here.
     */
    private final Map<UUID, Long> lastKnockMap = new HashMap<>();
    /**
     * Minimum gap in ms between two knocks by the same player; a second click 1500 ms after the
     * first plays nothing.
     */
    private static final long KNOCK_COOLDOWN = 2000;

    // ── Message flottant (action bar) — overlay Post après tout le reste ──
    private static String actionBarMsg  = null;
    /**
     * Value of System.currentTimeMillis when the message was set, compared with
     * ACTION_BAR_DURATION by the render handler.
     */
    private static long   actionBarTime = 0;
    /**
     * Total display time; the render fades the message from 2200 ms and clears it once 3000 ms
     * have passed.
     */
    private static final long ACTION_BAR_DURATION = 3000;

    /**
     * Replaces any message still showing and restarts its timer, so a new call resets the fade to
     * full opacity.
     */
    public static void showActionBar(String msg) {
        actionBarMsg  = msg;
        actionBarTime = System.currentTimeMillis();

    }

    @SubscribeEvent
    public void onClientDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        // Clears downed state on disconnect, so a player flagged downed on one server is not
        // blocked from input or screens after joining another.
        DownedClientData.clear();
    }

    // ── Réception des messages de chat ────────────────────────────────────
    @SubscribeEvent
    public void onClientChatReceived(ClientChatReceivedEvent event) {
        // Game-info messages are left to vanilla; only chat and system messages go into the custom
        // history.
        if (event.getType() == ChatType.GAME_INFO) return;

        // The formatted form keeps colour codes for display and author parsing; the plain form is
        // used only for the debug marker test, so colour codes cannot split the marker.
        String raw   = event.getMessage().func_150254_d(); // formaté
        String plain = event.getMessage().func_150260_c(); // brut

        // Messages containing "[Debug]" go to the floating notification instead of chat, and are
        // canceled so they never reach the history.
        if (plain.contains("[Debug]")) {
            showActionBar(raw);
            event.setCanceled(true);
            return;
        }

        // On enregistre dans l'historique — le rendu se fait uniquement dans le chat
        String author = "";
        String text;
        // Splits "<name> text" chat into author and body; e.g. "<Bob> hi" gives author "Bob" and
        // text "hi". The test runs on the formatted string, so a formatting code before "<" sends
        // the message to the else branch with an empty author.
        if (raw.startsWith("<") && raw.contains("> ")) {
            int end = raw.indexOf("> ");
            author = raw.substring(1, end);
            text   = raw.substring(end + 2);
        } else {
            text = raw;
        }
        // The message must be appended before registerMessageTimestamp, which stamps the last
        // index of MESSAGE_HISTORY; swapping the two calls would stamp the previous message.
        GuiChatCustom.addMessage(author, text);
        registerMessageTimestamp();
        // Canceling keeps vanilla from also adding the line to its own chat, so each message
        // appears once, through the custom chat and HUD.
        event.setCanceled(true);
    }

    // ── Annulation du rendu chat vanilla ───────────────────────────────────
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRenderChatOverlay(RenderGameOverlayEvent.Pre event) {
        // The vanilla chat overlay is suppressed every frame; onRenderHudChat draws the
        // replacement in the Post ALL pass.
        if (event.getType() == RenderGameOverlayEvent.ElementType.CHAT) {
            event.setCanceled(true);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // Horodatage des messages pour le fondu du HUD chat
    // ══════════════════════════════════════════════════════════════════════
    private static final Map<Integer, Long> MSG_TIMESTAMPS = Collections.synchronizedMap(new LinkedHashMap<Integer, Long>());

    /**
     * Appelé par GuiEventHandler.onClientChatReceived() pour chaque message.
     * On stocke l'index du dernier message de MESSAGE_HISTORY avec son timestamp.
     */
    public static void registerMessageTimestamp() {
        // Keys are indices into MESSAGE_HISTORY, not message objects; an empty history gives -1
        // and nothing is stored.
        int idx = GuiChatCustom.MESSAGE_HISTORY.size() - 1;
        if (idx >= 0) {
            // The LinkedHashMap keeps insertion order, so the first key from the iterator is the
            // oldest entry, removed once the map reaches 51 entries to keep 50. Putting an index
            // that already exists keeps its old position.
            MSG_TIMESTAMPS.put(idx, System.currentTimeMillis());
            // Limite à 50 entrées
            if (MSG_TIMESTAMPS.size() > 50)
                MSG_TIMESTAMPS.remove(MSG_TIMESTAMPS.keySet().iterator().next());
        }
    }

    private static int withAlpha(int alpha, int rgb) {
        // Packs an 8-bit alpha into the top byte of a 24-bit colour; e.g. alpha 255 with 0x00CFFF
        // gives 0xFF00CFFF. Alpha is masked to 8 bits, so values above 255 wrap and callers clamp
        // first.
        return ((alpha & 0xFF) << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Draws a 16-pixel-high box as wide as the text plus 24, with a dark translucent fill, bright
     * top and left edges, right and bottom edges at a third of the alpha, a small corner mark, and
     * shadowed text; a is the 0–255 opacity applied to every part.
     */
    private static void drawNotification(Minecraft mc, String text,
                                         int x, int y, int a) {

        int textWidth = mc.field_71466_p.func_78256_a(text);

        // The extra 24 leaves 12 pixels on each side, matching the text offset of x + 12.
        int boxW = textWidth + 24;
        int boxH = 16;

// Fond
        Gui.func_73734_a(
                x, y,
                x + boxW, y + boxH,
                withAlpha((int)(a * 0.80f), 0x000D1A)
        );

// Bordure haut
        Gui.func_73734_a(
                x, y,
                x + boxW, y + 1,
                withAlpha(a, 0x00CFFF)
        );

// Bordure gauche
        Gui.func_73734_a(
                x, y,
                x + 1, y + boxH,
                withAlpha(a, 0x00CFFF)
        );

// Bordure droite
        Gui.func_73734_a(
                x + boxW - 1, y,
                x + boxW, y + boxH,
                withAlpha((int)(a * 0.33f), 0x00CFFF)
        );

// Bordure bas
        Gui.func_73734_a(
                x, y + boxH - 1,
                x + boxW, y + boxH,
                withAlpha((int)(a * 0.33f), 0x00CFFF)
        );

// Coins haut gauche
        Gui.func_73734_a(
                x, y,
                x + 5, y + 1,
                withAlpha(a, 0x00CFFF)
        );

        // Vertical arm of the corner mark: a 1x5 bar under the 5x1 horizontal bar drawn just
        // above.
        Gui.func_73734_a(
                x, y,
                x + 1, y + 5,
                withAlpha(a, 0x00CFFF)
        );

// Texte
        mc.field_71466_p.func_175063_a(
                text,
                x + 12,
                y + (boxH - 8) / 2,
                withAlpha(a, 0xDDEEFF)
        );
    }

    // ══════════════════════════════════════════════════════════════════════
    // @mention coloré dans les lignes HUD
    // ══════════════════════════════════════════════════════════════════════
    /**
     * Remplace les occurrences de @pseudo dans le texte par du jaune MC.
     * Utilisé dans les lignes du HUD chat permanent.
     */
    public static String colorMentions(String text, String playerName) {
        // A null or empty name returns the text unchanged, so with no player nothing is coloured.
        if (playerName == null || playerName.isEmpty()) return text;
        String mention = "@" + playerName;
        // Matching ignores case but copies each match in its original casing; e.g. "hi @bob" with
        // name "Bob" becomes "hi §e@bob§7". Text after a match is set to grey, not back to its
        // earlier colour.
        int idx = text.toLowerCase().indexOf(mention.toLowerCase());
        if (idx < 0) return text;
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (idx >= 0) {
            // Conserve tout ce qui précède le mot @pseudo
            sb.append(text, last, idx);
            // Jaune MC = §e, gris = §7
            sb.append("§e").append(text, idx, idx + mention.length()).append("§7");
            last = idx + mention.length();
            idx  = text.toLowerCase().indexOf(mention.toLowerCase(), last);
        }
        sb.append(text.substring(last));
        return sb.toString();
    }

    // ══════════════════════════════════════════════════════════════════════
    // Ellipsis — tronque le texte avec "…" si trop large
    // ══════════════════════════════════════════════════════════════════════
    private static String truncateForHud(net.minecraft.client.gui.FontRenderer fontRenderer,
                                         String text, int maxW) {
        // Null becomes an empty string, so callers can measure and draw without their own null
        // check.
        if (text == null) return "";
        if (fontRenderer.func_78256_a(text) <= maxW) return text;
        String t = text;
        // Drops one character at a time until text plus "…" fits; the loop stops at one character,
        // so a very small maxW still yields one character plus "…", which may be wider than maxW.
        while (t.length() > 1 && fontRenderer.func_78256_a(t + "…") > maxW) {
            t = t.substring(0, t.length() - 1);
        }
        return t + "…";
    }

    // ── Dimensions du HUD chat ───────────────────────────────────────────
    private static final int HUD_MAX_LINES = 10; // lignes affichées au maximum
    private static final int HUD_LINE_H    = 10; // hauteur d'une ligne
    private static final int HUD_PADDING   = 6;  // marge intérieure
    /**
     * Together with HUD_FADEOUT_MS this gives a visible life of 6500 ms: full opacity for 5000 ms,
     * then a linear fade over 1500 ms.
     */
    private static final int HUD_FADE_MS   = 5000; // délai avant début du fade (ms)
    private static final int HUD_FADEOUT_MS= 1500; // durée du fade out (ms)

    // ── HUD chat permanent ────────────────────────────────────────────────
    @SubscribeEvent
    public void onRenderHudChat(RenderGameOverlayEvent.Post event) {
        // Runs once per frame in the Post ALL pass, after every other vanilla element has drawn.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Hidden while the custom chat screen is open, since that screen shows the history itself.
        if (mc.field_71462_r instanceof GuiChatCustom) return;
        if (GuiChatCustom.MESSAGE_HISTORY.isEmpty()) return;

        net.minecraft.client.gui.ScaledResolution sr = event.getResolution();
        int sh  = sr.func_78328_b();
        long now = System.currentTimeMillis();

        // An empty name when there is no player makes colorMentions return its input.
        String myName = mc.field_71439_g != null ? mc.field_71439_g.func_70005_c_() : "";

        // HUD_W interne — aligné sur le gauche
        final int hudW  = 298;
        // Lines start at the padding from the left edge; the width 298 is passed to wrapMessage
        // and also caps truncation, so wrapping and truncation agree.
        final int baseX = HUD_PADDING;

        // Collecte de toutes les lignes wrappées des messages encore visibles
        // Format : int[]{msgIndex, lineIndex}
        java.util.List<int[]> visibleLines = new java.util.ArrayList<int[]>();
        int msgCount = GuiChatCustom.MESSAGE_HISTORY.size();
        // First pass collects the wrapped lines of every message whose timestamp is younger than
        // 6500 ms, so the newest ten can be chosen before drawing. Messages with no timestamp,
        // evicted or never stamped, are skipped.
        for (int mi = 0; mi < msgCount; mi++) {
            Long ts = MSG_TIMESTAMPS.get(mi);
            if (ts == null) continue;
            long age = now - ts;
            if (age >= HUD_FADE_MS + HUD_FADEOUT_MS) continue; // totalement invisible

            GuiChatCustom.ChatMessage msg = GuiChatCustom.MESSAGE_HISTORY.get(mi);
            java.util.List<String[]> wrapped = GuiChatCustom.wrapMessage(
                    mc.field_71466_p, msg, hudW);
            for (int li = 0; li < wrapped.size(); li++) {
                visibleLines.add(new int[]{ mi, li });
            }
        }

        // After this, startLine keeps only the last ten lines. baseY shifts the block down one
        // line height for each missing line so the newest line always sits at the same height;
        // e.g. 3 visible lines start 7 × 10 = 70 pixels lower than a full block.
        if (visibleLines.isEmpty()) return;

        // On affiche les MAX_LINES dernières lignes visibles (les plus anciennes sont ignorées)
        int startLine = Math.max(0, visibleLines.size() - HUD_MAX_LINES);
        // baseY — les messages sont positionnés depuis le bas du panneau chat (comme la saisie)
        int baseY = sh - 200 - 2 + HUD_PADDING
                  + (HUD_MAX_LINES - (visibleLines.size() - startLine)) * HUD_LINE_H;

        // Saves GL state, then enables blending with standard alpha blending so the translucent
        // backgrounds and fading text blend over the world.
        GlStateManager.func_179123_a(); // sauvegarde des états OpenGL
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        );

        // The second pass wraps each message again rather than storing the result, and repeats the
        // age check to work out each line's alpha.
        for (int li = startLine; li < visibleLines.size(); li++) {
            int[] ref = visibleLines.get(li);
            int mi = ref[0];
            int lineInMsg = ref[1];

            Long ts = MSG_TIMESTAMPS.get(mi);
            if (ts == null) continue;
            long age = now - ts;
            if (age >= HUD_FADE_MS + HUD_FADEOUT_MS) continue;

            // Example: age 5750 ms gives 1 - 750/1500 = 0.5, so alpha 127; before 5000 ms the
            // ratio stays 1 and alpha 255.
            float fadeRatio = (age >= HUD_FADE_MS)
                    ? 1f - (float)(age - HUD_FADE_MS) / HUD_FADEOUT_MS
                    : 1f;
            int alpha = Math.max(0, Math.min(255, (int)(fadeRatio * 255)));
            if (alpha <= 0) continue;

            GuiChatCustom.ChatMessage msg = GuiChatCustom.MESSAGE_HISTORY.get(mi);
            java.util.List<String[]> wrapped = GuiChatCustom.wrapMessage(
                    mc.field_71466_p, msg, hudW);
            String[] line = wrapped.get(lineInMsg);
            // Field 3 marks the first wrapped line of a message, the only one drawn with the
            // bracketed prefix from field 0 and the author from field 1; field 2 holds the text.
            boolean isFirst = "first".equals(line[3]);

            // Lines are placed by their position in the window, not by message, so the wrapped
            // lines of one message stack directly under each other.
            int lineY = baseY + (li - startLine) * HUD_LINE_H;

            // Largeurs en unités rendues (sans coupure)
            int timeW   = mc.field_71466_p.func_78256_a("[" + line[0] + "] ") + 2;
            // Each prefix width adds 2 pixels of spacing; an empty author takes no space.
            int authorW = line[1].isEmpty() ? 0 : mc.field_71466_p.func_78256_a(line[1] + ": ") + 2;
            // La largeur réelle du texte disponible après préfixes (uniquement ligne 1)
            int textMaxW = isFirst ? hudW - timeW - authorW : hudW;
            // Sécurité : évite un maxW trop petit si le pseudo est très long
            if (textMaxW < 20) textMaxW = hudW;

            String rawLine    = line[2];
            // Ellipsis AVANT colorMentions (sinon les codes §x faussent la mesure)
            String displayText = colorMentions(truncateForHud(mc.field_71466_p, rawLine, textMaxW), myName);
            // Width is measured with formatting codes stripped, so "§e@Bob§7" counts as "@Bob" and
            // the background matches the drawn text.
            int usedW = mc.field_71466_p.func_78256_a(
                    net.minecraft.util.text.TextFormatting.func_110646_a(displayText));
            // 4 extra pixels pad the right end; the background then extends one pixel past the
            // line on each side and is ten pixels tall.
            int lineW = (isFirst ? timeW + authorW : 0) + usedW + 4;

            // The background uses 45% of the line's alpha, so it fades together with the text.
            Gui.func_73734_a(baseX - 1, lineY - 1,
                    baseX + lineW + 1, lineY + 9,
                    withAlpha((int)(alpha * 0.45f), 0x000000));

            if (isFirst) {
                mc.field_71466_p.func_175063_a(
                        "\u00A78[" + line[0] + "]", baseX, lineY, withAlpha(alpha, 0x7799AA));
                if (!line[1].isEmpty()) {
                    mc.field_71466_p.func_175063_a(
                            "\u00A7b" + line[1] + "\u00A7r\u00A77: ",
                            baseX + timeW, lineY, withAlpha(alpha, 0xFFFFFF));
                }
                mc.field_71466_p.func_175063_a(displayText,
                        baseX + timeW + (line[1].isEmpty() ? 0 : authorW),
                        lineY, withAlpha(alpha, 0xDDEEFF));
            } else {
                mc.field_71466_p.func_175063_a(displayText,
                        baseX, lineY, withAlpha(alpha, 0xDDEEFF));
            }
        }

        // Restores the GL state saved before the loop; the loop only uses continue, never return,
        // so save and restore always pair.
        GlStateManager.func_179099_b();
    }

    // ── Capture d'écran : notif ────────────────────────────────────────────
    @SubscribeEvent
    public void onScreenshot(ScreenshotEvent event) {
        // Nothing is shown without a file, and only the file name, not its path, goes into the
        // notification.
        if (event.getScreenshotFile() != null) {
            String name = event.getScreenshotFile().getName();
            ScreenshotNotificationManager.show(
                TextFormatting.AQUA + "\u2726 " + TextFormatting.RESET + "Capture d'\u00E9cran enregistr\u00E9e : " + name
            );
        }
    }

    // ── Ouverture du chat via touches Entrée/t/ ───────────────────────────
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Keys act only in a world with no screen open, so typing inside any screen never reopens
        // chat.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        if (mc.field_71462_r != null) return;

        DownedClientData.Data d = DownedClientData.get(mc.field_71439_g.func_110124_au());
        // A downed player cannot open chat by key; onGuiOpen also cancels screens while downed.
        if (d != null && d.downed) return;

        int key     = org.lwjgl.input.Keyboard.getEventKey();
        boolean pressed = org.lwjgl.input.Keyboard.getEventKeyState();

        // Only key-down events act, since a release reports pressed as false. The three codes open
        // an empty chat; the code in the next branch opens it with "/" prefilled.
        if (pressed && (key == 0x14 || key == 0x1C || key == 0x9C)) {
            mc.func_147108_a(new GuiChatCustom());
        } else if (pressed && key == 0x35) {
            // '/' ouvre le chat avec "/" pré-rempli
            GuiChatCustom gui = new GuiChatCustom();
            gui.setInitialInput("/");
            mc.func_147108_a(gui);
        }
    }

    @SubscribeEvent
    public void onGuiOpen1(GuiOpenEvent event) {
        // While isActive is set, connecting screens pass through unchanged. Any other vanilla
        // connecting screen is replaced by one aimed at the fixed ServerPing host and port,
        // whatever server was chosen, with the current screen as its parent.
        if (CustomConnectingScreen.isActive) return;
        if (!(event.getGui() instanceof GuiConnecting)) return;

        Minecraft mc = Minecraft.func_71410_x();
        event.setGui(new CustomConnectingScreen(mc.field_71462_r, ServerPing.HOST, ServerPing.PORT));
    }

    @SubscribeEvent
    public void onGuiOpenInventory(GuiOpenEvent event) {
        // These custom screens are tested before the GuiInventory check, so they pass even if they
        // are subclasses of it.
        if (event.getGui() == null) return;
        if (event.getGui() instanceof GuiPlayerInventoryCustom) return;
        if (event.getGui() instanceof PlayerMenu) return;
        if (event.getGui() instanceof GuiReportReasonSimple) return;
        if (!(event.getGui() instanceof GuiInventory)) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        if (mc.func_147114_u() == null) return;
        // Creative and spectator keep the vanilla inventory; in other modes, with a live
        // connection, the opening is canceled and a PacketOpenInventory is sent to the server
        // instead.
        GameType gm = mc.field_71442_b.func_178889_l();
        if (gm == GameType.CREATIVE || gm == GameType.SPECTATOR) return;

        event.setCanceled(true);
        NetworkHandler.INSTANCE.sendToServer(new PacketOpenInventory());
    }

    @SubscribeEvent
    public void onRenderOverlayVote(RenderGameOverlayEvent.Text event) {
        String msg = VoteMessageManager.getMessage();
        if (msg == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution sr = new ScaledResolution(mc);

        long remaining = VoteMessageManager.getRemainingTime();
        // Opacity follows the time left over 3000 ms; e.g. 1500 ms left gives 0.5, alpha 127, and
        // more than 3000 ms left is clamped to 255.
        float alpha = Math.max(0f, remaining / 3000f);

        int a = Math.max(0, Math.min(255, (int)(alpha * 255)));
        if (a <= 0) return;

        String fullText = "\u00A7a[Vote] \u00A7r" + msg;

        int textWidth = mc.field_71466_p.func_78256_a(fullText);
        int boxW = textWidth + 24;

        // Centred using the same width formula as drawNotification, 10 pixels from the top.
        int x = sr.func_78326_a() / 2 - boxW / 2;
        int y = 10;

        drawNotification(mc, fullText, x, y, a);
    }

    @SubscribeEvent
    public void onRenderOverlayScreenshot(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        String msg = ScreenshotNotificationManager.getMessage();
        if (msg == null) return;

        Minecraft mc        = Minecraft.func_71410_x();
        // The manager supplies the message and its 0–1 alpha; this handler only scales it to 0–255
        // and draws in the top-left corner.
        float     alpha     = ScreenshotNotificationManager.getAlpha();
        int       a         = Math.max(0, Math.min(255, (int)(alpha * 255)));
        if (a <= 0) return;

        drawNotification(mc, msg, 6, 6, a);
    }

    /**
     * Action bar — Post ALL.
     * Position : y = 26.
     */
    @SubscribeEvent
    public void onRenderOverlayActionBar(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (actionBarMsg == null) return;

        long elapsed = System.currentTimeMillis() - actionBarTime;
        // Expiry is detected while rendering, and the message is cleared so later frames return
        // early.
        if (elapsed >= ACTION_BAR_DURATION) { actionBarMsg = null; return; }

        // Full opacity for 2200 ms, then a linear fade over the last 800 ms; e.g. at 2600 ms alpha
        // is 0.5, giving 127.
        float alpha = elapsed > 2200 ? 1f - (float)(elapsed - 2200) / 800f : 1f;
        int   a     = Math.max(0, Math.min(255, (int)(alpha * 255)));
        if (a <= 0) return;

        Minecraft mc = Minecraft.func_71410_x();
        drawNotification(mc, actionBarMsg, 6, 26, a);
    }

    @SubscribeEvent
    public void onKeyInput2(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        if (mc.field_71462_r != null) return;

        DownedClientData.Data d = DownedClientData.get(mc.field_71439_g.func_110124_au());
        if (d != null && d.downed) return;

        int key = org.lwjgl.input.Keyboard.getEventKey();
        boolean pressed = org.lwjgl.input.Keyboard.getEventKeyState();

        if (pressed && (key == 0x14 || key == 0x1C || key == 0x9C)) {
            mc.func_147108_a(new GuiChatCustom());
        } else if (pressed && key == 0x35) {
            // '/' ouvre le chat avec "/" pré-rempli
            GuiChatCustom gui = new GuiChatCustom();
            gui.setInitialInput("/");
            mc.func_147108_a(gui);
        }

        // A further key code opens the staff panel through GuiOpener; it is tested after the chat
        // keys and only when no screen is open and the player is not downed.
        if (pressed && key == 0xC7) {
            GuiOpener.openStaffPanel();
            return;
        }
    }

    @SubscribeEvent
    public void onRenderOverlaySalary(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        String msg = SalaryNotificationManager.getMessage();
        if (msg == null) return;
        Minecraft mc  = Minecraft.func_71410_x();
        float alpha   = SalaryNotificationManager.getAlpha();
        // Same 0–1 to 0–255 scaling as the screenshot notification, drawn at x 6, y 26.
        int   a       = Math.max(0, Math.min(255, (int)(alpha * 255)));
        if (a <= 0) return;
        // Position : y = 26
        drawNotification(mc, msg, 6, 26, a);
    }

    private void drawRect(int left, int top, int right, int bottom, int color) {
        net.minecraft.client.gui.GuiIngame ingame = Minecraft.func_71410_x().field_71456_v;
        net.minecraft.client.gui.GuiIngame.func_73734_a(left, top, right, bottom, color);
    }

    /**
     * Intercepte les GUIs Minecraft pour les remplacer par les versions personnalisées.
     * Le chat est géré via touches Entrée/t/ (cf. onKeyInput).
     */
    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        // ── Bloquer tout GUI si le joueur est downed ──────────────────────
        if (mc.field_71439_g != null) {
            DownedClientData.Data d = DownedClientData.get(mc.field_71439_g.func_110124_au());
            // While downed, every attempt to open a screen is canceled; a null gui, which closes
            // the current screen, is let through so screens can still be closed.
            if (d != null && d.downed) {
                if (event.getGui() != null) event.setCanceled(true);
                return;
            }
        }

        // The custom screens are returned unchanged so they are never swapped again.
        if (event.getGui() instanceof PlayerMenu) return;
        if (event.getGui() instanceof GuiReportReasonSimple) return;

        // ── Panel staff ───────────────────────────────────────────────────
        if (event.getGui() instanceof GuiStaffPanel) return;

        // ── Coffres (mode survie uniquement) ─────────────────────────────
        if (event.getGui() instanceof GuiChest
                && mc.field_71439_g != null
                && !mc.field_71439_g.func_184812_l_()
                && !mc.field_71439_g.func_175149_v()) {
            // Only chests opened outside creative and spectator reach here. Each is rebuilt from
            // the same container, the chest inventory found by reflection and the player; if no
            // inventory is found, the vanilla chest stays.
            GuiChest vanillaChest = (GuiChest) event.getGui();
            IInventory chestInv   = getChestInventory(vanillaChest);
            if (chestInv != null) {
                event.setGui(new GuiChestCustom(
                        (ContainerChest) vanillaChest.field_147002_h,
                        chestInv,
                        mc.field_71439_g));
                return;
            }
        }

        // The main menu and the pause menu are swapped for custom versions; any other screen
        // passes unchanged.
        if (event.getGui() instanceof GuiMainMenu) {
            event.setGui(new CustomMainMenu());
            return;
        }
        if (event.getGui() instanceof GuiIngameMenu) {
            event.setGui(new CustomGuiIngameMenu());
            return;
        }
    }

    private IInventory getChestInventory(GuiChest chest) {
        // Tries each field name in turn; any lookup failure is swallowed and the next name is
        // tried.
        for (String fieldName : new String[]{"lowerChestInventory", "field_147015_w"}) {
            try {
                Field f = GuiChest.class.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object val = f.get(chest);
                if (val instanceof IInventory) return (IInventory) val;
            } catch (Exception ignored) {}
        }
        // Fallback returns the first field, in the order reflection lists them, whose value is an
        // IInventory, or null when none is found.
        for (Field f : GuiChest.class.getDeclaredFields()) {
            try {
                f.setAccessible(true);
                Object val = f.get(chest);
                if (val instanceof IInventory) return (IInventory) val;
            } catch (Exception ignored) {}
        }
        return null;
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        // Forwards the partial tick to the colour grading renderer after the world has drawn.
        ColorGradingRenderer.onPostRender(event.getPartialTicks());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRenderGameOverlay(RenderGameOverlayEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        // The crosshair is hidden for any player who is not in creative; HIGH priority runs this
        // before normal-priority listeners.
        if (event.getType() == RenderGameOverlayEvent.ElementType.CROSSHAIRS
                && mc.field_71439_g != null
                && !mc.field_71439_g.func_184812_l_()) {
            event.setCanceled(true);
        }
    }

    // ── Overlay downed ────────────────────────────────────────────────────
    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Pre e) {
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        net.minecraft.client.entity.EntityPlayerSP p = mc.field_71439_g;
        if (p == null) return;

        DownedClientData.Data d = DownedClientData.get(p.func_110124_au());
        // Returns when the player is not downed or either tick count is zero or less, which also
        // rules out division by zero below.
        if (d == null || !d.downed || d.maxTicks <= 0 || d.ticksLeft <= 0) return;

        // The red tint thickens as time runs out: a ratio of 1 at the start gives alpha 0, capped
        // at 0.85; e.g. 30 of 100 ticks left gives 0.7, alpha 178.
        float ratio = (float) d.ticksLeft / d.maxTicks;
        float alpha = 1.0f - ratio;
        alpha = net.minecraft.util.math.MathHelper.func_76131_a(alpha, 0.0F, 0.85F);

        net.minecraft.client.gui.ScaledResolution res = e.getResolution();
        int w = res.func_78326_a();
        int h = res.func_78328_b();

        // Texturing is turned off so the rectangle draws as flat colour, then blending and
        // texturing are restored in reverse order.
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();

        int a = ((int) (alpha * 255)) & 0xFF;
        int color = (a << 24) | 0xFF0000;

        Gui.func_73734_a(0, 0, w, h, color);

        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
    }

    // ── Blocage déplacement / saut / slots ────────────────────────────────
    @SubscribeEvent
    public void onInputUpdate(InputUpdateEvent e) {
        net.minecraft.entity.player.EntityPlayer p = e.getEntityPlayer();
        if (p == null) return;

        DownedClientData.Data d = DownedClientData.get(p.func_110124_au());
        // Zeroes both movement axes and clears two boolean inputs on each update, so the downed
        // player cannot move; the check uses the event's player, not only the local one.
        if (d != null && d.downed) {
            e.getMovementInput().field_192832_b = 0;
            e.getMovementInput().field_78902_a  = 0;
            e.getMovementInput().field_78901_c  = false;
            e.getMovementInput().field_78899_d  = false;
        }
    }

    @SubscribeEvent
    public void onMouseWheel(MouseEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        DownedClientData.Data d = DownedClientData.get(mc.field_71439_g.func_110124_au());
        if (d != null && d.downed) {
            // Wheel scrolling is canceled while downed; mouse events with no wheel movement pass
            // through.
            if (event.getDwheel() != 0) event.setCanceled(true);
        }
    }

    // ── Annulation du rendu vanilla du joueur downed ──────────────────────
    @SubscribeEvent
    public void onRenderPlayerCancel(RenderPlayerEvent.Pre e) {
        // When RENDERING_CORPSE is true the event is left alone; otherwise the vanilla render of
        // any downed player is canceled.
        if (RenderDownedBody.RENDERING_CORPSE.get()) return;

        net.minecraft.entity.player.EntityPlayer pl = e.getEntityPlayer();
        DownedClientData.Data d = DownedClientData.get(pl.func_110124_au());
        if (d != null && d.downed) e.setCanceled(true);
    }

    // ── Tap à la porte ────────────────────────────────────────────────────
    @SubscribeEvent
    public void onPlayerLeftClickBlock(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock event) {
        net.minecraft.world.World world = event.getWorld();
        net.minecraft.util.math.BlockPos pos = event.getPos();
        net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);

        // Only door blocks react to a left click.
        if (!(state.func_177230_c() instanceof net.minecraft.block.BlockDoor)) return;

        net.minecraft.entity.player.EntityPlayer player = event.getEntityPlayer();
        // Acts only when the world is not the remote side. Within the cooldown one knock per
        // player per 2000 ms plays the knock sound at the door with no excluded player and sends
        // the message to the action bar.
        if (!world.field_72995_K) {
            java.util.UUID playerId = player.func_110124_au();
            long currentTime = System.currentTimeMillis();
            Long lastKnockTime = lastKnockMap.get(playerId);
            if (lastKnockTime == null || (currentTime - lastKnockTime) >= KNOCK_COOLDOWN) {
                lastKnockMap.put(playerId, currentTime);
                world.func_184133_a(null, pos, ModSounds.KNOCK, net.minecraft.util.SoundCategory.BLOCKS, 1.0f, 1.0f);
                player.func_146105_b(new net.minecraft.util.text.TextComponentString(
                        net.minecraft.util.text.TextFormatting.GREEN + "Tu as tapé à la porte !"), true);
            }
        }
    }
}
