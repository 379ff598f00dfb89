/*
 * Draws a tablet-style panel over the game and turns its buttons into packets sent to the server:
 * a signed points change for an RNI number, a session announcement, and an open or close status
 * for the QG. A second screen, GuiTabletteJobs, can also be opened from it. Every position is
 * recomputed on demand from field_146294_l and field_146295_m through a chain of small getters, so
 * initialisation and rendering always agree on the layout. The tick method advances animation
 * state (scanline offset, flicker, signal bars, battery), which the render pass only reads. Key
 * repeat is switched on in func_73866_w_ and off again in func_146281_b.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketAllegianceChange;
import fr.selvira.haven47.network.PacketAnnounceHQStatus;
import fr.selvira.haven47.network.PacketAnnounceSession;

import java.io.IOException;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * GUI principale de la Tablette Enforcer.
 * Vue unifiée : gestion d'allégeance + annonces terrain + raccourci métiers.
 * Tablette pro sobre — bleu #00CFFF, scanlines, bruit TV, signal + batterie dans le footer.
 */
public class GuiTabletteEnforcer extends GuiScreen {

    /**
     * Receives the chat confirmation, is closed after each server action, and is handed on to the
     * jobs screen.
     */
    private final EntityPlayer player;

    // ── Champs de saisie ─────────────────────────────────────────────────────
    private GuiTextField rniField;
    /**
     * Capped at 4 digits in func_73866_w_, against 6 for rniField, which bounds the magnitude of
     * any points change that is sent.
     */
    private GuiTextField ptsField;

    // ── Boutons ──────────────────────────────────────────────────────────────
    private GuiButton toggleBtn;
    private GuiButton applyBtn;
    private GuiButton sessionBtn;
    private GuiButton openHQBtn;
    private GuiButton closeHQBtn;
    private GuiButton jobsBtn;

    // ── État UI ──────────────────────────────────────────────────────────────
    private boolean addMode = true;

    // ── Effets visuels ───────────────────────────────────────────────────────
    private long tickCount    = 0;
    /**
     * Pixel offset of the animated line from the top of the screen area, recomputed every tick and
     * wrapped by scrH().
     */
    private int  scanlineY    = 0;
    private boolean flickerOn = false;
    /**
     * Counts down a short flicker burst; while it runs, flickerOn alternates each tick.
     */
    private int  flickerTimer = 0;
    /**
     * Lit bar count, kept between 1 and 4 by the clamp in the tick method.
     */
    private int signalBars    = 3;
    private int signalTimer   = 0;
    /**
     * The interval is drawn as MIN + nextInt(MAX - MIN), so each signal change lands 180 to 399
     * ticks after the previous one.
     */
    private static final int SIGNAL_CHANGE_MIN = 180;
    private static final int SIGNAL_CHANGE_MAX = 400;
    /**
     * Only the first change uses this fixed delay; every later one is rerolled in the tick method.
     */
    private int signalNextChange = 220;
    private final Random rng  = new Random();
    /**
     * Percentage shown by the footer gauge. It only decreases, one step at a time, and stops at 5.
     */
    private int batteryLevel   = 72;
    private int batteryTimer   = 0;
    /**
     * One percent per 600 ticks, so going from 72 down to the floor of 5 takes 67 × 600 = 40,200
     * ticks.
     */
    private static final int BATTERY_DRAIN_TICKS = 600;

    // ── Dimensions ────────────────────────────────────────────────────────────
    private static final int PAD_SIDE    = 8;
    private static final int PAD_TOP     = 26;
    private static final int PAD_BOTTOM  = 26;
    private static final int BTN_H       = 16;   // boutons standards
    private static final int BTN_H_LG    = 20;   // boutons action terrain
    /**
     * Space kept above the allegiance section; the header separator is also drawn relative to it.
     */
    private static final int HEADER_H    = 30;
    private static final int LABEL_H     = 8;
    private static final int FIELD_H     = 16;
    private static final int FIELD_GAP   = 2;

