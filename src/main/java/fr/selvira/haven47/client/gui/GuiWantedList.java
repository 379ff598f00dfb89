/*
 * Shows a client-side screen drawn as a tablet where the user enters an RNI number, a reason and a
 * level of one to five stars, then sends create or remove requests for wanted entries to the
 * server. It also shows the current entries in a scrollable list with player heads. Initialisation
 * builds the fields and buttons and sends a list request; updateWantedList then replaces five
 * parallel lists that share one index per entry. Each tick advances decorative state (moving
 * scanline, flicker, signal bars, battery) that the render pass reads. Layout positions are
 * recomputed from the current screen size by small helper methods, and player skins are resolved
 * lazily into a concurrent cache, either from the tab list or by a background thread.
 */
package fr.selvira.haven47.client.gui;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketCasierAdd;
import fr.selvira.haven47.network.PacketRequestWantedList;
import fr.selvira.haven47.network.PacketWantedCreate;
import fr.selvira.haven47.network.PacketWantedRemove;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Liste des recherches (RCC) affichée sur la tablette.
 */
public class GuiWantedList extends GuiScreen {

    /**
     * Kept only to reopen GuiTabletteRCC for the same player and to receive the chat message when
     * an RNI cannot be parsed.
     */
    private final EntityPlayer player;

    private GuiTextField rniField;
    private GuiTextField reasonField;
    private GuiButton searchBtn;
    private GuiButton removeBtn;
    private GuiButton backBtn;

    /**
     * Star level chosen in the form, kept within 1 to 5: star buttons set it from their id, a
     * click on a list row copies the row's level but raises 0 to 1, and each submission resets it
     * to 1.
     */
    private int selectedLevel = 1;

    /**
     * These five lists are parallel, so index i in each describes the same entry. rniList drives
     * the row count, scroll limit and counter, while the reason, uuid and level lists are read
     * with size checks, so a shorter list falls back to a placeholder text, the default head or
     * zero stars.
     */
    private final List<Integer>  rniList    = new ArrayList<>();
    private final List<String>   nameList   = new ArrayList<>();
    private final List<String>   reasonList = new ArrayList<>();
    private final List<UUID>     uuidList   = new ArrayList<>();
    private final List<Integer>  levelList  = new ArrayList<>();

    /**
     * Index of the first row shown; wheel scrolling clamps it to 0..maxScroll() and every list
     * update resets it to 0.
     */
    private int scrollOffset  = 0;
    /**
     * Index into the parallel lists of the highlighted row whose values were copied into the form;
     * -1 means no row, since no index ever equals it.
     */
    private int selectedIndex = -1;

    // ── Effets CRT ────────────────────────────────────────────────────────────
    private long    tickCount    = 0;
    /**
     * Offset in pixels of the moving scanline from the top of the inner screen, advanced by 2 per
     * tick and wrapped at the screen height.
     */
    private int     scanlineY    = 0;
    /**
     * True on the ticks when a faint white wash is drawn over the screen; derived from
     * flickerTimer in the tick method.
     */
    private boolean flickerOn    = false;
    private int     flickerTimer = 0;
    /**
     * Number of lit signal bars out of four, kept between 1 and 4 by the tick method.
     */
    private int     signalBars      = 3;
    private int     signalTimer     = 0;
    /**
     * Bounds for the random delay between signal changes: 180 plus nextInt(220) gives a delay of
     * 180 to 399 ticks.
     */
    private static final int SIGNAL_CHANGE_MIN = 180;
    private static final int SIGNAL_CHANGE_MAX = 400;
    private int     signalNextChange = 220;
    private final Random rng         = new Random();
    /**
     * Displayed battery percentage, starting at 72 and lowered by one every BATTERY_DRAIN_TICKS
     * ticks until it reaches its floor of 5.
     */
    private int     batteryLevel     = 72;
    private int     batteryTimer     = 0;
    /**
     * At one step per 600 ticks the gauge takes 67 steps, 40200 ticks, to fall from 72 to 5.
     */
    private static final int BATTERY_DRAIN_TICKS = 600;

    // ── Cache skins ───────────────────────────────────────────────────────────
    private final ConcurrentHashMap<UUID, ResourceLocation> skinCache = new ConcurrentHashMap<>();

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int PAD_SIDE   = 8;
    /**
     * The frame width is 72% of the screen width held within 220..300, so a 400-wide screen gives
     * 288 and a 250-wide one gives 180, raised to 220. The height is 92% of the screen height held
     * within 300..500. PAD_TOP leaves room above the inner screen for the camera and sensor dots.
     */
    private static final int PAD_TOP    = 26;
    private static final int PAD_BOTTOM = 26;
    private static final int BTN_W      = 58;
    private static final int BTN_H      = 16;
    private static final int BTN_GAP    = 2;
    /**
     * Row height of the list. It fits four text lines at offsets 3, 13, 23 and 33 and a 16-pixel
     * head centred at (38 - 16) / 2 = 11. Changing it changes visibleItems(), maxScroll() and
     * click hit-testing together.
     */
    private static final int LIST_ITEM_H = 38;
    private static final int HEADER_H    = 30;
    private static final int LABEL_H     = 8;
    private static final int FIELD_GAP   = 2;
    /**
     * Worked layout for a frame 500 high: the inner screen is 500 - 26 - 26 = 448 high and gap()
     * is 448 / 30 = 14. Relative to scrY(), the RNI field sits at 40, the reason field at 80, the
     * stars at 120, the separator at 150 and the list at 162. That leaves listH() = 448 - 162 - 36
     * = 250, which holds 250 / 38 = 6 rows.
     */
    private static final int FOOTER_H    = 36;

