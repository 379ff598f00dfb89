/*
 * Shows a scrollable criminal-record list for one RNI on a drawn tablet device, and lets the user
 * send a new entry to the server. The layout helpers derive every rectangle from field_146294_l
 * and field_146295_m on each call, so init, drawing and scrolling all use the same geometry. The
 * tick handler only advances counters (scanline, flicker, signal, battery), and the draw method
 * reads them to animate. Submitting a motif through the add button or key code 28 sends a
 * PacketCasierAdd and clears the field, but leaves the local entry list as it was.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketCasierAdd;
import fr.selvira.haven47.utils.CasierEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * GuiCasier — UI « Casier Judiciaire ».
 * 
 * Écran de consultation d'un casier judiciaire par RNI : motifs, date et RNI
 * de l'auteur de chaque entrée ; ajout d'une entrée par saisie de motif.
 *
 * Coque sombre, caméra, scanlines CRT, effet flicker, vignette, signal
 * simulé, batterie simulée, écran cyan.
 */
public class GuiCasier extends GuiScreen {

    // ── Données ──────────────────────────────────────────────────────────────
    private final EntityPlayer player;
    /**
     * Shown in the header and sent with every PacketCasierAdd, so all additions from this screen
     * go to this one record.
     */
    private final int targetRni;
    /**
     * Filled by copying the constructor argument and never changed afterwards, so a submitted
     * motif does not show up here while the screen stays open.
     */
    private final List<CasierEntry> entries;

    // ── Contrôles ────────────────────────────────────────────────────────────
    private GuiTextField motifField;
    private GuiButton addBtn;
    private GuiButton backBtn;

    /**
     * Index of the first entry drawn; both the draw method and mouseScrolled clamp it to the range
     * 0 to entries.size() minus the visible row count.
     */
    private int scrollOffset = 0;
    /**
     * Row height in pixels; the draw method steps rows by the same 28, so mouseScrolled and
     * drawing compute the same visible count.
     */
    private static final int ROW_H = 28;

    // ── Animations ────────────────────────────────────────────────────────────
    private long tickCount = 0;
    /**
     * Vertical offset of the moving scanline inside the screen area; it advances 2 px per tick and
     * wraps at scrH().
     */
    private int scanlineY = 0;
    private boolean flickerOn = false;
    /**
     * Counts down from 4 after each trigger; flickerOn follows its parity while it is above zero.
     */
    private int flickerTimer = 0;

    private int signalBars = 3;
    private int signalTimer = 0;
    private static final int SIGNAL_CHANGE_MIN = 180;
    private static final int SIGNAL_CHANGE_MAX = 400;
    /**
     * Ticks to wait before the next signal change; drawn anew from the MIN/MAX range at every
     * change.
     */
    private int signalNextChange = 220;
    private final Random rng = new Random();

    /**
     * Percentage used both for the width of the battery fill and for its colour; it loses one
     * point every BATTERY_DRAIN_TICKS and never drops below 5.
     */
    private int batteryLevel = 72;
    private int batteryTimer = 0;
    private static final int BATTERY_DRAIN_TICKS = 600;

    // ── Mise en page ─────────────────────────────────────────────────────────
    private static final int PAD_SIDE = 8;
    private static final int PAD_TOP = 26;    // devY + PAD_TOP = ecran top
    private static final int PAD_BOTTOM = 26; // hauteur footer

    private static final int HEADER_H = 32;   // header + séparateur
    private static final int INPUT_ZONE = 46; // champ + boutons

    /**
     * Device width is 72% of field_146294_l, clamped to 220..300; for example 400 gives 288, and
     * 600 gives 432, which is capped at 300.
     */
    private int getDevW() {
        return Math.max(220, Math.min(300, (int) (field_146294_l * 0.72f)));
    }

    /**
     * Device height is 95% of field_146295_m, clamped to 300..520; with 240 the result 228 is
     * raised to 300, so the device can be taller than that value and devY() becomes negative (120
     * - 150 = -30).
     */
    private int getDevH() {
        return Math.max(300, Math.min(520, (int) (field_146295_m * 0.95f)));
    }

    /**
     * Centres the device horizontally; devY() does the same vertically, and every other rectangle
     * builds on these two.
     */
    private int devX() {
        return field_146294_l / 2 - getDevW() / 2;
    }

    private int devY() {
        return field_146295_m / 2 - getDevH() / 2;
    }

    private int scrX() {
        return devX() + PAD_SIDE;
    }

