/*
 * Draws a custom pause menu: a centred panel with cut corners and three buttons, drifting
 * particles, a moving scan line, and a card in the bottom-right corner showing the local player's
 * model turned toward the cursor. Animation state lives in fields. func_73876_c advances the tick
 * counter, the scan line position and the particles on each call, and func_73863_a reads them to
 * draw. The button ids 1 to 3 created in func_73866_w_ are matched by the switch in func_146284_a,
 * and Escape and button 1 share closeAndResume. The octagon helpers fill or outline a rectangle
 * with cut corners one pixel row at a time.
 */
package fr.selvira.haven47.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.opengl.GL11;

public class CustomGuiIngameMenu extends GuiIngameMenu {

    /* ── Particules ── */
    private static class Particle {
        float x, y, speed, alpha, size;
        /**
         * Places the particle uniformly over a w×h area. Speed lands in [0.15, 0.5) pixels per
         * update, alpha in [0.15, 0.5) and size in [1, 2.5), which the drawing code truncates to a
         * 1 or 2 pixel square.
         */
        Particle(int w, int h, Random r) {
            x = r.nextFloat() * w; y = r.nextFloat() * h;
            speed = 0.15f + r.nextFloat() * 0.35f;
            alpha = 0.15f + r.nextFloat() * 0.35f;
            size  = 1f + r.nextFloat() * 1.5f;
        }
    }
    /**
     * Filled once with 28 particles, whose starting positions use the screen size seen at that
     * first fill.
     */
    private final List<Particle> particles = new ArrayList<>();
    private final Random  rng        = new Random();
    /**
     * Vertical position of the scan line in screen pixels, wrapped back to 0 once it passes the
     * screen height.
     */
    private float         scanY      = 0;
    /**
     * Keeps the particle set from being rebuilt when func_73866_w_ runs again, so the animation
     * continues instead of restarting.
     */
    private boolean       particlesInit = false;
    /**
     * Count of func_73876_c calls, used as the phase of the particle pulse.
     */
    private long          tick       = 0;

    /**
     * Panel size in pixels; CUT is how far each corner is chamfered, both across and down.
     */
    private static final int PANEL_W = 290;
    private static final int PANEL_H = 250;
    private static final int CUT     = 20;