    /**
     * Largeur responsive — min 220, max 300.
     */
    private int getDevW() { return Math.max(220, Math.min(300, (int)(this.field_146294_l * 0.72f))); }
    /**
     * Hauteur responsive — min 300, max 500.
     */
    private int getDevH() { return Math.max(300, Math.min(500, (int)(this.field_146295_m * 0.92f))); }
    /**
     * Coin gauche X du cadre, centré horizontalement.
     */
    private int devX()    { return this.field_146294_l / 2 - getDevW() / 2; }
    /**
     * Coin haut Y du cadre, centré verticalement.
     */
    private int devY()    { return this.field_146295_m / 2 - getDevH() / 2; }
    /**
     * Coin gauche X de l'écran interne (intérieur du châssis).
     */
    private int scrX()    { return devX() + PAD_SIDE; }
    /**
     * Coin haut Y de l'écran interne (sous l'en-tête caméra + capteurs).
     */
    private int scrY()    { return devY() + PAD_TOP; }
    /**
     * Largeur de l'écran interne (soustraite des bordures latérales).
     */
    private int scrW()    { return getDevW() - PAD_SIDE * 2; }
    /**
     * Hauteur de l'écran interne (entre l'en-tête et le pied de page).
     */
    private int scrH()    { return getDevH() - PAD_TOP - PAD_BOTTOM; }
    /**
     * Marge intérieure gauche.
     */
    private int innerX()  { return scrX() + 10; }
    /**
     * Largeur disponible à l'intérieur en tenant compte des deux marges.
     */
    private int innerW()  { return scrW() - 20; }
    /**
     * Espacement vertical entre les blocs du formulaire, adapté à la hauteur.
     */
    private int gap()     { return Math.max(4, scrH() / 30); }

    /**
     * Y du label RNI.
     */
    private int rniLabelY()   { return scrY() + HEADER_H; }
    /**
     * Y du champ de saisie RNI (sous son label).
     */
    private int rniFieldY()   { return rniLabelY() + LABEL_H + FIELD_GAP; }
    /**
     * Y du label Raison (après le champ RNI + une gap).
     */
    private int raisonLabelY(){ return rniFieldY() + BTN_H + gap(); }
    /**
     * Y du champ de saisie Raison.
     */
    private int raisonFieldY(){ return raisonLabelY() + LABEL_H + FIELD_GAP; }
    /**
     * Y du label Niveau.
     */
    private int niveauLabelY(){ return raisonFieldY() + BTN_H + gap(); }
    /**
     * Y de la rangée de boutons étoiles (1 à 5).
     */
    private int starsRowY()   { return niveauLabelY() + LABEL_H + FIELD_GAP; }
    /**
     * Y du séparateur horizontal avant la liste.
     */
    private int listSepY()    { return starsRowY() + 16 + gap(); }
    /**
     * Y de départ de la zone liste scrollable (après le label "SUSPECTS FICHÉS").
     */
    private int listY()       { return listSepY() + 12; }
    /**
     * Hauteur dynamique de la liste — remplit l'espace restant moins le footer.
     */
    private int listH()       { return Math.max(LIST_ITEM_H, scrH() - (listY() - scrY()) - FOOTER_H); }
    /**
     * Nombre d'éléments visibles selon la hauteur disponible.
     */
    private int visibleItems(){ return Math.max(1, listH() / LIST_ITEM_H); }
    /**
     * Valeur maximale du scroll — évite de scroller au-delà de la dernière entrée.
     */
    private int maxScroll()   { return Math.max(0, rniList.size() - visibleItems()); }
    /**
     * Y du texte compteur (juste sous la zone liste).
     */
    private int compteurY()   { return listY() + listH() + 4; }
    /**
     * Y du bouton Retour (juste sous le compteur).
     */
    private int backBtnY()    { return compteurY() + 10 + FIELD_GAP; }


    /**
     * Récupère la texture skin d'un UUID. Charge en asynchrone si nécessaire.
     */
    private ResourceLocation getSkinForUUID(UUID uuid) {
        // A null UUID, which a row gets when the uuid list is shorter than the others, uses the
        // default skin and is never cached.
        if (uuid == null) return DefaultPlayerSkin.func_177335_a();
        ResourceLocation cached = skinCache.get(uuid);
        // The cache also holds the default skin as a pending marker placed by triggerSkinLoad, so
        // a UUID that is already loading returns it here without starting another thread.
        if (cached != null) return cached;
        // Essai via tab list
        NetworkPlayerInfo info = this.field_146297_k.func_147114_u().func_175102_a(uuid);
        // Players present in the tab list give their skin location directly; a non-null one is
        // cached and returned without any thread.
        if (info != null) {
            ResourceLocation loc = info.func_178837_g();
            if (loc != null) { skinCache.put(uuid, loc); return loc; }
        }
        // Fallback : chargement asynchrone
        triggerSkinLoad(uuid);
        // The first frame for an unknown UUID draws the default skin; later frames get the real
        // texture once the callback replaces the cache entry.
        return DefaultPlayerSkin.func_177335_a(); // steve en attendant
    }

    /**
     * Loads a skin away from the caller: the profile lookup runs on a new named thread, then the
     * texture request is passed to field_146297_k.func_152344_a. Its callback writes into
     * skinCache, a ConcurrentHashMap, so entries it stores are visible to later render passes.
     */
    private void triggerSkinLoad(UUID uuid) {
        // Marque en attente pour éviter les doublons
        skinCache.put(uuid, DefaultPlayerSkin.func_177335_a());
        // The default entry is cached before the thread starts, so getSkinForUUID and
        // prefetchSkins both skip this UUID while it loads. If anything throws, the exception is
        // swallowed and the default stays cached, so the UUID is not tried again while this screen
        // exists.
        new Thread(() -> {
            try {
                // A profile holding only the UUID and an empty name is passed to
                // fillProfileProperties, and its result is what the texture request reads.
                GameProfile profile = new GameProfile(uuid, "");
                GameProfile filled = this.field_146297_k.func_152347_ac()
                        .fillProfileProperties(profile, false);
                this.field_146297_k.func_152344_a(() ->
                    this.field_146297_k.func_152342_ad()
                        .func_152790_a(filled, (type, location, texture) -> {
                            // Only a SKIN texture with a location is stored; other texture types
                            // leave the pending default in place.
                            if (type == MinecraftProfileTexture.Type.SKIN && location != null) {
                                skinCache.put(uuid, location);
                            }
                        }, true)
                );
            } catch (Exception ignored) {}
        }, "SkinLoader-" + uuid).start();
    }

