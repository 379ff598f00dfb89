/*
 * Shows a tablet-style search screen where the player types a numeric RNI and sends it to the
 * server as a PacketRequestCasier through NetworkHandler. The Back button or the Escape key swaps
 * the screen for a GuiTabletteRCC for the same player. func_73876_c advances counters for the
 * scanline, flicker, signal bars and battery, and the draw methods only read them. The device and
 * screen rectangles are recomputed on every call from field_146294_l and field_146295_m, so
 * func_73866_w_ and func_73863_a both derive the same centre line.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketRequestCasier;

import java.io.IOException;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiCasierSearch extends GuiScreen {

    private final EntityPlayer player;
    private GuiTextField rniField;
    private GuiButton searchBtn, backBtn;

    // ── Local scanline (travels independently of screen background) ──
    private long tickCount = 0;
    private int scanlineY = 0;

    // ── Screen flicker ──
    private boolean flickerOn = false;
    private int flickerTimer = 0;

    // ── Net signal: steps up/down independently, like unstable wifi ──
    private int signalBars = 3;
    private int signalTimer = 0;
    private static final int SIGNAL_CHANGE_MIN = 180;
    private static final int SIGNAL_CHANGE_MAX = 400;
    /**
     * Tick count until the next signal step. The first step comes at 220 ticks, and later ones
     * come at a random 180 to 399 ticks.
     */
    private int signalNextChange = 220;
    private final Random rng = new Random();

    // ── Battery drain 72% → 5% ──
    private int batteryLevel = 72;
    private int batteryTimer = 0;
    /**
     * With one point lost per 600 ticks, going from 72 down to the floor of 5 takes 67 steps, or
     * 40200 ticks.
     */
    private static final int BATTERY_DRAIN_TICKS = 600;

    private static final int PAD_SIDE = 8;
    private static final int PAD_TOP = 26;
    private static final int PAD_BOTTOM = 26;

    /**
     * 72% of field_146294_l, clamped to 220..300. For example, 400 gives 288, 500 gives 360 and is
     * clamped to 300, and 200 gives 144 and is raised to 220.
     */
    private int getDevW() { return Math.max(220, Math.min(300, (int)(this.field_146294_l * 0.72f))); }
    /**
     * 95% of field_146295_m, clamped to 300..520. For example, 480 gives 456.
     */
    private int getDevH() { return Math.max(300, Math.min(520, (int)(this.field_146295_m * 0.95f))); }
    private int devX() { return (this.field_146294_l / 2) - (getDevW() / 2); }
    private int devY() { return (this.field_146295_m / 2) - (getDevH() / 2); }
    private int scrX() { return devX() + PAD_SIDE; }
    private int scrY() { return devY() + PAD_TOP; }
    /**
     * The screen insets the device by 8 on each side and 26 above and below. A 288x456 device
     * gives a 272x404 screen, and innerW is then 252.
     */
    private int scrW() { return getDevW() - PAD_SIDE * 2; }
    private int scrH() { return getDevH() - PAD_TOP - PAD_BOTTOM; }
    private int innerX() { return scrX() + 10; }
    private int innerW() { return scrW() - 20; }

    public GuiCasierSearch(EntityPlayer player) { this.player = player; }

    @Override
    public void func_73866_w_() {
        // Paired with the reset in func_146281_b, which turns repeat events off again when the
        // screen closes.
        Keyboard.enableRepeatEvents(true);
        // Cleared first so that running init again does not add the two buttons a second time.
        this.field_146292_n.clear();

        int ix = innerX(), iw = innerW();
        int centerY = scrY() + scrH() / 2;

        this.rniField = new GuiTextField(0, this.field_146289_q, ix, centerY - 20, iw, 16);
        this.rniField.func_146203_f(6);
        // The filter accepts only empty or all-digit text, so doSearch receives digits only.
        this.rniField.func_175205_a(s -> s.matches("\\d*"));
        this.rniField.func_146195_b(true);

        // Ids 1 and 2 are what func_146284_a dispatches on. Buttons are placed under centerY and
        // the field sits 20 above it.
        this.searchBtn = new CustomMainMenu.GuiButtonHUD(1, ix, centerY + 4, iw, 18, "§b► §fConsulter", true);
        this.backBtn   = new CustomMainMenu.GuiButtonHUD(2, ix, centerY + 26, iw, 14, "§8← Retour", true);

        this.field_146292_n.add(searchBtn);
        this.field_146292_n.add(backBtn);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        tickCount++;

        // Local scanline — moves downward and wraps within screen area
        scanlineY = (int)((tickCount * 2L) % Math.max(1, scrH()));

        // Flicker
        if (flickerTimer > 0) { flickerTimer--; flickerOn = (flickerTimer % 2 == 0); }
        else { flickerOn = false; if (tickCount % 160 == 0) flickerTimer = 4; }

        // Signal: step up/down by 1 (or 2 in bad conditions), random timing
        signalTimer++;
        if (signalTimer >= signalNextChange) {
            signalTimer = 0;
            signalNextChange = SIGNAL_CHANGE_MIN + rng.nextInt(SIGNAL_CHANGE_MAX - SIGNAL_CHANGE_MIN);
            int delta = rng.nextBoolean() ? 1 : -1;
            // Occasionally use 2 steps for more dramatic drops/recoveries
            if (rng.nextInt(4) == 0) delta *= 2;
            // A step of ±1, or ±2 one time in four, is clamped to 1..4. For example, 2 with a step
            // of -2 lands on 1, not 0.
            signalBars = Math.max(1, Math.min(4, signalBars + delta));
        }

        // Battery: drains by 1% regularly, never charges
        batteryTimer++;
        if (batteryTimer >= BATTERY_DRAIN_TICKS) {
            batteryTimer = 0;
            // Stops at 5 and never rises, because nothing increments batteryLevel.
            if (batteryLevel > 5) batteryLevel--;
        }
    }

    /**
     * Draws three quads around the rectangle, grown by 1, 2 and 4 pixels with falling alpha (0.18,
     * 0.10, 0.05). It then resets the colour to opaque white so later drawing is not tinted.
     */
    private void drawSubtleGlow(int x, int y, int x2, int y2, float r, float g, float b) {
        GL11.glEnable(3042); GL11.glBlendFunc(770, 771); GL11.glDisable(3553);
        float[] alphas = {0.18f, 0.10f, 0.05f}; int[] offsets = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            int o = offsets[i]; GL11.glColor4f(r, g, b, alphas[i]);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(x-o, y-o); GL11.glVertex2f(x-o, y2+o);
            GL11.glVertex2f(x2+o, y2+o); GL11.glVertex2f(x2+o, y-o);
            GL11.glEnd();
        }
        GL11.glColor4f(1,1,1,1); GL11.glEnable(3553); GL11.glDisable(3042);
    }

    /**
     * A faint 5-pixel band from y-2 to y+3, then a stronger 1-pixel line at y.
     */
    private void drawScanline(int x1, int y, int x2, float r, float g, float b) {
        GL11.glEnable(3042); GL11.glBlendFunc(770, 771); GL11.glDisable(3553);
        GL11.glColor4f(r, g, b, 0.08f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y-2); GL11.glVertex2f(x1, y+3);
        GL11.glVertex2f(x2, y+3); GL11.glVertex2f(x2, y-2);
        GL11.glEnd();
        GL11.glColor4f(r, g, b, 0.35f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y); GL11.glVertex2f(x1, y+1);
        GL11.glVertex2f(x2, y+1); GL11.glVertex2f(x2, y);
        GL11.glEnd();
        GL11.glColor4f(1,1,1,1); GL11.glEnable(3553); GL11.glDisable(3042);
    }

    private void drawDeviceChrome(int dX, int dY, int dW, int dH) {
        func_73734_a(dX, dY, dX + dW, dY + dH, 0xFF0D1117);
        func_73734_a(dX, dY, dX+dW, dY+1, 0xFF1A2535);
        func_73734_a(dX, dY+dH-1, dX+dW, dY+dH, 0xFF1A2535);
        func_73734_a(dX, dY, dX+1, dY+dH, 0xFF1A2535);
        func_73734_a(dX+dW-1, dY, dX+dW, dY+dH, 0xFF1A2535);
        func_73734_a(dX+1, dY+1, dX+dW-1, dY+2, 0xFF0A0E14);
        func_73734_a(dX+1, dY+dH-2, dX+dW-1, dY+dH-1, 0xFF0A0E14);
        int camX = dX + dW/2, camY = dY + 10;
        func_73734_a(camX-3, camY-3, camX+3, camY+3, 0xFF0A0E14);
        func_73734_a(camX-2, camY-2, camX+2, camY+2, 0xFF1A2535);
        func_73734_a(camX-1, camY-1, camX+1, camY+1, 0xFF223344);
        // Four small marks on each side of the centre mark, spaced 4 pixels apart, starting 8
        // pixels in from the left and 24 in from the right edge.
        for (int i = 0; i < 4; i++) {
            func_73734_a(dX+8+i*4, camY-1, dX+10+i*4, camY+1, 0xFF1A2535);
            func_73734_a(dX+dW-24+i*4, camY-1, dX+dW-22+i*4, camY+1, 0xFF1A2535);
        }
    }

    private void drawFooter(int dX, int dY, int dW, int dH) {
        // 26 above the device bottom, the same as PAD_BOTTOM, so the divider falls just below the
        // screen area.
        int footY = dY + dH - 26;
        func_73734_a(dX+1, footY, dX+dW-1, footY+1, 0xFF0D1520);
        func_73731_b(this.field_146289_q, "§8HAVEN47 — RCC v1.0", dX+10, footY+8, 0x336688);

        // ── Signal bars — only filled with bar count, rest is dim empty ──
        int sigX = dX + dW - 52, sigY = dY + dH - 10;
        int[] barH = {4, 7, 10, 13};
        // Bars are 3 wide and 5 apart with heights 4, 7, 10 and 13, all standing on sigY. Bars
        // with an index below signalBars get the bright colour.
        for (int i = 0; i < 4; i++) {
            int bx = sigX + i*5;
            func_73734_a(bx, sigY - barH[i], bx+3, sigY,
                    i < signalBars ? 0xFF00CFFF : 0xFF112233);
        }

        // ── Battery ──
        int batX = dX + dW - 28, batY = dY + dH - 20;
        int batW = 18, batH = 10;
        func_73734_a(batX, batY, batX+batW, batY+batH, 0xFF001020);
        func_73734_a(batX,      batY,      batX+batW,  batY+1,       0xFF334455);
        func_73734_a(batX,      batY+batH-1, batX+batW, batY+batH,   0xFF334455);
        func_73734_a(batX,      batY,      batX+1,     batY+batH,    0xFF334455);
        func_73734_a(batX+batW-1, batY,    batX+batW,  batY+batH,    0xFF334455);
        func_73734_a(batX+batW, batY+3, batX+batW+2, batY+batH-3,   0xFF334455);
        // The inner width is 16. At 72% that is 11.52, truncated to 11. At 5% it is 0.8, truncated
        // to 0, and the check below then skips the fill.
        int fw = (int)((batW-2) * batteryLevel / 100.0f);
        // Above 50 uses the first colour, 21 to 50 the second, and 20 or less the third.
        int fc = batteryLevel > 50 ? 0xFF00FF88 : (batteryLevel > 20 ? 0xFFFFAA00 : 0xFFFF4444);
        if (fw > 0) func_73734_a(batX+1, batY+1, batX+1+fw, batY+batH-1, fc);
    }

    private void drawScreenBg(int sx, int sy, int sw, int sh) {
        // Called before the other calls on the same rectangle, so everything drawn afterwards is
        // layered over the glow.
        drawSubtleGlow(sx, sy, sx+sw, sy+sh, 0.0f, 0.81f, 1.0f);
        func_73734_a(sx, sy, sx+sw, sy+sh, 0xFF000D1A);
        GL11.glEnable(3042); GL11.glBlendFunc(770, 771); GL11.glDisable(3553);
        GL11.glColor4f(0f, 0f, 0f, 0.10f);
        GL11.glBegin(GL11.GL_QUADS);
        // Darkens a 2-pixel stripe every 4 pixels down the screen, all within one quad batch.
        for (int y = sy; y < sy+sh; y += 4) {
            GL11.glVertex2f(sx, y); GL11.glVertex2f(sx, y+2);
            GL11.glVertex2f(sx+sw, y+2); GL11.glVertex2f(sx+sw, y);
        }
        GL11.glEnd(); GL11.glColor4f(1,1,1,1); GL11.glEnable(3553); GL11.glDisable(3042);

        // Moving scanline — local to screen window, wraps around
        int sl = sy + scanlineY;
        // Skipped when scanlineY is 0 or within 2 of the bottom, which keeps the band from
        // reaching past the screen frame.
        if (sl > sy && sl < sy+sh-2) drawScanline(sx, sl, sx+sw, 0.0f, 0.81f, 1.0f);

        // The corner size is an eighth of the width, capped at 30. A 272-wide screen gives 34, so
        // 30 is used.
        int vig = Math.min(30, sw/8);
        func_73733_a(sx,      sy,      sx+vig,    sy+vig,    0x44000000, 0x00000000);
        func_73733_a(sx+sw-vig, sy,    sx+sw,     sy+vig,    0x44000000, 0x00000000);
        func_73733_a(sx,      sy+sh-vig, sx+vig,  sy+sh,     0x00000000, 0x44000000);
        func_73733_a(sx+sw-vig, sy+sh-vig, sx+sw, sy+sh,     0x00000000, 0x44000000);

        if (flickerOn) func_73734_a(sx, sy, sx+sw, sy+sh, 0x0CFFFFFF);

        func_73734_a(sx, sy,      sx+sw, sy+1,   0xFF00CFFF);
        func_73734_a(sx, sy+sh-1, sx+sw, sy+sh,  0xFF00CFFF);
        func_73734_a(sx, sy,      sx+1,  sy+sh,  0xFF00CFFF);
        func_73734_a(sx+sw-1, sy, sx+sw, sy+sh,  0xFF00CFFF);
    }

    private void drawStyledField(GuiTextField f) {
        // The frame is 2 pixels larger than the field on every side. func_146194_f is called after
        // it, so the field comes on top of the frame.
        int fx = f.field_146209_f-2, fy = f.field_146210_g-2;
        int fw = f.field_146218_h+4, fh = f.field_146219_i+4;
        drawSubtleGlow(fx, fy, fx+fw, fy+fh, 0.0f, 0.81f, 1.0f);
        func_73734_a(fx, fy, fx+fw, fy+fh, 0xFF001020);
        func_73734_a(fx, fy,      fx+fw, fy+1,    0xFF00CFFF);
        func_73734_a(fx, fy+fh-1, fx+fw, fy+fh,   0xFF00CFFF);
        func_73734_a(fx, fy,      fx+1,  fy+fh,   0xFF00CFFF);
        func_73734_a(fx+fw-1, fy, fx+fw, fy+fh,   0xFF00CFFF);
        f.func_146194_f();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        int dX=devX(), dY=devY(), dW=getDevW(), dH=getDevH();
        int sx=scrX(), sy=scrY(), sw=scrW(), sh=scrH();
        int ix=innerX(), iw=innerW();

        drawDeviceChrome(dX, dY, dW, dH);
        drawFooter(dX, dY, dW, dH);
        drawScreenBg(sx, sy, sw, sh);

        // Titlebar
        func_73734_a(sx+1, sy+1, sx+sw-1, sy+22, 0xCC001830);
        func_73734_a(sx+6, sy+7, sx+14, sy+15, 0xFF001020);
        func_73734_a(sx+6, sy+7, sx+14, sy+8,  0xFF00CFFF);
        func_73734_a(sx+6, sy+14, sx+14, sy+15,0xFF00CFFF);
        func_73734_a(sx+6, sy+7,  sx+7, sy+15, 0xFF00CFFF);
        func_73734_a(sx+13,sy+7,  sx+14,sy+15, 0xFF00CFFF);
        // The same title is drawn twice at the same spot, with two different colour values.
        func_73731_b(this.field_146289_q, "§b§lCASIER JUDICIAIRE", sx+17, sy+8, 0x2200CFFF);
        func_73731_b(this.field_146289_q, "§b§lCASIER JUDICIAIRE", sx+17, sy+8, 0xFF00CFFF);
        func_73734_a(sx+6, sy+22, sx+sw-6, sy+23, 0xFF003344);

        // Content area — centered vertically on screen
        int centerY = sy + sh / 2;

        func_73731_b(this.field_146289_q, "§7RNI du joueur :", ix, centerY-32, 0x8899AA);
        drawStyledField(rniField);

        // Called last, so whatever the superclass draws is layered over the custom device and
        // screen.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void doSearch() {
        String txt = rniField.func_146179_b().trim();
        // Nothing is sent for blank input. Text that Integer.parseInt rejects, such as a digit
        // string beyond int range, is dropped silently in the catch below.
        if (txt.isEmpty()) return;
        try { NetworkHandler.INSTANCE.sendToServer(new PacketRequestCasier(Integer.parseInt(txt))); }
        catch (NumberFormatException ignored) {}
    }

    @Override
    protected void func_146284_a(GuiButton btn) {
        if (btn.field_146127_k == 1) doSearch();
        else if (btn.field_146127_k == 2) this.field_146297_k.func_147108_a(new GuiTabletteRCC(player));
    }

    @Override
    protected void func_73869_a(char c, int code) {
        // Key code 1 is Escape and 28 is Return in LWJGL's Keyboard. The early returns stop those
        // keys from also reaching the text field.
        if (code == 1)  { this.field_146297_k.func_147108_a(new GuiTabletteRCC(player)); return; }
        if (code == 28) { doSearch(); return; }
        this.rniField.func_146201_a(c, code);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) {
        // The IOException from the superclass is only printed, and the field still gets the click
        // afterwards.
        try { super.func_73864_a(mx, my, btn); } catch (IOException e) { e.printStackTrace(); }
        this.rniField.func_146192_a(mx, my, btn);
    }

    @Override public boolean func_73868_f() { return false; }
    @Override public void func_146281_b() { Keyboard.enableRepeatEvents(false); }
}