    @Override
    public void func_73866_w_() {
        // Cleared before adding so that repeated calls do not stack duplicate buttons.
        this.field_146292_n.clear();
        int cx = this.field_146294_l / 2;
        int cy = this.field_146295_m / 2;

        int bw = 170, bh = 22, gap = 28;
        // Buttons are 170 wide, centred on cx, with tops 28 apart at cy-44, cy-16 and cy+12. Ids
        // 1, 2 and 3 must stay in step with the switch in func_146284_a, and the last argument is
        // true only for the resume button.
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(1, cx - bw/2, cy - 44, bw, bh,
                "§a▶ §fReprendre",   true));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(2, cx - bw/2, cy - 44 + gap, bw, bh,
                "§fParamètres",      false));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(3, cx - bw/2, cy - 44 + gap*2, bw, bh,
                "§c✕ §fQuitter",     false));

        if (!particlesInit) {
            particles.clear();
            for (int i = 0; i < 28; i++) particles.add(new Particle(this.field_146294_l, this.field_146295_m, rng));
            particlesInit = true;
        }
    }

    @Override
    public void func_73876_c() {
        tick++;
        scanY += 1.4f;
        // With 1.4 px per call on a 240 px high screen, scanY first exceeds the height on call 172
        // (240.8) and restarts at 0.
        if (scanY > this.field_146295_m) scanY = 0;
        for (Particle p : particles) {
            p.y -= p.speed;
            // A particle that rises past the top reappears at the bottom at a new random x, so the
            // count stays at 28.
            if (p.y < 0) { p.y = this.field_146295_m; p.x = rng.nextFloat() * this.field_146294_l; }
        }
    }

    private void closeAndResume() {
        // Passes null to the same method that cases 2 and 3 use to show a new screen.
        this.field_146297_k.func_147108_a(null);
        if (this.field_146297_k.func_71387_A() || this.field_146297_k.func_147104_D() != null) {
            this.field_146297_k.func_71381_h();
        }
        this.field_146297_k.field_71417_B.func_74372_a();
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Key code 1 is Escape in LWJGL keyboard codes. Every other key is ignored, because the
        // superclass handler is not called.
        if (keyCode == 1) {
            this.closeAndResume();
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case 1: this.closeAndResume(); break;
            // Passes this menu as the first argument, together with field_71474_y.
            case 2: this.field_146297_k.func_147108_a(new CustomGuiOptions(this, this.field_146297_k.field_71474_y)); break;
            case 3:
                // The null check guards only this call; the two calls after it still run, and then
                // the main menu is shown.
                if (this.field_146297_k.field_71441_e != null) this.field_146297_k.field_71441_e.func_72882_A();
                this.field_146297_k.func_71403_a(null);
                this.field_146297_k.func_147108_a(new GuiMainMenu());
                break;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Top-left corner that centres the panel. On a 427×240 screen this gives px = 68 and py =
        // -5 through integer division, so on a short screen the panel runs past the top and
        // bottom.
        int px = (this.field_146294_l  - PANEL_W) / 2;
        int py = (this.field_146295_m - PANEL_H) / 2;

        this.func_146270_b(0); // assombrit l'arrière-plan Minecraft
        // Full-screen tint with alpha 0xAA, drawn over the dimmed background.
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xAA000D1A);

        /* Particules */
        GlStateManager.func_179147_l();
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, so each quad blends by its own
        // alpha.
        GlStateManager.func_179112_b(770, 771);
        GlStateManager.func_179090_x();
        for (Particle p : particles) {
            // pulse swings between 0 and 1, and the x term shifts each particle's phase so they do
            // not blink together. The drawn alpha then ranges from 60% to 100% of p.alpha, for
            // example 0.18 to 0.3 when p.alpha is 0.3.
            float pulse = 0.5f + 0.5f * (float)Math.sin(tick * 0.04f + p.x * 0.1f);
            float a = p.alpha * (0.6f + 0.4f * pulse);
            GL11.glColor4f(0f, 0.8f, 1f, a);
            int s = (int)p.size;
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(p.x, p.y);     GL11.glVertex2f(p.x, p.y+s);
            GL11.glVertex2f(p.x+s, p.y+s); GL11.glVertex2f(p.x+s, p.y);
            GL11.glEnd();
        }
        // Resets the colour to opaque white so that later draws are not tinted by the last
        // particle's colour.
        GL11.glColor4f(1f,1f,1f,1f);
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();

        /* Halo extérieur */
        this.drawGlowRect(px-3, py-3, px+PANEL_W+3, py+PANEL_H+3, 0f, 0.8f, 1f, 0.08f);

        /* Fond panneau HUD */
        this.drawOctagon(px, py, PANEL_W, PANEL_H, CUT, 0xEE070E18);
        // The outer border is 2 px thick. The inner one is inset 4 px with a cut 2 px smaller, so
        // its diagonals run parallel, 6 px further in; it is 1 px thick and faint.
        this.drawOctagonBorder(px, py, PANEL_W, PANEL_H, CUT, 0xFF00CFFF, 2);
        this.drawOctagonBorder(px+4, py+4, PANEL_W-8, PANEL_H-8, CUT-2, 0x22004455, 1);

        /* Scan line */
        int sl = (int)scanY;
        // Drawn only while the line is inside the panel. It spans px+CUT to px+PANEL_W-CUT, so it
        // never crosses the chamfered corners.
        if (sl > py && sl < py+PANEL_H-2) {
            for (int i = 4; i >= 0; i--) {
                // Alpha runs 28, 22, 16, 10 and 4 for rows sl-4 down to sl, each over white.
                int alpha = 4 + i*6;
                this.func_73734_a(px+CUT, sl-i, px+PANEL_W-CUT, sl-i+1, (alpha<<24)|0xFFFFFF);
            }
            // The row sl itself then gets a further alpha 0x30 layer on top of the 4 already drawn
            // there.
            this.func_73734_a(px+CUT, sl, px+PANEL_W-CUT, sl+1, 0x30FFFFFF);
        }

        /* ── Titre ── */
        GlStateManager.func_179098_w();
        // Centred at half the screen width, which is also the panel's centre; the § codes set
        // colours and bold.
        this.func_73732_a(this.field_146289_q, "§8[ §b§lHAVEN47 §8] §7— §fMenu Pause",
                this.field_146294_l/2, py + 15, 0xFFFFFF);

        /* Séparateur sous le titre */
        int lw = 190;
        int lx = (this.field_146294_l - lw) / 2;
        int ly = py + 28;
        this.func_73734_a(lx, ly, lx+lw, ly+1, 0xFF00CFFF);
        this.func_73734_a(lx-4, ly-1, lx,   ly+2, 0xFF00CFFF);
        this.func_73734_a(lx+lw, ly-1, lx+lw+4, ly+2, 0xFF00CFFF);

        /* Coins */
        {
            // Bracket corners sit mg = 8 px outside the panel. Each is made of a horizontal and a
            // vertical arm of cs = 12 px, plus a 3×3 dot on the corner point.
            int cs = 12, mg = 8;
            int ex = px - mg, ey = py - mg;
            int ew = PANEL_W + mg*2, eh = PANEL_H + mg*2;
            int hc = 0xFF00CFFF;
            this.func_73730_a(ex,         ex+cs,    ey, hc); this.func_73728_b(ex,      ey, ey+cs, hc);
            this.func_73730_a(ex+ew-cs,   ex+ew,    ey, hc); this.func_73728_b(ex+ew,   ey, ey+cs, hc);
            this.func_73730_a(ex,         ex+cs,    ey+eh, hc); this.func_73728_b(ex, ey+eh-cs, ey+eh, hc);
            this.func_73730_a(ex+ew-cs,   ex+ew,    ey+eh, hc); this.func_73728_b(ex+ew, ey+eh-cs, ey+eh, hc);
            this.func_73734_a(ex-1, ey-1, ex+2, ey+2, 0xFF00FFCC);
            this.func_73734_a(ex+ew-1, ey-1, ex+ew+2, ey+2, 0xFF00FFCC);
            this.func_73734_a(ex-1, ey+eh-1, ex+2, ey+eh+2, 0xFF00FFCC);
            this.func_73734_a(ex+ew-1, ey+eh-1, ex+ew+2, ey+eh+2, 0xFF00FFCC);
        }

        /* Badge bas du panneau */
        int bw2 = 96, bh2 = 14;
        int bx2 = (this.field_146294_l - bw2) / 2;
        // The badge sits 24 px above the panel bottom. The two faint lines at its mid-height link
        // it to the panel sides, stopping 4 px inside the chamfer and 4 px short of the badge.
        int by2 = py + PANEL_H - 24;
        this.func_73734_a(bx2, by2, bx2+bw2, by2+bh2, 0xFF060D16);
        this.func_73734_a(bx2, by2, bx2+bw2, by2+1, 0xFF00CFFF);
        this.func_73734_a(bx2, by2+bh2-1, bx2+bw2, by2+bh2, 0xFF00CFFF);
        this.func_73734_a(bx2, by2, bx2+1, by2+bh2, 0xFF00CFFF);
        this.func_73734_a(bx2+bw2-1, by2, bx2+bw2, by2+bh2, 0xFF00CFFF);
        this.func_73734_a(px+CUT+4, by2+bh2/2, bx2-4, by2+bh2/2+1, 0x55006688);
        this.func_73734_a(bx2+bw2+4, by2+bh2/2, px+PANEL_W-CUT-4, by2+bh2/2+1, 0x55006688);
        this.func_73732_a(this.field_146289_q, "§b§lHAVEN 47", this.field_146294_l/2, by2 + 3, 0x00CFFF);

        /* Boutons */
        for (GuiButton btn : this.field_146292_n) btn.func_191745_a(this.field_146297_k, mouseX, mouseY, partialTicks);

        /* ── Player Card ── */
        this.drawPlayerCard(mouseX, mouseY);
    }

    /* ══════════════════════════════════════════════════════
       PLAYER CARD — modèle 3D du joueur dans un encadré
       ══════════════════════════════════════════════════════ */
    private void drawPlayerCard(int mouseX, int mouseY) {
        // Nothing is drawn when field_71439_g holds no player.
        EntityPlayer player = this.field_146297_k.field_71439_g;
        if (player == null) return;

        int cardW = 72, cardH = 100;
        // A 72×100 card anchored 14 px from the bottom-right screen corner, placed independently
        // of the panel.
        int cardX = this.field_146294_l - cardW - 14;
        int cardY = this.field_146295_m - cardH - 14;

        /* Fond card */
        this.func_73734_a(cardX, cardY, cardX+cardW, cardY+cardH, 0xDD060D16);
        /* Bordure */
        this.func_73734_a(cardX,         cardY,         cardX+cardW, cardY+1,     0xFF00CFFF);
        this.func_73734_a(cardX,         cardY+cardH-1, cardX+cardW, cardY+cardH, 0xFF00CFFF);
        this.func_73734_a(cardX,         cardY,         cardX+1,     cardY+cardH, 0xFF00CFFF);
        this.func_73734_a(cardX+cardW-1, cardY,         cardX+cardW, cardY+cardH, 0xFF00CFFF);
        /* Coins */
        this.func_73734_a(cardX-1,       cardY-1,       cardX+3,       cardY+3,       0xFF00FFCC);
        this.func_73734_a(cardX+cardW-2, cardY-1,       cardX+cardW+1, cardY+3,       0xFF00FFCC);
        this.func_73734_a(cardX-1,       cardY+cardH-2, cardX+3,       cardY+cardH+1, 0xFF00FFCC);
        this.func_73734_a(cardX+cardW-2, cardY+cardH-2, cardX+cardW+1, cardY+cardH+1, 0xFF00FFCC);

        /* Nom du joueur */
        String name = player.func_70005_c_();
        int nameColor = 0x00CFFF;
        this.func_73732_a(this.field_146289_q, "§b" + name,
                cardX + cardW/2, cardY + cardH - 10, nameColor);

        /* Ligne sous le nom */
        this.func_73734_a(cardX+6, cardY+cardH-13, cardX+cardW-6, cardY+cardH-12, 0xFF003344);

        /* ── Modèle du joueur ── */
        float rotation = (float)(tick * 0.5) % 360f;
        int renderX = cardX + cardW/2;
        // The model's base sits 16 px above the card bottom, just over the name and its underline.
        int renderY = cardY + cardH - 16;
        int scale   = 28;

        GlStateManager.func_179098_w();
        this.drawEntityOnScreen(renderX, renderY, scale, mouseX, mouseY, player);
    }

    /**
     * Dessine le modèle de l'entité joueur centré en (posX, posY).
     */
    private void drawEntityOnScreen(int posX, int posY, int scale, int mouseX, int mouseY, EntityPlayer player) {
        // Cursor offsets from the model. rotY comes from the horizontal distance, and rotX from
        // the vertical distance to a point 50 px above posY; both are scaled by 0.3.
        float rotY = (float)(posX - mouseX) * 0.3f;
        float rotX = (float)(posY - 50 - mouseY) * 0.3f;
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179142_g();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(posX, posY, 50f);
        // The negative first factor and the 180-degree turn about the z axis combine so that x
        // keeps its sign while y is flipped.
        GlStateManager.func_179152_a(-scale, scale, scale);
        GlStateManager.func_179114_b(180f, 0f, 0f, 1f);

        // The five rotation fields are saved here and restored after rendering, so posing the
        // model for the menu leaves the real player's orientation unchanged.
        float prevBodyYaw   = player.field_70761_aq;
        float prevRotYaw    = player.field_70177_z;
        float prevRotPitch  = player.field_70125_A;
        float prevPrevYaw   = player.field_70758_at;
        float prevYawHead   = player.field_70759_as;

        // atan bounds each angle: body yaw stays within about ±31.4, yaw and head within ±62.8,
        // and pitch within ±31.4. For example, a cursor 40 px left of posX gives rotY 12 and
        // atan(0.3) ≈ 0.29, so body yaw is 5.8 and yaw is 11.7.
        player.field_70761_aq = (float)Math.atan(rotY / 40f) * 20f;
        player.field_70177_z  = (float)Math.atan(rotY / 40f) * 40f;
        player.field_70125_A  = -(float)Math.atan(rotX / 40f) * 20f;
        player.field_70759_as = player.field_70177_z;
        player.field_70758_at = player.field_70177_z;

        RenderHelper.func_74519_b();
        RenderManager rm = this.field_146297_k.func_175598_ae();
        rm.func_178631_a(180f);
        rm.func_178633_a(false);
        rm.func_188391_a(player, 0D, 0D, 0D, 0f, 1f, false);
        rm.func_178633_a(true);

        player.field_70761_aq     = prevBodyYaw;
        player.field_70177_z      = prevRotYaw;
        player.field_70125_A      = prevRotPitch;
        player.field_70758_at     = prevPrevYaw;
        player.field_70759_as     = prevYawHead;

        GlStateManager.func_179121_F();
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        GlStateManager.func_179090_x();
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
    }

    /* ══════════════════════════════════════════════════════
       UTILITAIRES
       ══════════════════════════════════════════════════════ */
    private void drawGlowRect(int x1, int y1, int x2, int y2, float r, float g, float b, float maxA) {
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(770, 771);
        GlStateManager.func_179090_x();
        // Draws three nested quads grown by 0, 3 and 7 px, with alpha maxA, 55% of it and 25% of
        // it. The inner area is covered by all three layers, so the glow fades outward. With maxA
        // 0.08 the layers are 0.08, 0.044 and 0.02.
        float[] alphas  = { maxA, maxA * 0.55f, maxA * 0.25f };
        int[]   offsets = { 0, 3, 7 };
        for (int i = 0; i < 3; i++) {
            int o = offsets[i];
            GL11.glColor4f(r, g, b, alphas[i]);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(x1-o, y1-o); GL11.glVertex2f(x1-o, y2+o);
            GL11.glVertex2f(x2+o, y2+o); GL11.glVertex2f(x2+o, y1-o);
            GL11.glEnd();
        }
        GL11.glColor4f(1f,1f,1f,1f);
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
    }

    private void drawOctagon(int x, int y, int w, int h, int cut, int color) {
        // Each row is a 1 px strip shortened by indent on both sides. indent falls from cut at row
        // 0 to 1 at row cut-1 and is 0 in the middle. It then climbs from 1 at row h-cut back to
        // cut at row h-1. With cut 20 and h 250, rows 20 to 229 are full width.
        for (int row = 0; row < h; row++) {
            int indent = 0;
            if (row < cut) indent = cut - row;
            else if (row >= h - cut) indent = cut - (h - 1 - row);
            this.func_73734_a(x + indent, y + row, x + w - indent, y + row + 1, color);
        }
    }

    private void drawOctagonGradient(int x, int y, int w, int h, int cut, int cTop, int cBot) {
        int aT=(cTop>>24)&0xFF, rT=(cTop>>16)&0xFF, gT=(cTop>>8)&0xFF, bT=cTop&0xFF;
        int aB=(cBot>>24)&0xFF, rB=(cBot>>16)&0xFF, gB=(cBot>>8)&0xFF, bB=cBot&0xFF;
        for (int row = 0; row < h; row++) {
            int indent = 0;
            if (row < cut) indent = cut - row;
            else if (row >= h - cut) indent = cut - (h - 1 - row);
            // t goes from 0 on the top row to 1 on the bottom, and each ARGB channel is
            // interpolated linearly between cTop and cBot. For example, alpha going from 0x00 to
            // 0xFF is 0x7F at t = 0.5.
            float t = row / (float)(h-1);
            int a=(int)(aT+(aB-aT)*t), r=(int)(rT+(rB-rT)*t);
            int g=(int)(gT+(gB-gT)*t), b=(int)(bT+(bB-bT)*t);
            this.func_73734_a(x+indent, y+row, x+w-indent, y+row+1, (a<<24)|(r<<16)|(g<<8)|b);
        }
    }

    private void drawOctagonBorder(int x, int y, int w, int h, int cut, int color, int t) {
        for (int row = 0; row < h; row++) {
            int indent = 0;
            if (row < cut) indent = cut - row;
            else if (row >= h - cut) indent = cut - (h - 1 - row);
            int x1 = x + indent, x2 = x + w - indent;
            // The first and last t rows are filled all the way across. Every other row gets only t
            // px at each end, and because those ends follow the indent, they trace the diagonals.
            boolean isTopEdge    = row < t;
            boolean isBottomEdge = row >= h - t;
            if (isTopEdge || isBottomEdge) {
                this.func_73734_a(x1, y+row, x2, y+row+1, color);
            } else {
                this.func_73734_a(x1,   y+row, x1+t,  y+row+1, color);
                this.func_73734_a(x2-t, y+row, x2,     y+row+1, color);
            }
        }
    }
}