    /**
     * Pré-charge les skins d'une liste d'UUIDs.
     */
    private void prefetchSkins(List<UUID> uuids) {
        // Applies the same tab-list-then-thread lookup as getSkinForUUID to every entry right
        // after a list update, so heads can be resolved before their rows are drawn.
        for (UUID uuid : uuids) {
            // Null UUIDs and cached ones, including those still loading, are skipped, so repeated
            // UUIDs in a list start at most one thread each.
            if (uuid == null || skinCache.containsKey(uuid)) continue;
            NetworkPlayerInfo info = this.field_146297_k.func_147114_u().func_175102_a(uuid);
            if (info != null) {
                ResourceLocation loc = info.func_178837_g();
                if (loc != null) { skinCache.put(uuid, loc); continue; }
            }
            triggerSkinLoad(uuid);
        }
    }


    /**
     * Only stores the player. Fields and buttons are created later in func_73866_w_, which has to
     * run before rendering or input because those methods dereference rniField and reasonField.
     */
    public GuiWantedList(EntityPlayer player) { this.player = player; }


    /**
     * Rebuilds every widget from the current layout helpers and then sends PacketRequestWantedList
     * to the server.
     */
    @Override
    public void func_73866_w_() {
        // Key repeat is turned on here and off again in func_146281_b, so the two calls bracket
        // the screen's life.
        Keyboard.enableRepeatEvents(true);
        // Clearing the button list first keeps a second initialisation from stacking duplicate
        // buttons.
        this.field_146292_n.clear();

        // Widgets get absolute positions computed once here from innerX(), innerW() and the Y
        // helpers; only the drawing code recomputes positions each frame.
        int iw = innerW();
        int ix = innerX();

        // Champ RNI + 2 boutons côte à côte
        int totalBtnW = BTN_W * 2 + BTN_GAP; // boutons alignés sur la largeur du champ
        // The RNI field is narrowed by both buttons plus 4 pixels. With innerW() 252 (frame 288)
        // it is 252 - 118 - 4 = 130 wide, and the buttons start at ix + 134.
        this.rniField = new GuiTextField(0, this.field_146289_q, ix, rniFieldY(), iw - totalBtnW - 4, BTN_H);
        this.rniField.func_146203_f(6);
        // The validator accepts only digit strings, including the empty string, so the field can
        // be cleared and parseInt later sees only digits.
        this.rniField.func_175205_a(s -> s.matches("\\d*"));
        // The RNI field starts focused, so typing goes there first; Tab moves focus to the reason
        // field.
        this.rniField.func_146195_b(true);

        int btn1X = ix + iw - totalBtnW;
        // The second button follows the first after BTN_GAP and ends at the right edge of the
        // inner area: 134 + 58 + 2 + 58 = 252.
        int btn2X = btn1X + BTN_W + BTN_GAP;
        // Boutons translucides — CustomMainMenu.GuiButtonHUD
        this.searchBtn = new CustomMainMenu.GuiButtonHUD(1, btn1X, rniFieldY(), BTN_W, BTN_H, "\u00a7eRechercher", true);
        this.removeBtn = new CustomMainMenu.GuiButtonHUD(2, btn2X, rniFieldY(), BTN_W, BTN_H, "\u00a7cRetirer", true);

        // Raison
        this.reasonField = new GuiTextField(1, this.field_146289_q, ix, raisonFieldY(), iw, BTN_H);
        this.reasonField.func_146203_f(64);

        // 5 boutons étoiles
        int sy2 = starsRowY();
        // Star i gets id 10 + i and sits at ix + (i - 1) * 22, so the five 20-wide buttons have 2
        // pixels between them and end at ix + 108. The render pass draws its highlight boxes at
        // the same offsets.
        for (int i = 1; i <= 5; i++)
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(10 + i, ix + (i - 1) * 22, sy2, 20, BTN_H, "\u00a76\u2605", true));

        // Its Y comes from backBtnY(), which places it under the counter line below the list.
        this.backBtn = new CustomMainMenu.GuiButtonHUD(3, ix, backBtnY(), 80, BTN_H, "\u00a77\u2190 Retour", true);

        this.field_146292_n.add(this.searchBtn);
        this.field_146292_n.add(this.removeBtn);
        this.field_146292_n.add(this.backBtn);

