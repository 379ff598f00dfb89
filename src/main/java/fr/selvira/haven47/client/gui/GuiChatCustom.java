/*
 * Draws and drives a chat screen: a fixed 320 by 200 panel near the bottom-left, a scrolling
 * message list, and a one-line input with selection, clipboard, sent-history and tab completion.
 * Messages enter through the static addMessage into the shared, capped MESSAGE_HISTORY. Each
 * frame, func_73863_a re-wraps every stored message with wrapMessage, shortens over-wide URLs for
 * display, picks the visible window from scrollOffset and draws it under a scissor, then draws the
 * scrollbar, the input and the suggestion popup. The click and wheel handlers rebuild the same
 * wrapped rows, so their row indices and totals match what was drawn. Tab on an '@' word completes
 * locally from loaded player names, while Tab on '/' input sends a CPacketTabComplete and waits
 * for onTabCompleteResponse, which only acts while that request is pending.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.client.events.GuiEventHandler;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.play.client.CPacketTabComplete;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * GuiChatCustom – GUI de chat custom natif Minecraft.
 * - Largeur fixe 320px, hauteur 200px, collé en bas-gauche
 * - Liens détectés et colorisés en cyan
 * - Messages colorisés avec mentions de joueurs
 */
public class GuiChatCustom extends GuiScreen {

    /**
     * Fill colours for the panel, input, borders, text and scrollbar, passed to the rectangle and
     * text draws. The border colour and its dim variant are paired so the top and left edges come
     * out bright and the bottom and right edges dim.
     */
    private static final int COLOR_BG       = 0xCC000D1A;
    private static final int COLOR_BG_INPUT = 0xDD001020;
    private static final int COLOR_BORDER   = 0xFF00CFFF;
    private static final int COLOR_BORDER_DIM = 0x5500CFFF;
    private static final int COLOR_ACCENT   = 0xFF00CFFF;
    private static final int COLOR_TEXT     = 0xFFDDEEFF;
    private static final int COLOR_TEXT_DIM = 0xFF7799AA;
    private static final int COLOR_SCROLL   = 0x8800CFFF;
    private static final int COLOR_SCROLL_BG = 0x33001020;

    /**
     * Fixed panel size in scaled GUI pixels. func_73866_w_ does not scale it to the screen, so
     * only the vertical anchor depends on the screen size.
     */
    private static final int CHAT_W = 320;
    private static final int CHAT_H = 200;
    private static final int INPUT_H = 20;
    private static final int PADDING = 6;
    /**
     * Width kept free at the right for the scrollbar. It is subtracted from both the wrap width
     * and the scissor width so message text never runs under the thumb.
     */
    private static final int SCROLL_W = 4;   // largeur barre de scroll

    /**
     * Vertical pitch of one wrapped row. messagesAreaH divided by it gives how many rows fit, and
     * both drawing and URL hit-testing derive each row's y from it, so the two must keep using the
     * same value.
     */
    private static final int MSG_LINE_H = 10;
    /**
     * Matches http or https followed by a run of URL characters with no spaces. Group 1 spans the
     * whole match. The same pattern tokenizes in wrapMessage and is reused for shortening,
     * hit-testing, resolving and colouring, so all of them agree on where each URL starts and
     * ends.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "(https?://[\\w\\-~:/?#\\[\\]@!$&'()*+,;=%][\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]*)"
    );

    /**
     * Static, so messages added while no screen exists are still shown on the next open. Being
     * copy-on-write, each iteration during rendering sees a fixed snapshot even if addMessage runs
     * meanwhile.
     */
    public static final List<ChatMessage> MESSAGE_HISTORY = new CopyOnWriteArrayList<>();
    /**
     * Upper bound on stored messages. addMessage drops the oldest entry once it is exceeded.
     */
    private static final int              MAX_MESSAGES    = 200;
    /**
     * Shared formatter that stamps each ChatMessage with hour and minute at construction time.
     */
    private static final SimpleDateFormat SDF             = new SimpleDateFormat("HH:mm");
    /**
     * Time of the last accepted non-command send. It is static, so the cooldown survives closing
     * and reopening the screen. Zero means nothing has been sent yet, and renderInputField checks
     * for this to hide the cooldown bar.
     */
    private static long lastMessageTime = 0;

    /**
     * Immutable stored message whose time is fixed when it is created, not when it is shown. An
     * empty author marks a system line: the layout code then reserves no author width and draws no
     * "name: " prefix.
     */
    public static class ChatMessage {
        public final String author, text, time;
        public ChatMessage(String author, String text) {
            this.author = author; this.text = text;
            this.time = SDF.format(new Date());
        }
    }

    // ── Anti-spam ─────────────────────────────────────────────────────────────
    private static final long SEND_COOLDOWN_MS = 3000; // 3 secondes entre messages

    // ── Limites saisie ────────────────────────────────────────────────────────
    /** Longueur maximale d'un mot affiché (ignoré si le mot contient une URL) */
    private static final int MAX_TOKEN_LEN = 50;
    private static final int MAX_MSG_LEN   = 512;