    private int scrY() {
        return devY() + PAD_TOP;
    }

    private int scrW() {
        return getDevW() - PAD_SIDE * 2;
    }

    /**
     * Screen height after removing the header band and footer band; a 300 px device gives 300 - 26
     * - 26 = 248.
     */
    private int scrH() {
        return getDevH() - PAD_TOP - PAD_BOTTOM;
    }

    private int innerX() {
        return scrX() + 10;
    }

    private int innerW() {
        return scrW() - 20;
    }

    private int listY() {
        return scrY() + HEADER_H + 4;
    }

    /**
     * List height after the header, the input zone and an 8 px gap; with scrH 248 this is 248 - 32
     * - 46 - 8 = 162, which fits 5 rows of 28.
     */
    private int listH() {
        return scrH() - HEADER_H - INPUT_ZONE - 8;
    }

    /**
     * Input zone sits at the bottom INPUT_ZONE pixels of the screen area; the field, both buttons
     * and the label above it are placed from this value.
     */
    private int inputY() {
        return scrY() + scrH() - INPUT_ZONE;
    }

    // ── Constructeur ─────────────────────────────────────────────────────────
    public GuiCasier(EntityPlayer player, int targetRni, List<CasierEntry> entries) {
        this.player = player;
        this.targetRni = targetRni;
        this.entries = new ArrayList<>(entries);
        // Placeholder at position 0,0 so motifField is never null before func_73866_w_ runs; that
        // method replaces it with a positioned field.
        this.motifField = new GuiTextField(0, Minecraft.func_71410_x().field_71466_p, 0, 0, 100, 16);
    }

    @Override
    public void func_73866_w_() {
        // Lets held keys repeat in the text field; func_146281_b turns repeating off again when
        // the screen closes.
        Keyboard.enableRepeatEvents(true);
        // Clearing first keeps repeated init calls from stacking duplicate buttons.
        field_146292_n.clear();
        int ix = innerX(), iw = innerW();
        int btnW = 56;
        // A fresh field is built at the current layout, so any text typed into the previous field
        // object is not carried over; its width leaves 56 px for the add button plus a 6 px gap.
        motifField = new GuiTextField(0, field_146289_q, ix, inputY() + 4, iw - btnW - 6, 16);
        motifField.func_146203_f(60);
        motifField.func_146185_a(false);

        // Button ids 1 and 2 are the values that func_146284_a dispatches on.
        addBtn = new CustomMainMenu.GuiButtonHUD(1, ix + iw - btnW, inputY() + 2, btnW, 20, "§a✚ §fAjouter", true);
        backBtn = new CustomMainMenu.GuiButtonHUD(2, ix, inputY() + 26, iw, 16, "§8← §fRetour tablette", true);
        field_146292_n.add(addBtn);
        field_146292_n.add(backBtn);
    }

    // ── Tick — animations ────────────────────────────────────────────────────
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        tickCount++;
        scanlineY = (int) ((tickCount * 2L) % Math.max(1, scrH()));

        // When the timer is set to 4 on a multiple of 160 ticks, the next ticks give 3, 2, 1, 0,
        // so flickerOn goes false, true, false, true: two flash frames per cycle.
        if (flickerTimer > 0) {
            flickerTimer--;
            flickerOn = flickerTimer % 2 == 0;
        } else {
            flickerOn = false;
            if (tickCount % 160 == 0)
                flickerTimer = 4;
        }

        signalTimer++;
        if (signalTimer >= signalNextChange) {
            signalTimer = 0;
            // nextInt is exclusive, so the wait until the next change falls in 180..399 ticks.
            signalNextChange = SIGNAL_CHANGE_MIN + rng.nextInt(SIGNAL_CHANGE_MAX - SIGNAL_CHANGE_MIN);
            int delta = rng.nextBoolean() ? 1 : -1;
            // One time in four the step is doubled to ±2; the clamp then keeps the bar count
            // between 1 and 4.
            if (rng.nextInt(4) == 0)
                delta *= 2;
            signalBars = Math.max(1, Math.min(4, signalBars + delta));
        }

