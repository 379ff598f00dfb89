/*
 * Builds a video-settings screen with four sliders in a left column and a tabbed, scrollable grid
 * of option buttons in a right column. Vanilla options are read and written directly on the
 * GameSettings instance gs. OF options go through reflection: a logical name is mapped through
 * OF_FIELD_MAP, then looked up as a static field on the Config class that isOfPresent loads, or
 * else on gs and its superclasses. func_73866_w_ must run first, because it computes colW, rightX
 * and the right-area bounds that rebuildButtons, updateButtonPositions, rendering and every hit
 * test read. Each tab keeps its own scroll offset and limit; every frame repositions the buttons
 * from that offset and clips them with a GL scissor box. Every button press changes a setting,
 * saves gs and relabels the pressed button from the freshly read value.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.GameSettings;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Haven47 Video Settings — sliders on the left, tabbed 2-column button grid on the right,
 * all drawn with vanilla GL.
 */
public class CustomGuiVideo extends Haven47Gui {

    /**
     * Screen reopened when Done or key 1 is pressed, and checked in func_146281_b to decide
     * whether music is stopped.
     */
    private final GuiScreen  parentScreen;
    /**
     * Settings object that labels read from, that sliders and vanilla buttons write to, and that
     * func_74303_b is called on after every change; readOfField and writeOfField also fall back to
     * its fields when a name is not found on the Config class.
     */
    private final GameSettings gs;



    /**
     * Maps our internal logical option names to the field names read by reflection
     * on the OptiFine Config class or on GameSettings.
     *
     * key   = our internal name
     * value = actual field name
     */
    private static final Map<String, String> OF_FIELD_MAP = new HashMap<>();
    static {
        // Every logical name passed by getLabel and func_146284_a has an entry here, so those
        // calls always reach the mapped field name rather than the pass-through branch of
        // resolveFieldName.
        OF_FIELD_MAP.put("dynamicLights",    "ofDynamicLights");
        OF_FIELD_MAP.put("clouds",           "ofClouds");
        OF_FIELD_MAP.put("cloudHeight",      "ofCloudHeight");
        OF_FIELD_MAP.put("trees",            "ofTrees");
        OF_FIELD_MAP.put("rainFancy",        "ofRainSplash");
        OF_FIELD_MAP.put("sky",              "ofSky");
        OF_FIELD_MAP.put("stars",            "ofStars");
        OF_FIELD_MAP.put("sun",              "ofSunMoon");
        OF_FIELD_MAP.put("showCapes",        "ofShowCapes");
        OF_FIELD_MAP.put("fog",              "ofFogType");
        OF_FIELD_MAP.put("fogStart",         "ofFogStart");
        OF_FIELD_MAP.put("translucencyFancy","ofTranslucentBlocks");
        OF_FIELD_MAP.put("showItemTooltips", "ofHeldItemTooltips");
        OF_FIELD_MAP.put("droppedItemsFancy","ofDroppedItems");
        OF_FIELD_MAP.put("entityShadows",    "ofEntityShadows");
        OF_FIELD_MAP.put("vignette",         "ofVignette");
        OF_FIELD_MAP.put("alternateBlocks",  "ofAlternateBlocks");
        OF_FIELD_MAP.put("swampColors",      "ofSwampColors");
        OF_FIELD_MAP.put("smoothBiomes",     "ofSmoothBiomes");
        OF_FIELD_MAP.put("mipmapLevels",     "ofMipmapLevels");
        OF_FIELD_MAP.put("mipmapType",       "ofMipmapType");
        OF_FIELD_MAP.put("antialiasingLevel","ofAaLevel");
        OF_FIELD_MAP.put("anisotropicFiltering","ofAfLevel");
        OF_FIELD_MAP.put("clearWater",       "ofClearWater");
        OF_FIELD_MAP.put("randomEntities",   "ofRandomEntities");
        OF_FIELD_MAP.put("betterGrass",      "ofBetterGrass");
        OF_FIELD_MAP.put("betterSnow",       "ofBetterSnow");
        OF_FIELD_MAP.put("connectedTextures","ofConnectedTextures");
        OF_FIELD_MAP.put("naturalTextures",  "ofNaturalTextures");
        OF_FIELD_MAP.put("customFonts",      "ofCustomFonts");
        OF_FIELD_MAP.put("customColors",     "ofCustomColors");
        OF_FIELD_MAP.put("customSky",        "ofCustomSky");
        OF_FIELD_MAP.put("customItems",      "ofCustomItems");
        OF_FIELD_MAP.put("customEntityModels","ofCustomEntityModels");
        OF_FIELD_MAP.put("customGuis",       "ofCustomGuis");
        OF_FIELD_MAP.put("emissiveTextures", "ofEmissiveTextures");
        OF_FIELD_MAP.put("smoothFps",        "ofSmoothFps");
        OF_FIELD_MAP.put("smoothWorld",      "ofSmoothWorld");
        OF_FIELD_MAP.put("fastRender",       "ofFastRender");
        OF_FIELD_MAP.put("fastMath",         "ofFastMath");
        OF_FIELD_MAP.put("chunkUpdates",     "ofChunkUpdates");
        OF_FIELD_MAP.put("dynamicUpdates",   "ofChunkUpdatesDynamic");
        OF_FIELD_MAP.put("renderRegions",    "ofRenderRegions");
        OF_FIELD_MAP.put("lazyChunkLoading", "ofLazyChunkLoading");
        OF_FIELD_MAP.put("smartAnimations",  "ofSmartAnimations");
        OF_FIELD_MAP.put("lagometer",        "ofLagometer");
        OF_FIELD_MAP.put("debugProfiler",    "ofProfiler");
        OF_FIELD_MAP.put("showFps",          "ofShowFps");
        OF_FIELD_MAP.put("advancedTooltips", "ofAdvancedTooltips");
        OF_FIELD_MAP.put("weather",          "ofWeather");
        OF_FIELD_MAP.put("time",             "ofTime");
        OF_FIELD_MAP.put("fullscreenMode",   "ofFullscreenMode");
        OF_FIELD_MAP.put("screenshotSize",   "ofScreenshotSize");
        OF_FIELD_MAP.put("showGlErrors",     "ofShowGlErrors");
    }

    /** Resolve the real field name for a logical OF option, or return the name as-is. */
    private String resolveFieldName(String logicalName) {
        // For example, "rainFancy" resolves to "ofRainSplash", while a name with no entry, such as
        // "ofFastMath" passed directly, is returned unchanged.
        String mapped = OF_FIELD_MAP.get(logicalName);
        return mapped != null ? mapped : logicalName;
    }

    /**
     * The lookup tries each candidate name across all three loaders before moving to the next
     * name, and the first class that loads wins. Only success is cached: after a failed search
     * cfgClass stays null, so every later label or toggle call repeats the whole search.
     */
    private static boolean isOfPresent() {
        // Short-circuits once a previous call has stored a loaded class, so the loader search runs
        // only until the first success.
        if (cfgClass != null) return true;
        // Try several candidate class names for the OptiFine Config class
        String[] candidates = {
            "Config",
            "net.optifine.Config",
            "optifine.Config"
        };
        // Try via context classloader first
        ClassLoader[] loaders = {
            Thread.currentThread().getContextClassLoader(),
            Minecraft.class.getClassLoader(),
            CustomGuiVideo.class.getClassLoader()
        };
        for (String name : candidates) {
            for (ClassLoader cl : loaders) {
                // The thread context loader can be null; skipping it stops a NullPointerException
                // from ending the whole search early.
                if (cl == null) continue;
                try {
                    // Stores into the static cfgClass, which readOfField, writeOfField,
                    // ofSaveAndRefresh and ofResetVideoSettings all read, so a class found by one
                    // screen instance is reused by later ones.
                    cfgClass = cl.loadClass(name);
                    return true;
                } catch (Exception ignored) {}
            }
        }
        // With cfgClass left null, readOfField skips the Config branch and searches gs only.
        return false;
    }

    /**
     * The explicit null runs during class initialization, which finishes before any instance
     * method can call isOfPresent, so its declaration below the method does not matter.
     */
    private static Class<?> cfgClass = null;

    // ── Button IDs ────────────────────────────────────────────────────────────
    private static final int ID_DONE = 200;