    // ── Filtrage des mots longs à l'affichage ────────────────────────────────
    public static void addMessage(String author, String text) {
        // Null text is stored as empty so the later split and regex calls never see null. An empty
        // text still yields one header-only row in wrapMessage.
        if (text == null) text = "";
        // Tronque les mots isolés (hors URL) à MAX_TOKEN_LEN pour l'affichage
        String[] words = text.split(" ", -1);
        // Rebuilds the text word by word. The -1 split limit keeps the empty pieces produced by
        // consecutive or trailing spaces, so rejoining with single spaces reproduces the original
        // spacing.
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (sb.length() > 0) sb.append(' ');
            // URL detection looks at the word with formatting codes (the section sign plus one
            // character) removed, so a coloured link is still recognised. The length test below
            // uses the raw word, codes included.
            String stripped = w.replaceAll("§.", "");
            if (stripped == null) stripped = w;
            boolean isURL = stripped.contains("http://") || stripped.contains("https://");
            if (!isURL && w.length() > MAX_TOKEN_LEN) {
                sb.append(w, 0, MAX_TOKEN_LEN).append("…");
            } else {
                sb.append(w);
            }
        }
        text = sb.toString();
        // Append first, then trim, so the list briefly holds 201 entries before the oldest is
        // removed.
        MESSAGE_HISTORY.add(new ChatMessage(author, text));
        if (MESSAGE_HISTORY.size() > MAX_MESSAGES) MESSAGE_HISTORY.remove(0);
        // Snaps the open screen back to the newest line so the new message is visible. This is why
        // func_146281_b must clear INSTANCE.
        if (INSTANCE != null) INSTANCE.scrollOffset = 0; // scroll tout en bas à chaque nouveau message
    }

    // ── Tab completion ────────────────────────────────────────────────────────
    private List<String> tabSuggestions = new ArrayList<>();
    /**
     * Position of the highlighted entry in tabSuggestions, -1 when there is none. The modulo
     * arithmetic in the cycling code keeps it inside the list.
     */
    private int          tabSuggestionIndex = -1;
    /**
     * The @-word as typed before mention cycling replaced it. Repeated Tab keeps matching players
     * against these original letters.
     */
    private String       tabPrefix = "";

    // ── Tab completion commandes ──────────────────────────────────────────────
    public static GuiChatCustom INSTANCE = null;
    /**
     * True between sending a CPacketTabComplete and receiving its answer. It blocks duplicate
     * requests, shows the "..." indicator, and makes onTabCompleteResponse ignore answers that
     * arrive after Escape or after closing.
     */
    private boolean       waitingForCompletions = false;
    private String        pendingCompletionQuery = "";
    /**
     * Snapshot of the input and cursor at request time. applyCommandCompletion always rebuilds the
     * field from this snapshot rather than from the current text, so each cycle step replaces the
     * same word.
     */
    private String        inputAtRequest   = "";
    private int           cursorAtRequest  = 0;
    /**
     * Text left of the cursor after the last applied command completion. handleCommandCompletion
     * compares the new prefix against it to choose between cycling and a fresh server request.
     */
    private String        lastCompletionPrefix = "";
    /**
     * Set once server suggestions have been applied. Any edit calls resetSuggestions, which clears
     * it, so the next Tab asks the server again.
     */
    private boolean       cyclingSuggestions   = false;

    // ── Historique ────────────────────────────────────────────────────────────
    private static final List<String> SENT_HISTORY = new ArrayList<>();
    /**
     * Sent-history cap; the oldest entry is dropped. The list is static, shared by every screen,
     * and keeps duplicates.
     */
    private static final int MAX_HISTORY = 50;
    /**
     * -1 means the user is editing a draft; otherwise this is the index into SENT_HISTORY of the
     * recalled entry.
     */
    private int    historyIndex = -1;
    /**
     * Field contents saved when history browsing starts. They are restored when Down moves past
     * the newest entry.
     */
    private String historyDraft = "";

    // ── Contexte ──────────────────────────────────────────────────────────────
    private String inputText   = "";
    /**
     * Text to preload into the field. func_73866_w_ copies it, with the cursor at its end, only
     * when it is non-empty, so setInitialInput must run before that method.
     */
    private String initialInput = "";

    /**
     * Permet de pré-remplir le champ de saisie (ex: "@pseudo ").
     * Doit être appelé avant l'ouverture de l'écran.
     */
    public void setInitialInput(String text) {
        this.initialInput = text;
    }
    /**
     * Caret position as an index into inputText, from 0 to its length.
     */
    private int    cursorPos   = 0;
    /**
     * Selection anchor, -1 for none. The selection spans the minimum to the maximum of anchor and
     * cursor. An anchor equal to the cursor counts as no selection.
     */
    private int    selectionStart = -1;
    /**
     * Both renderMessages and the wheel handler clamp it to at most the total row count minus the
     * visible row count.
     */
    private int    scrollOffset   = 0;        // offset de scroll (0 = tout en bas, positif = défilé vers le haut)
    /**
     * Time of the last blink toggle. func_73876_c flips cursorVisible once more than 500 ms have
     * passed since then.
     */
    private long   cursorBlinkTimer = 0;
    private boolean cursorVisible   = true;
    private int lastMouseX = 0, lastMouseY = 0;

    /**
     * Maps each shortened display URL to its full form. It is cleared and refilled on every row
     * rebuild, so it only reflects the current layout. Two URLs shortened to the same display
     * string keep only the later entry.
     */
    private final Map<String, String> truncatedToFullURL = new HashMap<>();

    /**
     * Panel rectangle, set in func_73866_w_. All drawing and hit-testing derive from these fields,
     * so layout must run before any render or click.
     */
    private int chatX, chatY, chatW, chatH;
    /**
     * Top of the input box: panel bottom minus input height minus padding.
     */
    private int inputY;
    /**
     * Worked example with sh = 240: chatY = 38, inputY = 38 + 200 - 20 - 6 = 212, messagesAreaY =
     * 44, messagesAreaH = 212 - 44 - 4 = 164, so 16 rows of 10 pixels fit.
     */
    private int messagesAreaY, messagesAreaH;

    /** Réception des suggestions de commande renvoyées par le serveur. */
    public void onTabCompleteResponse(String[] completions) {
        // Ignores answers when no request is pending, for example after Escape or closing has
        // cleared the flag.
        if (!waitingForCompletions) return;
        // The flag is cleared before the content is checked, so an empty answer still ends the
        // wait and allows a new request.
        waitingForCompletions = false;
        if (completions == null || completions.length == 0) return;
        tabSuggestions.clear();
        // Null and empty entries are skipped. If every entry is skipped, nothing is applied and
        // the list stays empty.
        for (String c : completions) if (c != null && !c.isEmpty()) tabSuggestions.add(c);
        if (tabSuggestions.isEmpty()) return;
        // Applies the first suggestion at once and enables cycling, so the next Tab with an
        // unchanged prefix steps through the list instead of asking the server again.
        tabSuggestionIndex = 0;
        cyclingSuggestions = true;
        applyCommandCompletion(tabSuggestionIndex);
    }

    @Override
    public void func_73866_w_() {
        // All layout values are in scaled GUI coordinates.
        ScaledResolution sr = new ScaledResolution(this.field_146297_k);
        // sh is the scaled height; only the vertical placement depends on it.
        int sh = sr.func_78328_b();

        chatW = CHAT_W;
        chatH = CHAT_H;
        chatX = PADDING;
        // The panel bottom sits 2 pixels above the lower edge of sh.
        chatY = sh - chatH - 2;

        inputY = chatY + chatH - INPUT_H - PADDING;

        // Zone messages : entre le haut du panel et l'input (inclut encore le SCROLL_W)
        messagesAreaY = chatY + PADDING;
        // Subtracting 4 leaves room for the separator drawn at inputY - 2.
        messagesAreaH = inputY - messagesAreaY - 4;

        // Turns on key repeat so held keys such as Backspace repeat. func_146281_b turns it off
        // again.
        Keyboard.enableRepeatEvents(true);
        scrollOffset  = 0;
        // Registers this screen so addMessage can reset its scroll. A screen laid out later
        // replaces the registration.
        INSTANCE      = this;

        // Pré-remplir le champ si un texte initial a été défini
        if (!initialInput.isEmpty()) {
            inputText = initialInput;
            cursorPos = inputText.length();
        }
    }

    @Override
    public void func_146281_b() {
        // Reverses the layout method's key repeat. Clearing INSTANCE stops addMessage from
        // touching this screen. Clearing the pending flag makes any late server answer be ignored.
        Keyboard.enableRepeatEvents(false);
        INSTANCE = null;
        waitingForCompletions = false;
    }

    @Override
    public void func_73876_c() {
        // Toggles at most once per call, so the blink rate also depends on how often this method
        // runs.
        long now = System.currentTimeMillis();
        if (now - cursorBlinkTimer > 500) { cursorBlinkTimer = now; cursorVisible = !cursorVisible; }
    }

    // ── Rendu principal ───────────────────────────────────────────────────────

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;

        // One timestamp per frame, shared by the message and input renderers.
        long now = System.currentTimeMillis();

        // ── Panel principal ──
        func_73734_a(chatX, chatY, chatX + chatW, chatY + chatH, COLOR_BG);

        // Bordure fine
        func_73734_a(chatX,            chatY,           chatX + chatW, chatY + 1,        COLOR_BORDER);
        // The left edge is bright and the right edge is dim. No bottom edge is drawn for the
        // panel.
        func_73734_a(chatX,            chatY,           chatX + 1,     chatY + chatH,    COLOR_BORDER);
        func_73734_a(chatX + chatW-1,  chatY,           chatX + chatW, chatY + chatH,    COLOR_BORDER_DIM);

        // Accent du coin supérieur gauche
        func_73734_a(chatX,           chatY,           chatX + 6,     chatY + 1,     COLOR_BORDER);
        // Two 6-pixel bright strokes that mark the top-left corner.
        func_73734_a(chatX,           chatY,           chatX + 1,     chatY + 6,     COLOR_BORDER);

        // Draw order matters: messages, then scrollbar, separator, input and popup, so the popup
        // overlays message rows.
        renderMessages(now, mouseX, mouseY);
        renderScrollbar();

        // ── Séparateur final ──────────────────────────────────────────────────
        func_73734_a(chatX + PADDING, inputY - 2, chatX + chatW - PADDING, inputY - 1, COLOR_BORDER_DIM);

        // ── Zone d'input ──────────────────────────────────────────────────────
        renderInputField(now);

        // ── Suggestions tab ───────────────────────────────────────────────────
        renderTabSuggestions();

        // Indicateur de chargement (...) si en attente
        if (waitingForCompletions) {
            // Drawn just above the input, where the suggestion popup will appear.
            field_146297_k.field_71466_p.func_175063_a("§8...", chatX + PADDING + 4, inputY - 12, COLOR_TEXT_DIM);
        }

        // The superclass draw runs last, on top of everything above.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // ── Word wrap ─────────────────────────────────────────────────────────────

    /**
     * Découpe un message en lignes.
     * Chaque entrée de la liste de sortie : { time, author, lineText, lineKey }
     * lineKey = "first" ou "cont"
     *
     * Le découpage lexical respecte les espaces : un mot n'est jamais coupé,
     * même s'il dépasse à lui seul la largeur maximale.
     *
     * Les URLs sont traitées comme des tokens atomiques : on ne coupe jamais
     * au milieu d'une URL – elle est placée sur une nouvelle ligne si besoin,
     * et conservée en entier (sans troncature).
     */
    public static List<String[]> wrapMessage(FontRenderer fr, ChatMessage msg, int maxWidth) {
        // Each row has four strings. renderMessages appends a fifth, the display text with
        // shortened URLs.
        List<String[]> result = new ArrayList<>();

        // Header widths include a 2-pixel gap. The renderers use the same formula, so the drawn
        // text start matches what wrapping assumed.
        int timeW   = fr.func_78256_a("[" + msg.time + "] ") + 2;
        int authorW = msg.author.isEmpty() ? 0 : fr.func_78256_a(msg.author + ": ") + 2;

        // Largeur disponible pour la première ligne (contient l'en-tête)
        // et pour les lignes de continuation
        int firstLineW = maxWidth - timeW - authorW;
        // Continuation rows start at the left edge and get the full width. If the header is as
        // wide as maxWidth or wider, firstLineW is zero or negative and the loop falls back to
        // maxWidth for the first row.
        int contLineW  = maxWidth;   // les lignes de suite commencent au bord gauche

        // Découpage en tokens : URLs comme items atomiques, le reste mot par mot
        List<String>  tokens  = new ArrayList<>();
        // Parallel list that flags which tokens are URL matches. The index ti walks both lists
        // together.
        List<Boolean> isUrl   = new ArrayList<>();
        Matcher m = URL_PATTERN.matcher(msg.text);
        int last = 0;
        while (m.find()) {
            if (m.start() > last) {
                // Texte avant l'URL : on le met dans le tampon de mots (tokens text)
                tokens.add(msg.text.substring(last, m.start()));
                isUrl.add(false);
            }
            tokens.add(m.group());
            isUrl.add(true);
            last = m.end();
        }
        if (last < msg.text.length()) {
            tokens.add(msg.text.substring(last));
            isUrl.add(false);
        }

        // Only empty text reaches this point. It produces a single header-only row.
        if (tokens.isEmpty()) {
            // Message vide
            result.add(new String[]{ msg.time, msg.author, "", "first" });
            return result;
        }

        // currentLine accumulates the row being built. firstLine records whether that row carries
        // the header.
        StringBuilder currentLine = new StringBuilder();
        boolean firstLine = true;
        int ti = 0;
        for (String token : tokens) {
            boolean url = isUrl.get(ti++);
            // The first row uses the header-reduced width unless the header consumed all of it.
            int availW = firstLine ? (firstLineW > 0 ? firstLineW : maxWidth) : contLineW;

            if (url) {
                // URL : tentative de l'ajouter en entier sur la ligne courante
                String prefix = currentLine.toString();
                int prefixW = fr.func_78256_a(prefix);
                int urlW    = fr.func_78256_a(token);

                // The URL moves to a fresh row only if the current row already has content and a
                // space plus the URL would overflow. An empty row always accepts the URL.
                if (prefixW > 0 && prefixW + fr.func_78256_a(" ") + urlW > availW) {
                    // Pas de place : validation ligne courante, nouvelle ligne pour l'URL
                    result.add(new String[]{ msg.time, msg.author, prefix.trim(), firstLine ? "first" : "cont" });
                    firstLine   = false;
                    currentLine = new StringBuilder();
                    availW      = contLineW;
                }
                // Ajout de l'URL entière (jamais tronquée)
                if (currentLine.length() > 0) currentLine.append(' ');
                currentLine.append(token);

                // Si l'URL est plus large que la zone dispo même seule : on la publie seule
                if (fr.func_78256_a(currentLine.toString()) >= availW) {
                    result.add(new String[]{ msg.time, msg.author, currentLine.toString().trim(), firstLine ? "first" : "cont" });
                    firstLine   = false;
                    currentLine = new StringBuilder();
                }
            } else {
                // Texte normal : découpage par espace (mot par mot)
                // On split sur les espaces en conservant les espaces pour reconstituer
                String[] words = token.split("(?<= )"); // split qui garde l'espace en fin de mot
                // Splitting after each space keeps each space on the word before it. For example,
                // "a b  c" gives "a ", "b ", " ", "c", so measured widths include spacing.
                for (String word : words) {
                    // Skips empty pieces.
                    if (word.isEmpty()) continue;
                    String candidate = (currentLine.length() == 0) ? word : currentLine + word;
                    // The word fits, so the row grows. Widths are measured with trailing spaces
                    // included.
                    if (fr.func_78256_a(candidate) <= availW) {
                        currentLine = new StringBuilder(candidate);
                    } else {
                        // Mot trop long pour la ligne courante : on valide
                        if (currentLine.length() > 0) {
                            result.add(new String[]{ msg.time, msg.author, currentLine.toString().trim(), firstLine ? "first" : "cont" });
                            firstLine   = false;
                            currentLine = new StringBuilder();
                            availW      = contLineW;
                        }
                        // Si même seul le mot dépasse, on l'ajoute quand même (pas de mid-word break)
                        currentLine = new StringBuilder(word);
                    }
                }
            }
        }
        // Ligne résiduelle
        if (currentLine.length() > 0 || result.isEmpty()) {
            // Flushes the last row, and also guarantees at least one row. Rows are trimmed so
            // leading and trailing spaces don't shift alignment.
            result.add(new String[]{ msg.time, msg.author, currentLine.toString().trim(), firstLine ? "first" : "cont" });
        }
        return result;
    }

    // ── URLs ──────────────────────────────────────────────────────────────────

    /**
     * Tronque une URL si sa largeur dépasse maxUrlDisplayW,
     * en terminant par "…". Stocke la correspondance truncated→full.
     */
    private String truncateURLsForDisplay(String text, int maxUrlDisplayW) {
        // Null passes through unchanged.
        if (text == null) return text;
        Matcher m = URL_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String url = m.group();
            String display = url;
            // Tronque si trop long pour la largeur max du panel
            if (this.field_146297_k.field_71466_p.func_78256_a(url) > maxUrlDisplayW) {
                // Chercher le cut point minimal permettant d'afficher l'URL tronquée
                display = url;
                // Removes one trailing character at a time until the text plus an ellipsis fits,
                // but stops at 4 characters. A very small width can therefore still leave the
                // result wider than the limit.
                while (display.length() > 4 && this.field_146297_k.field_71466_p.func_78256_a(display + "…") > maxUrlDisplayW) {
                    display = display.substring(0, display.length() - 1);
                }
                display = display + "…";
                // Records the mapping so a shortened link can be traced back; a later duplicate
                // overwrites it.
                truncatedToFullURL.put(display, url);
            }
            // quoteReplacement makes any '$' or backslash in the URL be inserted literally instead
            // of read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(display));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Retourne l'URL complète correspondant à un affichage tronqué, ou la même chaîne si pas tronqué. */
    private String resolveFullURL(String maybeShort) {
        return truncatedToFullURL.getOrDefault(maybeShort, maybeShort);
    }

    private String colorURLs(String text, boolean hovered) {
        if (text == null) return text;
        return URL_PATTERN.matcher(text).replaceAll(hovered ? "§e$1§r" : "§b$1§r");
    }

    /**
     * Identifie l'URL (clé = [msg_line_index, match_index_in_line]) sous la souris.
     * On utilise allLines (lignes affichées, peut-être tronquées) pour détecter le clic visuellement,
     * puis on résout l'URL complète via resolveURLFromKey.
     */
    private int[] getURLKeyUnderMouse(List<String[]> allLines, int startLine, int endLine, int mouseX, int mouseY) {
        // Scans only the visible rows, using the same start row as the draw.
        for (int li = startLine; li < endLine; li++) {
            String[] line = allLines.get(li);
            // Row y is computed exactly as in renderMessages.
            int lineY = messagesAreaY + (li - startLine) * MSG_LINE_H;
            // The vertical band runs from one pixel above the row to its bottom edge, so
            // neighbouring bands overlap by a pixel and the earlier row wins.
            if (mouseY < lineY - 1 || mouseY > lineY + MSG_LINE_H) continue;

            boolean isFirst = "first".equals(line[3]);
            int timeW   = this.field_146297_k.field_71466_p.func_78256_a("[" + line[0] + "] ") + 2;
            int authorW = line[1].isEmpty() ? 0 : this.field_146297_k.field_71466_p.func_78256_a(line[1] + ": ") + 2;
            // The horizontal start mirrors where renderMessages draws the text: after the header
            // on first rows, at the padding otherwise.
            int textStartX = isFirst ? chatX + PADDING + timeW + authorW : chatX + PADDING;

            // Utiliser le texte affiché (tronqué) pour le positionnement horizontal exact
            String displayText = line[4];
            // Matches run on the shortened display text, so the x ranges follow the glyphs
            // actually drawn.
            Matcher m2 = URL_PATTERN.matcher(displayText);
            int matchIdx = 0;
            while (m2.find()) {
                String before = displayText.substring(0, m2.start());
                // Formatting codes are removed from the text before the URL before its width is
                // measured.
                String beforeStripped = TextFormatting.func_110646_a(before);
                int x1 = textStartX + this.field_146297_k.field_71466_p.func_78256_a(beforeStripped);
                int x2 = x1 + this.field_146297_k.field_71466_p.func_78256_a(m2.group());
                // The key is the row index plus the ordinal of the URL within that row's display
                // text.
                if (mouseX >= x1 && mouseX <= x2) return new int[]{ li, matchIdx };
                matchIdx++;
            }
        }
        return null;
    }

    /** Résout l'URL complète (non affichée) à partir de la clé {lineIndex, matchIndex}. */
    private String resolveURLFromKey(List<String[]> allLines, int[] key) {
        // A null key, meaning nothing is hovered, yields null, which callers treat as no link.
        if (key == null || key[0] >= allLines.size()) return null;
        String[] line = allLines.get(key[0]);
        // Re-scan du texte original (non tronqué, indice 2) pour trouver l'URL correspondante
        Matcher m2 = URL_PATTERN.matcher(line[2]);
        int i = 0;
        while (m2.find()) {
            if (i == key[1]) return m2.group();
            i++;
        }
        return null;
    }

    // ── Messages ──────────────────────────────────────────────────────────────

    private void renderMessages(long now, int mouseX, int mouseY) {
        // With no history, no rows, hover or tooltip are drawn.
        if (MESSAGE_HISTORY.isEmpty()) return;

        // 2) Construit toutes les lignes wrappées (aplaties)
        // Le réservé garantit que les messages first-line ne s'étendent pas sous la scrollbar
        int availW = chatW - SCROLL_W - PADDING * 2 - PADDING;

        // Copies the history so the wrapping loop works on a fixed list.
        List<ChatMessage> snapshot = new ArrayList<>(MESSAGE_HISTORY);
        List<String[]> allLines = new ArrayList<>(); // [time, author, lineText, lineKey, displayText]
        // The map is rebuilt every frame, so it only holds shortenings for the current history and
        // width.
        truncatedToFullURL.clear();
        for (ChatMessage msg : snapshot) {
            List<String[]> wrapped = wrapMessage(field_146297_k.field_71466_p, msg, availW);
            for (String[] line : wrapped) {
                // Calcule la largeur disponible pour CE message (l'en-tête réduit la zone pour la première ligne)
                boolean isFirst = "first".equals(line[3]);
                int lineMaxW = availW;
                if (isFirst) {
                    int timeW   = field_146297_k.field_71466_p.func_78256_a("[" + line[0] + "] ") + 2;
                    int authW   = line[1].isEmpty() ? 0 : field_146297_k.field_71466_p.func_78256_a(line[1] + ": ") + 2;
                    lineMaxW = availW - timeW - authW;
                    // If the header leaves under 40 pixels, URL shortening uses the full width
                    // instead, echoing wrapMessage's fallback.
                    if (lineMaxW < 40) lineMaxW = availW;
                }
                // Only URLs are shortened. Over-long plain words are drawn as they are and clipped
                // by the scissor.
                String displayText = truncateURLsForDisplay(line[2], lineMaxW);
                allLines.add(new String[]{ line[0], line[1], line[2], line[3], displayText });
            }
        }

        int totalLines = allLines.size();
        // Integer division, so a partial row is never shown.
        int maxVisible = messagesAreaH / MSG_LINE_H;

        // 3) Calcul de la fenêtre de scroll
        scrollOffset = Math.min(scrollOffset, Math.max(0, totalLines - maxVisible));
        // The window ends scrollOffset rows above the newest row. For example, 30 rows, 16 visible
        // and offset 5 give start 9 and end 25.
        int startLine = Math.max(0, totalLines - maxVisible - scrollOffset);
        int endLine   = Math.min(totalLines, startLine + maxVisible);

        // 4) URL sous la souris
        int[] hoveredKey = getURLKeyUnderMouse(allLines, startLine, endLine, mouseX, mouseY);
        String hoveredFullURL = resolveURLFromKey(allLines, hoveredKey);

        // Scissor pour clipper le rendu dans messagesArea
        ScaledResolution sr = new ScaledResolution(this.field_146297_k);
        // The scissor works in window pixels with its origin at the bottom, so GUI values are
        // multiplied by the scale factor and y is flipped against field_71440_d.
        int scale = sr.func_78325_e();
        GlStateManager.func_179094_E();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // The clip width excludes the scrollbar and 4 more pixels.
        GL11.glScissor(
                chatX * scale,
                (this.field_146297_k.field_71440_d) - (messagesAreaY + messagesAreaH) * scale,
                (chatW - SCROLL_W - 4) * scale,
                messagesAreaH * scale
        );

        // 5) Rendu des lignes visibles
        for (int li = startLine; li < endLine; li++) {
            String[] line = allLines.get(li);
            int lineY = messagesAreaY + (li - startLine) * MSG_LINE_H;

            boolean isFirst = "first".equals(line[3]);
            int timeW   = this.field_146297_k.field_71466_p.func_78256_a("[" + line[0] + "] ") + 2;
            int authorW = line[1].isEmpty() ? 0 : this.field_146297_k.field_71466_p.func_78256_a(line[1] + ": ") + 2;

            // The local player's name is used for mention highlighting. Without a player it is
            // empty, and colorMentions returns the text unchanged.
            String myName = this.field_146297_k.field_71439_g != null ? this.field_146297_k.field_71439_g.func_70005_c_() : "";
            // Mentions are coloured first. URL colours are then applied to that result with row
            // index li, so the hovered URL gets the §e code.
            String rawText = colorMentions(line[4], myName); // texte tronqué/wrappé
            String displayText = applyURLColors(rawText, hoveredKey, li);

            if (isFirst) {
                field_146297_k.field_71466_p.func_175063_a("§8[" + line[0] + "]", chatX + PADDING, lineY, 0xFFFFFF);
                if (!line[1].isEmpty()) {
                    // Auteur en cyan
                    field_146297_k.field_71466_p.func_175063_a("§b" + line[1], chatX + PADDING + timeW, lineY, 0xFFFFFF);
                    // The colon is placed one pixel after the bare author width, inside the "name:
                    // " plus 2 pixels reserved by the layout.
                    field_146297_k.field_71466_p.func_175063_a(": ", chatX + PADDING + timeW + field_146297_k.field_71466_p.func_78256_a(line[1]) + 1, lineY, 0xAABBCC);
                }
                field_146297_k.field_71466_p.func_175063_a(displayText, chatX + PADDING + timeW + authorW, lineY, 0xFFFFFF);
            } else {
                // Ligne de continuation : commence au bord gauche
                field_146297_k.field_71466_p.func_175063_a(displayText, chatX + PADDING, lineY, 0xFFFFFF);
            }
        }

        // The scissor is disabled and the matrix popped before the tooltip, so the tooltip is not
        // clipped to the message area.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GlStateManager.func_179121_F();

        if (hoveredFullURL != null) {
            // The tooltip shows the full URL, not the shortened display form.
            drawHoveringText(Collections.singletonList("§7Clic pour ouvrir : §b" + hoveredFullURL), mouseX, mouseY, field_146297_k.field_71466_p);
        }
    }

    private String applyURLColors(String text, int[] hoveredKey, int lineIndex) {
        if (text == null) return text;
        Matcher m = URL_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        int matchIdx = 0;
        while (m.find()) {
            // A URL counts as hovered only when both its row index and its ordinal match. The
            // ordinal counts matches in this row's text.
            boolean hovered = hoveredKey != null && hoveredKey[0] == lineIndex && hoveredKey[1] == matchIdx;
            // Each URL is wrapped in §e or §b and then §r. quoteReplacement keeps the URL text
            // literal.
            m.appendReplacement(sb, Matcher.quoteReplacement((hovered ? "§e" : "§b") + m.group() + "§r"));
            matchIdx++;
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Only the left button (0) checks for links; other buttons go straight to the superclass.
        if (mouseButton == 0) {
            // Reconstitue allLines comme renderMessages()
            int availW = chatW - SCROLL_W - PADDING * 2 - PADDING;
            List<ChatMessage> snapshot = new ArrayList<>(MESSAGE_HISTORY);
            List<String[]> allLines = new ArrayList<>();
            truncatedToFullURL.clear();
            for (ChatMessage msg : snapshot) {
                List<String[]> wrapped = wrapMessage(field_146297_k.field_71466_p, msg, availW);
                for (String[] line : wrapped) {
                    boolean isFirstLine = "first".equals(line[3]);
                    int lineMaxW = availW;
                    if (isFirstLine) {
                        int tW = field_146297_k.field_71466_p.func_78256_a("[" + line[0] + "] ") + 2;
                        int aW = line[1].isEmpty() ? 0 : field_146297_k.field_71466_p.func_78256_a(line[1] + ": ") + 2;
                        lineMaxW = availW - tW - aW;
                        if (lineMaxW < 40) lineMaxW = availW;
                    }
                    String displayText = truncateURLsForDisplay(line[2], lineMaxW);
                    allLines.add(new String[]{ line[0], line[1], line[2], line[3], displayText });
                }
            }
            int totalLines = allLines.size();
            int maxVisible = messagesAreaH / MSG_LINE_H;
            // Uses scrollOffset as the last render clamped it; it is not re-clamped here.
            int startLine  = Math.max(0, totalLines - maxVisible - scrollOffset);
            int endLine    = Math.min(totalLines, startLine + maxVisible);
            int[] clickKey = getURLKeyUnderMouse(allLines, startLine, endLine, mouseX, mouseY);
            String url = resolveURLFromKey(allLines, clickKey);

            if (url != null) {
                // Any failure while building the URI or opening it is only printed, and the click
                // is consumed either way.
                try { Desktop.getDesktop().browse(new URI(url)); }
                catch (Exception e) { e.printStackTrace(); }
                // Returns without the superclass handler once a link has been hit.
                return;
            }
        }

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    // ── Scrollbar ─────────────────────────────────────────────────────────────

    private void renderScrollbar() {
        if (MESSAGE_HISTORY.isEmpty()) return;
        // Recompute total lines for scrollbar proportions
        int availW = chatW - SCROLL_W - PADDING * 2 - PADDING;
        // Counts wrapped rows for every message at the same width renderMessages uses.
        int totalLines = 0;
        for (ChatMessage msg : MESSAGE_HISTORY)
            totalLines += wrapMessage(field_146297_k.field_71466_p, msg, availW).size();

        int maxLines = messagesAreaH / MSG_LINE_H;
        // No scrollbar is drawn when every row fits.
        if (totalLines <= maxLines) return;

        int scrollX = chatX + chatW - SCROLL_W - 2;
        func_73734_a(scrollX, messagesAreaY, scrollX + SCROLL_W, messagesAreaY + messagesAreaH, COLOR_SCROLL_BG);

        // Thumb height is proportional. With 16 of 64 rows visible, the ratio is 0.25 and the
        // thumb is 41 pixels of 164, with a minimum of 8.
        float ratio = (float) maxLines / totalLines;
        int thumbH  = Math.max(8, (int)(messagesAreaH * ratio));
        float maxOff = totalLines - maxLines;
        // An offset of 0 puts the thumb at the bottom and the maximum offset puts it at the top.
        // Example: 64 rows, 16 visible, offset 24 gives maxOff 48, pct 0.5 and thumbY = areaY +
        // (164 - 41) * 0.5 = areaY + 61.
        float pct = maxOff > 0 ? 1f - (scrollOffset / maxOff) : 1f;
        int thumbY  = messagesAreaY + (int)((messagesAreaH - thumbH) * pct);
        func_73734_a(scrollX, thumbY, scrollX + SCROLL_W, thumbY + thumbH, COLOR_SCROLL);
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    private void renderInputField(long now) {
        // Fond input
        func_73734_a(chatX + PADDING, inputY, chatX + chatW - PADDING, inputY + INPUT_H, COLOR_BG_INPUT);
        // Bordure input
        func_73734_a(chatX + PADDING, inputY,             chatX + chatW - PADDING, inputY + 1,         COLOR_BORDER);
        // The bottom and right edges of the input use the dim border, the top and left edges the
        // bright one.
        func_73734_a(chatX + PADDING, inputY + INPUT_H-1, chatX + chatW - PADDING, inputY + INPUT_H,   COLOR_BORDER_DIM);
        func_73734_a(chatX + PADDING, inputY,             chatX + PADDING + 1,     inputY + INPUT_H,   COLOR_BORDER);
        func_73734_a(chatX + chatW - PADDING - 1, inputY, chatX + chatW - PADDING, inputY + INPUT_H,   COLOR_BORDER_DIM);

        // Text is inset 4 pixels and centred for 8-pixel-tall glyphs: (20 - 8) / 2 = 6.
        int textX = chatX + PADDING + 4;
        int textY = inputY + (INPUT_H - 8) / 2;

        // Visible text width is 320 - 12 - 10 = 298 pixels.
        int maxW = chatW - PADDING * 2 - 10;

        // ── Barre de cooldown anti-spam ────────────────────────────────────
        long now2 = System.currentTimeMillis();
        long elapsed = now2 - lastMessageTime;
        // Shown only during the 3 seconds after an accepted send, and never before the first send.
        if (elapsed < SEND_COOLDOWN_MS && lastMessageTime > 0) {
            // Progress runs from 0 to 1. After 1500 ms the ratio is 0.5 and the bar is 154 of 308
            // pixels.
            float ratio = (float) elapsed / (float) SEND_COOLDOWN_MS; // 0 → 1
            int barW = (int)((chatW - PADDING * 2) * ratio);

            // Fond sombre de la barre
            func_73734_a(chatX + PADDING, inputY + INPUT_H, chatX + chatW - PADDING,
                     inputY + INPUT_H + 2, 0x44FFFFFF);
            // Couleur : rouge → orange → vert selon progression
            int barColor;
            // The colour is picked in three steps by progress: below 0.5, below 0.85, and the
            // rest.
            if (ratio < 0.5f) {
                barColor = 0xFFFF3333;
            } else if (ratio < 0.85f) {
                barColor = 0xFFFF9933;
            } else {
                barColor = 0xFF33FF66;
            }
            func_73734_a(chatX + PADDING, inputY + INPUT_H, chatX + PADDING + barW,
                     inputY + INPUT_H + 2, barColor | 0xFF000000);
        }
        // ── Fin barre cooldown ─────────────────────────────────────────────

        String truncated = inputText;
        // Removes leading characters until the rest fits, so the end of a long input stays
        // visible.
        while (truncated.length() > 0 && this.field_146297_k.field_71466_p.func_78256_a(truncated) > maxW)
            truncated = truncated.substring(1);
        this.field_146297_k.field_71466_p.func_175063_a(truncated, textX, textY, 0xFFFFFFFF);

        // Sélection
        if (hasSelection()) {
            // Selection ends are clamped to the first visible character, and x positions are
            // measured from it.
            int s = Math.min(selectionStart, cursorPos);
            int e = Math.max(selectionStart, cursorPos);
            s = Math.max(s, inputText.length() - truncated.length());
            e = Math.max(e, inputText.length() - truncated.length());
            int selX1 = textX + this.field_146297_k.field_71466_p.func_78256_a(inputText.substring(Math.max(0,inputText.length()-truncated.length()), s));
            int selX2 = textX + this.field_146297_k.field_71466_p.func_78256_a(inputText.substring(Math.max(0,inputText.length()-truncated.length()), Math.min(e,inputText.length())));
            // Both x positions are capped at the right edge of the text area.
            func_73734_a(Math.min(selX1, textX + maxW), textY - 1, Math.min(selX2, textX + maxW), textY + 9, 0x663399FF);
        }

        if (cursorVisible) {
            // The caret x is measured from the start of the full text and then capped at maxW, so
            // in scrolled text the caret sits at the right edge.
            int cursorOffset = this.field_146297_k.field_71466_p.func_78256_a(inputText.substring(0, Math.min(cursorPos, inputText.length())));
            if (cursorOffset > maxW) cursorOffset = maxW;
            func_73734_a(textX + cursorOffset, textY - 1, textX + cursorOffset + 1, textY + 9, 0xFFAAAAAA);
        }
    }

    // ── Clavier ───────────────────────────────────────────────────────────────

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        boolean ctrl  = func_146271_m();
        boolean shift = func_146272_n();

        if (keyCode == Keyboard.KEY_ESCAPE) {
            // The first Escape closes the popup and cancels a pending request. Otherwise it calls
            // func_147108_a with null, the same call sendMessage ends with.
            if (!tabSuggestions.isEmpty()) {
                tabSuggestions.clear(); tabSuggestionIndex = -1;
                waitingForCompletions = false;
            } else {
                this.field_146297_k.func_147108_a(null);
            }
            return;
        }

        // Shift+Tab cycles backwards.
        if (keyCode == Keyboard.KEY_TAB) { handleTabCompletion(shift); return; }
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) { sendMessage(); return; }

        // Ctrl+A anchors the selection at 0 and puts the cursor at the end.
        if (ctrl && keyCode == Keyboard.KEY_A) { selectionStart = 0; cursorPos = inputText.length(); return; }
        if (ctrl && keyCode == Keyboard.KEY_C) {
            // Ctrl+C copies only when a selection exists.
            if (hasSelection()) setClipboard(inputText.substring(Math.min(selectionStart,cursorPos), Math.max(selectionStart,cursorPos)));
            return;
        }
        if (ctrl && keyCode == Keyboard.KEY_X) {
            if (hasSelection()) {
                int s=Math.min(selectionStart,cursorPos), e=Math.max(selectionStart,cursorPos);
                setClipboard(inputText.substring(s,e));
                // Ctrl+X copies the selected range and then removes it from the field.
                inputText = inputText.substring(0,s)+inputText.substring(e);
                cursorPos=s; selectionStart=-1;
            }
            return;
        }
        if (ctrl && keyCode == Keyboard.KEY_V) {
            String clip = getClipboard();
            if (!clip.isEmpty()) {
                deleteSelection();
                // Filtre les caractères non-autorisés par Minecraft
                StringBuilder sb = new StringBuilder();
                // Pasted text is filtered by the same rule as typed characters. The selection is
                // deleted first, so the free room counts the freed space. With 250 characters
                // present, only 6 are inserted.
                for (char c : clip.toCharArray()) if (ChatAllowedCharacters.isAllowedCharacter(c)) sb.append(c);
                String insert = sb.toString();
                int room = 256 - inputText.length();
                if (insert.length() > room) insert = insert.substring(0, room);
                inputText = inputText.substring(0, cursorPos) + insert + inputText.substring(cursorPos);
                cursorPos += insert.length();
            }
            return;
        }

        if (keyCode == Keyboard.KEY_BACK) {
            if (hasSelection()) { deleteSelection(); }
            else if (ctrl) {
                // Ctrl+Backspace deletes back to the start of the current word (see
                // findWordStart).
                int newPos = findWordStart(cursorPos);
                inputText = inputText.substring(0, newPos) + inputText.substring(cursorPos);
                cursorPos = newPos;
            } else if (cursorPos > 0) {
                inputText = inputText.substring(0, cursorPos-1) + inputText.substring(cursorPos);
                cursorPos--;
            }
            // Every deletion clears the selection and the suggestions, so the next Tab completes
            // afresh.
            selectionStart = -1; resetSuggestions(); return;
        }
        if (keyCode == Keyboard.KEY_DELETE) {
            if (hasSelection()) { deleteSelection(); }
            else if (cursorPos < inputText.length())
                inputText = inputText.substring(0,cursorPos) + inputText.substring(cursorPos+1);
            selectionStart = -1; resetSuggestions(); return;
        }

        if (keyCode == Keyboard.KEY_LEFT) {
            // Shift sets the anchor once at the first shifted move and then extends. Without
            // Shift, an active selection collapses to its left end instead of moving the caret.
            if (shift) { if(!hasSelection()) selectionStart=cursorPos; if(ctrl) cursorPos=findWordStart(cursorPos); else if(cursorPos>0) cursorPos--; }
            else { if(hasSelection()) cursorPos=Math.min(selectionStart,cursorPos); else if(ctrl) cursorPos=findWordStart(cursorPos); else if(cursorPos>0) cursorPos--; selectionStart=-1; }
            return;
        }
        if (keyCode == Keyboard.KEY_RIGHT) {
            // Mirror of the left-arrow rules: Shift extends from the anchor, and without Shift a
            // selection collapses to its right end.
            if (shift) { if(!hasSelection()) selectionStart=cursorPos; if(ctrl) cursorPos=findWordEnd(cursorPos); else if(cursorPos<inputText.length()) cursorPos++; }
            else { if(hasSelection()) cursorPos=Math.max(selectionStart,cursorPos); else if(ctrl) cursorPos=findWordEnd(cursorPos); else if(cursorPos<inputText.length()) cursorPos++; selectionStart=-1; }
            return;
        }
        if (keyCode == Keyboard.KEY_HOME) {
            // Home jumps to 0; with Shift it keeps or sets the anchor so the range is selected.
            if (shift) { if(!hasSelection()) selectionStart=cursorPos; } else selectionStart=-1;
            cursorPos=0; return;
        }
        if (keyCode == Keyboard.KEY_END) {
            // End jumps to the text length; with Shift it keeps or sets the anchor so the range is
            // selected.
            if (shift) { if(!hasSelection()) selectionStart=cursorPos; } else selectionStart=-1;
            cursorPos=inputText.length(); return;
        }
        // ── Histoire des messages : flèche HAUT ──────────────────────────
        if (keyCode == Keyboard.KEY_UP) {
            // With a popup open, Up moves the highlight backwards with wrap-around and applies it.
            // Otherwise it browses history.
            if (!tabSuggestions.isEmpty()) {
                tabSuggestionIndex = (tabSuggestionIndex - 1 + tabSuggestions.size()) % tabSuggestions.size();
                applyCurrentSuggestion();
            } else if (!SENT_HISTORY.isEmpty()) {
                // The first Up saves the draft and jumps to the newest entry. Later presses step
                // toward older entries and stop at index 0.
                if (historyIndex == -1) {
                    // Première utilisation : sauvegarde le brouillon en cours
                    historyDraft = inputText;
                    historyIndex = SENT_HISTORY.size() - 1;
                } else if (historyIndex > 0) {
                    historyIndex--;
                }
                inputText      = SENT_HISTORY.get(historyIndex);
                cursorPos      = inputText.length();
                selectionStart = -1;
            }
            return;
        }
        if (keyCode == Keyboard.KEY_DOWN) {
            if (!tabSuggestions.isEmpty()) {
                tabSuggestionIndex = (tabSuggestionIndex + 1) % tabSuggestions.size();
                applyCurrentSuggestion();
            } else if (historyIndex != -1) {
                if (historyIndex < SENT_HISTORY.size() - 1) {
                    historyIndex++;
                    inputText = SENT_HISTORY.get(historyIndex);
                } else {
                    // Retour au brouillon
                    historyIndex = -1;
                    inputText    = historyDraft;
                }
                cursorPos      = inputText.length();
                selectionStart = -1;
            }
            return;
        }

        // ── Caractère imprimable ──────────────────────────────────────────
        if (ChatAllowedCharacters.isAllowedCharacter(typedChar)) {
            // Typing replaces the selection. A character that would push the field past 256 is
            // dropped.
            deleteSelection();
            if (inputText.length() < 256) {
                inputText = inputText.substring(0,cursorPos) + typedChar + inputText.substring(cursorPos);
                cursorPos++;
            }
            resetSuggestions();
        }
    }

    // ── Sélection & curseur ───────────────────────────────────────────────────

    private boolean hasSelection() { return selectionStart!=-1 && selectionStart!=cursorPos; }
    /**
     * Removes the selected range and collapses the caret to its start.
     */
    private void deleteSelection() {
        if(!hasSelection()) return;
        int s=Math.min(selectionStart,cursorPos), e=Math.max(selectionStart,cursorPos);
        inputText=inputText.substring(0,s)+inputText.substring(e);
        cursorPos=s; selectionStart=-1;
    }
    /**
     * Steps back one character, then back while the preceding character is not a space. "ab cd" at
     * 5 gives 3. At 3, right after the space, it gives 0, so the space is skipped.
     */
    private int findWordStart(int pos) {
        if(pos<=0) return 0; int i=pos-1;
        while(i>0 && inputText.charAt(i-1)!=' ') i--; return i;
    }
    /**
     * Moves to the next space and one past it. "ab cd" at 0 gives 3; at or past the end it returns
     * the length.
     */
    private int findWordEnd(int pos) {
        int len=inputText.length(); if(pos>=len) return len; int i=pos;
        while(i<len && inputText.charAt(i)!=' ') i++; if(i<len) i++; return i;
    }

    /**
     * Clipboard errors are swallowed.
     */
    private static void setClipboard(String t) {
        try { Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(t),null); } catch(Exception ignored){}
    }
    /**
     * Returns an empty string on any failure, including non-text content. Paste treats empty as
     * nothing to insert.
     */
    private static String getClipboard() {
        try { return (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor); } catch(Exception ignored){}
        return "";
    }

    // ── Tab completion ────────────────────────────────────────────────────────

    private void resetSuggestions() { cyclingSuggestions=false; tabSuggestions.clear(); tabSuggestionIndex=-1; }

    /** Retourne le préfixe de mention @... courant sous le curseur (avec le @), ou "" si aucun. */
    private String getCurrentMentionPrefix() {
        // Scans back from the caret to the previous space. "hi @St" with the caret at the end
        // gives "@St". A bare "@" is also returned, and then every player matches.
        int i=cursorPos-1;
        while(i>=0 && inputText.charAt(i)!=' ') i--;
        String word=inputText.substring(i+1,cursorPos);
        return word.startsWith("@") ? word : "";
    }

    /** Retourne le préfixe de commande si le texte commence par "/", sinon "". */
    private String getCurrentCommandPrefix() {
        // For input starting with "/", returns everything left of the caret, earlier arguments
        // included.
        if(!inputText.startsWith("/")) return "";
        return inputText.substring(0,cursorPos);
    }

    private void handleTabCompletion(boolean reverse) {
        // Priorité aux mentions @, puis aux commandes /
        String mentionPrefix = getCurrentMentionPrefix();
        // Mentions take priority, so a command with an @-word at the caret completes the mention.
        if(!mentionPrefix.isEmpty()) { handleMentionCompletion(mentionPrefix, reverse); return; }
        String cmdPrefix = getCurrentCommandPrefix();
        // Tab with neither an @-word nor a leading '/' does nothing.
        if(!cmdPrefix.isEmpty()) { handleCommandCompletion(cmdPrefix, reverse); }
    }

    private void handleMentionCompletion(String prefix, boolean reverse) {
        // prefix = "@xxx" → on cherche les joueurs qui commencent par "xxx"
        String namePrefix = prefix.substring(1).toLowerCase();
        // If the word equals the highlighted suggestion, the originally typed letters are used, so
        // repeated Tab keeps the same match set instead of narrowing to the name already inserted.
        if(!tabSuggestions.isEmpty() && tabSuggestionIndex>=0 && tabSuggestionIndex<tabSuggestions.size()
                && prefix.equals("@"+tabSuggestions.get(tabSuggestionIndex)) && tabPrefix.startsWith("@"))
            namePrefix = tabPrefix.substring(1).toLowerCase();
        List<String> matches=new ArrayList<>();
        // With no world loaded there are no matches, and the method returns below.
        if(this.field_146297_k.field_71441_e!=null)
            for(EntityPlayer p:this.field_146297_k.field_71441_e.field_73010_i)
                if(p.func_70005_c_().toLowerCase().startsWith(namePrefix)) matches.add(p.func_70005_c_());
        // Sorting makes the match list comparable with equals against the previous list.
        Collections.sort(matches);
        if(matches.isEmpty()) return;
        // For the same set, the index steps with wrap-around. For a new set, it starts at the
        // first entry, or the last when reversing, and the typed prefix is remembered.
        if(!tabSuggestions.isEmpty() && tabSuggestions.equals(matches)) {
            tabSuggestionIndex=reverse?(tabSuggestionIndex-1+tabSuggestions.size())%tabSuggestions.size()
                    :(tabSuggestionIndex+1)%tabSuggestions.size();
        } else {
            tabSuggestions=matches; tabSuggestionIndex=reverse?matches.size()-1:0; tabPrefix=prefix;
        }
        String completion="@"+tabSuggestions.get(tabSuggestionIndex);
        // Replaces the @-word left of the caret and keeps the text after the caret.
        int wordStart=cursorPos-prefix.length();
        inputText=inputText.substring(0,wordStart)+completion+inputText.substring(cursorPos);
        cursorPos=wordStart+completion.length();
    }

    private void handleCommandCompletion(String prefix, boolean reverse) {
        // Cycle sur les suggestions déjà reçues si le préfixe n'a pas changé
        if(cyclingSuggestions && prefix.equals(lastCompletionPrefix) && !tabSuggestions.isEmpty()) {
            // Same prefix with suggestions already received: step the index and apply, with no new
            // request.
            tabSuggestionIndex=reverse?(tabSuggestionIndex-1+tabSuggestions.size())%tabSuggestions.size()
                    :(tabSuggestionIndex+1)%tabSuggestions.size();
            applyCommandCompletion(tabSuggestionIndex);
            return;
        }
        // Nouvelle requête serveur — déclencheur sur tab, évite les doublons si déjà en attente
        tabSuggestions.clear(); tabSuggestionIndex=-1; cyclingSuggestions=false;
        // While a request is pending, further Tabs only clear the list.
        if(waitingForCompletions) return;
        waitingForCompletions=true;
        pendingCompletionQuery=prefix;
        // Snapshot that applyCommandCompletion rebuilds from when the answer arrives.
        inputAtRequest=inputText; cursorAtRequest=cursorPos; lastCompletionPrefix=prefix;
        // Sends the caret-left text to the server through the player's connection;
        // onTabCompleteResponse receives the answer.
        this.field_146297_k.field_71439_g.field_71174_a.func_147297_a(new CPacketTabComplete(prefix, null, false));
    }

    /** Insère un suggestion (suggestion = mot complet renvoyé par le serveur) dans le texte. */
    private void applyCommandCompletion(int index) {
        // Out-of-range indexes, including -1, are ignored.
        if(index<0||index>=tabSuggestions.size()) return;
        String completion=tabSuggestions.get(index);
        // Retrouve le mot courant à remplacer (depuis inputAtRequest/cursorAtRequest)
        String text=inputAtRequest; int cursor=cursorAtRequest;
        // The word to replace runs back from the request-time caret to the previous space.
        // "/gamemode cr" replaces "cr"; "/gam" replaces "/gam".
        int wordStart=cursor;
        while(wordStart>0 && text.charAt(wordStart-1)!=' ') wordStart--;
        String before=text.substring(0,wordStart);
        String after=cursor<text.length()?text.substring(cursor):"";
        // N'ajoute l'espace que s'il manque (évite espaces multiples)
        boolean addSpace = !completion.endsWith(" ") && (after.isEmpty() || after.startsWith(" "));
        inputText=before+completion+(addSpace?" ":"")+after;
        cursorPos=before.length()+completion.length()+(addSpace?1:0);
        // Records the new caret-left text so the next Tab on unchanged input cycles instead of
        // querying.
        lastCompletionPrefix=inputText.substring(0,cursorPos);
    }

    /** Applique la suggestion courante (mention ou commande) dans le champ. */
    private void applyCurrentSuggestion() {
        if(tabSuggestions.isEmpty()) return;
        String item = tabSuggestions.get(tabSuggestionIndex);
        // Treated as a command if the request-time input or the item starts with '/'. Otherwise it
        // is handled as a mention.
        if(inputAtRequest.startsWith("/") || item.startsWith("/")) {
            // C'est une commande — applique depuis la position sauvegardée
            applyCommandCompletion(tabSuggestionIndex);
        } else {
            // C'est une mention @pseudo
            String completion="@"+item;
            // Retrouve le préfixe @ courant dans inputText
            String mentionPrefix=getCurrentMentionPrefix();
            // A mention replaces the @-word currently at the caret, with its start clamped to 0.
            int wordStart=cursorPos-mentionPrefix.length();
            if(wordStart<0) wordStart=0;
            inputText=inputText.substring(0,wordStart)+completion+inputText.substring(cursorPos);
            cursorPos=wordStart+completion.length();
        }
    }

    private void renderTabSuggestions() {
        if(tabSuggestions.isEmpty()) return;
        // Shows at most 8 rows of 10 pixels in a 160-pixel box, sitting 4 pixels above the input.
        int maxShow=Math.min(8, tabSuggestions.size()), iH=10;
        int popW=160, popH=maxShow*iH+4;
        int popX=chatX+PADDING+4, popY=inputY-popH-4;
        func_73734_a(popX,popY,popX+popW,popY+popH,COLOR_BG_INPUT);
        func_73734_a(popX,popY,popX+popW,popY+1,COLOR_BORDER);
        func_73734_a(popX,popY,popX+1,popY+popH,COLOR_BORDER);
        func_73734_a(popX,popY+popH-1,popX+popW,popY+popH,COLOR_BORDER_DIM);
        func_73734_a(popX+popW-1,popY,popX+popW,popY+popH,COLOR_BORDER_DIM);
        // Tries to centre the highlight. With 20 items, index 10 shows 6 to 14. Index 18 first
        // gives 14 to 20, only 6 rows, so start moves back to 12.
        int start=Math.max(0,tabSuggestionIndex-maxShow/2);
        int end=Math.min(tabSuggestions.size(),start+maxShow);
        if(end-start<maxShow) start=Math.max(0,end-maxShow);
        for(int i=start;i<end;i++) {
            int y=popY+2+(i-start)*iH; boolean sel=i==tabSuggestionIndex;
            if(sel) func_73734_a(popX+1,y-1,popX+popW-1,y+iH-1,0x44007799);
            // Formate l'affichage :
            // - Mentions : préfixe @
            // - Commandes : texte brut
            String item = tabSuggestions.get(i);
            String displayItem;
            // Same command-or-mention rule as applyCurrentSuggestion.
            boolean isCommand = inputAtRequest.startsWith("/") || item.startsWith("/");
            if(isCommand) {
                displayItem = item; // garde le texte brut de la commande
            } else {
                // Mentions get a leading @ unless they already have one.
                displayItem = item.startsWith("@") ? item : "@"+item;
            }
            // Tronque si trop long
            String ds = displayItem;
            int maxPopItemW = popW - 6;
            // Removes characters from the end, with no ellipsis, until the item fits 154 pixels,
            // keeping at least 2.
            while(ds.length()>2 && this.field_146297_k.field_71466_p.func_78256_a(ds)>maxPopItemW)
                ds=ds.substring(0,ds.length()-1);
            this.field_146297_k.field_71466_p.func_175063_a((sel?"§e":"§7")+ds,popX+3,y,0xFFFFFF);
        }
        if(tabSuggestions.size()>maxShow) {
            // Arrows show that entries exist above or below the window. They are drawn only when
            // the list exceeds 8.
            String ind=(start>0?"▲ ":" ")+(end<tabSuggestions.size()?"▼":"");
            this.field_146297_k.field_71466_p.func_175063_a("§8"+ind,popX+popW-this.field_146297_k.field_71466_p.func_78256_a(ind)-4,popY+2,0xFFFFFF);
        }
    }

    // ── Colorisation des mentions ─────────────────────────────────────────────

    public static String colorMentions(String text, String playerName) {
        // Null or empty names and null text pass through unchanged.
        if(playerName==null||playerName.isEmpty()||text==null) return text;
        String mention="@"+playerName;
        // The search ignores case but copies the original casing of each occurrence into the
        // output.
        int idx=text.toLowerCase().indexOf(mention.toLowerCase());
        if(idx<0) return text;
        StringBuilder sb=new StringBuilder(); int last=0;
        while(idx>=0) {
            // Each mention is wrapped in §e, and the text after it continues in §7.
            sb.append(text, last, idx); sb.append("§e").append(text,idx,idx+mention.length()).append("§7");
            last=idx+mention.length(); idx=text.toLowerCase().indexOf(mention.toLowerCase(),last);
        }
        sb.append(text.substring(last)); return sb.toString();
    }

    private void sendMessage() {
        // Blank input sends nothing but still clears the field and closes.
        String text=inputText.trim();
        if(!text.isEmpty()) {
            // ── Anti-spam (uniquement pour les messages de chat, pas les commandes) ──
            if(!text.startsWith("/")) {
                long now = System.currentTimeMillis();
                long elapsed = now - lastMessageTime;
                if(elapsed < SEND_COOLDOWN_MS) {
                    // Remaining seconds for the notice: after 1200 ms, (3000 - 1200) / 1000 + 1 =
                    // 2.
                    long remaining = (SEND_COOLDOWN_MS - elapsed) / 1000 + 1;
                    // A rejected message shows a system notice with an empty author, and the typed
                    // text is discarded. The early return keeps the screen open.
                    addMessage("", "§cPatiente encore §e" + remaining + "s §cavant d'envoyer un message.");
                    GuiEventHandler.registerMessageTimestamp();
                    scrollOffset=0; inputText=""; cursorPos=0; selectionStart=-1;
                    return;
                }
                lastMessageTime = now;
            }
            // Hands the text to the player's func_71165_d. History records sent text, commands
            // included.
            this.field_146297_k.field_71439_g.func_71165_d(text);
            SENT_HISTORY.add(text);
            if(SENT_HISTORY.size()>MAX_HISTORY) SENT_HISTORY.remove(0);
        }
        // Clears the field, leaves history mode and calls func_147108_a with null.
        inputText=""; cursorPos=0; selectionStart=-1; historyIndex=-1; this.field_146297_k.func_147108_a(null);
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_146274_d() throws IOException {
        // The superclass input handling runs first, then the wheel is read.
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if(wheel!=0) {
            // Calcule le nombre total de lignes pour borner le scroll
            int availW = chatW - SCROLL_W - PADDING * 2 - PADDING;
            int totalLines = 0;
            for(ChatMessage msg : MESSAGE_HISTORY) totalLines += wrapMessage(field_146297_k.field_71466_p, msg, availW).size();
            // Bounds use the same wrap width as rendering. Each notch scrolls 3 rows, and wheeling
            // up raises the offset toward older rows.
            int maxScroll = Math.max(0, totalLines - (messagesAreaH / MSG_LINE_H));
            if(wheel>0) scrollOffset+=3; else scrollOffset-=3;
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        }
    }

    private static class ChatAllowedCharacters {
        /**
         * Allows codes 32 and above except 127 and 167. Typing and paste both use this rule.
         */
        public static boolean isAllowedCharacter(char c) { return c >= 32 && c != 127 && c != 167; }
    }
}