        batteryTimer++;
        if (batteryTimer >= BATTERY_DRAIN_TICKS) {
            batteryTimer = 0;
            // Drain stops at 5, so the fill never empties completely.
            if (batteryLevel > 5)
                batteryLevel--;
        }
    }

    // ── Helpers OpenGL ───────────────────────────────────────────────────────
    private void drawSubtleGlow(int x, int y, int x2, int y2, float r, float g, float b) {
        // Draws three quads that grow outward by 1, 2 and 4 px with falling alpha to fake a soft
        // halo, then resets the colour to opaque white and reverses the two state toggles so later
        // drawing is not tinted.
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        GL11.glDisable(3553);
        float[] alphas = { 0.18f, 0.10f, 0.05f };
        int[] offsets = { 1, 2, 4 };
        for (int i = 0; i < 3; i++) {
            int o = offsets[i];
            GL11.glColor4f(r, g, b, alphas[i]);
            GL11.glBegin(7);
            GL11.glVertex2f(x - o, y - o);
            GL11.glVertex2f(x - o, y2 + o);
            GL11.glVertex2f(x2 + o, y2 + o);
            GL11.glVertex2f(x2 + o, y - o);
            GL11.glEnd();
        }
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glEnable(3553);
        GL11.glDisable(3042);
    }

    /**
     * A faint 5 px band from y-2 to y+3 under a brighter 1 px line makes the scanline look
     * blurred.
     */
    private void drawScanline(int x1, int y, int x2, float r, float g, float b) {
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        GL11.glDisable(3553);
        GL11.glColor4f(r, g, b, 0.08f);
        GL11.glBegin(7);
        GL11.glVertex2f(x1, y - 2);
        GL11.glVertex2f(x1, y + 3);
        GL11.glVertex2f(x2, y + 3);
        GL11.glVertex2f(x2, y - 2);
        GL11.glEnd();
        GL11.glColor4f(r, g, b, 0.35f);
        GL11.glBegin(7);
        GL11.glVertex2f(x1, y);
        GL11.glVertex2f(x1, y + 1);
        GL11.glVertex2f(x2, y + 1);
        GL11.glVertex2f(x2, y);
        GL11.glEnd();
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glEnable(3553);
        GL11.glDisable(3042);
    }

    // ── Coque de l'appareil ──────────────────────────────────────────────────
    private void drawDeviceChrome(int dX, int dY, int dW, int dH) {
        func_73734_a(dX, dY, dX + dW, dY + dH, 0xFF0D1117);
        func_73734_a(dX, dY, dX + dW, dY + 1, 0xFF1A2535);
        func_73734_a(dX, dY + dH - 1, dX + dW, dY + dH, 0xFF1A2535);
        func_73734_a(dX, dY, dX + 1, dY + dH, 0xFF1A2535);
        func_73734_a(dX + dW - 1, dY, dX + dW, dY + dH, 0xFF1A2535);

        func_73734_a(dX + 1, dY + 1, dX + dW - 1, dY + 2, 0xFF0A0E14);
        func_73734_a(dX + 1, dY + dH - 2, dX + dW - 1, dY + dH - 1, 0xFF0A0E14);

        // Caméra en haut
        int camX = dX + dW / 2, camY = dY + 10;
        func_73734_a(camX - 3, camY - 3, camX + 3, camY + 3, 0xFF0A0E14);
        func_73734_a(camX - 2, camY - 2, camX + 2, camY + 2, 0xFF1A2535);
        func_73734_a(camX - 1, camY - 1, camX + 1, camY + 1, 0xFF223344);

        // Grille décorative
        for (int i = 0; i < 4; i++) {
            func_73734_a(dX + 8 + i * 4, camY - 1, dX + 10 + i * 4, camY + 1, 0xFF1A2535);
            func_73734_a(dX + dW - 24 + i * 4, camY - 1, dX + dW - 22 + i * 4, camY + 1, 0xFF1A2535);
        }
    }

    // ── Footer — signal + batterie ───────────────────────────────────────────
    private void drawFooter(int dX, int dY, int dW, int dH) {
        int footY = dY + dH - PAD_BOTTOM;
        func_73734_a(dX + 1, footY, dX + dW - 1, footY + 1, 0xFF0D1520);
        func_73731_b(field_146289_q, "§8HAVEN47 — RCC v1.0", dX + 10, footY + 8, 0x336688);

        // Bars are 3 px wide on a 5 px pitch, bottom-aligned at sigY with heights 4 to 13; bars
        // with index below signalBars are lit.
        int sigX = dX + dW - 52, sigY = dY + dH - 10;
        int[] barH = { 4, 7, 10, 13 };
        for (int i = 0; i < 4; i++)
            func_73734_a(sigX + i * 5, sigY - barH[i], sigX + i * 5 + 3, sigY,
                    i < signalBars ? 0xFF00CFFF : 0xFF112233);

        // Battery body is 18x10 with a 1 px outline, plus a 2 px nub on the right edge that leaves
        // 3 px at top and bottom.
        int batX = dX + dW - 28, batY = dY + dH - 20, batW = 18, batH = 10;
        func_73734_a(batX, batY, batX + batW, batY + batH, 0xFF001020);
        func_73734_a(batX, batY, batX + batW, batY + 1, 0xFF334455);
        func_73734_a(batX, batY + batH - 1, batX + batW, batY + batH, 0xFF334455);
        func_73734_a(batX, batY, batX + 1, batY + batH, 0xFF334455);
        func_73734_a(batX + batW - 1, batY, batX + batW, batY + batH, 0xFF334455);
        func_73734_a(batX + batW, batY + 3, batX + batW + 2, batY + batH - 3, 0xFF334455);

        // Fill width scales the 16 px inside by the level, e.g. 72% gives 11.52, truncated to 11
        // px; above 50 it is green, above 20 amber, otherwise red, which the floor of 5 can reach.
        int fw = (int) ((batW - 2) * batteryLevel / 100.0f);
        int fc = batteryLevel > 50 ? 0xFF00FF88 : batteryLevel > 20 ? 0xFFFFAA00 : 0xFFFF4444;
        if (fw > 0)
            func_73734_a(batX + 1, batY + 1, batX + 1 + fw, batY + batH - 1, fc);
    }

    // ── Fond de l'écran LCD ──────────────────────────────────────────────────
    private void drawScreenBg(int sx, int sy, int sw, int sh) {
        // Glow is drawn before the opaque fill, so the fill covers its inner part and only the
        // ring outside the screen edge stays visible.
        drawSubtleGlow(sx, sy, sx + sw, sy + sh, 0.0f, 0.81f, 1.0f);
        func_73734_a(sx, sy, sx + sw, sy + sh, 0xFF000D1A);

        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        GL11.glDisable(3553);
        GL11.glColor4f(0.0f, 0.0f, 0.0f, 0.10f);
        GL11.glBegin(7);
        // 2 px dark stripes every 4 px, all sent inside a single begin/end pair.
        for (int y = sy; y < sy + sh; y += 4) {
            GL11.glVertex2f(sx, y);
            GL11.glVertex2f(sx, y + 2);
            GL11.glVertex2f(sx + sw, y + 2);
            GL11.glVertex2f(sx + sw, y);
        }
        GL11.glEnd();
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glEnable(3553);
        GL11.glDisable(3042);

        // Scanline défilante
        int sl = sy + scanlineY;
        // The scanline is skipped when it sits exactly on the top edge (scanlineY 0) or within 2
        // px of the bottom.
        if (sl > sy && sl < sy + sh - 2)
            drawScanline(sx, sl, sx + sw, 0.0f, 0.81f, 1.0f);

        // Vignette
        int vig = Math.min(30, sw / 8);
        func_73733_a(sx, sy, sx + vig, sy + vig, 0x44000000, 0x00000000);
        func_73733_a(sx + sw - vig, sy, sx + sw, sy + vig, 0x44000000, 0x00000000);
        func_73733_a(sx, sy + sh - vig, sx + vig, sy + sh, 0x00000000, 0x44000000);
        func_73733_a(sx + sw - vig, sy + sh - vig, sx + sw, sy + sh, 0x00000000, 0x44000000);

        if (flickerOn)
            func_73734_a(sx, sy, sx + sw, sy + sh, 0x0CFFFFFF);

        // Bordure LCD cyan
        func_73734_a(sx, sy, sx + sw, sy + 1, 0xFF00CFFF);
        func_73734_a(sx, sy + sh - 1, sx + sw, sy + sh, 0xFF00CFFF);
        func_73734_a(sx, sy, sx + 1, sy + sh, 0xFF00CFFF);
        func_73734_a(sx + sw - 1, sy, sx + sw, sy + sh, 0xFF00CFFF);
    }

    // ── Champ de texte stylisé ───────────────────────────────────────────────
    private void drawStyledField(GuiTextField f) {
        // Frame sits 2 px outside the text field on every side, so the glow and border surround
        // the field instead of covering its text.
        int fx = f.field_146209_f - 2, fy = f.field_146210_g - 2;
        int fw = f.field_146218_h + 4, fh = f.field_146219_i + 4;
        drawSubtleGlow(fx, fy, fx + fw, fy + fh, 0.0f, 0.81f, 1.0f);
        func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
        func_73734_a(fx, fy, fx + fw, fy + 1, 0xFF00CFFF);
        func_73734_a(fx, fy + fh - 1, fx + fw, fy + fh, 0xFF00CFFF);
        func_73734_a(fx, fy, fx + 1, fy + fh, 0xFF00CFFF);
        func_73734_a(fx + fw - 1, fy, fx + fw, fy + fh, 0xFF00CFFF);
        f.func_146194_f();
    }

    // ── Dessin principal ─────────────────────────────────────────────────────
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draw order matters: backdrop, device, footer, screen, header, list, input, and finally
        // super, so the buttons end up on top of everything else.
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        int dX = devX(), dY = devY();
        int dW = getDevW(), dH = getDevH();
        int sx = scrX(), sy = scrY(), sw = scrW(), sh = scrH();
        int ix = innerX(), iw = innerW();

        drawDeviceChrome(dX, dY, dW, dH);
        drawFooter(dX, dY, dW, dH);
        drawScreenBg(sx, sy, sw, sh);

        // ── Header : titre + infos RNI ───────────────────────────────────────
        func_73734_a(sx + 1, sy + 1, sx + sw - 1, sy + 24, 0xCC001830);

        // Icône carrée cyan
        func_73734_a(sx + 6, sy + 7, sx + 14, sy + 15, 0xFF001020);
        func_73734_a(sx + 6, sy + 7, sx + 14, sy + 8, 0xFF00CFFF);
        func_73734_a(sx + 6, sy + 14, sx + 14, sy + 15, 0xFF00CFFF);
        func_73734_a(sx + 6, sy + 7, sx + 7, sy + 15, 0xFF00CFFF);
        func_73734_a(sx + 13, sy + 7, sx + 14, sy + 15, 0xFF00CFFF);
        func_73731_b(field_146289_q, "§b§lCASIER JUDICIAIRE", sx + 17, sy + 8, 0x2200CFFF);
        func_73731_b(field_146289_q, "§b§lCASIER JUDICIAIRE", sx + 17, sy + 8, 0xFF00CFFF);
        func_73731_b(field_146289_q, "§7RNI : §f" + targetRni, sx + 17, sy + 18, 0x8899AA);

        // Compteur entrées
        String countStr = "§7" + entries.size() + " entrée(s)";
        // Right-aligns the count: x is the right edge minus the measured string width minus 10 px.
        func_73731_b(field_146289_q, countStr, sx + sw - field_146289_q.func_78256_a(countStr) - 10, sy + 8, 0x336688);

        // Séparateur header
        func_73734_a(sx + 6, sy + 28, sx + sw - 6, sy + 29, 0xFF003344);

        // ── Liste des entrées ────────────────────────────────────────────────
        int ly = listY(), lh = listH(), lx = ix, lw = iw;
        func_73734_a(lx - 2, ly, lx + lw + 2, ly + lh, 0x44001020);
        func_73734_a(lx - 2, ly, lx + lw + 2, ly + 1, 0xFF002233);
        func_73734_a(lx - 2, ly + lh - 1, lx + lw + 2, ly + lh, 0xFF002233);

        // Clamping here as well as in mouseScrolled keeps the offset valid even when the list
        // height has changed since the last scroll.
        int maxVisible = lh / 28;
        int maxScroll = Math.max(0, entries.size() - maxVisible);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        if (entries.isEmpty()) {
            func_73732_a(field_146289_q, "§8Aucune entrée dans ce casier", sx + sw / 2, ly + lh / 2 - 4, 0x336688);
        } else {
            for (int i = scrollOffset; i < entries.size(); i++) {
                // Rows are placed relative to the scroll offset, and the loop stops at the first
                // row whose 28 px would pass the bottom of the list.
                int rowY = ly + (i - scrollOffset) * 28;
                if (rowY + 28 > ly + lh)
                    break;
                CasierEntry e = entries.get(i);

                // Banding uses the absolute index, so each entry keeps its stripe while the list
                // scrolls.
                if (i % 2 == 0)
                    func_73734_a(lx - 2, rowY, lx + lw + 2, rowY + 28, 0x22003344);

                // Numéro
                func_73731_b(field_146289_q, "§8#" + (i + 1), lx, rowY + 2, 0x334455);

                // Motif (principal)
                String motif = e.getMotif();
                // Motifs wider than lw - 10 are trimmed to lw - 14 px before the ellipsis, leaving
                // room for the three dots.
                if (field_146289_q.func_78256_a(motif) > lw - 10)
                    motif = field_146289_q.func_78269_a(motif, lw - 14) + "...";
                func_73731_b(field_146289_q, "§f" + motif, lx + 14, rowY + 2, 0xFFFFFF);

                // Métadonnées : date + RNI RCC (§7 = texte clair/lisible)
                String meta = "§8" + e.getDate() + "  §7par RNI §b" + e.getRccRni();
                func_73731_b(field_146289_q, meta, lx + 10, rowY + 12, 0x8899AA);

                // séparateur
                func_73734_a(lx - 2, rowY + 28 - 1, lx + lw + 2, rowY + 28, 0xFF001A2E);
            }

            // Scrollbar
            if (entries.size() > maxVisible) {
                int sbX = lx + lw + 4, sbTH = lh;
                // Thumb size is proportional with a 10 px minimum; e.g. lh 162, 5 visible, 12
                // entries gives 162*5/12 = 67 px, and at the maximum offset 7 the thumb sits at ly
                // + 95*7/7 = ly + 95. Math.max(1, maxScroll) prevents a division by zero.
                int sbH = Math.max(10, sbTH * maxVisible / entries.size());
                int sbY = ly + (sbTH - sbH) * scrollOffset / Math.max(1, maxScroll);
                func_73734_a(sbX, ly, sbX + 3, ly + lh, 0xFF001020);
                func_73734_a(sbX, sbY, sbX + 3, sbY + sbH, 0xFF00CFFF);
            }
        }

        // ── Zone de saisie ───────────────────────────────────────────────────
        func_73734_a(ix - 2, inputY() - 2, ix + iw + 2, inputY() - 1, 0xFF003344);
        func_73731_b(field_146289_q, "§7Nouveau motif :", ix, inputY() - 10, 0x336688);
        // Drawn only when motifField is non-null.
        if (motifField != null)
            drawStyledField(motifField);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // ── Boutons ───────────────────────────────────────────────────────────────
    @Override
    protected void func_146284_a(GuiButton btn) {
        if (btn.field_146127_k == 1) {
            // Blank or whitespace-only input is ignored; otherwise the request goes to the server,
            // the field is cleared and a local chat line confirms it was sent.
            String motif = motifField.func_146179_b().trim();
            if (motif.isEmpty())
                return;
            NetworkHandler.INSTANCE.sendToServer(new PacketCasierAdd(targetRni, motif));
            motifField.func_146180_a("");
            player.func_145747_a(new TextComponentString("§7[CASIER] Demande envoyée..."));
        } else if (btn.field_146127_k == 2) {
            // Back returns to GuiTabletteRCC instead of just closing, and passes the same player.
            field_146297_k.func_147108_a(new GuiTabletteRCC(player));
        }
    }

    @Override
    protected void func_73869_a(char c, int code) {
        // Code 1 takes the same path as the back button and leaves before the text field sees the
        // key.
        if (code == 1) {
            field_146297_k.func_147108_a(new GuiTabletteRCC(player));
            return;
        }
        // Enter submits like the add button but posts no chat confirmation.
        if (code == 28) { // Entrée
            String motif = motifField.func_146179_b().trim();
            if (!motif.isEmpty()) {
                NetworkHandler.INSTANCE.sendToServer(new PacketCasierAdd(targetRni, motif));
                motifField.func_146180_a("");
            }
            return;
        }
        // Every other key goes to the text field.
        motifField.func_146201_a(c, code);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) {
        // IOException from the parent click handling is caught and printed, so the text field
        // still receives the click afterwards.
        try {
            super.func_73864_a(mx, my, btn);
        } catch (IOException e) {
            e.printStackTrace();
        }
        motifField.func_146192_a(mx, my, btn);
    }

    /**
     * Negative wheel values move down the list, positive ones move up; the clamp matches the one
     * in the draw method.
     */
    protected void mouseScrolled(int wheel) {
        if (wheel < 0)
            scrollOffset++;
        else if (wheel > 0)
            scrollOffset--;
        int maxVisible = listH() / ROW_H;
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, entries.size() - maxVisible)));
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Reads the wheel delta of the event the parent call has just handled; zero means no wheel
        // movement.
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0)
            mouseScrolled(wheel);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_146281_b() {
        // Undoes the repeat setting turned on in func_73866_w_.
        Keyboard.enableRepeatEvents(false);
    }
}