    // General tab
    private static final int ID_GEN_VSYNC      = 1, ID_GEN_FULLSCREEN = 2, ID_GEN_CLOUDS = 3,
                              ID_GEN_PARTICLES  = 4, ID_GEN_SMOOTH    = 5, ID_GEN_BOBBING = 6,
                              ID_GEN_ANAGLYPH   = 7;
    // OptiFine core
    private static final int ID_OF_DYNLIGHT   = 20, ID_OF_SHADERS    = 21;
    // Quality
    private static final int ID_OF_CONNECTED  = 30, ID_OF_NATURTEX   = 31, ID_OF_RANDENTITY = 32,
                              ID_OF_CLEARWATER = 33, ID_OF_BETTERGRASS = 34, ID_OF_BETTERSNOW = 35,
                              ID_OF_AA         = 36, ID_OF_AF         = 37, ID_OF_MIPMAP     = 38,
                              ID_OF_MIPMAPTYPE = 39, ID_OF_CUSTOMFONTS = 40,ID_OF_CUSTOMCOLORS= 41,
                              ID_OF_CUSTOMSKY  = 42, ID_OF_CUSTOMITEMS = 43,ID_OF_CUSTOMENTITY= 44,
                              ID_OF_CUSTOMGUI  = 45, ID_OF_EMISSIVE    = 46;
    // Perf
    private static final int ID_OF_SMOOTHFPS  = 50, ID_OF_SMOOTHWORLD = 51, ID_OF_FASTRENDER = 52,
                              ID_OF_FASTMATH   = 53, ID_OF_CHUNKUPDATES=54, ID_OF_DYNUPDATES  = 55,
                              ID_OF_RENDERREGIONS=56,ID_OF_LAZYCHUNK   =57, ID_OF_SMARTANIM   = 58;
    // Details
    private static final int ID_OF_CLOUDS_DET = 60, ID_OF_CLOUDHEIGHT = 61, ID_OF_TREES      = 62,
                              ID_OF_SKY        = 63, ID_OF_STARS       = 64, ID_OF_SUNMOON   = 65,
                              ID_OF_FOG        = 66, ID_OF_FOGSTART    = 67, ID_OF_TRANSBLOCKT=68,
                              ID_OF_DROPPEDITEMS=69, ID_OF_VIGNETTE    = 70, ID_OF_ALTBLOCKS  = 71,
                              ID_OF_SWAMPCOLORS= 72, ID_OF_SMOOTHBIOMES=73, ID_OF_ENTITYSHAD  = 74,
                              ID_OF_SHOWCAPES  = 75, ID_OF_HELDTOOLTIPS=76, ID_OF_RAINSNOW    = 77;
    // Others
    private static final int ID_OF_LAGOMETER  = 80, ID_OF_DEBUGPROFILER=81, ID_OF_SHOWFPS   = 82,
                              ID_OF_ADVTOOLTIPS=83, ID_OF_WEATHER_OTH  =84, ID_OF_TIME      = 85,
                              ID_OF_FSMODE     = 86, ID_OF_3DANAGLYPH  =87, ID_OF_AUTOSAVE  = 88,
                              ID_OF_SCREENSHOTSIZE=89,ID_OF_SHOWGLERRORS=90,ID_OF_RESET     = 91;

    // ── Tabs ─────────────────────────────────────────────────────────────────
    private static final int TAB_GENERAL = 0, TAB_DETAILS = 1, TAB_QUALITY = 2,
                              TAB_PERF    = 3, TAB_OTHER   = 4, TAB_COUNT   = 5;
    /**
     * Indexed by the TAB_ constants, so its order must match those constants and the rows of
     * TAB_IDS.
     */
    private static final String[] TAB_LABELS = {"Général","Détails","Qualité","Perfo","Autre"};
    /**
     * Selects the TAB_IDS row and the per-tab scroll slots; only a tab click in func_73864_a
     * changes it, and that click rebuilds the buttons straight away.
     */
    private int activeTab = TAB_GENERAL;

    /**
     * Row order defines on-screen order. A half-width entry goes to the left or right column by
     * the parity of its position within its row, so inserting one entry shifts every later pair.
     * Every ID listed here must also be handled by getLabel and func_146284_a, or it shows "§8?"
     * and does nothing.
     */
    private static final int[][] TAB_IDS = {
        // GENERAL
        {ID_GEN_VSYNC, ID_GEN_FULLSCREEN, ID_GEN_CLOUDS, ID_GEN_PARTICLES,
         ID_GEN_SMOOTH, ID_GEN_BOBBING, ID_GEN_ANAGLYPH, ID_OF_DYNLIGHT, ID_OF_SHADERS},
        // DETAILS
        {ID_OF_CLOUDS_DET, ID_OF_CLOUDHEIGHT, ID_OF_TREES, ID_OF_RAINSNOW,
         ID_OF_SKY, ID_OF_STARS, ID_OF_SUNMOON, ID_OF_SHOWCAPES,
         ID_OF_FOG, ID_OF_FOGSTART, ID_OF_TRANSBLOCKT, ID_OF_HELDTOOLTIPS,
         ID_OF_DROPPEDITEMS, ID_OF_ENTITYSHAD, ID_OF_VIGNETTE,
         ID_OF_ALTBLOCKS, ID_OF_SWAMPCOLORS, ID_OF_SMOOTHBIOMES},
        // QUALITY
        {ID_OF_MIPMAP, ID_OF_MIPMAPTYPE, ID_OF_AA, ID_OF_AF,
         ID_OF_CLEARWATER, ID_OF_RANDENTITY, ID_OF_BETTERGRASS, ID_OF_BETTERSNOW,
         ID_OF_CONNECTED, ID_OF_NATURTEX, ID_OF_CUSTOMFONTS, ID_OF_CUSTOMCOLORS,
         ID_OF_CUSTOMSKY, ID_OF_CUSTOMITEMS, ID_OF_CUSTOMENTITY, ID_OF_CUSTOMGUI, ID_OF_EMISSIVE},
        // PERF
        {ID_OF_SMOOTHFPS, ID_OF_SMOOTHWORLD, ID_OF_FASTRENDER, ID_OF_FASTMATH,
         ID_OF_CHUNKUPDATES, ID_OF_DYNUPDATES, ID_OF_RENDERREGIONS, ID_OF_LAZYCHUNK, ID_OF_SMARTANIM},
        // OTHER
        {ID_OF_LAGOMETER, ID_OF_DEBUGPROFILER, ID_OF_SHOWFPS, ID_OF_ADVTOOLTIPS,
         ID_OF_WEATHER_OTH, ID_OF_TIME, ID_OF_FSMODE, ID_OF_3DANAGLYPH,
         ID_OF_AUTOSAVE, ID_OF_SCREENSHOTSIZE, ID_OF_SHOWGLERRORS, ID_OF_RESET}
    };

    // ── Vanilla Slider struct ──────────────────────────────────────────────────
    private static final int SLIDER_RENDER = 0, SLIDER_BRIGHT = 1,
                              SLIDER_FPS    = 2, SLIDER_GUI    = 3, SLIDER_COUNT = 4;
    /**
     * sX, sY and sW are filled in func_73866_w_ and shared by drawing, the wheel handler and the
     * click handler, so all three use the same slider rectangles.
     */
    private final int[] sX = new int[SLIDER_COUNT];
    private final int[] sY = new int[SLIDER_COUNT];
    private final int[] sW = new int[SLIDER_COUNT];
    /**
     * Fixed slider height; the 38-pixel pitch set in func_73866_w_ keeps the 20-pixel sliders from
     * overlapping, so a click lands on at most one slider.
     */
    private final int   sH = 20;
    /**
     * Set when a left click lands on a slider and cleared on left-button release; while a slot is
     * set, func_146273_a reapplies that slider from the mouse x on every drag event.
     */
    private final boolean[] sDrag = new boolean[SLIDER_COUNT];

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int MARGIN    = 20;
    /**
     * Spacing between button rows and between the two half-width columns; one row pitch is BH +
     * GAP = 24 pixels.
     */
    private static final int GAP       = 4;
    private static final int BH        = 20;
    /**
     * The header spans y 0 to HDR_H, and both side panels start 8 pixels below it.
     */
    private static final int HDR_H     = 36;
    /**
     * The footer occupies the bottom FOOT_H pixels and holds the Done button.
     */
    private static final int FOOT_H    = 36;
    /**
     * Height of the tab strip, which sits between the panel top and the scrollable list.
     */
    private static final int TAB_H     = 22;
    private static final int SB_W      = 6;   // scrollbar width

    // ── Computed layout ───────────────────────────────────────────────────────
    private int rightAreaY; // top of the scrollable button list
    private int rightAreaH; // height of the scrollable button list
    private int rightX;     // X of right panel start
    /**
     * Shared by the slider column and the button column, so both panels have the same width.
     */
    private int colW;       // width of one panel column

    // ── Scrollbar drag state ─────────────────────────────────────────────────
    private boolean isDraggingScroll   = false;
    /**
     * Mouse y at the scrollbar press; each drag event computes the offset from this origin instead
     * of accumulating deltas, so integer rounding never drifts.
     */
    private int     scrollDragStartY   = 0;
    /**
     * Offset at the scrollbar press, which the drag delta is added to.
     */
    private int     scrollDragStartOffset = 0;