    // ── Getters de layout ─────────────────────────────────────────────────────
    private int getDevW()    { return Math.max(220, Math.min(300, (int)(field_146294_l * 0.72f))); }
    /**
     * 92% of field_146295_m, clamped to 300–500. For example, 360 gives 331.
     */
    private int getDevH()    { return Math.max(300, Math.min(500, (int)(field_146295_m * 0.92f))); }
    /**
     * Centres the device horizontally; devY does the same vertically.
     */
    private int devX()       { return field_146294_l / 2 - getDevW() / 2; }
    private int devY()       { return field_146295_m / 2 - getDevH() / 2; }
    /**
     * The screen area is inset 8 px at the sides and 26 px at the top and bottom. With a 288 × 331
     * device this gives 272 × 279.
     */
    private int scrX()       { return devX() + PAD_SIDE; }
    private int scrY()       { return devY() + PAD_TOP; }
    private int scrW()       { return getDevW() - PAD_SIDE * 2; }
    private int scrH()       { return getDevH() - PAD_TOP - PAD_BOTTOM; }
    /**
     * Content is inset another 10 px on each side, so a 272 px screen leaves 252 px for fields and
     * buttons.
     */
    private int innerX()     { return scrX() + 10; }
    private int innerW()     { return scrW() - 20; }
    /**
     * Spacing scales with screen height but never drops below 4. For example, 279 / 35 gives 7.
     */
    private int gap()        { return Math.max(4, scrH() / 35); }

    /**
     * Each row's Y stacks on the row above it plus that row's height and gap(). With scrY = S and
     * gap 7, the values are: section S+30, labels S+45, fields S+55, toggle/OK S+78, mode text
     * S+101, actions S+116.
     */
    private int sectionAllegY()  { return scrY() + HEADER_H; }
    private int rniLabelY()      { return sectionAllegY() + LABEL_H + gap(); }
    private int fieldY()         { return rniLabelY() + LABEL_H + FIELD_GAP; }
    private int toggleBtnY()     { return fieldY() + FIELD_H + gap(); }
    private int modeTextY()      { return toggleBtnY() + BTN_H + gap(); }
    private int sectionActionY() { return modeTextY() + LABEL_H + gap(); }
    private int actionLabelY()   { return sectionActionY() + 4; }
    /**
     * Continuing that example: the label sits at S+120, and the buttons at S+135, S+162, S+189 and
     * S+216, each 20 px tall plus a gap. The last one ends at S+236, inside a 279 px screen.
     */
    private int btn0Y()          { return actionLabelY() + LABEL_H + gap(); }
    private int btn1Y()          { return btn0Y() + BTN_H_LG + gap(); }
    private int btn2Y()          { return btn1Y() + BTN_H_LG + gap(); }
    private int jobsBtnY()       { return btn2Y() + BTN_H_LG + gap(); }

    // ─────────────────────────────────────────────────────────────────────────
    public GuiTabletteEnforcer(EntityPlayer player) {
        this.player = player;
    }

    // ═════════════════════════════════════════════════════════════════════════
    // INITIALISATION
    // ═════════════════════════════════════════════════════════════════════════
    @Override
    public void func_73866_w_() {
        // Paired with the disable in func_146281_b, so held keys repeat only while this screen is
        // open.
        Keyboard.enableRepeatEvents(true);
        // Clearing first means that running this method again still leaves exactly the six buttons
        // added below, not duplicates.
        field_146292_n.clear();

        int iw   = innerW();
        int ix   = innerX();
        // Two equal columns with an 8 px gutter. For example, a 252 px width gives 122 px per
        // column.
        int colW = (iw - 8) / 2;

        // The filter accepts only strings matching \d*. The empty string is allowed, so the field
        // can be cleared; the length cap is 6 characters.
        rniField = new GuiTextField(0, field_146289_q, ix, fieldY(), colW, FIELD_H);
        rniField.func_146203_f(6);
        rniField.func_175205_a(s -> s.matches("\\d*"));
        rniField.func_175207_a(null);

        // The second column starts at colW + 8, after the gutter. The same offset is reused for
        // the "Points" label in the render pass.
        ptsField = new GuiTextField(1, field_146289_q, ix + colW + 8, fieldY(), colW, FIELD_H);
        ptsField.func_146203_f(4);
        ptsField.func_175205_a(s -> s.matches("\\d*"));

        // Boutons standards
        toggleBtn  = new CustomMainMenu.GuiButtonHUD(2, ix,             toggleBtnY(), colW, BTN_H, "\u00a7a+ \u00a7fAjouter", true);
        // Button IDs 2 to 7 are the keys that func_146284_a switches on. Changing an ID here
        // requires changing its case there.
        applyBtn   = new CustomMainMenu.GuiButtonHUD(3, ix + colW + 8,  toggleBtnY(), colW, BTN_H, "\u00a7fOK",               true);

        // Boutons action terrain — pleine largeur, hauteur 20px
        sessionBtn = new CustomMainMenu.GuiButtonHUD(4, ix, btn0Y(), iw, BTN_H_LG, "\u00a7e\u25cf \u00a7fAnnoncer une session", true);
        // The three action buttons and the jobs button span the full inner width at the taller
        // BTN_H_LG height, placed at the chained Y getters.
        openHQBtn  = new CustomMainMenu.GuiButtonHUD(5, ix, btn1Y(), iw, BTN_H_LG, "\u00a7a\u25cf \u00a7fOuvrir le QG",        true);
        closeHQBtn = new CustomMainMenu.GuiButtonHUD(6, ix, btn2Y(), iw, BTN_H_LG, "\u00a7c\u25cf \u00a7fFermer le QG",        true);
        jobsBtn    = new CustomMainMenu.GuiButtonHUD(7, ix, jobsBtnY(), iw, BTN_H_LG, "\u00a7b\u2699 \u00a7fGestion des M\u00e9tiers", true);

        field_146292_n.add(toggleBtn);
        field_146292_n.add(applyBtn);
        field_146292_n.add(sessionBtn);
        field_146292_n.add(openHQBtn);
        field_146292_n.add(closeHQBtn);
        field_146292_n.add(jobsBtn);
    }

