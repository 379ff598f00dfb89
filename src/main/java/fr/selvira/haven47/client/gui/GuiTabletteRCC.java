/*
 * A client-side tablet screen with four tabs: allegiance points, field announcements, alert level,
 * and records. func_73866_w_ rebuilds the button list for the current selectedTab, and
 * func_73876_c advances the tick counters that drive the scanline, flicker, signal bars and
 * battery drawn by func_73863_a. func_146284_a dispatches on button id. Ids 100 to 103 switch tab
 * and rebuild the layout; other ids send a packet through NetworkHandler.INSTANCE and then call
 * player.func_71053_j, or open another screen. All positions come from the layout helpers, so
 * init, drawing and the tab bar always agree on coordinates.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketAlertLevel;
import fr.selvira.haven47.network.PacketAllegianceChange;
import fr.selvira.haven47.network.PacketAnnounceHQStatus;
import fr.selvira.haven47.network.PacketAnnounceSession;
import fr.selvira.haven47.network.PacketCurfew;

import java.io.IOException;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiTabletteRCC extends GuiScreen {
    private final EntityPlayer player;

    private GuiTextField rniField;
    private GuiTextField ptsField;
    /**
     * Index into TAB_LABELS and the switch in both init and draw, kept in 0..3 because it is only
     * set from a tab button id minus TAB_ID_BASE.
     */
    private int selectedTab = 0;
    private static final String[] TAB_LABELS = {"ALLÉG.", "TERRAIN", "ALERTE", "DOSSIERS"};
    /**
     * Tab buttons take ids 100 to 103, above every action id used (2 to 14), so the range test in
     * func_146284_a never mistakes an action for a tab.
     */
    private static final int TAB_ID_BASE = 100;

    private GuiButton toggleBtn;
    private GuiButton applyBtn;
    /**
     * Sign of the points sent by the OK button. It survives tab switches because init reads it to
     * label the toggle.
     */
    private boolean addMode = true;

    private GuiButton sessionBtn;
    private GuiButton openHQBtn;
    private GuiButton closeHQBtn;
    private GuiButton curfewBtn;
    private GuiButton curfewOffBtn;

    private GuiButton alertLvl1Btn;
    private GuiButton alertLvl2Btn;
    private GuiButton alertLvl3Btn;
    private GuiButton sendAlertBtn;
    /**
     * Alert level sent by button 14, always 1, 2 or 3. It starts at 1 and changes only through
     * buttons 8, 12 and 13.
     */
    public int selectedAlertLevel = 1;

    private GuiButton wantedBtn;
    private GuiButton casierBtn;

    /**
     * Animation state advanced once per tick in func_73876_c and read only by the drawing methods.
     */
    private long  tickCount  = 0;
    private int   scanlineY  = 0;
    private boolean flickerOn   = false;
    private int     flickerTimer = 0;

    private int   signalBars      = 3;
    private int   signalTimer     = 0;
    private static final int SIGNAL_CHANGE_MIN = 180;
    private static final int SIGNAL_CHANGE_MAX = 400;
    /**
     * Tick count until the next signal change. It starts at 220, and each later value is redrawn
     * in 180..399.
     */
    private int   signalNextChange = 220;
    private final Random rng = new Random();

    /**
     * Cosmetic charge percentage that only counts down, one point per BATTERY_DRAIN_TICKS, and
     * never goes below 5.
     */
    private int   batteryLevel    = 72;
    private int   batteryTimer    = 0;
    private static final int BATTERY_DRAIN_TICKS = 600;

    /**
     * Pixel layout constants. The screen area is inset from the device by PAD_SIDE on each side
     * and by PAD_TOP/PAD_BOTTOM vertically, and the content starts below HEADER_H plus TAB_BAR_H.
     */
    private static final int PAD_SIDE   = 8;
    private static final int PAD_TOP    = 26;
    private static final int PAD_BOTTOM = 26;
    private static final int BTN_H      = 16;
    private static final int BTN_H_LG   = 20;
    private static final int HEADER_H   = 22;
    private static final int TAB_BAR_H  = 18;
    private static final int LABEL_H    = 8;
    private static final int FIELD_H    = 16;
    private static final int FIELD_GAP  = 2;

    public GuiTabletteRCC(EntityPlayer player) {
        this.player = player;
    }

    /**
     * Device width is 0.72 of field_146294_l, clamped to 220..300. For example 400 gives 288, and
     * 200 gives 144, which is raised to 220.
     */
    private int getDevW() { return Math.max(220, Math.min(300, (int)(this.field_146294_l * 0.72f))); }
    /**
     * Device height is 0.95 of field_146295_m, clamped to 300..520. For example 480 gives 456.
     */
    private int getDevH() { return Math.max(300, Math.min(520, (int)(this.field_146295_m * 0.95f))); }

    private int devX() { return this.field_146294_l / 2 - getDevW() / 2; }
    private int devY() { return this.field_146295_m / 2 - getDevH() / 2; }

    private int scrX() { return devX() + PAD_SIDE; }
    private int scrY() { return devY() + PAD_TOP; }
    private int scrW() { return getDevW() - PAD_SIDE * 2; }
    private int scrH() { return getDevH() - PAD_TOP - PAD_BOTTOM; }

    private int innerX() { return scrX() + 10; }
    private int innerW() { return scrW() - 20; }

    /**
     * Vertical spacing grows with screen height but never drops below 4. With a device height of
     * 456, scrH is 404 and the gap is 404/35 = 11.
     */
    private int gap() { return Math.max(4, scrH() / 35); }

    /**
     * The first content row sits below the header, the tab bar and one gap, for example scrY + 22
     * + 18 + 11 = scrY + 51.
     */
    private int contentY() { return scrY() + HEADER_H + TAB_BAR_H + gap(); }

    /**
     * Tab 0 rows: a label line, the two text fields, the toggle/OK row, then the mode text, each
     * separated by a gap.
     */
    private int rniLabelY()  { return contentY() + LABEL_H; }
    private int fieldY()     { return rniLabelY() + LABEL_H + FIELD_GAP; }
    private int toggleBtnY() { return fieldY() + FIELD_H + gap(); }
    private int modeTextY()  { return toggleBtnY() + BTN_H + gap(); }

    /**
     * Tab 1 stacks five large buttons, each BTN_H_LG plus one gap below the previous one.
     */
    private int tBtn0Y() { return contentY(); }
    private int tBtn1Y() { return tBtn0Y() + BTN_H_LG + gap(); }
    private int tBtn2Y() { return tBtn1Y() + BTN_H_LG + gap(); }
    private int tBtn3Y() { return tBtn2Y() + BTN_H_LG + gap(); }
    private int tBtn4Y() { return tBtn3Y() + BTN_H_LG + gap(); }

    /**
     * Tab 2 puts a label line above the row of three level buttons, with the send button below
     * them.
     */
    private int aLabelY()   { return contentY(); }
    private int aLvlBtnY()  { return aLabelY() + LABEL_H + gap(); }
    private int aSendBtnY() { return aLvlBtnY() + BTN_H_LG + gap(); }

    private int dBtn0Y() { return contentY(); }
    private int dBtn1Y() { return dBtn0Y() + BTN_H_LG + gap(); }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        this.field_146292_n.clear();

        int iw = innerW();
        int ix = innerX();
        // Integer division can leave up to three pixels at the right of the tab bar. drawTabBar
        // uses the same sw/4 width, so highlights line up with the buttons.
        int tabW = scrW() / 4;

        for (int i = 0; i < 4; i++) {
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                    TAB_ID_BASE + i,
                    scrX() + i * tabW,
                    scrY() + HEADER_H,
                    tabW, TAB_BAR_H,
                    TAB_LABELS[i], true
            ));
        }

        switch (selectedTab) {

            case 0: {
                // Two columns with an 8px gutter. The Points label in func_73863_a uses the same
                // (iw - 8) / 2 + 8 offset so it sits above ptsField.
                int colW = (iw - 8) / 2;

                this.rniField = new GuiTextField(0, this.field_146289_q,
                        ix, fieldY(), colW, FIELD_H);
                this.rniField.func_146203_f(6);
                // The predicate accepts only strings of digits, the empty string included. That is
                // why the OK handler checks for empty text before parsing.
                this.rniField.func_175205_a(s -> s.matches("\\d*"));

                this.ptsField = new GuiTextField(1, this.field_146289_q,
                        ix + colW + 8, fieldY(), colW, FIELD_H);
                this.ptsField.func_146203_f(4);
                this.ptsField.func_175205_a(s -> s.matches("\\d*"));

                this.toggleBtn = new CustomMainMenu.GuiButtonHUD(
                        2, ix, toggleBtnY(), colW, BTN_H,
                        addMode ? "§a+ §fAjouter" : "§c- §fRetirer", true);
                this.applyBtn = new CustomMainMenu.GuiButtonHUD(
                        3, ix + colW + 8, toggleBtnY(), colW, BTN_H, "§fOK", true);

                this.field_146292_n.add(this.toggleBtn);
                this.field_146292_n.add(this.applyBtn);
                break;
            }

            case 1:
                this.sessionBtn = new CustomMainMenu.GuiButtonHUD(
                        4, ix, tBtn0Y(), iw, BTN_H_LG, "§e● §fAnnoncer une session", true);
                this.openHQBtn = new CustomMainMenu.GuiButtonHUD(
                        5, ix, tBtn1Y(), iw, BTN_H_LG, "§a● §fOuvrir le QG", true);
                this.closeHQBtn = new CustomMainMenu.GuiButtonHUD(
                        6, ix, tBtn2Y(), iw, BTN_H_LG, "§c● §fFermer le QG", true);
                this.curfewBtn = new CustomMainMenu.GuiButtonHUD(
                        7, ix, tBtn3Y(), iw, BTN_H_LG, "§e● Décréter couvre-feu", true);
                this.curfewOffBtn = new CustomMainMenu.GuiButtonHUD(
                        10, ix, tBtn4Y(), iw, BTN_H_LG, "§c● Lever couvre-feu", true);

                this.field_146292_n.add(this.sessionBtn);
                this.field_146292_n.add(this.openHQBtn);
                this.field_146292_n.add(this.closeHQBtn);
                this.field_146292_n.add(this.curfewBtn);
                this.field_146292_n.add(this.curfewOffBtn);
                break;

            case 2: {
                // Three level buttons with two 4px gaps must fit in iw. At the maximum iw of 264,
                // lvlW is 85 and the row takes 85 * 3 + 8 = 263 pixels.
                int lvlW = (iw - 8) / 3;

                this.alertLvl1Btn = new CustomMainMenu.GuiButtonHUD(
                        8, ix, aLvlBtnY(), lvlW, BTN_H_LG, "", true);
                this.alertLvl2Btn = new CustomMainMenu.GuiButtonHUD(
                        12, ix + lvlW + 4, aLvlBtnY(), lvlW, BTN_H_LG, "", true);
                this.alertLvl3Btn = new CustomMainMenu.GuiButtonHUD(
                        13, ix + (lvlW + 4) * 2, aLvlBtnY(), lvlW, BTN_H_LG, "", true);
                this.sendAlertBtn = new CustomMainMenu.GuiButtonHUD(
                        14, ix, aSendBtnY(), iw, BTN_H_LG, "§c⚡ Déclencher l'alerte", true);

                this.field_146292_n.add(this.alertLvl1Btn);
                this.field_146292_n.add(this.alertLvl2Btn);
                this.field_146292_n.add(this.alertLvl3Btn);
                this.field_146292_n.add(this.sendAlertBtn);
                break;
            }

            case 3:
                this.wantedBtn = new CustomMainMenu.GuiButtonHUD(
                        9, ix, dBtn0Y(), iw, BTN_H_LG, "§b● Avis de recherche", true);
                this.casierBtn = new CustomMainMenu.GuiButtonHUD(
                        11, ix, dBtn1Y(), iw, BTN_H_LG, "§d● Casier judiciaire", true);

                this.field_146292_n.add(this.wantedBtn);
                this.field_146292_n.add(this.casierBtn);
                break;
        }
    }

    @Override
    public void func_175273_b(Minecraft mc, int w, int h) {
        super.func_175273_b(mc, w, h);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        tickCount++;

        // The scanline moves down 2 pixels per tick and wraps at the screen height. max(1, ...)
        // keeps the modulus non-zero. With scrH 404, tick 250 gives 500 % 404 = 96.
        scanlineY = (int)((tickCount * 2) % Math.max(1, scrH()));

        // Every 160 ticks the timer is set to 4. It then counts down 3, 2, 1, 0 over the following
        // ticks, so flickerOn is true only on the ticks where it reads 2 and 0, giving two short
        // flashes.
        if (flickerTimer > 0) {
            flickerTimer--;
            flickerOn = (flickerTimer % 2 == 0);
        } else {
            flickerOn = false;
            if (tickCount % 160 == 0) flickerTimer = 4;
        }

        signalTimer++;
        if (signalTimer >= signalNextChange) {
            signalTimer    = 0;
            // nextInt(220) yields 0..219, so the next change comes after 180..399 ticks.
            signalNextChange = SIGNAL_CHANGE_MIN + rng.nextInt(SIGNAL_CHANGE_MAX - SIGNAL_CHANGE_MIN);
            int delta = rng.nextBoolean() ? 1 : -1;
            // The step is ±1, doubled one time in four, and the result is clamped to 1..4 bars.
            // For example 3 + 2 becomes 4, and 1 - 2 becomes 1.
            if (rng.nextInt(4) == 0) delta *= 2;
            signalBars = Math.max(1, Math.min(4, signalBars + delta));
        }

        batteryTimer++;
        if (batteryTimer >= BATTERY_DRAIN_TICKS) {
            batteryTimer = 0;
            // Starting from 72, the level reaches its floor of 5 after 67 * 600 = 40200 ticks.
            if (batteryLevel > 5) batteryLevel--;
        }
    }

    /**
     * Marks the selected level with a prefix. The null check returns early before tab 2 has ever
     * been built; after that, the level buttons always exist together because tab 2 creates all
     * three.
     */
    private void updateAlertButtonLabels() {
        if (alertLvl1Btn == null) return;
        alertLvl1Btn.field_146126_j = (selectedAlertLevel == 1 ? "§e▶ §c" : "§c  ") + "Alerte 1";
        alertLvl2Btn.field_146126_j = (selectedAlertLevel == 2 ? "§e▶ §c" : "§c  ") + "Alerte 2";
        alertLvl3Btn.field_146126_j = (selectedAlertLevel == 3 ? "§e▶ §c" : "§c  ") + "Alerte 3";
    }

    /**
     * Draws three translucent outlines 1, 2 and 4 pixels outside the box, with alphas falling from
     * 0.18 to 0.05. It then restores a white colour, enables texturing and disables blending, so
     * later text and widget drawing is unaffected.
     */
    private void drawSubtleGlow(int x, int y, int x2, int y2, float r, float g, float b) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        float[] alphas = {0.18f, 0.10f, 0.05f};
        int[] offsets  = {1, 2, 4};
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
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Draws a faint 5px band from y-2 to y+3, then a brighter 1px line at y, using the same state
     * save and restore pattern as drawSubtleGlow.
     */
    private void drawScanline(int x1, int y, int x2, float r, float g, float b) {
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
        GL11.glVertex2f(x1, y);     GL11.glVertex2f(x1, y + 1);
        GL11.glVertex2f(x2, y + 1); GL11.glVertex2f(x2, y);
        GL11.glEnd();
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private void drawDeviceChrome(int dX, int dY, int dW, int dH) {
        // Device body, then a 1px frame on all four edges, a darker inner line top and bottom,
        // nested squares centred 10px below the top, and four small marks on each side of them.
        func_73734_a(dX, dY, dX + dW, dY + dH, 0xFF0D1117);

        func_73734_a(dX, dY,          dX + dW, dY + 1,  0xFF1A2535);
        func_73734_a(dX, dY + dH - 1, dX + dW, dY + dH, 0xFF1A2535);
        func_73734_a(dX, dY,   dX + 1, dY + dH, 0xFF1A2535);
        func_73734_a(dX + dW - 1, dY, dX + dW, dY + dH, 0xFF1A2535);

        func_73734_a(dX + 1, dY + 1,     dX + dW - 1, dY + 2,     0xFF0A0E14);
        func_73734_a(dX + 1, dY + dH - 2, dX + dW - 1, dY + dH - 1, 0xFF0A0E14);

        int camX = dX + dW / 2;
        int camY = dY + 10;
        func_73734_a(camX - 3, camY - 3, camX + 3, camY + 3, 0xFF0A0E14);
        func_73734_a(camX - 2, camY - 2, camX + 2, camY + 2, 0xFF1A2535);
        func_73734_a(camX - 1, camY - 1, camX + 1, camY + 1, 0xFF223344);

        for (int i = 0; i < 4; i++) {
            func_73734_a(dX + 8  + i * 4, camY - 1, dX + 10 + i * 4, camY + 1, 0xFF1A2535);
            func_73734_a(dX + dW - 24 + i * 4, camY - 1, dX + dW - 22 + i * 4, camY + 1, 0xFF1A2535);
        }
    }

    private void drawFooter(int dX, int dY, int dW, int dH) {
        // The footer starts PAD_BOTTOM above the device bottom, the same line where the screen
        // area ends.
        int footY = dY + dH - PAD_BOTTOM;
        func_73734_a(dX + 1, footY, dX + dW - 1, footY + 1, 0xFF0D1520);

        func_73731_b(this.field_146289_q, "§8HAVEN47 — RCC v1.0", dX + 10, footY + 8, 0x336688);

        int sigX = dX + dW - 52;
        int sigY = dY + dH - 10;
        // Bars are 3px wide, spaced 5px apart, with heights 4, 7, 10 and 13. Only the first
        // signalBars of them use the lit colour.
        int[] barH = {4, 7, 10, 13};
        for (int i = 0; i < 4; i++) {
            func_73734_a(
                    sigX + i * 5, sigY - barH[i],
                    sigX + i * 5 + 3, sigY,
                    i < signalBars ? 0xFF00CFFF : 0xFF112233
            );
        }

        int batX = dX + dW - 28;
        int batY = dY + dH - 20;
        int batW = 18, batH = 10;
        func_73734_a(batX, batY, batX + batW, batY + batH, 0xFF001020);
        func_73734_a(batX,      batY,           batX + batW, batY + 1,        0xFF334455);
        func_73734_a(batX,      batY + batH - 1, batX + batW, batY + batH,     0xFF334455);
        func_73734_a(batX,      batY,           batX + 1,    batY + batH,     0xFF334455);
        func_73734_a(batX + batW - 1, batY,     batX + batW, batY + batH,     0xFF334455);
        func_73734_a(batX + batW, batY + 3, batX + batW + 2, batY + batH - 3, 0xFF334455);
        // The fill spans the 16 inner pixels in proportion to the level. At 72 that is 11.52,
        // truncated to 11. At the floor of 5 it is 0.8, truncated to 0, and the fw > 0 check then
        // draws no fill.
        int fw = (int)((batW - 2) * batteryLevel / 100f);
        // Three fill colours, switching at above 50 and above 20.
        int fc = batteryLevel > 50 ? 0xFF00FF88 : batteryLevel > 20 ? 0xFFFFAA00 : 0xFFFF4444;
        if (fw > 0) func_73734_a(batX + 1, batY + 1, batX + 1 + fw, batY + batH - 1, fc);
    }

    private void drawScreenBg(int sx, int sy, int sw, int sh) {
        // The glow is drawn before the opaque background so only its outer rings, outside the box,
        // stay visible.
        drawSubtleGlow(sx, sy, sx + sw, sy + sh, 0f, 0.81f, 1f);
        func_73734_a(sx, sy, sx + sw, sy + sh, 0xFF000D1A);

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0f, 0f, 0f, 0.10f);
        GL11.glBegin(GL11.GL_QUADS);
        // Horizontal stripes 2px tall every 4px, sent as one batch of quads between a single begin
        // and end.
        for (int y = sy; y < sy + sh; y += 4) {
            GL11.glVertex2f(sx,      y);
            GL11.glVertex2f(sx,      y + 2);
            GL11.glVertex2f(sx + sw, y + 2);
            GL11.glVertex2f(sx + sw, y);
        }
        GL11.glEnd();
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);

        int sl = sy + scanlineY;
        // A scanline at offset 0 or within 2px of the bottom edge is skipped, so the line never
        // lands on the top or bottom border.
        if (sl > sy && sl < sy + sh - 2) {
            drawScanline(sx, sl, sx + sw, 0f, 0.81f, 1f);
        }

        // The corner overlays are at most 30px, or an eighth of the width on narrow screens. The
        // bottom pair swaps the two colour arguments relative to the top pair.
        int vig = Math.min(30, sw / 8);
        func_73733_a(sx,           sy,           sx + vig,    sy + vig,    0x44000000, 0x00000000);
        func_73733_a(sx + sw - vig, sy,           sx + sw,    sy + vig,    0x44000000, 0x00000000);
        func_73733_a(sx,           sy + sh - vig, sx + vig,   sy + sh,     0x00000000, 0x44000000);
        func_73733_a(sx + sw - vig, sy + sh - vig, sx + sw,  sy + sh,      0x00000000, 0x44000000);

        if (flickerOn)
            func_73734_a(sx, sy, sx + sw, sy + sh, 0x0CFFFFFF);

        // The border is drawn after the stripes, scanline, vignette and flicker, so none of them
        // cover it.
        func_73734_a(sx,           sy,           sx + sw, sy + 1,      0xFF00CFFF);
        func_73734_a(sx,           sy + sh - 1,  sx + sw, sy + sh,     0xFF00CFFF);
        func_73734_a(sx,           sy,           sx + 1,  sy + sh,     0xFF00CFFF);
        func_73734_a(sx + sw - 1,  sy,           sx + sw, sy + sh,     0xFF00CFFF);
    }

    private void drawStyledField(GuiTextField f) {
        // The frame reads the field's own position and size and extends 2px beyond it on every
        // side, so it follows the field wherever init placed it.
        int fx = f.field_146209_f - 2;
        int fy = f.field_146210_g - 2;
        int fw = f.field_146218_h + 4;
        int fh = f.field_146219_i + 4;
        drawSubtleGlow(fx, fy, fx + fw, fy + fh, 0f, 0.81f, 1f);
        func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
        func_73734_a(fx,          fy,          fx + fw, fy + 1,      0xFF00CFFF);
        func_73734_a(fx,          fy + fh - 1, fx + fw, fy + fh,     0xFF00CFFF);
        func_73734_a(fx,          fy,          fx + 1,  fy + fh,     0xFF00CFFF);
        func_73734_a(fx + fw - 1, fy,          fx + fw, fy + fh,     0xFF00CFFF);
        // The field is drawn last so its contents appear over the frame fill.
        f.func_146194_f();
    }

    private void drawTabBar() {
        int sx    = scrX();
        int sy    = scrY();
        int sw    = scrW();
        int tabY  = sy + HEADER_H;
        int tabW  = sw / 4;

        func_73734_a(sx, tabY, sx + sw, tabY + TAB_BAR_H, 0xCC000D1A);

        for (int i = 0; i < 4; i++) {
            int tx     = sx + i * tabW;
            boolean active = (i == selectedTab);
            if (active) {
                func_73734_a(tx, tabY, tx + tabW, tabY + TAB_BAR_H, 0xCC001830);
                func_73734_a(tx, tabY + TAB_BAR_H - 1, tx + tabW, tabY + TAB_BAR_H, 0xFF00CFFF);
            }
            // Separators go only between tabs, which is why the first tab is skipped.
            if (i > 0) func_73734_a(tx, tabY + 2, tx + 1, tabY + TAB_BAR_H - 2, 0xFF003344);
        }
        func_73734_a(sx, tabY + TAB_BAR_H, sx + sw, tabY + TAB_BAR_H + 1, 0xFF003344);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draw order matters: backdrop, device, footer, screen, header, tab bar, tab labels, and
        // finally super, which draws the buttons on top of everything painted here.
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        int dX = devX(), dY = devY(), dW = getDevW(), dH = getDevH();
        int sx = scrX(), sy = scrY(), sw = scrW(), sh = scrH();
        int ix = innerX(), iw = innerW();

        drawDeviceChrome(dX, dY, dW, dH);
        drawFooter(dX, dY, dW, dH);
        drawScreenBg(sx, sy, sw, sh);

        func_73734_a(sx + 1, sy + 1, sx + sw - 1, sy + HEADER_H, 0xCC001830);
        func_73734_a(sx + 6,  sy + 7, sx + 14, sy + 15, 0xFF001020);
        func_73734_a(sx + 6,  sy + 7, sx + 14, sy + 8,  0xFF00CFFF);
        func_73734_a(sx + 6,  sy + 14, sx + 14, sy + 15, 0xFF00CFFF);
        func_73734_a(sx + 6,  sy + 7, sx + 7,  sy + 15, 0xFF00CFFF);
        func_73734_a(sx + 13, sy + 7, sx + 14, sy + 15, 0xFF00CFFF);
        // The title is drawn twice at the same position with two colour arguments.
        func_73731_b(this.field_146289_q, "§b§lTABLETTE RCC", sx + 17, sy + 8, 0x2200CFFF);
        func_73731_b(this.field_146289_q, "§b§lTABLETTE RCC", sx + 17, sy + 8, 0xFF00CFFF);

        int bx = sx + sw - 68, by = sy + 4;
        func_73734_a(bx, by, bx + 62, by + 14, 0x88003322);
        func_73734_a(bx,      by,      bx + 1,  by + 14, 0xFF00FF88);
        func_73734_a(bx,      by,      bx + 62, by + 1,  0x5500FF88);
        func_73734_a(bx,      by + 13, bx + 62, by + 14, 0x5500FF88);
        // The status dot alternates every 20 ticks, 20 on and 20 off.
        int dotColor = (tickCount % 40 < 20) ? 0xFF00FF88 : 0xFF005533;
        func_73734_a(bx + 6, by + 5, bx + 10, by + 9, dotColor);
        func_73731_b(this.field_146289_q, "§fEN LIGNE", bx + 14, by + 3, 0x00FF88);

        drawTabBar();

        switch (selectedTab) {

            case 0:
                func_73731_b(this.field_146289_q, "§7RNI :", ix, rniLabelY(), 0x8899AA);
                func_73731_b(this.field_146289_q, "§7Points :", ix + (iw - 8) / 2 + 8, rniLabelY(), 0x8899AA);
                // The fields stay assigned after leaving tab 0, so it is the switch on
                // selectedTab, not the null checks, that keeps them from being drawn on other
                // tabs.
                if (this.rniField != null) drawStyledField(this.rniField);
                if (this.ptsField != null) drawStyledField(this.ptsField);
                String modeStr = addMode ? "§amode : ajout" : "§cmode : retrait";
                func_73732_a(this.field_146289_q, modeStr, sx + sw / 2, modeTextY(), 0xFFFFFF);
                break;

            case 2:
                // Called every frame so a level chosen by click is reflected before super draws
                // the buttons.
                updateAlertButtonLabels();
                func_73731_b(this.field_146289_q, "§7Niveau alerte : §c" + selectedAlertLevel, ix, aLabelY(), 0x8899AA);
                break;

            case 1:
            case 3:
                break;
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(GuiButton btn) {
        // Tab ids return right after the rebuild so they never reach the action switch below.
        // Rebuilding replaces the whole button list.
        if (btn.field_146127_k >= TAB_ID_BASE && btn.field_146127_k < TAB_ID_BASE + TAB_LABELS.length) {
            selectedTab = btn.field_146127_k - TAB_ID_BASE;
            func_73866_w_();
            return;
        }
        switch (btn.field_146127_k) {
            case 2:
                addMode = !addMode;
                // The label is updated in place rather than by rebuilding, since only its text
                // depends on addMode.
                toggleBtn.field_146126_j = addMode ? "§a+ §fAjouter" : "§c- §fRetirer";
                break;
            case 3:
                // Empty text is rejected because the digit-only predicate allows "" and parseInt
                // would throw on it. Field lengths of 6 and 4 digits keep both values well within
                // int range.
                if (rniField.func_146179_b().isEmpty() || ptsField.func_146179_b().isEmpty()) return;
                int rni = Integer.parseInt(rniField.func_146179_b());
                // In remove mode the points are negated, so entering "25" sends -25 in one packet
                // together with the RNI.
                int pts = Integer.parseInt(ptsField.func_146179_b()) * (addMode ? 1 : -1);
                NetworkHandler.INSTANCE.sendToServer(new PacketAllegianceChange(rni, pts));
                player.func_71053_j();
                break;
            case 4:
                NetworkHandler.INSTANCE.sendToServer(new PacketAnnounceSession());
                player.func_71053_j();
                break;
            case 5:
                NetworkHandler.INSTANCE.sendToServer(new PacketAnnounceHQStatus(true));
                player.func_71053_j();
                break;
            case 6:
                NetworkHandler.INSTANCE.sendToServer(new PacketAnnounceHQStatus(false));
                player.func_71053_j();
                break;
            case 7:
                NetworkHandler.INSTANCE.sendToServer(new PacketCurfew(true));
                player.func_71053_j();
                break;
            case 10:
                NetworkHandler.INSTANCE.sendToServer(new PacketCurfew(false));
                player.func_71053_j();
                break;
            case 14:
                NetworkHandler.INSTANCE.sendToServer(new PacketAlertLevel(selectedAlertLevel));
                player.func_71053_j();
                break;
            // Level buttons only store the choice. The label refresh happens on the next draw, and
            // nothing is sent until button 14.
            case 8:  selectedAlertLevel = 1; break;
            case 12: selectedAlertLevel = 2; break;
            case 13: selectedAlertLevel = 3; break;
            // Opens another screen, handing it the same player, instead of closing this one.
            case 9:  field_146297_k.func_147108_a(new GuiWantedList(player)); break;
            case 11: field_146297_k.func_147108_a(new GuiCasierSearch(player)); break;
        }
    }

    @Override
    protected void func_73869_a(char c, int code) {
        // Key code 1 closes the screen at once, before any text field can see the key.
        if (code == 1) { field_146297_k.func_147108_a(null); return; }
        if (selectedTab == 0) {
            // rniField gets the key first. ptsField receives it only when rniField's handler
            // returns false, so a key goes to at most one field.
            if (rniField != null && !rniField.func_146201_a(c, code))
                if (ptsField != null) ptsField.func_146201_a(c, code);
        }
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) {
        // super declares IOException. It is caught here so the text fields below still get the
        // click even if the button handling fails.
        try { super.func_73864_a(mx, my, btn); } catch (IOException e) { e.printStackTrace(); }
        if (selectedTab == 0) {
            if (rniField != null) rniField.func_146192_a(mx, my, btn);
            if (ptsField != null) ptsField.func_146192_a(mx, my, btn);
        }
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_146281_b() {
        // Turns off the key repeat that func_73866_w_ turned on.
        Keyboard.enableRepeatEvents(false);
    }
}
