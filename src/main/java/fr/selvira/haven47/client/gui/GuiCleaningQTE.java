/*
 * Timed click game: a sponge square moves across a 260×180 arena, bouncing off its edges. Each
 * click on it counts a hit, raises its speed, and teleports it to a random spot with a new
 * direction. Five hits within 200 ticks win, and running out of ticks loses. func_73876_c advances
 * the timer, position and fade counters, and rendering draws them. endGame sends the result with
 * the block coordinates to the server and sets finished, which stops any further ticks and clicks.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketCleaningResult;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;

public class GuiCleaningQTE extends GuiScreen {

    // ── Réglages ──────────────────────────────────────────────────────────────
    private static final int   HITS_REQUIRED  = 5;
    /**
     * 20 ticks per second for 10 seconds, i.e. 200 ticks.
     */
    private static final int   TIME_TICKS     = 20 * 10;
    /**
     * Each hit adds 1.2, so five hits reach 2 + 6 = 8; the 12 cap is not reached within one game.
     */
    private static final float SPEED_START    = 2.0f;
    private static final float SPEED_PER_HIT  = 1.2f;
    private static final float SPEED_MAX      = 12.0f;

    private static final int SPONGE_W = 28;
    private static final int SPONGE_H = 28;
    /**
     * Keeps teleport targets 10 px away from every arena edge.
     */
    private static final int TP_MARGIN = 10;

    // ── État ──────────────────────────────────────────────────────────────────
    private float speed      = SPEED_START;   // vitesse actuelle (px/tick)
    /**
     * Top-left corner of the sponge in screen pixels.
     */
    private float sx, sy;                    // position de l'éponge
    /**
     * After each teleport or bounce, the vector's length equals speed.
     */
    private float vx, vy;                    // vélocité courante (direction)
    private int   hitsLeft   = HITS_REQUIRED;
    private int   ticksLeft  = TIME_TICKS;
    private boolean finished = false;
    private boolean success  = false;

    // Feedback visuel
    private int missFeedbackTicks = 0;
    private int hitFeedbackTicks  = 0;
    private int tpFlashTicks      = 0;   // flash blanc à la téléportation

    // Coordonnées du bloc
    private final int bx, by, bz;

    // Zone de jeu
    private int arenaX, arenaY, arenaW, arenaH;

    // ── Constructeur ──────────────────────────────────────────────────────────

    public GuiCleaningQTE(int bx, int by, int bz) {
        // The coordinates are kept only to be sent with the result.
        this.bx = bx;
        this.by = by;
        this.bz = bz;
    }

    /** Variante prenant le joueur et la position du bloc */
    public GuiCleaningQTE(EntityPlayer player, BlockPos pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    public void func_73866_w_() {
        arenaW = 260;
        arenaH = 180;
        arenaX = (this.field_146294_l  - arenaW) / 2;
        // Raised 10 px to leave room for the progress bar below; arenaX/Y/W/H must be set before
        // teleportSponge reads them.
        arenaY = (this.field_146295_m - arenaH) / 2 - 10;

        teleportSponge();   // position initiale aléatoire
    }

    @Override
    public boolean func_73868_f() { return false; }

    // ── Téléportation de l'éponge ─────────────────────────────────────────────

    private void teleportSponge() {
        // The x range spans arenaX + 10 to arenaX + 10 + (260 - 28 - 20) = arenaX + 222, so the
        // right edge stays 10 px inside; y works the same with 132 px of range.
        sx = arenaX + TP_MARGIN + (float)(Math.random() * (arenaW - SPONGE_W - TP_MARGIN * 2));
        sy = arenaY + TP_MARGIN + (float)(Math.random() * (arenaH - SPONGE_H - TP_MARGIN * 2));

        // Nouvelle direction aléatoire
        double angle = Math.random() * Math.PI * 2;
        // Scaled by the current speed, so the speed gained from a hit applies at once.
        vx = (float)(Math.cos(angle) * speed);
        vy = (float)(Math.sin(angle) * speed);
    }

    // ── Mise à jour ───────────────────────────────────────────────────────────

    @Override
    public void func_73876_c() {
        if (finished) return;

        ticksLeft--;
        // Timeout loses; endGame sets finished, so this runs only once.
        if (ticksLeft <= 0) { endGame(false); return; }

        if (missFeedbackTicks > 0) missFeedbackTicks--;
        if (hitFeedbackTicks  > 0) hitFeedbackTicks--;
        if (tpFlashTicks      > 0) tpFlashTicks--;

        // Déplacement
        sx += vx;
        sy += vy;

        // Rebond sur les bords
        if (sx <= arenaX)                  { sx = arenaX;                vx =  Math.abs(vx); addRandomSpin(); }
        if (sx + SPONGE_W >= arenaX + arenaW) { sx = arenaX + arenaW - SPONGE_W; vx = -Math.abs(vx); addRandomSpin(); }
        if (sy <= arenaY)                  { sy = arenaY;                vy =  Math.abs(vy); addRandomSpin(); }
        if (sy + SPONGE_H >= arenaY + arenaH) { sy = arenaY + arenaH - SPONGE_H; vy = -Math.abs(vy); addRandomSpin(); }
    }

    /** Ajoute un peu d'aléatoire à chaque rebond pour éviter des trajectoires répétitives */
    private void addRandomSpin() {
        // The same offset in [-0.2, 0.2) is added to both components, then the vector is rescaled
        // back to speed.
        float spin = (float)(Math.random() * 0.4 - 0.2);
        vx += spin;
        vy += spin;
        // Normalise pour garder la vitesse cible
        float len = (float)Math.sqrt(vx * vx + vy * vy);
        // Guards against division by zero when the spin cancels both components.
        if (len > 0) {
            vx = vx / len * speed;
            vy = vy / len * speed;
        }
    }

    // ── Rendu ─────────────────────────────────────────────────────────────────

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // Fond
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xBB000000);

        // Arène
        int borderColor = finished && success ? 0xFF44FF88 : 0xFF555555;
        func_73734_a(arenaX - 1, arenaY - 1, arenaX + arenaW + 1, arenaY + arenaH + 1, borderColor);
        func_73734_a(arenaX, arenaY, arenaX + arenaW, arenaY + arenaH, 0xFF1A110A);

        // Feedback rougeoyant sur raté
        if (missFeedbackTicks > 0) {
            // The alpha fades linearly from 0x66, e.g. 6 of 12 ticks left gives 0x33; the hit and
            // teleport flashes fade the same way.
            int a = (int)((missFeedbackTicks / 12f) * 0x66);
            func_73734_a(arenaX, arenaY, arenaX + arenaW, arenaY + arenaH, (a << 24) | 0xFF0000);
        }

        // Feedback vert sur hit
        if (hitFeedbackTicks > 0) {
            int a = (int)((hitFeedbackTicks / 8f) * 0x55);
            func_73734_a(arenaX, arenaY, arenaX + arenaW, arenaY + arenaH, (a << 24) | 0x44FF88);
        }

        // Flash de téléportation
        if (tpFlashTicks > 0) {
            int a = (int)((tpFlashTicks / 6f) * 0x44);
            func_73734_a(arenaX, arenaY, arenaX + arenaW, arenaY + arenaH, (a << 24) | 0xFFFFFF);
        }

        // ── Éponge qui se déplace ──
        if (!finished) {
            int sxi = (int)sx;
            int syi = (int)sy;

            // Corps de l'éponge
            func_73734_a(sxi, syi, sxi + SPONGE_W, syi + SPONGE_H, 0xFFF5C842);
            // Trous de l'éponge (détails)
            func_73734_a(sxi + 5,  syi + 5,  sxi + 9,  syi + 9,  0xFF997700);
            func_73734_a(sxi + 13, syi + 5,  sxi + 17, syi + 9,  0xFF997700);
            func_73734_a(sxi + 21, syi + 5,  sxi + 25, syi + 9,  0xFF997700);
            func_73734_a(sxi + 5,  syi + 13, sxi + 9,  syi + 17, 0xFF997700);
            func_73734_a(sxi + 13, syi + 13, sxi + 17, syi + 17, 0xFF997700);
            func_73734_a(sxi + 21, syi + 13, sxi + 25, syi + 17, 0xFF997700);
            func_73734_a(sxi + 5,  syi + 21, sxi + 9,  syi + 25, 0xFF997700);
            func_73734_a(sxi + 13, syi + 21, sxi + 17, syi + 25, 0xFF997700);
            func_73734_a(sxi + 21, syi + 21, sxi + 25, syi + 25, 0xFF997700);
        }

        // ── Barre de clics (sous l'arène) ──
        int barX = arenaX;
        int barY = arenaY + arenaH + 8;
        int barW = arenaW;
        func_73734_a(barX, barY, barX + barW, barY + 6, 0xFF333333);
        // E.g. 3 hits fill 3 / 5 × 260 = 156 px; the colour turns yellow once 2 or fewer hits
        // remain.
        int filled = (int)(((float)(HITS_REQUIRED - hitsLeft) / HITS_REQUIRED) * barW);
        int barColor = hitsLeft > 2 ? 0xFF44CC88 : 0xFFF5C842;
        if (filled > 0) func_73734_a(barX, barY, barX + filled, barY + 6, barColor);

        String hitsStr = (HITS_REQUIRED - hitsLeft) + " / " + HITS_REQUIRED;
        func_73731_b(field_146289_q, TextFormatting.WHITE + hitsStr,
                barX + barW / 2 - field_146289_q.func_78256_a(hitsStr) / 2,
                barY + 10, 0xFFFFFFFF);

        // ── Timer ──
        float tFrac = (float) ticksLeft / TIME_TICKS;
        // Green above 80 ticks, orange above 40, red below that.
        int tColor = tFrac > 0.4f ? 0xFF44FF88 : tFrac > 0.2f ? 0xFFFFAA00 : 0xFFFF3333;
        // Whole seconds plus one, e.g. 199 ticks show "10s" and 1 tick shows "1s".
        String tStr = ((ticksLeft / 20) + 1) + "s";
        func_73731_b(field_146289_q, tStr, arenaX + arenaW - field_146289_q.func_78256_a(tStr) - 2, arenaY - 12, tColor);

        // ── Vitesse ──
        String speedStr = "x" + String.format("%.1f", speed / SPEED_START);
        func_73731_b(field_146289_q, TextFormatting.RED + speedStr,
                arenaX + arenaW / 2 - field_146289_q.func_78256_a(speedStr) / 2, arenaY - 12, 0xFFFFFFFF);

        // ── Label ──
        func_73731_b(field_146289_q, TextFormatting.AQUA + "Nettoyage QTE", arenaX + 2, arenaY - 12, 0xFFFFFFFF);

        // ── Résultat ──
        if (finished) {
            String msg = success
                    ? TextFormatting.GREEN + "Nettoyé ! Billet reçu."
                    : TextFormatting.RED   + "QTE raté ! Le bloc reste sale.";
            func_73732_a(field_146289_q, msg, arenaX + arenaW / 2, arenaY + arenaH / 2 - 4, 0xFFFFFFFF);
        }

        super.func_73863_a(mx, my, pt);
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        // Only the first mouse button counts, and only while the game runs.
        if (finished || btn != 0) return;

        // Zone cliquable = intérieur de l'arène uniquement
        if (mx < arenaX || mx > arenaX + arenaW || my < arenaY || my > arenaY + arenaH) return;

        // Hit sur l'éponge ?
        int sxi = (int)sx;
        int syi = (int)sy;
        // The hit test is inclusive and uses the truncated position drawn on screen.
        if (mx >= sxi && mx <= sxi + SPONGE_W && my >= syi && my <= syi + SPONGE_H) {
            hitsLeft--;
            hitFeedbackTicks = 8;
            speed = Math.min(speed + SPEED_PER_HIT, SPEED_MAX);
            teleportSponge();
            tpFlashTicks = 6;
            // The teleport still happens on the fifth hit, but the sponge is no longer drawn.
            if (hitsLeft <= 0) endGame(true);
        } else {
            // Clic raté dans l'arène
            missFeedbackTicks = 12;
        }
    }

    /**
     * Empty on purpose, so no key, Escape included, reaches the superclass.
     */
    @Override
    protected void func_73869_a(char c, int key) {}

    // ── Fin de partie ─────────────────────────────────────────────────────────

    private void endGame(boolean win) {
        // Setting finished first blocks further ticks and clicks, so the result is sent once.
        finished = true;
        success  = win;
        NetworkHandler.INSTANCE.sendToServer(new PacketCleaningResult(bx, by, bz, win));
        final Minecraft mc = Minecraft.func_71410_x();
        // The thread only waits 1.5 s, then passes mc.func_147108_a(null) to mc.func_152344_a
        // instead of running it itself; an interrupt just ends the wait early.
        new Thread(() -> {
            try { Thread.sleep(1500); } catch (InterruptedException ignored) {}
            mc.func_152344_a(() -> mc.func_147108_a(null));
        }).start();
    }
}