    // ── Scroll state per tab ──────────────────────────────────────────────────
    private int[] tabScrollOffset = new int[TAB_COUNT]; // current Y offset
    /**
     * Only rebuildButtons writes this, and only for the active tab, so a tab that has never been
     * shown has a limit of 0. Offsets are kept when switching tabs, so each tab reopens where it
     * was left.
     */
    private int[] tabMaxScroll    = new int[TAB_COUNT]; // max scroll for each tab

    /**
     * Only stores references; no layout exists until func_73866_w_ runs.
     */
    public CustomGuiVideo(GuiScreen parent, GameSettings settings) {
        this.parentScreen = parent;
        this.gs           = settings;
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Init
    // ══════════════════════════════════════════════════════════════════════════
    @Override
    public void func_73866_w_() {
        // The superclass runs first; everything after it depends on field_146294_l and
        // field_146295_m, which this method reads as the screen extent.
        super.func_73866_w_();
        // Key repeat is turned off, so holding a key sends a single event.
        Keyboard.enableRepeatEvents(false);
        // The list is cleared first, so a re-run of this method does not leave a second Done
        // button behind.
        this.field_146292_n.clear();

        // Three margins split two equal columns; for a 427-wide screen, colW = (427 - 60) / 2 =
        // 183 and rightX = 20 + 183 + 20 = 223.
        colW    = (field_146294_l - MARGIN * 3) / 2;
        rightX  = MARGIN + colW + MARGIN;
        // The list starts below the header, an 8-pixel gap, the tab strip and GAP: 36 + 8 + 22 + 4
        // = 70.
        rightAreaY = HDR_H + 8 + TAB_H + GAP;
        // Whatever remains above the footer; for a height of 240 this gives 240 - 36 - 8 - 22 - 4
        // - 36 = 134 pixels.
        rightAreaH = field_146295_m - HDR_H - 8 - TAB_H - GAP - FOOT_H;

        // Sliders
        int leftX = MARGIN, startY = HDR_H + 28;
        // Sliders sit at startY = 64 and then every 38 pixels (64, 102, 140, 178), which leaves
        // room for the caption drawn 10 pixels above each one.
        for (int i = 0; i < SLIDER_COUNT; i++) {
            sX[i] = leftX; sY[i] = startY + i * 38; sW[i] = colW;
        }

        // The tab buttons are built before Done is added, and rebuildButtons keeps Done on every
        // later call, so the list always holds exactly one Done button.
        rebuildButtons();

        // Footer done button — always visible
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
            ID_DONE, field_146294_l / 2 - 80, field_146295_m - MARGIN - BH + 8,
            160, BH, "§a✔ §fRetour", true));
    }

    /**
     * Creates fresh button objects for the active tab, with labels read live through getLabel. It
     * also sets each button's visibility flag and recomputes that tab's scroll limit, so it must
     * run after every tab switch or reset.
     */
    private void rebuildButtons() {
        // Everything except Done is removed, so a tab switch never needs to re-add the footer
        // button.
        this.field_146292_n.removeIf(b -> b.field_146127_k != ID_DONE);

        int[] ids = TAB_IDS[activeTab];
        int bw    = colW;
        // Two half buttons plus GAP fill the column less integer rounding: with colW 183, bwHalf =
        // 91 - 2 = 89, and 89 + 4 + 89 = 182.
        int bwHalf = colW / 2 - GAP / 2;

        // Full-width entries take a whole row; others pair up by index parity
        int scrollOff  = tabScrollOffset[activeTab];

        // cy runs in list space starting at a 6-pixel top padding; the scroll offset is subtracted
        // only when a screen y is produced.
        int cy = 6; // relative to rightAreaY
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            boolean full = isFullWidthEntry(id);
            // A full-width entry takes a row of its own and advances cy by one row pitch.
            if (full) {
                // full-width button
                int by = rightAreaY + cy - scrollOff;
                GuiButton btn = new CustomMainMenu.GuiButtonHUD(id, rightX, by, bw, BH, getLabel(id), true);
                // field_146125_m is set true only when the button overlaps the list band; a button
                // that only partly overlaps is later cut by the scissor box.
                btn.field_146125_m = (by + BH > rightAreaY && by < rightAreaY + rightAreaH);
                this.field_146292_n.add(btn);
                cy += BH + GAP;
            } else {
                // Column is chosen by position parity within the tab row: i=0 lands at cy 6 on the
                // left and moves cy to 30, then i=1 steps back to cy 6, sits at rightX + 93 and
                // moves cy to 30 again.
                int col = i % 2; // 0=left, 1=right
                if (col == 1) cy -= BH + GAP;
                int bx = rightX + col * (bwHalf + GAP);
                int by = rightAreaY + cy - scrollOff;
                GuiButton btn = new CustomMainMenu.GuiButtonHUD(id, bx, by, bwHalf, BH, getLabel(id), true);
                btn.field_146125_m = (by + BH > rightAreaY && by < rightAreaY + rightAreaH);
                this.field_146292_n.add(btn);
                cy += BH + GAP;
            }
        }
        // Scroll limit is (total_height - available_height)
        tabMaxScroll[activeTab] = Math.max(0, cy - rightAreaH + 6);
    }

    /**
     * rebuildButtons and updateButtonPositions both call this, so they always agree on which
     * entries take a full row; the General tab consists entirely of full-width entries.
     */
    private boolean isFullWidthEntry(int id) {
        switch (id) {
            case ID_GEN_VSYNC: case ID_GEN_FULLSCREEN: case ID_GEN_CLOUDS:
            case ID_GEN_PARTICLES: case ID_GEN_SMOOTH: case ID_GEN_BOBBING:
            case ID_GEN_ANAGLYPH:
            case ID_OF_DYNLIGHT: case ID_OF_SHADERS: case ID_OF_RESET:
                return true;
            default: return false;
        }
    }

    /**
     * Repeats the cy walk of rebuildButtons but changes only y and visibility on the existing
     * buttons. It runs every frame, so wheel and drag scrolling take effect without recreating
     * buttons or rereading labels.
     */
    private void updateButtonPositions() {
        int[] ids    = TAB_IDS[activeTab];
        int scrollOff  = tabScrollOffset[activeTab];
        int cy = 6;
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            // Each id is matched against the button list, and the break stops at the first match;
            // Done never matches because its id appears in no TAB_IDS row.
            for (Object o : field_146292_n) {
                GuiButton b = (GuiButton) o;
                if (b.field_146127_k != id) continue;
                boolean full = isFullWidthEntry(id);
                if (full) {
                    b.field_146129_i = rightAreaY + cy - scrollOff;
                    cy += BH + GAP;
                } else {
                    int col = i % 2;
                    // Uses the same parity step-back as rebuildButtons, so a right-column button
                    // stays on the same row as its left partner after scrolling.
                    if (col == 1) cy -= BH + GAP;
                    b.field_146129_i = rightAreaY + cy - scrollOff;
                    cy += BH + GAP;
                }
                // Visibility
                b.field_146125_m = (b.field_146129_i + BH > rightAreaY &&
                                     b.field_146129_i < rightAreaY + rightAreaH);
                break;
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Rendering
    // ══════════════════════════════════════════════════════════════════════════
    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // The superclass draws first, so everything below paints over it.
        super.func_73863_a(mx, my, pt);
        GlStateManager.func_179098_w();
        // Runs before any button is drawn, so positions match the scroll offset changed by the
        // latest wheel or drag event.
        updateButtonPositions();

        // ── HEADER ───────────────────────────────────────────────────────────
        func_73734_a(0, 0, field_146294_l, HDR_H, 0xEE070E18);
        // A 1-pixel accent line forms the bottom edge of the header.
        func_73734_a(0, HDR_H - 1, field_146294_l, HDR_H, 0xFF00CFFF);
        // Dashes 3 pixels wide are placed every 6 pixels on the row just above the accent line.
        for (int i = 0; i < field_146294_l; i += 6)
            func_73734_a(i, HDR_H - 2, i + 3, HDR_H - 1, 0x33005577);
        func_73732_a(field_146289_q, "§8[ §b§lHAVEN47 §8] §7— §fParamètres Vidéo",
            field_146294_l / 2, 12, 0xFFFFFF);

        // ── FOOTER ───────────────────────────────────────────────────────────
        func_73734_a(0, field_146295_m - FOOT_H, field_146294_l, field_146295_m, 0xEE070E18);
        // The footer's top edge is a 1-pixel accent line in the header's color.
        func_73734_a(0, field_146295_m - FOOT_H, field_146294_l, field_146295_m - FOOT_H + 1, 0xFF00CFFF);

        // ── LEFT PANEL : Sliders ──────────────────────────────────────────────
        int leftX = MARGIN;
        // Panel fill followed by a top border and left and right 1-pixel borders, each extending 4
        // pixels past the column on both sides.
        func_73734_a(leftX - 4, HDR_H + 8, leftX + colW + 4, field_146295_m - FOOT_H, 0x99060D16);
        func_73734_a(leftX - 4, HDR_H + 8, leftX + colW + 4, HDR_H + 9, 0xFF00CFFF);
        func_73734_a(leftX - 4, HDR_H + 8, leftX - 3, field_146295_m - FOOT_H, 0xFF00CFFF);
        func_73734_a(leftX + colW + 3, HDR_H + 8, leftX + colW + 4, field_146295_m - FOOT_H, 0xFF00CFFF);
        func_73732_a(field_146289_q, "§8QUALITÉ", leftX + colW / 2, HDR_H + 12, 0x336688);
        // Caption order matches the SLIDER_ constants, which index sX, sY, sW, sliderRatio and
        // sliderValueLabel.
        String[] sNames = {"Render Distance","Luminosité","Framerate max","Interface Scale"};
        for (int i = 0; i < SLIDER_COUNT; i++) {
            field_146289_q.func_175063_a("§7" + sNames[i], sX[i], sY[i] - 10, 0x667799);
            // Receives the filled fraction from sliderRatio and the text from sliderValueLabel,
            // both recomputed each frame from gs, so changes made elsewhere show up at once.
            drawHavenSlider(sX[i], sY[i], sW[i], sH, sliderRatio(i), sliderValueLabel(i));
        }

        // ── RIGHT PANEL : 2-column buttons ────────────────────────────────────
        int tabBarY = HDR_H + 8;
        // Bottom of the right panel, shared with the top of the footer.
        int rpY2 = field_146295_m - FOOT_H;
        
        // Background for right panel (windowed)
        func_73734_a(rightX - 4, tabBarY, rightX + colW + 4 + SB_W, rpY2, 0x99060D16);
        // The top, left and right borders are widened by SB_W, so the scrollbar at rightX + colW +
        // 5 sits inside the frame.
        func_73734_a(rightX - 4, tabBarY, rightX + colW + 4 + SB_W, tabBarY + 1, 0xFF00CFFF);
        func_73734_a(rightX - 4, tabBarY, rightX - 3, rpY2, 0xFF00CFFF);
        func_73734_a(rightX + colW + 3 + SB_W, tabBarY, rightX + colW + 4 + SB_W, rpY2, 0xFF00CFFF);

        // Tab bar
        int tabW = colW / TAB_COUNT;
        // tabW is colW / 5 rounded down; with colW 183, each tab is 36 wide and 3 pixels at the
        // right are left unused. Each tab is drawn 1 pixel narrower to leave a seam.
        for (int t = 0; t < TAB_COUNT; t++) {
            int tx = rightX + t * tabW;
            int ty = tabBarY + 2;
            boolean act = (t == activeTab);
            func_73734_a(tx, ty, tx + tabW - 1, ty + TAB_H - 2,
                act ? 0xFF003344 : 0xFF001A2E);
            int border = act ? 0xFF00CFFF : 0xFF003344;
            func_73734_a(tx, ty, tx + tabW - 1, ty + 1, border);
            func_73734_a(tx, ty, tx + 1, ty + TAB_H - 2, border);
            func_73734_a(tx + tabW - 2, ty, tx + tabW - 1, ty + TAB_H - 2, border);
            // The active tab's bottom strip is painted in its fill color, so it looks open toward
            // the content area.
            if (act) func_73734_a(tx, ty + TAB_H - 2, tx + tabW - 1, ty + TAB_H - 1, 0xFF003344);
            func_73732_a(field_146289_q, TAB_LABELS[t], tx + tabW / 2, ty + 6, act ? 0x00BBDD : 0x336688);
        }
        // The separator line under the tabs marks the top of the list band.
        int contentY = tabBarY + TAB_H;
        func_73734_a(rightX, contentY, rightX + colW, contentY + 1, 0xFF00CFFF);

        // ── SCISSOR the scrollable button area ───────────────────────────────
        GlStateManager.func_179094_E();
        // Scissoring is turned on only for the tab buttons and off again before the scrollbar,
        // scanline and Done are drawn, so nothing else is clipped.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // Scissor works in display pixels, so GUI coordinates are scaled
        // by the ratio between the display size and the scaled GUI size.
        int sx = (rightX - 4) * field_146297_k.field_71443_c / field_146294_l;
        // GL scissor y counts from the bottom of the display, so the band's bottom edge is scaled
        // and flipped. With a 854×480 display and a 427×240 GUI: sx = 219 × 2 = 438, sy = 480 -
        // 204 × 2 = 72, sw = 197 × 2 = 394, sh = 134 × 2 = 268.
        int sy = field_146297_k.field_71440_d - (rightAreaY + rightAreaH) * field_146297_k.field_71440_d / field_146295_m;
        int sw = (colW + 8 + SB_W) * field_146297_k.field_71443_c / field_146294_l;
        int sh = rightAreaH * field_146297_k.field_71440_d / field_146295_m;
        GL11.glScissor(sx, sy, sw, sh);

        // Render scrollable buttons
        for (Object o : field_146292_n) {
            // Done is skipped here so the scissor box cannot cut it; it is drawn last instead.
            GuiButton b = (GuiButton) o;
            if (b.field_146127_k != ID_DONE) b.func_191745_a(
                this.field_146297_k, mx, my, pt);
        }

        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GlStateManager.func_179121_F();
        
        // ── SCROLLBAR DRAW ───────────────────────────────────────────────────
        if (tabMaxScroll[activeTab] > 0) {
            // Drawn only when the tab overflows; this guard also keeps maxScroll above zero for
            // the division in drawScrollbar.
            drawScrollbar(mx, my, tabScrollOffset[activeTab], tabMaxScroll[activeTab]);
        }

        // Scanline
        int sl = (int) this.scanY;
        // The scanline position comes from the inherited scanY and is drawn only between header
        // and footer.
        if (sl > HDR_H && sl < field_146295_m - FOOT_H) {
            for (int i = 3; i >= 0; i--) {
                int a = 3 + i * 4;
                // Four rows with alpha values 15, 11, 7 and 3 run from sl - 3 down to sl, so the
                // row at sl is the faintest.
                func_73734_a(0, sl - i, field_146294_l, sl - i + 1, (a << 24) | 0xFFFFFF);
            }
        }

        // ── DONE button — always on top ───────────────────────────────────────
        for (Object o : field_146292_n) {
            GuiButton b = (GuiButton) o;
            // Drawn after the scanline and outside the scissor, so it always stays on top and
            // fully visible.
            if (b.field_146127_k == ID_DONE) b.func_191745_a(this.field_146297_k, mx, my, pt);
        }
    }

    /**
     * Requires maxScroll > 0 because it divides by it; func_73863_a checks this before calling.
     */
    private void drawScrollbar(int mouseX, int mouseY, int offset, int maxScroll) {
        int sbX = rightX + colW + 5;
        int sbH = rightAreaH;
        
        // UI Track Area
        func_73734_a(sbX, rightAreaY, sbX + 6, rightAreaY + sbH, 0xFF001020);
        
        // Thumb
        int total = sbH + maxScroll;
        // Thumb size is the visible share of the total with a floor of 20: sbH 134 and maxScroll
        // 94 give total 228 and thumb 134 × 134 / 228 = 78.
        int thumbHeight = Math.max(20, sbH * sbH / total);
        // At the largest offset the thumb reaches the end of the track: (134 - 78) × 94 / 94 = 56,
        // so it spans 126 to 204 when rightAreaY is 70. The long cast keeps the product from
        // overflowing.
        int thumbY = rightAreaY + (int)((long)(sbH - thumbHeight) * offset / (maxScroll));
        
        // Only the mouse x is tested, so the thumb highlights whenever the pointer is in the
        // scrollbar column at any height.
        boolean hovered = (mouseX >= sbX && mouseX <= sbX + 6);
        int color = hovered ? 0xFF00CFFF : 0xFF004466;
        func_73734_a(sbX, thumbY, sbX + 6, thumbY + thumbHeight, color);
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Labels
    // ══════════════════════════════════════════════════════════════════════════
    private String getLabel(int id) {
        // Labels always reflect the current stored value; this runs when buttons are built and
        // again after each press, and an unknown id yields "§8?".
        switch (id) {
            // General / Vanilla
            case ID_GEN_VSYNC:    return "§7VSync : " + on(gs.field_74352_v);
            case ID_GEN_FULLSCREEN: return "§7Plein écran : " + on(gs.field_74353_u);
            case ID_GEN_CLOUDS:   return "§7Nuages : " + cloudLabel();
            case ID_GEN_PARTICLES:return "§7Particules : " + particleLabel();
            case ID_GEN_SMOOTH:   return "§7Lumière lisse : " + on(gs.field_74348_k > 0);
            case ID_GEN_BOBBING:  return "§7Balancement : " + on(gs.field_74336_f);
            case ID_GEN_ANAGLYPH: return "§7Anaglyphe : " + on(gs.field_74337_g);
            // OptiFine core
            case ID_OF_DYNLIGHT:  return "§7Lum. Dyn. : " + ofIntCycleLabel("dynamicLights", new String[]{"§cOFF","§aMin","§aMax"});
            case ID_OF_SHADERS:   return "§7Shaders : " + ofShaderName();
            // Quality
            case ID_OF_CONNECTED: return "§7Tex. Conn. : " + ofIntCycleLabel("connectedTextures", new String[]{"§cOFF","§aFancy","§eFast"});
            case ID_OF_NATURTEX:  return "§7Nat. Tex. : " + ofBoolLabel("naturalTextures");
            case ID_OF_RANDENTITY:return "§7Rand. Entités : " + ofBoolLabel("randomEntities");
            case ID_OF_CLEARWATER:return "§7Eau claire : " + ofBoolLabel("clearWater");
            case ID_OF_BETTERGRASS:return "§7Better Grass : " + ofIntCycleLabel("betterGrass", new String[]{"§cOFF","§aON","§eFast"});
            case ID_OF_BETTERSNOW:return "§7Better Snow : " + ofBoolLabel("betterSnow");
            case ID_OF_AA:        return "§7AA : " + ofIntXLabel("antialiasingLevel");
            case ID_OF_AF:        return "§7AF : " + ofIntXLabel("anisotropicFiltering");
            case ID_OF_MIPMAP:    return "§7Mipmap : " + ofIntLabel("mipmapLevels");
            case ID_OF_MIPMAPTYPE:return "§7Mipmap Type : " + ofIntCycleLabel("mipmapType", new String[]{"§7Nearest","§aLinear","§aBilinear","§aTrilinear"});
            case ID_OF_CUSTOMFONTS:return "§7Custom Fonts : " + ofBoolLabel("customFonts");
            case ID_OF_CUSTOMCOLORS:return "§7Custom Colors : " + ofBoolLabel("customColors");
            case ID_OF_CUSTOMSKY: return "§7Custom Sky : " + ofBoolLabel("customSky");
            case ID_OF_CUSTOMITEMS:return "§7Custom Items : " + ofBoolLabel("customItems");
            case ID_OF_CUSTOMENTITY:return "§7Custom Models : " + ofBoolLabel("customEntityModels");
            case ID_OF_CUSTOMGUI: return "§7Custom GUIs : " + ofBoolLabel("customGuis");
            case ID_OF_EMISSIVE:  return "§7Emissive Tex. : " + ofBoolLabel("emissiveTextures");
            // Perf
            case ID_OF_SMOOTHFPS: return "§7Smooth FPS : " + ofBoolLabel("smoothFps");
            case ID_OF_SMOOTHWORLD: return "§7Smooth World : " + ofBoolLabel("smoothWorld");
            case ID_OF_FASTRENDER:return "§7Fast Render : " + ofBoolLabel("fastRender");
            case ID_OF_FASTMATH:  return "§7Fast Math : " + ofBoolLabel("fastMath");
            case ID_OF_CHUNKUPDATES:return "§7Chunk Updates : " + ofIntLabel("chunkUpdates");
            case ID_OF_DYNUPDATES:return "§7Dyn. Updates : " + ofBoolLabel("dynamicUpdates");
            case ID_OF_RENDERREGIONS:return "§7Render Regions : " + ofBoolLabel("renderRegions");
            case ID_OF_LAZYCHUNK: return "§7Lazy Chunks : " + ofBoolLabel("lazyChunkLoading");
            case ID_OF_SMARTANIM: return "§7Smart Anim. : " + ofBoolLabel("smartAnimations");
            // Details
            case ID_OF_CLOUDS_DET:return "§7Nuages : " + ofIntCycleLabel("clouds", new String[]{"§cOFF","§eFast","§aFancy"});
            case ID_OF_CLOUDHEIGHT:return "§7Cloud Height : " + ofBoolLabel("cloudHeight");
            case ID_OF_TREES:     return "§7Arbres : " + ofIntCycleLabel("trees", new String[]{"§7Default","§eFast","§aFancy"});
            case ID_OF_SKY:       return "§7Ciel : " + ofBoolLabel("sky");
            case ID_OF_STARS:     return "§7Étoiles : " + ofBoolLabel("stars");
            case ID_OF_SUNMOON:   return "§7Soleil/Lune : " + ofBoolLabel("sun");
            case ID_OF_FOG:       return "§7Brouillard : " + ofBoolLabel("fog");
            case ID_OF_FOGSTART:  return "§7Fog Start : " + ofFloatLabel("fogStart");
            case ID_OF_TRANSBLOCKT:return "§7Blocs trans. : " + ofIntCycleLabel("translucencyFancy", new String[]{"§7Default","§aFancy","§eFast"});
            case ID_OF_HELDTOOLTIPS:return "§7Tooltips : " + ofBoolLabel("showItemTooltips");
            case ID_OF_DROPPEDITEMS:return "§7Objets sol : " + ofIntCycleLabel("droppedItemsFancy", new String[]{"§7Default","§aFancy","§eFast"});
            case ID_OF_ENTITYSHAD:return "§7Ombres entité : " + ofBoolLabel("entityShadows");
            case ID_OF_VIGNETTE:  return "§7Vignette : " + ofIntCycleLabel("vignette", new String[]{"§7Default","§eFast","§aFancy"});
            case ID_OF_ALTBLOCKS: return "§7Alt. Blocs : " + ofBoolLabel("alternateBlocks");
            case ID_OF_SWAMPCOLORS:return "§7Couleurs marais : " + ofBoolLabel("swampColors");
            case ID_OF_SMOOTHBIOMES:return "§7Biomes lisses : " + ofBoolLabel("smoothBiomes");
            case ID_OF_SHOWCAPES: return "§7Capes : " + ofBoolLabel("showCapes");
            case ID_OF_RAINSNOW:  return "§7Pluie/Neige : " + ofBoolLabel("rainFancy");
            // Other
            case ID_OF_LAGOMETER: return "§7Lagomètre : " + ofBoolLabel("lagometer");
            case ID_OF_DEBUGPROFILER:return "§7Debug Prof. : " + ofBoolLabel("debugProfiler");
            case ID_OF_SHOWFPS:   return "§7Show FPS : " + ofBoolLabel("showFps");
            case ID_OF_ADVTOOLTIPS:return "§7Adv. Tooltips : " + ofBoolLabel("advancedTooltips");
            case ID_OF_WEATHER_OTH:return "§7Météo : " + ofBoolLabel("weather");
            case ID_OF_TIME:      return "§7Temps : " + ofIntCycleLabel("time", new String[]{"§7Default","§aJour","§aNuit"});
            case ID_OF_FSMODE:    return "§7Mode Plein éc. : " + ofIntCycleLabel("fullscreenMode", new String[]{"§7Default","§a1","§a2"});
            // Reads the same gs field as the General tab's anaglyph entry, so both buttons always
            // show the same state.
            case ID_OF_3DANAGLYPH:return "§73D Anaglyph : " + on(gs.field_74337_g);
            // Constant text with no value lookup; the matching press changes nothing.
            case ID_OF_AUTOSAVE:  return "§7Autosave : §8N/A";
            case ID_OF_SCREENSHOTSIZE:return "§7Screenshot : " + ofIntCycleLabel("screenshotSize", new String[]{"§7Default","§a1x","§a2x","§a4x"});
            case ID_OF_SHOWGLERRORS:return "§7GL Errors : " + ofBoolLabel("showGlErrors");
            case ID_OF_RESET:     return "§c↺ §7Reset Video";
            default:              return "§8?";
        }
    }

    private String on(boolean b) { return b ? "§aON" : "§cOFF"; }

    /**
     * Any value other than 0 or 1 reads as Fancy, which matches the three-step cycle applied by
     * the General clouds button.
     */
    private String cloudLabel() { 
        switch(gs.field_74345_l) { 
            case 0: return "§cOFF"; 
            case 1: return "§eFast"; 
            default: return "§aFancy";
        } 
    }
    /**
     * 0 reads as All and 1 as Decreased; any other value reads as Minimal.
     */
    private String particleLabel() {
        switch(gs.field_74362_aa) {
            case 0: return "§aAll";
            case 1: return "§eDecreased";
            default: return "§cMinimal";
        }
    }

    /** Read an OF Config boolean/int value; returns fallback if OF is absent. */
    private String ofBoolLabel(String logicalName) {
        // Returns N/A whenever no Config class loaded, even if the field might exist on gs. An
        // Integer above zero reads ON, other types are printed raw, and any reflection failure
        // shows "§c?".
        if (!isOfPresent()) return "§8N/A";
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Boolean) return (Boolean) v ? "§aON" : "§cOFF";
            if (v instanceof Integer) return ((int)v > 0) ? "§aON" : "§cOFF";
            return "§7" + v;
        } catch (Exception e) { return "§c?"; }
    }

    /**
     * Zero or negative reads OFF and a positive number is shown as is; a non-Integer value is
     * printed raw.
     */
    private String ofIntLabel(String logicalName) {
        if (!isOfPresent()) return "§8N/A";
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Integer) {
                int i = (int)v;
                return i <= 0 ? "§cOFF" : "§a" + i;
            }
            return "§7" + v;
        } catch (Exception e) { return "§c?"; }
    }

    /**
     * Same as ofIntLabel with an "x" suffix, so a stored 4 shows as "§a4x".
     */
    private String ofIntXLabel(String logicalName) {
        if (!isOfPresent()) return "§8N/A";
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Integer) {
                int i = (int)v;
                return i <= 0 ? "§cOFF" : "§a" + i + "x";
            }
            return "§7" + v;
        } catch (Exception e) { return "§c?"; }
    }

    /**
     * An Integer indexes the array, so a mipmapType of 3 shows "§aTrilinear", while an
     * out-of-range value such as 7 shows "§77". A Boolean maps false to values[0] and true to
     * values[1], or to values[0] when the array has only one entry.
     */
    private String ofIntCycleLabel(String logicalName, String[] values) {
        if (!isOfPresent()) return "§8N/A";
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Integer) {
                int idx = (int)v;
                return (idx >= 0 && idx < values.length) ? values[idx] : "§7" + idx;
            }
            if (v instanceof Boolean) return ((boolean)v) ? values[Math.min(1, values.length-1)] : values[0];
            return "§7" + v;
        } catch (Exception e) { return "§c?"; }
    }

    /**
     * Prints any type with a green prefix, with no range or OFF handling.
     */
    private String ofFloatLabel(String logicalName) {
        if (!isOfPresent()) return "§8N/A";
        try {
            Object v = readOfField(logicalName);
            return "§a" + v;
        } catch (Exception e) { return "§c?"; }
    }

    /**
     * Does not consult isOfPresent and loads its own class. It first tries a static
     * getShaderPackName method, then a static shaderPackName field. A null or empty name reads
     * OFF, and any failure, including the class not loading, reads N/A.
     */
    private String ofShaderName() {
        try {
            Class<?> shCls = Class.forName("net.optifine.shaders.Shaders");
            try {
                Object name = shCls.getMethod("getShaderPackName").invoke(null);
                if (name == null || name.toString().isEmpty()) return "§cOFF";
                return "§a" + name;
            } catch (Exception e) {
                Field f = shCls.getDeclaredField("shaderPackName");
                f.setAccessible(true);
                Object v = f.get(null);
                return (v == null || v.toString().isEmpty()) ? "§cOFF" : "§a" + v;
            }
        } catch (Exception e) { return "§8N/A"; }
    }

    // ── OF reflection read/write helpers ──────────────────────────────────────

    /** Read an OF field from Config class (static) or GameSettings instance, with correct mapping. */
    private Object readOfField(String logicalName) throws Exception {
        // Lookup order is the Config class's fields (when one loaded), then gs's runtime class,
        // then its superclass chain, so a name present on Config wins over a field with the same
        // name on gs.
        String realName = resolveFieldName(logicalName);
        // Try static Config class first
        if (cfgClass != null) {
            try {
                Field f = cfgClass.getDeclaredField(realName);
                f.setAccessible(true);
                return f.get(null);
            } catch (NoSuchFieldException ignored) {}
        }
        // Fallback: GameSettings instance
        try {
            // getDeclaredField sees only fields declared by that exact class, which is why
            // inherited fields need the superclass walk below.
            Field f = gs.getClass().getDeclaredField(realName);
            f.setAccessible(true);
            return f.get(gs);
        } catch (NoSuchFieldException e) {
            // Try superclass
            Class<?> c = gs.getClass().getSuperclass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(realName);
                    f.setAccessible(true);
                    return f.get(gs);
                } catch (NoSuchFieldException e2) { c = c.getSuperclass(); }
            }
            // Reached only when no class in the chain declares the name; every caller catches this
            // and shows "§c?" or does nothing.
            throw new NoSuchFieldException("Field not found: " + realName);
        }
    }

    /** Write an OF field. */
    private void writeOfField(String logicalName, Object value) throws Exception {
        // Uses the same lookup order as readOfField, so a write lands on the same field the
        // preceding read came from. Passing a boxed value of the wrong type makes Field.set throw,
        // and the calling helper swallows that.
        String realName = resolveFieldName(logicalName);
        if (cfgClass != null) {
            try {
                Field f = cfgClass.getDeclaredField(realName);
                f.setAccessible(true);
                f.set(null, value);
                return;
            } catch (NoSuchFieldException ignored) {}
        }
        try {
            Field f = gs.getClass().getDeclaredField(realName);
            f.setAccessible(true);
            f.set(gs, value);
            return;
        } catch (NoSuchFieldException e) {
            Class<?> c = gs.getClass().getSuperclass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(realName);
                    f.setAccessible(true);
                    f.set(gs, value);
                    return;
                } catch (NoSuchFieldException e2) { c = c.getSuperclass(); }
            }
            throw new NoSuchFieldException("Field not found: " + realName);
        }
    }

    /** Toggle an OF boolean/int field, then save and refresh. */
    private void ofToggle(String logicalName) {
        // A Boolean is flipped, and an Integer collapses to 0 or 1: a stored 2 becomes 0, then 1
        // on the next press. Any other type is left unwritten, but the save and refresh still run.
        // Exceptions are swallowed, so a failed write shows up only as an unchanged label.
        if (!isOfPresent()) return;
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Boolean) {
                writeOfField(logicalName, !(boolean)v);
            } else if (v instanceof Integer) {
                int iv = (int) v;
                writeOfField(logicalName, iv > 0 ? 0 : 1);
            }
            ofSaveAndRefresh();
        } catch (Exception e) { }
    }

    /** Cycle an OF int field through N values. */
    private void ofCycle(String logicalName, int numValues) {
        // Steps an Integer modulo numValues, so 2 with numValues 3 wraps to 0 and -1 becomes 0. A
        // non-Integer value is neither written nor saved.
        if (!isOfPresent()) return;
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Integer) {
                writeOfField(logicalName, ((int)v + 1) % numValues);
                ofSaveAndRefresh();
            }
        } catch (Exception e) { }
    }

    /** Cycle an OF int or float field using an explicit array of values. */
    private void ofCycleInt(String logicalName, int[] values) {
        // Finds the current value in the array and writes the next one: antialiasingLevel 4
        // becomes 8 and 16 wraps to 0. A value not in the array leaves idx at 0, so 3 becomes
        // values[1] = 2. A Float field is matched against the int elements and written back as a
        // float, so 6.0 becomes 8.0f.
        if (!isOfPresent()) return;
        try {
            Object v = readOfField(logicalName);
            if (v instanceof Integer) {
                int cur = (int) v;
                int idx = 0;
                for (int i = 0; i < values.length; i++) if (values[i] == cur) { idx = i; break; }
                writeOfField(logicalName, values[(idx + 1) % values.length]);
                ofSaveAndRefresh();
            } else if (v instanceof Float) {
                float cur = (Float) v;
                int idx = 0;
                for (int i = 0; i < values.length; i++) if (values[i] == cur) { idx = i; break; }
                writeOfField(logicalName, (float) values[(idx + 1) % values.length]);
                ofSaveAndRefresh();
            }
        } catch (Exception e) { }
    }

    /** Call Config.saveConfig() and reload the renderers to apply changes. */
    private void ofSaveAndRefresh() {
        // Save and renderer reload are guarded separately, so a failed save still reloads. Callers
        // reach this only after isOfPresent returned true, so cfgClass is set.
        try { cfgClass.getMethod("saveConfig").invoke(null); } catch (Exception e) { }
        // Reload renderer
        try { field_146297_k.field_71438_f.func_72712_a(); } catch (Exception e) { }
    }

    /** Open the OptiFine shader selection GUI. */
    private void ofOpenShaders() {
        // The OF shader screen is built with this screen as its parent, so closing it can return
        // here. If that class or its two-argument constructor is missing, a one-argument class is
        // tried, and if both fail the click has no effect.
        try {
            Class<?> gsCls = Class.forName("net.optifine.shaders.gui.GuiShaders");
            GuiScreen screen = (GuiScreen) gsCls.getConstructor(GuiScreen.class, GameSettings.class)
                .newInstance(this, gs);
            field_146297_k.func_147108_a(screen);
        } catch (Exception e) {
            // Fallback: shadersmod GuiShaders
            try {
                Class<?> gsCls = Class.forName("shadersmod.client.GuiShaders");
                GuiScreen screen = (GuiScreen) gsCls.getConstructor(GuiScreen.class)
                    .newInstance(this);
                field_146297_k.func_147108_a(screen);
            } catch (Exception e2) { }
        }
    }

    /** Reset all OF video settings to defaults. */
    private void ofResetVideoSettings() {
        // A failed reset call is ignored, but the renderer reload and rebuildButtons still run, so
        // the active tab's labels are reread from whatever values are now stored.
        if (!isOfPresent()) return;
        try {
            cfgClass.getMethod("resetVideoSettings").invoke(null);
        } catch (Exception e) { }
        field_146297_k.field_71438_f.func_72712_a();
        rebuildButtons();
    }

    // ── Slider helpers ─────────────────────────────────────────────────────────
    private float sliderRatio(int i) {
        // Maps each setting to a 0 to 1 fill: render distance 12 gives (12 - 2) / 30 ≈ 0.33, a
        // frame limit of 130 gives (130 - 10) / 240 = 0.5, 260 or more is full, and GUI scale 2
        // gives 0.5. Brightness is already a fraction and is used as is.
        switch (i) {
            case SLIDER_RENDER: return (gs.field_151451_c - 2f) / 30f;
            case SLIDER_BRIGHT: return gs.field_74333_Y;
            case SLIDER_FPS:    return (gs.field_74350_i >= 260) ? 1f : (gs.field_74350_i - 10f) / 240f;
            case SLIDER_GUI:    return gs.field_74335_Z / 4f;
            default:            return 0f;
        }
    }
    /**
     * A frame limit of 260 or more shows ∞ and a GUI scale of 0 shows Auto, matching the values
     * that applySlider writes at the slider ends.
     */
    private String sliderValueLabel(int i) {
        switch (i) {
            case SLIDER_RENDER: return "§7Distance : §f" + gs.field_151451_c + " chunks";
            case SLIDER_BRIGHT: return "§7Luminosité : §f" + (int)(gs.field_74333_Y * 100) + "%";
            case SLIDER_FPS:    return "§7FPS max : §f" + (gs.field_74350_i >= 260 ? "∞" : gs.field_74350_i);
            case SLIDER_GUI:    return "§7Interface : §f" + (gs.field_74335_Z == 0 ? "Auto" : gs.field_74335_Z + "x");
            default:            return "";
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Scrolling
    // ══════════════════════════════════════════════════════════════════════════
    private void scroll(int delta) {
        // The delta is subtracted, so a positive delta (wheel up) moves toward the top. The result
        // is clamped to the range 0 to the tab limit: offset 10 with delta 15 becomes 0.
        int ms = tabMaxScroll[activeTab];
        tabScrollOffset[activeTab] = Math.max(0, Math.min(ms, tabScrollOffset[activeTab] - delta));
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Input — mouse wheel
    // ══════════════════════════════════════════════════════════════════════════
    @Override
    public void func_146274_d() throws IOException {
        // The superclass handles the event first; the extra wheel handling below runs only when
        // the wheel actually moved.
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            // Converts the event position from display pixels to GUI units; the y is flipped
            // because the event counts from the bottom, and the -1 keeps the top row at 0.
            int mx = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
            int my = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
            // Every notch scrolls 15 GUI pixels whatever its magnitude, and only the x range,
            // scrollbar included, is tested.
            if (mx >= rightX && mx <= rightX + colW + SB_W) scroll(wheel > 0 ? 15 : -15);
            // Slider tweak
            for (int i = 0; i < SLIDER_COUNT; i++) {
                // A wheel event over a slider moves it one step per event through nudgeSlider
                // instead of mapping the pointer position.
                if (mx >= sX[i] && mx <= sX[i] + sW[i] && my >= sY[i] && my <= sY[i] + sH)
                    nudgeSlider(i, wheel > 0);
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Input — mouse click
    // ══════════════════════════════════════════════════════════════════════════
    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        // Tab switch
        int tabBarY = HDR_H + 8;
        // Uses the same tabW and ty as the drawing code, so the clickable tabs line up with the
        // drawn ones; a tab hit rebuilds the buttons and consumes the click.
        int tabW = colW / TAB_COUNT;
        for (int t = 0; t < TAB_COUNT; t++) {
            int tx = rightX + t * tabW;
            int ty = tabBarY + 2;
            if (mx >= tx && mx < tx + tabW && my >= ty && my < ty + TAB_H) {
                activeTab = t;
                rebuildButtons();
                return;
            }
        }
        
        // Scrollbar interaction
        int sbX = rightX + colW + 5;
        // The scrollbar grabs the press only when the tab overflows; otherwise the click falls
        // through to the superclass and the sliders.
        if (btn == 0 && mx >= sbX && mx <= sbX + 6 && my >= rightAreaY && my <= rightAreaY + rightAreaH) {
            if (tabMaxScroll[activeTab] > 0) {
                isDraggingScroll = true;
                scrollDragStartY = my;
                // The return keeps a press on the scrollbar from also reaching the superclass or a
                // slider.
                scrollDragStartOffset = tabScrollOffset[activeTab];
                return;
            }
        }

        // The superclass sees the click before the slider test, so a press that starts a slider
        // drag has already passed through the base handling.
        super.func_73864_a(mx, my, btn);
        if (btn == 0) {
            for (int i = 0; i < SLIDER_COUNT; i++) {
                if (mx >= sX[i] && mx <= sX[i] + sW[i] && my >= sY[i] && my <= sY[i] + sH) {
                    sDrag[i] = true;
                    applySlider(i, mx);
                }
            }
        }
    }

    @Override
    protected void func_146273_a(int mx, int my, int clickedBtn, long timeSinceLastClick) {
        // Uses the same thumb formula as drawScrollbar to turn mouse movement into offset: with a
        // 56-pixel free track and a limit of 94, dragging 28 pixels adds 28 × 94 / 56 = 47.
        if (isDraggingScroll) {
            int ms = tabMaxScroll[activeTab];
            if (ms > 0) {
                int sbH = rightAreaH;
                int thumbH = Math.max(20, sbH * sbH / (sbH + ms));
                int possibleTrack = sbH - thumbH;
                int deltaY = my - scrollDragStartY;
                int scrollDelta = (int)((long)deltaY * ms / possibleTrack);
                tabScrollOffset[activeTab] = Math.max(0, Math.min(ms, scrollDragStartOffset + scrollDelta));
            }
        }
        // Slider drags are applied on every move event, independent of any scrollbar drag.
        for (int i = 0; i < SLIDER_COUNT; i++)
            if (sDrag[i]) applySlider(i, mx);
    }

    @Override
    protected void func_146286_b(int mx, int my, int state) {
        super.func_146286_b(mx, my, state);
        // Only a left-button release (state 0) ends the scrollbar drag and all slider drags.
        if (state == 0) {
            isDraggingScroll = false;
            for (int i = 0; i < SLIDER_COUNT; i++) sDrag[i] = false;
        }
    }

    /**
     * The pointer position is turned into a clamped fraction with a 1-pixel inset on each side:
     * with sW 183 and mx at sX + 91, r = 90 / 181 ≈ 0.497, giving render distance 2 + round(14.9)
     * = 17. gs is saved on every call, including each drag step.
     */
    private void applySlider(int i, int mx) {
        float r = Math.max(0f, Math.min(1f,
            (float)(mx - sX[i] - 1) / (sW[i] - 2)));
        switch (i) {
            case SLIDER_RENDER:
                gs.field_151451_c = 2 + Math.round(r * 30);
                field_146297_k.field_71438_f.func_174979_m(); break;
            case SLIDER_BRIGHT:
                gs.field_74333_Y = r; break;
            case SLIDER_FPS:
                // The far right end stores 260, which the label shows as ∞; anywhere else gives 10
                // to 250 in whole steps.
                gs.field_74350_i = (r >= 1f) ? 260 : 10 + Math.round(r * 240); break;
            case SLIDER_GUI:
                gs.field_74335_Z = Math.round(r * 4);
                // The scale is also copied onto the field_71474_y settings of the client object,
                // so both objects hold the same value.
                field_146297_k.field_71474_y.field_74335_Z = gs.field_74335_Z; break;
        }
        gs.func_74303_b();
    }

    /**
     * Clamped steps per wheel notch: render distance ±1 within 2 to 32, brightness ±0.05 within 0
     * to 1, frame limit ±5 within 10 to 260, and GUI scale ±1 within 0 to 4. A limit of 255
     * stepped up becomes 260 and shows ∞.
     */
    private void nudgeSlider(int i, boolean up) {
        switch (i) {
            case SLIDER_RENDER: gs.field_151451_c = Math.max(2, Math.min(32, gs.field_151451_c + (up ? 1 : -1)));
                field_146297_k.field_71438_f.func_174979_m(); break;
            case SLIDER_BRIGHT: gs.field_74333_Y = (float)Math.max(0, Math.min(1, gs.field_74333_Y + (up?0.05:-0.05))); break;
            case SLIDER_FPS: gs.field_74350_i = Math.max(10, Math.min(260, gs.field_74350_i + (up?5:-5))); break;
            case SLIDER_GUI: gs.field_74335_Z = Math.max(0, Math.min(4, gs.field_74335_Z + (up?1:-1))); break;
        }
        gs.func_74303_b();
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Button actions
    // ══════════════════════════════════════════════════════════════════════════
    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // A press on a button whose field_146124_l flag is false does nothing.
        if (!button.field_146124_l) return;
        switch (button.field_146127_k) {
            // ── General ───────────────────────────────────────────────────────
            case ID_GEN_VSYNC:    gs.field_74352_v = !gs.field_74352_v;
                // VSync is applied to the Display at once as well as stored in gs.
                Display.setVSyncEnabled(gs.field_74352_v); break;
            case ID_GEN_FULLSCREEN:
                gs.field_74353_u = !gs.field_74353_u;
                field_146297_k.func_71352_k(); break;
            // Cycles 0, 1, 2, 0, the same three values that cloudLabel names.
            case ID_GEN_CLOUDS:    gs.field_74345_l = (gs.field_74345_l + 1) % 3; break;
            case ID_GEN_PARTICLES: gs.field_74362_aa = (gs.field_74362_aa + 1) % 3; break;
            // Smooth lighting collapses to 0 or 1, so a stored 2 becomes 0, and the renderer call
            // follows the change.
            case ID_GEN_SMOOTH:   gs.field_74348_k = gs.field_74348_k > 0 ? 0 : 1;
                field_146297_k.field_71438_f.func_72712_a(); break;
            case ID_GEN_BOBBING:  gs.field_74336_f = !gs.field_74336_f; break;
            case ID_GEN_ANAGLYPH: gs.field_74337_g = !gs.field_74337_g;
                field_146297_k.field_71438_f.func_72712_a(); break;
            // ── OF Core ───────────────────────────────────────────────────────
            case ID_OF_DYNLIGHT:  ofCycle("dynamicLights", 3); break;
            // Returns straight away because the shader screen replaces this one; the save and
            // relabel below are skipped.
            case ID_OF_SHADERS:   ofOpenShaders(); return; // returns (opens GUI)
            // ── Quality ───────────────────────────────────────────────────────
            case ID_OF_CONNECTED: ofCycle("connectedTextures", 3); break;
            case ID_OF_NATURTEX:  ofToggle("naturalTextures"); break;
            case ID_OF_RANDENTITY:ofToggle("randomEntities"); break;
            case ID_OF_CLEARWATER:ofToggle("clearWater"); break;
            case ID_OF_BETTERGRASS:ofCycle("betterGrass", 3); break;
            case ID_OF_BETTERSNOW:ofToggle("betterSnow"); break;
            // Each press moves to the next level in the listed order, wrapping from 16 back to 0.
            case ID_OF_AA:        ofCycleInt("antialiasingLevel", new int[]{0,2,4,8,16}); break;
            case ID_OF_AF:        ofCycleInt("anisotropicFiltering", new int[]{1,2,4,8,16}); break;
            case ID_OF_MIPMAP:    ofCycleInt("mipmapLevels", new int[]{0,1,2,3,4}); break;
            case ID_OF_MIPMAPTYPE:ofCycle("mipmapType", 4); break;
            case ID_OF_CUSTOMFONTS: ofToggle("customFonts"); break;
            case ID_OF_CUSTOMCOLORS:ofToggle("customColors"); break;
            case ID_OF_CUSTOMSKY: ofToggle("customSky"); break;
            case ID_OF_CUSTOMITEMS: ofToggle("customItems"); break;
            case ID_OF_CUSTOMENTITY:ofToggle("customEntityModels"); break;
            case ID_OF_CUSTOMGUI: ofToggle("customGuis"); break;
            case ID_OF_EMISSIVE:  ofToggle("emissiveTextures"); break;
            // ── Perf ──────────────────────────────────────────────────────────
            case ID_OF_SMOOTHFPS:    ofToggle("smoothFps"); break;
            case ID_OF_SMOOTHWORLD:  ofToggle("smoothWorld"); break;
            case ID_OF_FASTRENDER:   ofToggle("fastRender"); break;
            case ID_OF_FASTMATH:     ofToggle("fastMath"); break;
            case ID_OF_CHUNKUPDATES: ofCycleInt("chunkUpdates", new int[]{1,2,3,4,5,6,7,8}); break;
            case ID_OF_DYNUPDATES:   ofToggle("dynamicUpdates"); break;
            case ID_OF_RENDERREGIONS:ofToggle("renderRegions"); break;
            case ID_OF_LAZYCHUNK:    ofToggle("lazyChunkLoading"); break;
            case ID_OF_SMARTANIM:    ofToggle("smartAnimations"); break;
            // ── Details ───────────────────────────────────────────────────────
            case ID_OF_CLOUDS_DET:   ofCycle("clouds", 3); break;
            case ID_OF_CLOUDHEIGHT:  ofToggle("cloudHeight"); break;
            case ID_OF_TREES:        ofCycle("trees", 3); break;
            case ID_OF_SKY:          ofToggle("sky"); break;
            case ID_OF_STARS:        ofToggle("stars"); break;
            case ID_OF_SUNMOON:      ofToggle("sun"); break;
            case ID_OF_FOG:          ofToggle("fog"); break;
            case ID_OF_FOGSTART:     ofCycleInt("fogStart", new int[]{2,4,6,8,10,12,14,16}); break;
            case ID_OF_TRANSBLOCKT:  ofCycle("translucencyFancy", 3); break;
            case ID_OF_HELDTOOLTIPS: ofToggle("showItemTooltips"); break;
            case ID_OF_DROPPEDITEMS: ofCycle("droppedItemsFancy", 3); break;
            case ID_OF_ENTITYSHAD:   ofToggle("entityShadows"); break;
            case ID_OF_VIGNETTE:     ofCycle("vignette", 3); break;
            case ID_OF_ALTBLOCKS:    ofToggle("alternateBlocks"); break;
            case ID_OF_SWAMPCOLORS:  ofToggle("swampColors"); break;
            case ID_OF_SMOOTHBIOMES: ofToggle("smoothBiomes"); break;
            case ID_OF_SHOWCAPES:    ofToggle("showCapes"); break;
            case ID_OF_RAINSNOW:     ofToggle("rainFancy"); break;
            // ── Other ─────────────────────────────────────────────────────────
            case ID_OF_LAGOMETER:     ofToggle("lagometer"); break;
            case ID_OF_DEBUGPROFILER: ofToggle("debugProfiler"); break;
            case ID_OF_SHOWFPS:       ofToggle("showFps"); break;
            case ID_OF_ADVTOOLTIPS:   ofToggle("advancedTooltips"); break;
            case ID_OF_WEATHER_OTH:   ofToggle("weather"); break;
            case ID_OF_TIME:          ofCycle("time", 3); break;
            case ID_OF_FSMODE:        ofCycle("fullscreenMode", 3); break;
            // Writes the same gs field as the General anaglyph button; the other tab's label
            // catches up when that tab is rebuilt.
            case ID_OF_3DANAGLYPH:    gs.field_74337_g = !gs.field_74337_g;
                field_146297_k.field_71438_f.func_72712_a(); break;
            // Changes nothing but still falls through to the save and relabel below.
            case ID_OF_AUTOSAVE:      break; // read-only
            case ID_OF_SCREENSHOTSIZE:ofCycleInt("screenshotSize", new int[]{0,1,2,4}); break;
            case ID_OF_SHOWGLERRORS:  ofToggle("showGlErrors"); break;
            // Returns early because ofResetVideoSettings has already rebuilt the buttons, which
            // removed this button object from the list.
            case ID_OF_RESET:         ofResetVideoSettings(); return;
            // ── Done ──────────────────────────────────────────────────────────
            case ID_DONE:
                // Saves before returning to parentScreen; the return skips relabeling a screen
                // that is being left.
                gs.func_74303_b();
                field_146297_k.func_147108_a(parentScreen);
                return;
        }
        // Saving here covers every vanilla change above. The label is rebuilt from a fresh read,
        // so it shows the stored value even when a reflective write failed silently.
        gs.func_74303_b();
        // Update the button label generically based on its ID
        button.field_146126_j = getLabel(button.field_146127_k);
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Key code 1 is Escape in LWJGL; it saves and returns to parentScreen like Done. The
        // superclass is never called, so every other key is ignored.
        if (key == 1) {
            gs.func_74303_b();
            field_146297_k.func_147108_a(parentScreen);
        }
    }

    @Override
    public void func_146281_b() {
        // stopMusicStatic runs only when parentScreen is neither a CustomMainMenu nor reported by
        // isMainMenuAncestor; the superclass cleanup runs in either case.
        if (!CustomMainMenu.isMainMenuAncestor(parentScreen) && !(parentScreen instanceof CustomMainMenu)) {
            CustomMainMenu.stopMusicStatic();
        }
        super.func_146281_b();
    }
}