        // Until updateWantedList supplies entries, the list is empty and the render pass shows the
        // empty message.
        NetworkHandler.INSTANCE.sendToServer(new PacketRequestWantedList());
    }

    @Override
    public void func_175273_b(Minecraft mc, int w, int h) {
        super.func_175273_b(mc, w, h);
        // Les coordonnées s'adaptent automatiquement via devX()/devY() etc.
    }


    /**
     * Advances the decorative state once per tick; the render pass reads these values but never
     * changes them.
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        this.tickCount++;
        // The scanline moves 2 pixels per tick and wraps at the inner screen height, so a height
        // of 448 is crossed in 224 ticks. Math.max keeps the modulus above zero.
        scanlineY = (int)((tickCount * 2) % Math.max(1, scrH()));

        // While the timer is idle, a tick whose count is a multiple of 160 sets it to 4. The next
        // four ticks leave it at 3, 2, 1 and 0, and the wash is on only at 2 and 0, giving two lit
        // ticks per burst.
        if (flickerTimer > 0) { flickerTimer--; flickerOn = flickerTimer % 2 == 0; }
        else { flickerOn = false; if (tickCount % 160 == 0) flickerTimer = 4; }

        signalTimer++;
        // When the countdown ends, a new random delay is drawn and the bars move by one step in
        // either direction, or by two with a one-in-four chance.
        if (signalTimer >= signalNextChange) {
            signalTimer = 0;
            signalNextChange = SIGNAL_CHANGE_MIN + rng.nextInt(SIGNAL_CHANGE_MAX - SIGNAL_CHANGE_MIN);
            int delta = rng.nextBoolean() ? 1 : -1;
            if (rng.nextInt(4) == 0) delta *= 2;
            // Clamping keeps at least one bar lit: from 1, a step of -2 stays at 1, and from 3, a
            // step of +2 stops at 4.
            signalBars = Math.max(1, Math.min(4, signalBars + delta));
        }

        batteryTimer++;
        // Every 600 ticks the level drops by one, but only while it is above 5.
        if (batteryTimer >= BATTERY_DRAIN_TICKS) {
            batteryTimer = 0;
            if (batteryLevel > 5) batteryLevel--;
        }
    }


    /**
     * Lueur subtile (3 anneaux, alphas bas).
     */
    private void drawSubtleGlow(int x, int y, int x2, int y2, float r, float g, float b) {
        // Draws three translucent rectangles, each larger than the box, at offsets of 1, 2 and 4
        // pixels with alpha 0.18, 0.10 and 0.05, so the halo fades outward. Callers then fill the
        // box itself, which hides the inner part.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        float[] alphas = { 0.18f, 0.10f, 0.05f };
        int[]   offsets = { 1, 2, 4 };
        for (int i = 0; i < alphas.length; i++) {
            int o = offsets[i];
            GL11.glColor4f(r, g, b, alphas[i]);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(x - o, y - o);
            GL11.glVertex2f(x - o, y2 + o);
            GL11.glVertex2f(x2 + o, y2 + o);
            GL11.glVertex2f(x2 + o, y - o);
            GL11.glEnd();
        }
        // Colour is reset to white, texturing turned back on and blending off, so later text and
        // textured draws start from that state.
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Ligne de balayage horizontale lumineuse.
     */
    private void drawScanline(int x1, int y, int x2, float r, float g, float b) {
        // Draws a soft band 5 pixels tall, from y - 2 to y + 3, at alpha 0.08, then a 1-pixel core
        // at alpha 0.35. Colour, texturing and blend state are restored afterwards, as in
        // drawSubtleGlow.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Lueur large
        GL11.glColor4f(r, g, b, 0.08f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y - 2); GL11.glVertex2f(x1, y + 3);
        GL11.glVertex2f(x2, y + 3); GL11.glVertex2f(x2, y - 2);
        GL11.glEnd();
        // Ligne centrale
        GL11.glColor4f(r, g, b, 0.35f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y); GL11.glVertex2f(x1, y + 1);
        GL11.glVertex2f(x2, y + 1); GL11.glVertex2f(x2, y);
        GL11.glEnd();
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Dessine la tête d'un joueur depuis sa texture skin réelle.
     */
    private void drawPlayerHead(UUID uuid, int x, int y, int size) {
        // The skin comes from the cache lookup, so an unresolved player is drawn with the default
        // skin and may switch to the real one on a later frame.
        ResourceLocation skin = getSkinForUUID(uuid);

        // Bordure HUD
        func_73734_a(x - 2, y - 2, x + size + 2, y - 1, -16723969);
        // Four one-pixel strips frame the head 2 pixels outside it, then a dark fill covers the
        // ring just around the head.
        func_73734_a(x - 2, y + size + 1, x + size + 2, y + size + 2, -16723969);
        func_73734_a(x - 2, y - 2, x - 1, y + size + 2, -16723969);
        func_73734_a(x + size + 1, y - 2, x + size + 2, y + size + 2, -16723969);
        func_73734_a(x - 1, y - 1, x + size + 1, y + size + 1, -16773088);

        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(770, 771);
        // The skin texture is bound before the quads are built because both layers sample it.
        this.field_146297_k.func_110434_K().func_110577_a(skin);

        // Couche base : UV (8,8)→(16,16) de l'atlas 64×64
        float u0 = 8f / 64f, u1 = 16f / 64f;
        // Texture coordinates divide pixel positions by 64: the face area 8..16 becomes
        // 0.125..0.25 on both axes, and the overlay uses 40..48, or 0.625..0.75, on the same rows.
        float v0 = 8f / 64f,  v1 = 16f / 64f;
        // Couche accessoire (casque) : UV (40,8)→(48,16)
        float hu0 = 40f / 64f, hu1 = 48f / 64f;

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder bb = tess.func_178180_c();

        // Base (sans blend)
        GlStateManager.func_179084_k();
        // The face quad is drawn with blending off so it is opaque. Vertices go bottom-left,
        // bottom-right, top-right, top-left, each paired with the matching corner of the UV box.
        bb.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        bb.func_181662_b(x,        y + size, 0).func_187315_a(u0, v1).func_181675_d();
        bb.func_181662_b(x + size, y + size, 0).func_187315_a(u1, v1).func_181675_d();
        bb.func_181662_b(x + size, y,        0).func_187315_a(u1, v0).func_181675_d();
        bb.func_181662_b(x,        y,        0).func_187315_a(u0, v0).func_181675_d();
        tess.func_78381_a();

        // Accessoire (casque) avec alpha
        GlStateManager.func_179147_l();
        // The overlay layer is drawn with blending on and one pixel larger on every side, so the
        // face shows through its transparent texels.
        bb.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        bb.func_181662_b(x - 1,      y + size + 1, 0).func_187315_a(hu0, v1).func_181675_d();
        bb.func_181662_b(x + size+1, y + size + 1, 0).func_187315_a(hu1, v1).func_181675_d();
        bb.func_181662_b(x + size+1, y - 1,        0).func_187315_a(hu1, v0).func_181675_d();
        bb.func_181662_b(x - 1,      y - 1,        0).func_187315_a(hu0, v0).func_181675_d();
        tess.func_78381_a();

        // Blending is left off and the colour reset once both layers are drawn.
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    // ── Style champ GuiTextField ──────────────────────────────────────────────

    /**
     * Style champ GuiTextField — cyan HUD avec lueur subtile.
     */
    private void drawStyledField(GuiTextField f) {
        // The frame extends 2 pixels beyond the text field on each side and is taken from the
        // field's own position and size, so it follows wherever func_73866_w_ placed the field.
        int fx = f.field_146209_f - 2, fy = f.field_146210_g - 2;
        // The glow is drawn first and the dark fill then covers its inner part, leaving only the
        // outer ring of the halo around the one-pixel border.
        int fw = f.field_146218_h + 4,  fh = f.field_146219_i + 4;
        // Lueur cyan
        drawSubtleGlow(fx, fy, fx + fw, fy + fh, 0f, 0.81f, 1f);
        // Fond très sombre
        func_73734_a(fx, fy, fx + fw, fy + fh, -16773088);
        // Bordure cyan vif
        func_73734_a(fx,          fy,          fx + fw, fy + 1,  -16723969);
        func_73734_a(fx,          fy + fh - 1, fx + fw, fy + fh, -16723969);
        func_73734_a(fx,          fy,          fx + 1,  fy + fh, -16723969);
        func_73734_a(fx + fw - 1, fy,          fx + fw, fy + fh, -16723969);
    }

    // ── Rendu principal ───────────────────────────────────────────────────────

    /**
     * Rendu complet de la tablette : overlay, châssis, écran interne,
     * formulaire, liste, puis boutons via super.func_73863_a().
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Overlay sombre plein écran
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        // Récupération des cordonnées
        int dX = devX(), dY = devY(), dW = getDevW(), dH = getDevH();
        // Every position is recomputed from the helpers each frame, so the frame follows the
        // current screen size; the text fields and buttons keep the positions they were given at
        // initialisation.
        int sx = scrX(), sy = scrY(), sw = scrW(),   sh = scrH();
        int ix = innerX(), iw = innerW();

        // Corps du châssis
        func_73734_a(dX, dY, dX + dW, dY + dH, 0xFF0D1117);
        // A one-pixel border goes round the chassis, and a darker line sits just inside its top
        // and bottom edges.
        func_73734_a(dX,          dY,          dX + dW, dY + 1,  0xFF1A2535);
        func_73734_a(dX,          dY + dH - 1, dX + dW, dY + dH, 0xFF1A2535);
        func_73734_a(dX,          dY,          dX + 1,  dY + dH, 0xFF1A2535);
        func_73734_a(dX + dW - 1, dY,          dX + dW, dY + dH, 0xFF1A2535);
        func_73734_a(dX + 1, dY + 1,
                     dX + dW - 1, dY + 2,  0xFF0A0E14);
        func_73734_a(dX + 1, dY + dH - 2,
                     dX + dW - 1, dY + dH - 1,  0xFF0A0E14);

        // Caméra
        int camX = dX + dW / 2, camY = dY + 10;
        // Three nested squares of 6, 4 and 2 pixels, centred 10 pixels below the top edge.
        func_73734_a(camX-3, camY-3, camX+3, camY+3, 0xFF0A0E14);
        func_73734_a(camX-2, camY-2, camX+2, camY+2, 0xFF1A2535);
        func_73734_a(camX-1, camY-1, camX+1, camY+1, 0xFF223344);
        // Four 2-by-2 dots on each side of the top bar, 4 pixels apart, starting 8 pixels from the
        // left edge and 24 from the right.
        for (int i = 0; i < 4; i++) {
            func_73734_a(dX+8+i*4, camY-1, dX+10+i*4, camY+1, 0xFF1A2535);
            func_73734_a(dX+dW-24+i*4, camY-1, dX+dW-22+i*4, camY+1, 0xFF1A2535);
        }

        // Pied de page
        int footY = dY + dH - PAD_BOTTOM;
        // The footer separator lies where the inner screen ends, PAD_BOTTOM above the bottom of
        // the frame.
        func_73734_a(dX + 1, footY, dX + dW - 1, footY + 1, 0xFF0D1520);
        func_73731_b(this.field_146289_q,
                "\u00a78HAVEN47 \u2014 RCC v1.0",
                dX + 10, footY + 8, 0x336688);

        // Signal
        int sigX = dX + dW - 52;
        int sigY2 = dY + dH - 10;
        // Bar i takes the lit colour when i < signalBars, so with 3 bars the three shortest, 4, 7
        // and 10 pixels high, are lit.
        int[] barH = {4, 7, 10, 13};
        for (int i = 0; i < 4; i++)
            func_73734_a(sigX + i*5, sigY2 - barH[i], sigX + i*5+3, sigY2,
                    i < signalBars ? 0xFF00CFFF : 0xFF112233);

        // Batterie
        int batX = dX + dW - 28, batY = dY + dH - 20;
        int batW = 18, batH2 = 10;
        // The battery outline is 18 by 10 pixels with a 2-pixel terminal on its right side.
        func_73734_a(batX, batY, batX+batW, batY+batH2, 0xFF001020);
        func_73734_a(batX, batY, batX+batW, batY+1, 0xFF334455);
        func_73734_a(batX, batY+batH2-1, batX+batW, batY+batH2, 0xFF334455);
        func_73734_a(batX, batY, batX+1, batY+batH2, 0xFF334455);
        func_73734_a(batX+batW-1, batY, batX+batW, batY+batH2, 0xFF334455);
        func_73734_a(batX+batW, batY+3, batX+batW+2, batY+batH2-3, 0xFF334455);
        // The fill scales the 16 inner pixels by the level: at 72 it is 16 * 72 / 100 = 11.52,
        // truncated to 11.
        int fw2 = (int)((batW-2) * batteryLevel / 100.0f);
        // Levels above 50 use the first colour, 21 to 50 the second, and 20 or below the third.
        int fc  = batteryLevel > 50 ? 0xFF00FF88 : (batteryLevel > 20 ? 0xFFFFAA00 : 0xFFFF4444);
        // At the floor of 5 the width is 16 * 5 / 100 = 0.8, truncated to 0, so no fill is drawn.
        if (fw2 > 0) func_73734_a(batX+1, batY+1, batX+1+fw2, batY+batH2-1, fc);

        // Écran interne
        drawSubtleGlow(sx, sy, sx+sw, sy+sh, 0f, 0.81f, 1f);
        // The inner screen is filled after its glow, which hides the inner part of the halo.
        func_73734_a(sx, sy, sx+sw, sy+sh, 0xFF000D1A);

        // Scanlines de fond
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0f, 0f, 0f, 0.10f);
        GL11.glBegin(GL11.GL_QUADS);
        for (int y = sy; y < sy+sh; y += 4) { GL11.glVertex2f(sx,y); GL11.glVertex2f(sx,y+2); GL11.glVertex2f(sx+sw,y+2); GL11.glVertex2f(sx+sw,y); }
        GL11.glEnd();
        GL11.glColor4f(1,1,1,1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);

        // Scanline mobile
        int sl = sy + scanlineY;
        // The moving scanline is drawn only strictly inside the screen, with room for its core, so
        // at offset 0 it is skipped for that frame.
        if (sl > sy && sl < sy+sh-2) drawScanline(sx, sl, sx+sw, 0f, 0.81f, 1f);

        // Vignettage
        int vig = Math.min(30, sw / 8);
        // Corner boxes are min(30, sw / 8) pixels square, so a 272-wide screen gives 30. The top
        // pair passes the darker colour first and the bottom pair passes it last.
        func_73733_a(sx,        sy,        sx+vig, sy+vig, 0x44000000, 0x00000000);
        func_73733_a(sx+sw-vig, sy,        sx+sw,  sy+vig, 0x44000000, 0x00000000);
        func_73733_a(sx,        sy+sh-vig, sx+vig, sy+sh,  0x00000000, 0x44000000);
        func_73733_a(sx+sw-vig, sy+sh-vig, sx+sw,  sy+sh,  0x00000000, 0x44000000);

        // The flicker wash is a nearly transparent white fill over the whole screen, drawn only on
        // ticks when flickerOn is set.
        if (flickerOn) func_73734_a(sx, sy, sx+sw, sy+sh, 0x0CFFFFFF);

        // Bordure écran
        func_73734_a(sx,        sy,        sx+sw, sy+1,  0xFF00CFFF);
        func_73734_a(sx,        sy+sh-1,   sx+sw, sy+sh, 0xFF00CFFF);
        func_73734_a(sx,        sy,        sx+1,  sy+sh, 0xFF00CFFF);
        func_73734_a(sx+sw-1,   sy,        sx+sw, sy+sh, 0xFF00CFFF);

        // ── En-tête interne ───────────────────────────────────────────────────
        func_73734_a(sx+1, sy+1, sx+sw-1, sy+HEADER_H-8, 0xCC001830);

        // Indicateur sys
        func_73734_a(sx+6, sy+7, sx+14, sy+15, 0xFF001020);
        // A small hollow 8-pixel square at the left of the header.
        func_73734_a(sx+6, sy+7, sx+14, sy+8, 0xFF00CFFF);
        func_73734_a(sx+6, sy+14, sx+14, sy+15, 0xFF00CFFF);
        func_73734_a(sx+6, sy+7, sx+7, sy+15, 0xFF00CFFF);
        func_73734_a(sx+13, sy+7, sx+14, sy+15, 0xFF00CFFF);

        // Titre "LISTE WANTED" avec halo
        func_73731_b(this.field_146289_q, "\u00a7b\u00a7lLISTE WANTED", sx+17, sy+8, 0x2200CFFF);
        // The title is drawn twice at the same spot, first with a low-alpha colour argument and
        // then an opaque one.
        func_73731_b(this.field_146289_q, "\u00a7b\u00a7lLISTE WANTED", sx+17, sy+8, 0xFF00CFFF);
        func_73734_a(sx+6, sy+HEADER_H-8, sx+sw-6, sy+HEADER_H-7, 0xFF003344);

        // Badge EN LIGNE
        int bx2 = sx+sw-68, by2 = sy+4;
        // The status badge is 62 by 14 pixels, anchored 68 pixels from the screen's right edge.
        func_73734_a(bx2, by2, bx2+62, by2+14, 0x88003322);
        func_73734_a(bx2, by2, bx2+1,  by2+14, 0xFF00FF88);
        func_73734_a(bx2, by2, bx2+62, by2+1,  0x5500FF88);
        func_73734_a(bx2, by2+13, bx2+62, by2+14, 0x5500FF88);
        // The dot alternates every 20 ticks, a 40-tick cycle.
        int dotColor = (tickCount % 40) < 20 ? 0xFF00FF88 : 0xFF005533;
        func_73734_a(bx2+6, by2+5, bx2+10, by2+9, dotColor);
        func_73731_b(this.field_146289_q, "\u00a7fEN LIGNE", bx2+14, by2+3, 0x00FF88);

        func_73734_a(sx+6, sy+28, sx+sw-6, sy+29, 0xFF001A2E);

        // Champ RNI
        func_73731_b(this.field_146289_q, "\u00a77RNI :", ix, rniLabelY(), 0x8899AA);
        // Each field's styled frame is drawn before the field, so the field's text sits on top.
        drawStyledField(this.rniField);
        this.rniField.func_146194_f();
        // (boutons searchBtn / removeBtn rendus par super.func_73863_a() ci-dessous)

        // Champ Raison
        func_73731_b(this.field_146289_q, "\u00a77Raison :", ix, raisonLabelY(), 0x8899AA);
        drawStyledField(this.reasonField);
        this.reasonField.func_146194_f();

        // Étoiles de niveau
        int sy3 = starsRowY();
        // The star buttons are drawn later by the superclass call, while this loop lights a box
        // behind each star up to selectedLevel. The "n/5" text follows the fifth star at 5 * 22 +
        // 4 = 114 pixels.
        func_73731_b(this.field_146289_q, "\u00a77Niveau :", ix, niveauLabelY(), 0x8899AA);
        for (int i = 1; i <= 5; i++) {
            int bx = ix + (i-1)*22;
            func_73734_a(bx-1, sy3-1, bx+21, sy3+16+1, i <= selectedLevel ? 0x44FFAA00 : 0x22001020);
        }
        func_73731_b(this.field_146289_q, "\u00a77" + selectedLevel + "/5", ix + 5*22+4, sy3+4, 0x8899AA);

        // Séparateur liste
        func_73734_a(sx+6, listSepY(), sx+sw-6, listSepY()+1, 0xFF003344);
        func_73731_b(this.field_146289_q, "\u00a77SUSPECTS FICH\u00c9S", ix, listSepY()+3, 0x336688);

        // Liste
        int lx = ix, ly = listY(), lw = iw, lh = listH(), vis = visibleItems();
        // The list background extends 2 pixels beyond innerW() on each side, matching the hit area
        // used for hover here and for clicks in func_73864_a.
        func_73734_a(lx-2, ly, lx+lw+2, ly+lh, 0x44001020);
        func_73734_a(lx-2, ly,        lx+lw+2, ly+1,    0xFF003344);
        func_73734_a(lx-2, ly+lh-1,   lx+lw+2, ly+lh,   0xFF003344);

        if (!rniList.isEmpty()) {
            // Rows are drawn from scrollOffset onward; the loop stops when it runs out of entries
            // or a row would overflow listH().
            for (int i = 0; i < vis; i++) {
                int idx = i + scrollOffset;
                if (idx >= rniList.size()) break;
                int iy = ly + i*LIST_ITEM_H;
                if (iy + LIST_ITEM_H > ly + lh) break;

                // Hover uses the same horizontal extent as the background and excludes the row's
                // bottom edge, so two adjacent rows never both match.
                boolean hov = mouseX >= lx-2 && mouseX <= lx+lw+2 && mouseY >= iy && mouseY < iy+LIST_ITEM_H;
                boolean sel = idx == selectedIndex;

                // Selection takes precedence over hover for the highlight colour.
                if      (sel) func_73734_a(lx-2, iy, lx+lw+2, iy+LIST_ITEM_H, 0x8800CFFF);
                else if (hov) func_73734_a(lx-2, iy, lx+lw+2, iy+LIST_ITEM_H, 0x44003355);

                // A separator is drawn under a row only if another row is shown after it, so the
                // last visible row has none.
                if (i < vis-1 && idx+1 < rniList.size())
                    func_73734_a(lx, iy+LIST_ITEM_H-1, lx+lw, iy+LIST_ITEM_H, 0xFF001A2E);

                // Tête skin réelle — centrée verticalement dans LIST_ITEM_H
                int headSize = 16;
                int headX    = lx + 4;
                // With rows of 38 and heads of 16, each head starts 11 pixels down its row.
                int headY    = iy + (LIST_ITEM_H - headSize) / 2;
                // A missing UUID passes null, which drawPlayerHead turns into the default skin.
                UUID uid = idx < uuidList.size() ? uuidList.get(idx) : null;
                drawPlayerHead(uid, headX, headY, headSize);

                // Text starts 7 pixels right of the head, 4 + 16 + 7 = 27 pixels into the row.
                int textX      = headX + headSize + 7;
                int nameColor  = sel ? 0xFF00FFFF : 0xFFCCDDEE;
                int rniColor   = sel ? 0xFF00CFFF : 0xFF336688;
                int reasonColor= sel ? 0xFFAADDFF : 0xFF4A6070;

                // 4 lignes : nom | RNI | raison | niveau
                func_73731_b(this.field_146289_q, nameList.get(idx), textX, iy+3,  nameColor);
                // Lines are 10 pixels apart: name at 3, RNI at 13, reason at 23 and stars at 33.
                func_73731_b(this.field_146289_q, "RNI \u2014 " + rniList.get(idx), textX, iy+13, rniColor);

                // Ligne 3 : raison
                String rsn = (idx < reasonList.size() && reasonList.get(idx) != null && !reasonList.get(idx).isEmpty())
                        ? "\u00a77\u25b8 " + reasonList.get(idx) : "\u00a78Aucune raison";
                // An absent, null or empty reason is shown as "Aucune raison" instead.
                func_73731_b(this.field_146289_q, rsn, textX, iy + 23, reasonColor);

                // Ligne 4 : niveau en étoiles
                int lvl = idx < levelList.size() ? levelList.get(idx) : 0;
                StringBuilder stars = new StringBuilder();
                // One star character per level; a level of 0, as supplied by the overload without
                // levels, leaves only the colour code.
                for (int s = 0; s < lvl; s++) stars.append("\u2605");
                func_73731_b(this.field_146289_q, "\u00a76" + stars, textX, iy + 33, 0xFFFFFF);
            }
            // The scrollbar appears only when there are more entries than visible rows.
            if (rniList.size() > vis) {
                int sbX = lx + lw + 4;
                func_73734_a(sbX, ly, sbX+3, ly+lh, 0xFF001A2E);
                // Thumb height is the list height scaled by visible rows over total entries, at
                // least 10: 6 of 10 entries in a 250-pixel list gives 150.
                int thumbH = Math.max(10, lh * vis / rniList.size());
                // The thumb slides over the free height in proportion to scrollOffset /
                // maxScroll(). With 100 free pixels and maxScroll 4, offset 2 puts it 50 pixels
                // down; Math.max avoids dividing by zero.
                int thumbY = ly + (lh - thumbH) * scrollOffset / Math.max(1, maxScroll());
                func_73734_a(sbX, thumbY, sbX+3, thumbY+thumbH, 0xFF00CFFF);
            }
        } else {
            // With no entries, a centred message replaces the rows and the counter line is left
            // out.
            func_73732_a(this.field_146289_q,
                    "\u00a77Aucun suspect fich\u00e9", sx + sw/2, ly + lh/2 - 4, 0xFFFFFF);
        }

        // Compteur
        if (!rniList.isEmpty())
            func_73731_b(this.field_146289_q, "\u00a77" + rniList.size() + " suspect(s) fich\u00e9(s)", ix, compteurY(), 0x336688);

        // Boutons (étoiles, recherche, retrait, retour)
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // ── Logique ────────────────────────────────────────────────────────────────

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        // Star ids 11 to 15 map to levels 1 to 5 by subtracting 10 and return before any RNI
        // check.
        if (btn.field_146127_k >= 11 && btn.field_146127_k <= 15) {
            selectedLevel = btn.field_146127_k - 10; return;
        }
        // Back replaces this screen with a new GuiTabletteRCC for the same player and leaves the
        // form untouched.
        if (btn.field_146127_k == 3) {
            this.field_146297_k.func_147108_a(new GuiTabletteRCC(this.player)); return;
        }
        // Submit and remove need an RNI; with an empty field the click does nothing and the form
        // is kept.
        if (this.rniField.func_146179_b().isEmpty()) return;
        int rni;
        // A value that does not parse, such as one beyond the int range, sends a chat message to
        // the player and keeps the form.
        try { rni = Integer.parseInt(this.rniField.func_146179_b()); }
        catch (NumberFormatException e) { this.player.func_145747_a(new TextComponentString("\u00a7cRNI invalide")); return; }
        // The reason is trimmed and may be empty; it is sent in that form.
        String reason = this.reasonField.func_146179_b().trim();
        if (btn.field_146127_k == 1) {
            // Submitting sends two packets in order: a record entry whose text is the reason after
            // "Avis de recherche - ", then the wanted entry with the RNI, reason and selected
            // level.
            NetworkHandler.INSTANCE.sendToServer(new PacketCasierAdd(rni, "Avis de recherche - " + reason));
            NetworkHandler.INSTANCE.sendToServer(new PacketWantedCreate(rni, reason, selectedLevel));
        } else if (btn.field_146127_k == 2) {
            // Removal sends only the RNI; the reason and level are ignored.
            NetworkHandler.INSTANCE.sendToServer(new PacketWantedRemove(rni));
        }
        // After either action the form is cleared and the level reset to 1, but the list stays as
        // it is until updateWantedList runs again.
        this.rniField.func_146180_a("");
        this.reasonField.func_146180_a("");
        selectedLevel = 1;
    }

    @Override
    protected void func_73869_a(char c, int code) throws IOException {
        // Key code 1 leaves for GuiTabletteRCC, like the back button.
        if (code == 1) { this.field_146297_k.func_147108_a(new GuiTabletteRCC(this.player)); return; }
        // Key code 15 toggles focus between the two fields and is not passed to either of them.
        if (code == 15) {
            // TAB : alterne RNI <-> Raison
            if (this.rniField.func_146206_l()) {
                this.rniField.func_146195_b(false);
                this.reasonField.func_146195_b(true);
            } else {
                this.reasonField.func_146195_b(false);
                this.rniField.func_146195_b(true);
            }
            return;
        }
        // Keys go to the RNI field first; the reason field gets them only when the RNI field
        // reports it did not handle them.
        if (!this.rniField.func_146201_a(c, code))
            this.reasonField.func_146201_a(c, code);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        // The superclass handles button clicks first, then both fields update their focus from the
        // click position.
        super.func_73864_a(mx, my, btn);
        this.rniField.func_146192_a(mx, my, btn);
        this.reasonField.func_146192_a(mx, my, btn);
        int lx = innerX(), ly = listY(), lw = innerW(), lh = listH();
        if (mx >= lx-2 && mx <= lx+lw+2 && my >= ly && my < ly+lh) {
            // The row is the offset from the list top divided by the row height, plus the scroll
            // offset: a click 80 pixels down with scrollOffset 2 gives 80 / 38 + 2 = 4.
            int idx = (my - ly) / LIST_ITEM_H + scrollOffset;
            // Clicks below the last entry select nothing and keep the previous selection.
            if (idx < rniList.size()) {
                selectedIndex = idx;
                // Selecting fills the form from the row, so a following submit or remove acts on
                // that entry's RNI.
                this.rniField.func_146180_a(String.valueOf(rniList.get(idx)));
                if (idx < reasonList.size()) this.reasonField.func_146180_a(reasonList.get(idx));
                // A stored level of 0 becomes 1, so the star selector stays in range.
                if (idx < levelList.size()) selectedLevel = Math.max(1, levelList.get(idx));
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Each wheel event moves one row whatever its size: negative deltas scroll down and
        // positive ones up, clamped to 0..maxScroll().
        int delta = Mouse.getEventDWheel();
        if (delta != 0) scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset + (delta < 0 ? 1 : -1)));
    }

    @Override public boolean func_73868_f() { return false; }
    /**
     * Turns key repeat off, undoing the call in func_73866_w_.
     */
    @Override public void func_146281_b()   { Keyboard.enableRepeatEvents(false); }

    // ── Mise à jour depuis le réseau ──────────────────────────────────────────

    /**
     * Met à jour la liste affichée.
     */
    public void updateWantedList(List<Integer> rnis, List<String> names, List<String> reasons,
                                 List<Integer> levels, List<UUID> uuids) {
        // All five lists are cleared and refilled together, so their indices line up as they do in
        // the caller's lists.
        rniList.clear(); nameList.clear(); reasonList.clear();
        levelList.clear(); uuidList.clear();
        rniList.addAll(rnis);
        nameList.addAll(names);
        reasonList.addAll(reasons);
        levelList.addAll(levels);
        uuidList.addAll(uuids);
        // Scroll and selection are reset because old indices may not refer to the same entries in
        // the new data.
        scrollOffset  = 0;
        selectedIndex = -1;
        // Skin loading starts right away for the new UUIDs instead of waiting for their rows to be
        // drawn.
        prefetchSkins(uuids);
    }

    /**
     * Compatibilité — sans niveaux.
     */
    public void updateWantedList(List<Integer> rnis, List<String> names, List<String> reasons, List<UUID> uuids) {
        // Builds a list of zeros as long as rnis, so rows show no stars and selecting one sets the
        // level to 1.
        List<Integer> levels = new ArrayList<>();
        for (int i = 0; i < rnis.size(); i++) levels.add(0);
        updateWantedList(rnis, names, reasons, levels, uuids);
    }
}
