/*
 * Shows a client-side tablet screen where the user types a numeric RNI, picks one of five jobs
 * from a column of buttons and sends the pair to the server as a PacketSetJob. Every position is
 * recomputed from the current screen size through a chain of small geometry methods, so setup,
 * drawing and clicks agree on where each element sits. The tick method advances purely cosmetic
 * state (scanline, flicker, signal bars, battery) and counts down the feedback message that
 * rendering reads. Button presses change selectedJob or send the packet, and the back button swaps
 * to GuiTabletteEnforcer with the same player.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSetJob;

import java.io.IOException;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiTabletteJobs extends GuiScreen {

    private final EntityPlayer player;

    // ── Métiers ───────────────────────────────────────────────────────────────
    private static final String[] JOBS        = { "AUCUN", "LIVREUR", "COLLECTEUR_EAU", "NETTOYEUR", "JARDINIER" };
    /**
     * The three arrays are indexed in parallel with JOBS, and button ids are 10 plus the index, so
     * all four must keep the same length and order.
     */
    private static final int[]    JOB_COLORS  = { 0xFF777777, 0xFF00CFFF, 0xFF44AAFF, 0xFF55FF55, 0xFFFFDD44 };
    private static final String[] JOB_ICONS   = { "✖", "📦", "💧", "🧽", "✿" };

    // ── Champ RNI ─────────────────────────────────────────────────────────────
    private GuiTextField rniField;

    // ── Métier sélectionné ────────────────────────────────────────────────────
    private int selectedJob = 0;

    // ── Boutons ───────────────────────────────────────────────────────────────
    private GuiButton applyBtn, backBtn;

    // ── Feedback ──────────────────────────────────────────────────────────────
    private String  feedback        = null;
    /**
     * Set together by the apply handler: 60 ticks for an error, 80 for a success; rendering fades
     * the text once fewer than 20 ticks remain.
     */
    private int     feedbackTicks   = 0;
    private boolean feedbackSuccess = false;

    // ── Animations ────────────────────────────────────────────────────────────
    private long    tickCount  = 0;
    /**
     * scanlineY is an offset inside the screen area, not an absolute coordinate; drawScreenBg adds
     * scrY() to it.
     */
    private int     scanlineY  = 0;
    private boolean flickerOn  = false;
    private int     flickerTimer = 0;
    private int     signalBars = 3;
    private int     signalTimer = 0;
    /**
     * Counts down through signalTimer and is reseeded to a random value in [SIGNAL_CHANGE_MIN,
     * SIGNAL_CHANGE_MAX) after each change.
     */
    private int     signalNextChange = 220;
    private int     batteryLevel = 72;
    private int     batteryTimer = 0;

    private static final int SIGNAL_CHANGE_MIN  = 180;
    private static final int SIGNAL_CHANGE_MAX  = 400;
    private static final int BATTERY_DRAIN_TICKS = 600;

    private final Random rng = new Random();

    // ── Géométrie ─────────────────────────────────────────────────────────────
    private static final int PAD_SIDE   = 8;
    private static final int PAD_TOP    = 26;
    private static final int PAD_BOTTOM = 26;
    private static final int BTN_H      = 16;
    private static final int FIELD_H    = 16;
    private static final int HEADER_H   = 30;

    /**
     * Width is 72% of the screen, clamped to 220..300; for example a screen 400 wide gives 288,
     * and one 250 wide gives 180, raised to 220.
     */
    private int getDevW() { return Math.max(220, Math.min(300, (int)(field_146294_l * 0.72f))); }
    /**
     * Height is 92% of the screen, clamped to 300..500, so a screen 300 tall gives 276, raised to
     * 300, and the device can exceed a small window.
     */
    private int getDevH() { return Math.max(300, Math.min(500, (int)(field_146295_m * 0.92f))); }
    private int devX()    { return field_146294_l / 2 - getDevW() / 2; }
    private int devY()    { return field_146295_m / 2 - getDevH() / 2; }

    private int scrX()    { return devX() + PAD_SIDE; }
    private int scrY()    { return devY() + PAD_TOP; }
    private int scrW()    { return getDevW() - PAD_SIDE * 2; }
    private int scrH()    { return getDevH() - PAD_TOP - PAD_BOTTOM; }
    private int innerX()  { return scrX() + 10; }
    private int innerW()  { return scrW() - 20; }

    /**
     * Vertical spacing scales with the screen area: a 300-tall device gives scrH 248, and 248 / 35
     * = 7, so the gap is 7; it never drops below 4.
     */
    private int gap() { return Math.max(4, scrH() / 35); }

    private int rniLabelY() { return scrY() + HEADER_H + gap(); }
    /**
     * The 9 matches the label text height used here, plus 2 px, so the field sits just under its
     * label.
     */
    private int fieldY()    { return rniLabelY() + 9 + 2; }

    private int jobsLabelY() { return fieldY() + FIELD_H + gap(); }

    /** Pas vertical entre deux boutons métier (BTN_H + 3) */
    private int jobRowH() { return BTN_H + 3; }
    /**
     * Each step builds on the previous one, so changing one offset moves everything below it; the
     * apply button lands after all five job rows (5 × 19 px) plus a gap.
     */
    private int jobsGridY() { return jobsLabelY() + 9 + gap() / 2; }

    private int applyBtnY() { return jobsGridY() + JOBS.length * jobRowH() + gap(); }
    private int backBtnY()  { return applyBtnY() + BTN_H + gap(); }

    // ─────────────────────────────────────────────────────────────────────────
    public GuiTabletteJobs(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public void func_73866_w_() {
        // Paired with the disable in func_146281_b so held keys repeat in the text field only
        // while this screen is open.
        Keyboard.enableRepeatEvents(true);
        // The button list is cleared first because this setup can run again on the same instance
        // and would otherwise pile up duplicate buttons.
        field_146292_n.clear();

        int ix = innerX(), iw = innerW();

        rniField = new GuiTextField(0, field_146289_q, ix, fieldY(), iw, FIELD_H);
        // Limits input to 6 characters, and the filter on the next line accepts only digit
        // strings, including the empty one.
        rniField.func_146203_f(6);
        rniField.func_175205_a(s -> s.matches("\\d*"));

        // Job buttons get ids 10..14; the render loop and the click handler both rely on that
        // offset to map a button back to its job index.
        for (int i = 0; i < JOBS.length; i++) {
            int btnY = jobsGridY() + i * jobRowH();
            field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                    10 + i, ix, btnY, iw, BTN_H, JOBS[i], true));
        }

        applyBtn = new CustomMainMenu.GuiButtonHUD(
                1, ix, applyBtnY(), iw, BTN_H, "§aAppliquer", true);
        backBtn = new CustomMainMenu.GuiButtonHUD(
                2, ix, backBtnY(), iw, BTN_H, "§7← Retour", true);

        field_146292_n.add(applyBtn);
        field_146292_n.add(backBtn);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // TICK
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        tickCount++;

        // Moves 2 px per tick and wraps at the screen height; Math.max guards against a zero
        // height making the modulo fail.
        scanlineY = (int)((tickCount * 2) % Math.max(1, scrH()));

        // Every 160 ticks the timer is set to 4; counting down 3, 2, 1, 0 turns flickerOn on at 2
        // and 0, giving two one-tick flashes, and the next tick clears it.
        if (flickerTimer > 0) {
            flickerTimer--;
            flickerOn = (flickerTimer % 2 == 0);
        } else {
            flickerOn = false;
            if (tickCount % 160 == 0) flickerTimer = 4;
        }

        signalTimer++;
        if (signalTimer >= signalNextChange) {
            signalTimer = 0;
            // Next change comes after 180 + nextInt(220), that is 180..399 ticks.
            signalNextChange = SIGNAL_CHANGE_MIN
                    + rng.nextInt(SIGNAL_CHANGE_MAX - SIGNAL_CHANGE_MIN);
            // The step is ±1, doubled one time in four; bars are clamped to 1..4, so 3 + 2 gives
            // 4, and 1 − 2 gives 1.
            int delta = rng.nextBoolean() ? 1 : -1;
            if (rng.nextInt(4) == 0) delta *= 2;
            signalBars = Math.max(1, Math.min(4, signalBars + delta));
        }

        batteryTimer++;
        // One percent is drained every 600 ticks, and the level stops falling at 5.
        if (batteryTimer >= BATTERY_DRAIN_TICKS) {
            batteryTimer = 0;
            if (batteryLevel > 5) batteryLevel--;
        }

        if (feedbackTicks > 0) feedbackTicks--;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // DESSIN
    // ─────────────────────────────────────────────────────────────────────────

    private void drawSubtleGlow(int x, int y, int x2, int y2,
                                float r, float g, float b) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Three stacked quads grow outward by 1, 2 and 4 px with falling alpha, so the band
        // nearest the rectangle is the brightest; callers fill the rectangle afterwards so only
        // the rim shows.
        float[] alphas = { 0.18f, 0.10f, 0.05f };
        int[]   offsets = { 1, 2, 4 };
        for (int i = 0; i < 3; i++) {
            int o = offsets[i];
            GL11.glColor4f(r, g, b, alphas[i]);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(x - o, y - o);
            GL11.glVertex2f(x - o, y2 + o);
            GL11.glVertex2f(x2 + o, y2 + o);
            GL11.glVertex2f(x2 + o, y - o);
            GL11.glEnd();
        }
        // Restoring white colour, texturing and blend off keeps the following text and button
        // drawing from inheriting this state.
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private void drawScanline(int x1, int y, int x2, float r, float g, float b) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // A faint 5 px band around the line is drawn first, then a brighter 1 px core over it.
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
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private void drawDeviceChrome(int dX, int dY, int dW, int dH) {
        func_73734_a(dX, dY, dX + dW, dY + dH, 0xFF0D1117);
        func_73734_a(dX,         dY,         dX + dW,     dY + 1,     0xFF1A2535);
        func_73734_a(dX,         dY + dH-1,  dX + dW,     dY + dH,    0xFF1A2535);
        func_73734_a(dX,         dY,         dX + 1,      dY + dH,    0xFF1A2535);
        func_73734_a(dX + dW-1,  dY,         dX + dW,     dY + dH,    0xFF1A2535);
        // The three nested squares shrink by 1 px each side around the top centre to form the
        // camera dot.
        int camX = dX + dW / 2, camY = dY + 10;
        func_73734_a(camX-3, camY-3, camX+3, camY+3, 0xFF0A0E14);
        func_73734_a(camX-2, camY-2, camX+2, camY+2, 0xFF1A2535);
        func_73734_a(camX-1, camY-1, camX+1, camY+1, 0xFF223344);
    }

    private void drawFooter(int dX, int dY, int dW, int dH) {
        int footY = dY + dH - PAD_BOTTOM;
        func_73734_a(dX + 1, footY, dX + dW - 1, footY + 1, 0xFF0D1520);
        func_73731_b(field_146289_q, "§8HAVEN47 — RCC v1.0",
                dX + 10, footY + 8, 0x336688);
        int sigX = dX + dW - 52, sigY = dY + dH - 10;
        // Bars are 3 px wide, 5 px apart, and rise in height; bar i is lit when i < signalBars.
        int[] barH = { 4, 7, 10, 13 };
        for (int i = 0; i < 4; i++)
            func_73734_a(sigX + i * 5, sigY - barH[i], sigX + i * 5 + 3, sigY,
                    i < signalBars ? 0xFF00CFFF : 0xFF112233);
        int batX = dX + dW - 28, batY = dY + dH - 20, batW = 18, batH = 10;
        func_73734_a(batX, batY, batX+batW, batY+batH, 0xFF001020);
        func_73734_a(batX, batY, batX+batW, batY+1, 0xFF334455);
        func_73734_a(batX, batY+batH-1, batX+batW, batY+batH, 0xFF334455);
        func_73734_a(batX, batY, batX+1, batY+batH, 0xFF334455);
        func_73734_a(batX+batW-1, batY, batX+batW, batY+batH, 0xFF334455);
        func_73734_a(batX+batW, batY+3, batX+batW+2, batY+batH-3, 0xFF334455);
        // The inner width is 16 px; at the starting level 72, 16 × 72 / 100 = 11.52, truncated to
        // 11 px.
        int fw = (int)((batW - 2) * batteryLevel / 100.0f);
        // Above 50 is green, 21..50 orange, and 20 or less red; the 72 start gives green.
        int fc = batteryLevel > 50 ? 0xFF00FF88 : batteryLevel > 20 ? 0xFFFFAA00 : 0xFFFF4444;
        if (fw > 0) func_73734_a(batX+1, batY+1, batX+1+fw, batY+batH-1, fc);
    }

    private void drawScreenBg(int sx, int sy, int sw, int sh) {
        // Glow is drawn before the opaque fill, so only the part outside the screen rectangle
        // stays visible.
        drawSubtleGlow(sx, sy, sx+sw, sy+sh, 0f, 0.81f, 1f);
        func_73734_a(sx, sy, sx+sw, sy+sh, 0xFF000D1A);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0, 0, 0, 0.10f);
        GL11.glBegin(GL11.GL_QUADS);
        // All 2 px dark bands, one every 4 px, are emitted in a single GL_QUADS batch.
        for (int y = sy; y < sy+sh; y += 4) {
            GL11.glVertex2f(sx, y); GL11.glVertex2f(sx, y+2);
            GL11.glVertex2f(sx+sw, y+2); GL11.glVertex2f(sx+sw, y);
        }
        GL11.glEnd();
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        int sl = sy + scanlineY;
        // The line is skipped at offset 0 and in the last 2 px so its wider halo stays inside the
        // screen.
        if (sl > sy && sl < sy+sh-2)
            drawScanline(sx, sl, sx+sw, 0f, 0.81f, 1f);
        // The flicker overlay is white at a very low alpha, a brief brightening rather than a full
        // flash.
        if (flickerOn)
            func_73734_a(sx, sy, sx+sw, sy+sh, 0x0CFFFFFF);
        func_73734_a(sx, sy, sx+sw, sy+1, 0xFF00CFFF);
        func_73734_a(sx, sy+sh-1, sx+sw, sy+sh, 0xFF00CFFF);
        func_73734_a(sx, sy, sx+1, sy+sh, 0xFF00CFFF);
        func_73734_a(sx+sw-1, sy, sx+sw, sy+sh, 0xFF00CFFF);
    }

    private void drawStyledField(GuiTextField f) {
        int fx = f.field_146209_f - 2, fy = f.field_146210_g - 2;
        int fw = f.field_146218_h + 4, fh = f.field_146219_i + 4;
        drawSubtleGlow(fx, fy, fx+fw, fy+fh, 0f, 0.81f, 1f);
        func_73734_a(fx, fy, fx+fw, fy+fh, 0xFF001020);
        func_73734_a(fx, fy, fx+fw, fy+1,    0xFF00CFFF);
        func_73734_a(fx, fy+fh-1, fx+fw, fy+fh, 0xFF00CFFF);
        func_73734_a(fx, fy, fx+1, fy+fh,    0xFF00CFFF);
        func_73734_a(fx+fw-1, fy, fx+fw, fy+fh, 0xFF00CFFF);
        f.func_146194_f();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // RENDER
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Drawing order matters: dimmed backdrop, device, footer, screen, then labels and
        // highlights, and the buttons last through super so they sit on top.
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        int dX = devX(), dY = devY(), dW = getDevW(), dH = getDevH();
        int sx = scrX(), sy = scrY(), sw = scrW();
        int ix = innerX(), iw = innerW();

        // Chrome
        drawDeviceChrome(dX, dY, dW, dH);
        drawFooter(dX, dY, dW, dH);
        drawScreenBg(sx, sy, sw, scrH());

        // Header
        func_73734_a(sx+1, sy+1, sx+sw-1, sy+22, 0xCC001830);
        func_73731_b(field_146289_q, "§b§lTABLETTE ENFORCER — MÉTIERS",
                sx+10, sy+8, 0xFF00CFFF);
        func_73734_a(sx+6, sy+22, sx+sw-6, sy+23, 0xFF003344);

        // Indicateur EN LIGNE
        int bx = sx+sw-68, by = sy+4;
        func_73734_a(bx, by, bx+62, by+14, 0x88003322);
        func_73734_a(bx,   by, bx+1,    by+14, 0xFF00FF88);
        // Blinks with a 40-tick period, bright for the first 20 ticks of each.
        func_73734_a(bx+6, by+5, bx+10, by+9,
                (tickCount % 40 < 20) ? 0xFF00FF88 : 0xFF005533);
        func_73731_b(field_146289_q, "§fEN LIGNE", bx+14, by+3, 0x00FF88);

        // Champ RNI
        func_73731_b(field_146289_q, "§7RNI du joueur :", ix, rniLabelY(), 0x8899AA);
        drawStyledField(rniField);

        // Titre métiers
        func_73734_a(sx+6, jobsLabelY()-3, sx+sw-6, jobsLabelY()-2, 0xFF001A2E);
        func_73731_b(field_146289_q, "§7CHOISIR UN MÉTIER",
                ix, jobsLabelY(), 0x336688);

        // Boutons métiers
        for (int i = 0; i < JOBS.length; i++) {
            int btnY  = jobsGridY() + i * jobRowH();
            int color = JOB_COLORS[i];

            // The selected row gets a tinted band built from the job colour with alpha 0x33
            // (0xFF00CFFF becomes 0x3300CFFF) plus a 1 px full-colour bar on its left.
            if (i == selectedJob) {
                func_73734_a(ix-2, btnY-1, ix+iw+2, btnY+BTN_H+1,
                        (color & 0x00FFFFFF) | 0x33000000);
                func_73734_a(ix-2, btnY-1, ix-1, btnY+BTN_H+1, color);
            }

            // Mettre à jour le label du bouton
            GuiButton btn = null;
            // Buttons are looked up by id each frame and their labels rewritten, so the arrow
            // follows selectedJob without rebuilding the list.
            for (GuiButton b : field_146292_n) {
                if (b.field_146127_k == 10 + i) { btn = b; break; }
            }
            if (btn != null) {
                String icon = i == selectedJob ? "§l▶ " : "   ";
                btn.field_146126_j = icon + "§r" + colorCode(color) + JOBS[i];
            }
        }

        // Feedback
        if (feedbackTicks > 0 && feedback != null) {
            // Alpha stays 1 until 20 ticks remain, then falls linearly: at 10 ticks it is 0.5,
            // giving a = 127 in the top byte.
            float alpha = Math.min(1f, feedbackTicks / 20f);
            int a = (int)(alpha * 255);
            int fbColor = feedbackSuccess
                    ? (a << 24) | 0x00FF88
                    : (a << 24) | 0xFF4444;
            this.field_146297_k.field_71466_p.func_175063_a(
                    feedback, ix, applyBtnY()-12, fbColor);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /** Convertit une couleur ARGB en code Minecraft § */
    private String colorCode(int argb) {
        // Picks a formatting code by channel thresholds; checks run in order and the first match
        // wins. For the job colours: 0xFF00CFFF (0, 207, 255) and 0xFF44AAFF give §b, 0xFF55FF55
        // gives §a, 0xFFFFDD44 gives §e, and 0xFF777777 matches none and falls back to §f.
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8)  & 0xFF;
        int b = argb & 0xFF;
        if (r > 200 && g > 200 && b < 100) return "§e";
        if (r < 100 && g > 150 && b > 200) return "§b";
        if (r < 100 && g < 100 && b > 200) return "§9";
        if (r < 100 && g > 200 && b < 100) return "§a";
        if (r > 150 && g < 100 && b < 100) return "§c";
        return "§f";
    }

    // ─────────────────────────────────────────────────────────────────────────
    // INTERACTIONS
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        // Sélection du métier
        if (btn.field_146127_k >= 10 && btn.field_146127_k < 10 + JOBS.length) {
            // Selecting a job only changes the highlight; nothing is sent until the apply button
            // is pressed.
            selectedJob = btn.field_146127_k - 10;
            return;
        }

        if (btn.field_146127_k == 1) {
            // Appliquer le métier
            String rniStr = rniField.func_146179_b().trim();
            // The text is trimmed before checking, and an empty or unparsable value shows a red
            // message and returns without sending anything.
            if (rniStr.isEmpty()) {
                feedback        = "§cRNI manquant !";
                feedbackTicks   = 60;
                feedbackSuccess = false;
                return;
            }
            int rni;
            try {
                rni = Integer.parseInt(rniStr);
            } catch (NumberFormatException e) {
                feedback        = "§cRNI invalide !";
                feedbackTicks   = 60;
                feedbackSuccess = false;
                return;
            }

            // Index 0 sends the string AUCUN like any other job; the server receives the job name,
            // not its index.
            String job = JOBS[selectedJob];
            NetworkHandler.INSTANCE.sendToServer(new PacketSetJob(rni, job));

            feedback        = "§aEnvoyé : " + job + " → RNI " + rni;
            feedbackTicks   = 80;
            feedbackSuccess = true;
            // The field is cleared only after a successful send, so a rejected entry stays for
            // correction.
            rniField.func_146180_a("");
        }

        if (btn.field_146127_k == 2) {
            // Id 2 replaces this screen with the enforcer tablet screen, passing the same player
            // on.
            this.field_146297_k.func_147108_a(new GuiTabletteEnforcer(player));
        }
    }

    @Override
    protected void func_73869_a(char c, int code) throws IOException {
        // Key code 1 is Escape; passing null closes the screen instead of returning to the
        // enforcer screen.
        if (code == 1) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        // All other keys go to the RNI field, which applies its own 6-character, digits-only
        // rules.
        rniField.func_146201_a(c, code);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        super.func_73864_a(mx, my, btn);
        // The click also reaches the text field after the buttons have handled it, so clicking the
        // field gives it focus.
        rniField.func_146192_a(mx, my, btn);
    }

    @Override public boolean func_73868_f() { return false; }

    @Override
    public void func_146281_b() {
        // Turns off the key repeat enabled at setup, so it does not stay on after the screen
        // closes.
        Keyboard.enableRepeatEvents(false);
    }
}