    /**
     * Only delegates to the superclass; nothing specific to this screen happens on this call.
     */
    @Override
    public void func_175273_b(Minecraft mc, int w, int h) {
        super.func_175273_b(mc, w, h);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // TICK
    // ═════════════════════════════════════════════════════════════════════════
    @Override
    public void func_73876_c() {
        // Advances the scanline by 2 px per tick. Math.max(1, …) keeps the modulo defined if
        // scrH() were 0. For example, with scrH 279, tick 140 gives 280 % 279 = 1.
        super.func_73876_c();
        tickCount++;
        scanlineY = (int)((tickCount * 2) % Math.max(1, scrH()));

        // Flicker TV
        if (flickerTimer > 0) { flickerTimer--; flickerOn = (flickerTimer % 2 == 0); }
        else {
            flickerOn = false;
            // Every 160 ticks a burst starts at 4. The next ticks count down 3, 2, 1, 0, giving
            // flickerOn values false, true, false, true; the else branch then keeps it off.
            if (tickCount % 160 == 0) flickerTimer = 4;
        }

        // Signal drift toutes les 9-20 secondes
        signalTimer++;
        if (signalTimer >= signalNextChange) {
            signalTimer      = 0;
            // Rerolls the next interval before changing the bars, so the waits between changes are
            // independent.
            signalNextChange = SIGNAL_CHANGE_MIN + rng.nextInt(SIGNAL_CHANGE_MAX - SIGNAL_CHANGE_MIN);
            int delta = rng.nextBoolean() ? 1 : -1;
            // One chance in four to move two bars instead of one. The clamp still holds, so 3 + 2
            // becomes 4 and 1 − 2 becomes 1.
            if (rng.nextInt(4) == 0) delta *= 2;
            signalBars = Math.max(1, Math.min(4, signalBars + delta));
        }

        // Batterie — décharge lente (30 secondes IRL)
        batteryTimer++;
        if (batteryTimer >= BATTERY_DRAIN_TICKS) {
            batteryTimer = 0;
            // No decrease once the level reaches 5, so the gauge never goes empty through draining
            // alone.
            if (batteryLevel > 5) batteryLevel--;
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // HELPERS VISUELS
    // ═════════════════════════════════════════════════════════════════════════

    /** Halo très discret — 3 couches larges. Pas de cadre opaque. */
    private void drawSubtleGlow(int x, int y, int x2, int y2, float r, float g, float b) {
        // Blending is on and texturing is off so that plain coloured quads draw translucently. All
        // three of these states, plus the colour, are reset at the end so later text and textures
        // draw normally.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // The three quads are each enlarged by 1, 2 and 4 px with fading alpha, so the overlapping
        // layers give a soft edge that is darkest near the rectangle.
        float[] alphas = {0.18f, 0.10f, 0.05f};
        int[]   offs   = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            int o = offs[i];
            GL11.glColor4f(r, g, b, alphas[i]);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(x - o, y - o);
            GL11.glVertex2f(x - o, y2 + o);
            GL11.glVertex2f(x2 + o, y2 + o);
            GL11.glVertex2f(x2 + o, y - o);
            GL11.glEnd();
        }
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /** Scanline : glow + bande nette de 1px. */
    private void drawScanline(int x1, int y, int x2, float r, float g, float b) {
        // Draws a faint band from y − 2 to y + 3 first, then a stronger 1 px line at y on top of
        // it.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(r, g, b, 0.08f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y - 2); GL11.glVertex2f(x1, y + 3);
        GL11.glVertex2f(x2, y + 3); GL11.glVertex2f(x2, y - 2);
        GL11.glEnd();
        GL11.glColor4f(r, g, b, 0.35f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y); GL11.glVertex2f(x1, y + 1);
        GL11.glVertex2f(x2, y + 1); GL11.glVertex2f(x2, y);
        GL11.glEnd();
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Draws the body, a 1 px outline, darker inner strips at the top and bottom, a camera of three
     * nested squares 6, 4 and 2 px wide, and two rows of four small dots beside the camera.
     */
    private void drawDeviceChrome(int dX, int dY, int dW, int dH) {
        func_73734_a(dX, dY, dX + dW, dY + dH, 0xFF0D1117);
        func_73734_a(dX,          dY,          dX + dW, dY + 1,   0xFF1A2535);
        func_73734_a(dX,          dY + dH - 1, dX + dW, dY + dH,  0xFF1A2535);
        func_73734_a(dX,          dY,          dX + 1,  dY + dH,  0xFF1A2535);
        func_73734_a(dX + dW - 1, dY,          dX + dW, dY + dH,  0xFF1A2535);
        func_73734_a(dX + 1,      dY + 1,      dX + dW - 1, dY + 2,      0xFF0A0E14);
        func_73734_a(dX + 1,      dY + dH - 2, dX + dW - 1, dY + dH - 1, 0xFF0A0E14);

        int camX = dX + dW / 2, camY = dY + 10;
        func_73734_a(camX - 3, camY - 3, camX + 3, camY + 3, 0xFF0A0E14);
        func_73734_a(camX - 2, camY - 2, camX + 2, camY + 2, 0xFF1A2535);
        func_73734_a(camX - 1, camY - 1, camX + 1, camY + 1, 0xFF223344);

        // The left dots start 8 px from the left edge and the right dots start 24 px from the
        // right edge, spaced 4 px apart.
        for (int i = 0; i < 4; i++) {
            func_73734_a(dX + 8  + i * 4, camY - 1, dX + 10 + i * 4, camY + 1, 0xFF1A2535);
            func_73734_a(dX + dW - 24 + i * 4, camY - 1, dX + dW - 22 + i * 4, camY + 1, 0xFF1A2535);
        }
    }

    private void drawFooter(int dX, int dY, int dW, int dH) {
        // The footer starts 26 px above the device bottom, which equals PAD_BOTTOM, so its
        // separator line sits just under the screen area.
        int footY = dY + dH - 26;
        func_73734_a(dX + 1, footY, dX + dW - 1, footY + 1, 0xFF0D1520);
        func_73731_b(field_146289_q, "\u00a78HAVEN47 \u2014 RCC v1.0", dX + 10, footY + 8, 0x336688);

        // Barres signal
        int sigX = dX + dW - 52, sigY = dY + dH - 10;
        // The bars are bottom-aligned at sigY and grow taller to the right. Bars whose index is
        // below signalBars use the bright colour.
        int[] barH = {4, 7, 10, 13};
        for (int i = 0; i < 4; i++) {
            int color = i < signalBars ? 0xFF00CFFF : 0xFF112233;
            func_73734_a(sigX + i * 5, sigY - barH[i], sigX + i * 5 + 3, sigY, color);
        }

        // ── Indicateur batterie ───────────────────────────────────────────────
        int batX = dX + dW - 28, batY = dY + dH - 20;
        // The gauge is 18 × 10, so its interior is 16 × 8 inside the 1 px outline.
        int batW = 18, batH = 10;
        // Contour
        func_73734_a(batX,           batY,          batX + batW,      batY + batH,     0xFF001020);
        // Four 1 px strips, top, bottom, left and right, drawn over the dark background make the
        // outline.
        func_73734_a(batX,           batY,          batX + batW,      batY + 1,         0xFF334455);
        func_73734_a(batX,           batY + batH-1, batX + batW,      batY + batH,      0xFF334455);
        func_73734_a(batX,           batY,          batX + 1,         batY + batH,      0xFF334455);
        func_73734_a(batX + batW - 1, batY,         batX + batW,      batY + batH,      0xFF334455);
        // Borne positive
        func_73734_a(batX + batW,    batY + 3,      batX + batW + 2,  batY + batH - 3,  0xFF334455);
        // Remplissage — vert → or → rouge
        int fillW   = (int)((batW - 2) * batteryLevel / 100.0f);
        // Above 50 uses the first colour, 21 to 50 the second, and 20 or less the third.
        int fillClr = batteryLevel > 50 ? 0xFF00FF88 : batteryLevel > 20 ? 0xFFFFAA00 : 0xFFFF4444;
        // With a width of 0, as at the 5% floor, no fill is drawn and only the outline remains.
        if (fillW > 0) func_73734_a(batX + 1, batY + 1, batX + 1 + fillW, batY + batH - 1, fillClr);
    }

    private void drawScreenBg(int sx, int sy, int sw, int sh) {
        // The glow is drawn before the opaque fill, so only the part outside the rectangle stays
        // visible.
        drawSubtleGlow(sx, sy, sx + sw, sy + sh, 0.00f, 0.81f, 1.00f);
        func_73734_a(sx, sy, sx + sw, sy + sh, 0xFF000D1A);

        // Scanlines statiques
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0f, 0f, 0f, 0.10f);
        GL11.glBegin(GL11.GL_QUADS);
        // One quad batch draws 2 px dark stripes every 4 px down the whole screen.
        for (int y = sy; y < sy + sh; y += 4) {
            GL11.glVertex2f(sx, y); GL11.glVertex2f(sx, y + 2);
            GL11.glVertex2f(sx + sw, y + 2); GL11.glVertex2f(sx + sw, y);
        }
        GL11.glEnd();
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);

        // Scanline animée
        int sl = sy + scanlineY;
        // The animated line is skipped when its offset is 0 or falls in the last two rows of the
        // screen.
        if (sl > sy && sl < sy + sh - 2) drawScanline(sx, sl, sx + sw, 0f, 0.81f, 1f);

        // Vignette
        int vig = Math.min(30, sw / 8);
        // Corner shading no wider than 30 px or sw / 8. The two top corners fade downward, and the
        // bottom pair reverses the colours to fade upward.
        func_73733_a(sx,          sy,          sx + vig,  sy + vig,  0x44000000, 0);
        func_73733_a(sx+sw-vig,   sy,          sx + sw,   sy + vig,  0x44000000, 0);
        func_73733_a(sx,          sy+sh-vig,   sx + vig,  sy + sh,   0, 0x44000000);
        func_73733_a(sx+sw-vig,   sy+sh-vig,   sx + sw,   sy + sh,   0, 0x44000000);

        // Flicker TV
        if (flickerOn) func_73734_a(sx, sy, sx + sw, sy + sh, 0x0CFFFFFF);

        // Cadre glow
        func_73734_a(sx,          sy,          sx + sw,  sy + 1,   0xFF00CFFF);
        // Drawn last, so the 1 px border stays above the vignette and the flicker overlay.
        func_73734_a(sx,          sy + sh - 1, sx + sw,  sy + sh,  0xFF00CFFF);
        func_73734_a(sx,          sy,          sx + 1,   sy + sh,  0xFF00CFFF);
        func_73734_a(sx + sw - 1, sy,          sx + sw,  sy + sh,  0xFF00CFFF);
    }

    private void drawStyledField(GuiTextField f) {
        // The frame extends 2 px beyond the field's own bounds on each side.
        int fx = f.field_146209_f - 2, fy = f.field_146210_g - 2;
        int fw = f.field_146218_h + 4, fh = f.field_146219_i + 4;
        drawSubtleGlow(fx, fy, fx + fw, fy + fh, 0.00f, 0.81f, 1.00f);
        func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
        func_73734_a(fx,        fy,        fx + fw, fy + 1,  0xFF00CFFF);
        func_73734_a(fx,        fy+fh-1,   fx + fw, fy + fh, 0xFF00CFFF);
        func_73734_a(fx,        fy,        fx + 1,  fy + fh, 0xFF00CFFF);
        func_73734_a(fx + fw-1, fy,        fx + fw, fy + fh, 0xFF00CFFF);
        // The field draws itself after its frame, so its text appears over the dark fill.
        f.func_146194_f();
    }

    // ═════════════════════════════════════════════════════════════════════════
    // RENDU
    // ═════════════════════════════════════════════════════════════════════════
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Darkens the whole view behind the device before anything else is drawn.
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        int  dX  = devX(), dY  = devY();
        int  dW  = getDevW(), dH = getDevH();
        int  sx  = scrX(), sy  = scrY();
        int  sw  = scrW(), sh  = scrH();
        int  ix  = innerX(), iw = innerW();

        // The order matters: the chrome first, then the footer, then the screen area over the
        // chrome's middle.
        drawDeviceChrome(dX, dY, dW, dH);
        drawFooter(dX, dY, dW, dH);
        drawScreenBg(sx, sy, sw, sh);

        // ── Header ────────────────────────────────────────────────────────────
        func_73734_a(sx + 1, sy + 1, sx + sw - 1, sy + 22, 0xCC001830);

        // Icône HUD
        func_73734_a(sx + 6,  sy + 7,  sx + 14, sy + 15, 0xFF001020);
        // An 8 × 8 square with a 1 px border on each side forms the header icon.
        func_73734_a(sx + 6,  sy + 7,  sx + 14, sy + 8,  0xFF00CFFF);
        func_73734_a(sx + 6,  sy + 14, sx + 14, sy + 15, 0xFF00CFFF);
        func_73734_a(sx + 6,  sy + 7,  sx + 7,  sy + 15, 0xFF00CFFF);
        func_73734_a(sx + 13, sy + 7,  sx + 14, sy + 15, 0xFF00CFFF);

        // The title starts 17 px in, just right of the icon.
        func_73731_b(field_146289_q, "\u00a7b\u00a7lTABLETTE ENFORCER \u2014 M\u00c9TIERS",
            sx + 17, sy + 8, 0xFF00CFFF);

        func_73734_a(sx + 6, sy + 22, sx + sw - 6, sy + 23, 0xFF003344);

        // Badge EN LIGNE pill
        int bx = sx + sw - 68, by = sy + 4;
        // The badge is 62 × 14 and anchored 68 px from the screen's right edge.
        func_73734_a(bx, by, bx + 62, by + 14, 0x88003322);
        func_73734_a(bx, by, bx + 1,  by + 14, 0xFF00FF88);
        func_73734_a(bx, by, bx + 62, by + 1,  0x5500FF88);
        func_73734_a(bx, by + 13, bx + 62, by + 14, 0x5500FF88);
        // Blinks on a 40-tick cycle: bright for 20 ticks, dim for 20.
        int dotColor = (tickCount % 40 < 20) ? 0xFF00FF88 : 0xFF005533;
        func_73734_a(bx + 6, by + 5, bx + 10, by + 9, dotColor);
        func_73731_b(field_146289_q, "\u00a7fEN LIGNE", bx + 14, by + 3, 0x00FF88);

        // The separator is placed from HEADER_H, so it stays just above the section start even if
        // the header height changes.
        func_73734_a(sx + 6, sy + HEADER_H - 2, sx + sw - 6, sy + HEADER_H - 1, 0xFF001A2E);

        // ── Section 1 : ALLÉGEANCE ────────────────────────────────────────────
        func_73731_b(field_146289_q, "\u00a77GESTION ALLEGEANCE", ix, sectionAllegY(), 0x336688);

        // Same formula as in func_73866_w_, so the labels line up over their fields.
        int colW = (iw - 8) / 2;
        func_73731_b(field_146289_q, "\u00a77RNI :",       ix,           rniLabelY(), 0x8899AA);
        func_73731_b(field_146289_q, "\u00a77Points :", ix + colW + 8, rniLabelY(), 0x8899AA);

        drawStyledField(rniField);
        drawStyledField(ptsField);

        // Reads addMode on every frame, so the text follows the toggle immediately.
        String modeStr = addMode ? "\u00a7amode : ajout" : "\u00a7cmode : retrait";
        func_73732_a(field_146289_q, modeStr, sx + sw / 2, modeTextY(), 0xFFFFFF);

        // ── Section 2 : ACTIONS TERRAIN ───────────────────────────────────────
        func_73734_a(sx + 6, sectionActionY() - 2, sx + sw - 6, sectionActionY() - 1, 0xFF003344);
        // The section separator is drawn 2 px above sectionActionY.
        func_73731_b(field_146289_q, "\u00a77ACTIONS TERRAIN", ix, actionLabelY(), 0x336688);

        // Séparateur avant bouton métiers
        func_73734_a(sx + 6, jobsBtnY() - gap(), sx + sw - 6, jobsBtnY() - gap() + 1, 0xFF003344);

        // Called last, so whatever the superclass draws lands above the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // INTERACTIONS
    // ═════════════════════════════════════════════════════════════════════════
    @Override
    protected void func_146284_a(GuiButton btn) {
        // Dispatches on the button IDs given in func_73866_w_. Any other ID is ignored.
        switch (btn.field_146127_k) {

            case 2:
                // Only flips the mode and relabels the button; nothing is sent.
                addMode = !addMode;
                toggleBtn.field_146126_j = addMode ? "\u00a7a+ \u00a7fAjouter" : "\u00a7c- \u00a7fRetirer";
                break;

            case 3:
                String rniStr = rniField.func_146179_b();
                String ptsStr = ptsField.func_146179_b();
                // If either field is empty, this returns without sending, and the screen stays
                // open.
                if (rniStr.isEmpty() || ptsStr.isEmpty()) return;
                // The digit-only filter and the 6 and 4 character caps keep both values within int
                // range; the largest possible values are 999999 and 9999.
                int rni = Integer.parseInt(rniStr);
                int pts = Integer.parseInt(ptsStr);
                // The server receives a signed value: removing 25 sends −25, and adding 25 sends
                // 25.
                if (!addMode) pts = -pts;
                NetworkHandler.INSTANCE.sendToServer(new PacketAllegianceChange(rni, pts));
                // The "+" is added only in add mode, because in remove mode pts already carries
                // its minus sign. For example: "RNI 123, -25 pts".
                player.func_145747_a(new TextComponentString(
                    "\u00a7aEnvoy\u00e9 : RNI " + rni + ", " + (addMode ? "+" : "") + pts + " pts"));
                // Every action that sends a packet closes the screen afterward.
                player.func_71053_j();
                break;

            case 4:
                NetworkHandler.INSTANCE.sendToServer(new PacketAnnounceSession());
                player.func_71053_j();
                break;

            case 5:
                // true announces the QG as opening, and the false in case 6 announces it closing.
                NetworkHandler.INSTANCE.sendToServer(new PacketAnnounceHQStatus(true));
                player.func_71053_j();
                break;

            case 6:
                NetworkHandler.INSTANCE.sendToServer(new PacketAnnounceHQStatus(false));
                player.func_71053_j();
                break;

            // Replaces this screen with the jobs screen. No packet is sent and the player is not
            // closed.
            case 7:
                // ── Raccourci vers le sous-menu métiers ───────────────────────
                field_146297_k.func_147108_a(new GuiTabletteJobs(player));
                break;
        }
    }

    @Override
    protected void func_73869_a(char c, int code) {
        // Escape clears the current screen directly. Any other key goes to rniField first, and
        // reaches ptsField only if rniField reports the key as unused.
        if (code == Keyboard.KEY_ESCAPE) { field_146297_k.func_147108_a(null); return; }
        if (!rniField.func_146201_a(c, code)) ptsField.func_146201_a(c, code);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) {
        // An IOException from the superclass is printed, so the two field click calls below still
        // run.
        try { super.func_73864_a(mx, my, btn); } catch (IOException e) { e.printStackTrace(); }
        // Both fields receive every click, whether or not it landed on a button.
        rniField.func_146192_a(mx, my, btn);
        ptsField.func_146192_a(mx, my, btn);
    }

    @Override public boolean func_73868_f() { return false; }
    /**
     * Undoes the key repeat that was enabled in func_73866_w_.
     */
    @Override public void func_146281_b()   { Keyboard.enableRepeatEvents(false); }
}
