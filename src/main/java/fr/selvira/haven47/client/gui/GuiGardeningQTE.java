/*
 * Runs a client-side timed minigame in which the player alternates left and right mouse clicks to
 * cut five stems before a 300-tick timer runs out. The click handler advances clickProgress and
 * cutsRemaining, and the tick method counts down the timer and the visual effects. The draw method
 * renders everything from that shared state each frame. Once finished is set, by a win, by the
 * timer or by penalties, later ticks and clicks are ignored, and endGame sends the result with the
 * block coordinates to the server and then closes the screen after a delay.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketGardeningResult;

import java.io.IOException;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;

public class GuiGardeningQTE extends GuiScreen {
    /**
     * Tuning constants: eight alternating clicks cut one stem, five stems win, the timer lasts
     * 20*15 = 300 ticks, and repeating a button costs 25 ticks.
     */
    private static final int CUTS_REQUIRED  = 5;
    private static final int CLICKS_PER_CUT = 8;
    private static final int TIME_TICKS     = 20 * 15;
    private static final int WRONG_PENALTY  = 25;

    private final int bx, by, bz;

    private int cutsRemaining  = CUTS_REQUIRED;
    /**
     * clickProgress counts correct clicks on the current stem (0..8). lastButton is -1 before the
     * first click of each stem, so either button is accepted first.
     */
    private int clickProgress  = 0;            
    private int lastButton     = -1;
    private int ticksLeft      = TIME_TICKS;
    private boolean finished   = false;
    private boolean success    = false;

    /**
     * A click sets a blade angle to 6, and it loses 1 per tick. The flash counters also decay to
     * 0, while shakeOffset is cleared on the very next tick.
     */
    private int bladeLeftAngle  = 0;
    private int bladeRightAngle = 0;
    private boolean lastWasLeft = false;

    private int cutFlashTicks     = 0;
    private int wrongFlashTicks   = 0;
    private int cutCompleteTicks  = 0;
    private int shakeOffset       = 0;

    private int stemHeight;
    private int stemColor;
    private final Random rng = new Random();

    /**
     * Arena geometry is filled in by func_73866_w_ and read by every draw call.
     */
    private int arenaX, arenaY, arenaW, arenaH;
    private int stemX, stemBaseY;

    public GuiGardeningQTE(int bx, int by, int bz) {
        this.bx = bx; this.by = by; this.bz = bz;
    }

    public GuiGardeningQTE(EntityPlayer player, BlockPos pos) {
        // Splits the BlockPos into its three integer coordinates, which are kept only to be sent
        // back in the result packet.
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    @Override
    public void func_73866_w_() {
        arenaW   = 220;
        arenaH   = 200;
        // Centres the 220x200 arena, lifted 10 px. For example, with field_146294_l = 420, arenaX
        // = (420-220)/2 = 100.
        arenaX   = (this.field_146294_l  - arenaW) / 2;
        arenaY   = (this.field_146295_m - arenaH) / 2 - 10;
        stemX    = arenaX + arenaW / 2;
        stemBaseY = arenaY + arenaH - 20;
        generateStem();
    }

    @Override
    public boolean func_73868_f() { return false; }

    private void generateStem() {
        // Height is 60..99 px. The colour is opaque with green 120..199, red 0..39 and blue 0..29,
        // so stems stay mostly green. Resetting clickProgress and lastButton makes each new stem
        // start fresh, and either button may open it.
        stemHeight = 60 + rng.nextInt(40);
        int g = 120 + rng.nextInt(80);
        stemColor = 0xFF000000 | (rng.nextInt(40) << 16) | (g << 8) | rng.nextInt(30);
        clickProgress = 0;
        lastButton    = -1;
    }

    @Override
    public void func_73876_c() {
        if (finished) return;

        // Without penalties the timer runs out after 300 calls. Reaching zero ends the game as a
        // loss before any effect decays.
        ticksLeft--;
        if (ticksLeft <= 0) { endGame(false); return; }

        if (cutFlashTicks    > 0) cutFlashTicks--;
        if (wrongFlashTicks  > 0) wrongFlashTicks--;
        if (cutCompleteTicks > 0) cutCompleteTicks--;
        // Both branches clear the shake, so the arena is offset by ±3 px for only one tick after a
        // wrong click.
        if (shakeOffset      > 0) shakeOffset = 0;
        else if (shakeOffset < 0) shakeOffset = 0;

        if (bladeLeftAngle  > 0) bladeLeftAngle--;
        if (bladeRightAngle > 0) bladeRightAngle--;
    }

    @Override
    public void func_73863_a(int mx, int my, float partialTicks) {
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        int borderCol = finished ? (success ? 0xFF55EE88 : 0xFFEE4444) : 0xFF5A3A10;
        int ax = arenaX + shakeOffset;
        func_73734_a(ax - 2, arenaY - 2, ax + arenaW + 2, arenaY + arenaH + 2, borderCol);
        func_73734_a(ax, arenaY, ax + arenaW, arenaY + arenaH, 0xFF18120A);

        if (cutFlashTicks > 0) {
            // Overlay alpha fades linearly with its counter: cutFlashTicks 8 gives 0x44 and 4
            // gives 0x22. The three overlays can stack.
            int a = (int)((cutFlashTicks / 8.0f) * 0x44);
            func_73734_a(ax, arenaY, ax + arenaW, arenaY + arenaH, (a << 24) | 0x44FF88);
        }
        if (wrongFlashTicks > 0) {
            int a = (int)((wrongFlashTicks / 12.0f) * 0x66);
            func_73734_a(ax, arenaY, ax + arenaW, arenaY + arenaH, (a << 24) | 0xFF2222);
        }
        if (cutCompleteTicks > 0) {
            int a = (int)((cutCompleteTicks / 15.0f) * 0x55);
            func_73734_a(ax, arenaY, ax + arenaW, arenaY + arenaH, (a << 24) | 0xFFD700);
        }

        if (!finished) {
            int sx = ax + arenaW / 2;
            // The stem shrinks as clicks accumulate: with stemHeight 80 and clickProgress 6,
            // cutRatio 0.75 leaves 20 px visible.
            float cutRatio = clickProgress / (float)CLICKS_PER_CUT;
            int currentStemH = (int)(stemHeight * (1.0f - cutRatio));
            int stemTop  = stemBaseY - currentStemH;

            func_73734_a(ax + 10, stemBaseY, ax + arenaW - 10, stemBaseY + 8, 0xFF3A2210);

            int stemCol = stemColor;
            // Past 60% the stem blends toward red. At cutRatio 0.75 the blend factor is
            // (0.75-0.6)/0.4 = 0.375.
            if (cutRatio > 0.6f) {
                stemCol = blendColor(stemColor, 0xFFFF4444, (cutRatio - 0.6f) / 0.4f);
            }
            func_73734_a(sx - 3, stemTop, sx + 3, stemBaseY, stemCol);

            int leafY1 = stemBaseY - (int)(stemHeight * 0.3f);
            int leafY2 = stemBaseY - (int)(stemHeight * 0.6f);
            // Leaves sit at fixed heights, 30% and 60% of the full stem, and are drawn only while
            // still below the shrinking top.
            if (leafY1 > stemTop) {
                func_73734_a(sx + 3, leafY1 - 3, sx + 12, leafY1 + 2, 0xFF3A8A20);
                func_73734_a(sx - 12, leafY1 - 3, sx - 3,  leafY1 + 2, 0xFF3A8A20);
            }
            if (leafY2 > stemTop) {
                func_73734_a(sx + 3, leafY2 - 3, sx + 10, leafY2 + 2, 0xFF4A9A28);
                func_73734_a(sx - 10, leafY2 - 3, sx - 3,  leafY2 + 2, 0xFF4A9A28);
            }
            func_73734_a(sx - 5, stemTop - 8, sx + 5, stemTop, 0xFF55AA33);
            func_73734_a(sx - 3, stemTop - 12, sx + 3, stemTop - 8, 0xFFCC5577);

            int cutLineY = stemTop + 4;
            func_73734_a(sx - 8, cutLineY, sx + 8, cutLineY + 1, 0x88FFFFFF);

            drawSecateur(sx, cutLineY);
        }

        func_73732_a(field_146289_q, TextFormatting.GREEN + "✂ Taille au Sécateur", ax + arenaW / 2, arenaY + 6, 0xFFFFFF);

        String instr;
        if (lastButton == -1)
            instr = TextFormatting.YELLOW + "Alterne" + "  Clic Gauche  " + "et" + "  Clic Droit !";
        else if (lastButton == 0) // dernier était gauche
            instr = TextFormatting.AQUA + "→  Clic" + "  DROIT" + "  maintenant !";
        else
            instr = TextFormatting.AQUA + "→  Clic" + "  GAUCHE" + "  maintenant !";

        func_73732_a(field_146289_q, instr, ax + arenaW / 2, arenaY + 18, 0xFFFFFF);

        int barY = arenaY + arenaH - 48;
        int barW = arenaW - 20;
        func_73734_a(ax + 10, barY, ax + 10 + barW, barY + 8, 0xFF333333);
        int filled = (int)((clickProgress / (float)CLICKS_PER_CUT) * barW);
        // The bar turns from green to orange once clickProgress reaches CLICKS_PER_CUT/2 = 4.
        int barCol = (clickProgress < (CLICKS_PER_CUT / 2)) ? 0xFF44BB44 : 0xFFFFAA00;
        if (filled > 0) func_73734_a(ax + 10, barY, ax + 10 + filled, barY + 8, barCol);
        func_73732_a(field_146289_q, "Coupe en cours", ax + arenaW / 2, barY + 11, 0xAAAAAA);

        int iconY = arenaY + arenaH - 28;
        func_73731_b(field_146289_q, "Tiges : ", ax + 10, iconY, 0xCCCCCC);
        for (int i = 0; i < CUTS_REQUIRED; i++) {
            // Icons for stems already cut are grey. For example, with cutsRemaining 3 the first
            // two are grey and three stay green.
            int col = i < (CUTS_REQUIRED - cutsRemaining) ? 0xFF555555 : 0xFF55CC44;
            func_73734_a(ax + 55 + i * 14, iconY, ax + 63 + i * 14, iconY + 9, col);
        }

        float timeFrac = ticksLeft / (float) TIME_TICKS;
        // The timer bar is green above half time, orange above a quarter and red below that.
        int timerColor = timeFrac > 0.5f ? 0xFF55FF88 : (timeFrac > 0.25f ? 0xFFFFAA00 : 0xFFFF3333);
        func_73734_a(ax + 10, arenaY + arenaH - 14, ax + arenaW - 10, arenaY + arenaH - 8, 0xFF333333);
        int tFilled = (int)(timeFrac * (arenaW - 20));
        if (tFilled > 0) func_73734_a(ax + 10, arenaY + arenaH - 14, ax + 10 + tFilled, arenaY + arenaH - 8, timerColor);

        if (finished) {
            func_73734_a(ax + 20, arenaY + arenaH / 2 - 14, ax + arenaW - 20, arenaY + arenaH / 2 + 14, 0xDD000000);
            String msg = success
                ? (TextFormatting.GREEN + "Parfait ! Le parterre est fleuri !")
                : (TextFormatting.RED   + "Trop lent… Le parterre reste sec.");
            func_73732_a(field_146289_q, msg, ax + arenaW / 2, arenaY + arenaH / 2 - 4, 0xFFFFFF);
        }

        super.func_73863_a(mx, my, partialTicks);
    }

    private void drawSecateur(int sx, int cutY) {
        // Each blade swings out 2 px per angle unit, so a fresh click opens one side by 12 px, and
        // it closes over six ticks.
        int lOpenG = bladeLeftAngle * 2;
        int lOpenD = bladeRightAngle * 2;
        func_73734_a(sx - 18 - lOpenG, cutY - 2, sx - 4, cutY + 3, 0xFF888888);
        func_73734_a(sx - 14 - lOpenG, cutY - 4, sx - 3, cutY - 1, 0xFFCCCCCC); 
        func_73734_a(sx + 4, cutY - 2, sx + 18 + lOpenD, cutY + 3, 0xFF888888);
        func_73734_a(sx + 3, cutY - 4, sx + 14 + lOpenD, cutY - 1, 0xFFCCCCCC); 
        func_73734_a(sx - 3, cutY - 3, sx + 3, cutY + 3, 0xFFAA8833);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        if (finished) return;
        // Buttons other than 0 and 1 are ignored entirely.
        if (btn != 0 && btn != 1) return;

        // Pressing the same button twice in a row does not advance the cut. Instead it flashes
        // red, shakes the arena and removes 25 ticks, clamped at zero, which can end the game at
        // once.
        if (btn == lastButton) {
            wrongFlashTicks = 12;
            shakeOffset     = rng.nextBoolean() ? 3 : -3;
            ticksLeft       = Math.max(0, ticksLeft - WRONG_PENALTY);
            if (ticksLeft <= 0) { endGame(false); return; }
        } else {
            lastButton     = btn;
            cutFlashTicks  = 8;
            if (btn == 0) bladeLeftAngle  = 6;
            else          bladeRightAngle = 6;

            // Each correct click adds one step. The eighth step cuts the stem, and the fifth cut
            // wins; otherwise a new stem is rolled.
            clickProgress++;
            if (clickProgress >= CLICKS_PER_CUT) {
                cutCompleteTicks = 15;
                cutsRemaining--;
                if (cutsRemaining <= 0) {
                    endGame(true);
                } else {
                    generateStem();
                }
            }
        }
    }

    @Override
    protected void func_73869_a(char c, int key) {}

    private void endGame(boolean win) {
        // finished is set before sending, so ticks and clicks during the 1800 ms wait do nothing.
        // Both callers check finished first, so the result packet goes out once per game.
        finished = true;
        success  = win;
        NetworkHandler.INSTANCE.sendToServer(new PacketGardeningResult(bx, by, bz, win));

        // Ferme l'écran après un court délai, sur le thread principal
        Minecraft mc = Minecraft.func_71410_x();
        // The wait runs on a separate thread so the client is not blocked. The close itself is
        // handed back through func_152344_a.
        new Thread(() -> {
            try { Thread.sleep(1800); } catch (InterruptedException ignored) {}
            mc.func_152344_a(() -> mc.func_147108_a(null));
        }).start();
    }

    private static int blendColor(int c1, int c2, float t) {
        // Interpolates each channel linearly and ignores the alpha of c1 and c2, always returning
        // an opaque colour. t = 0 gives the channels of c1 and t = 1 gives those of c2.
        int r = (int)(((c1 >> 16) & 0xFF) * (1 - t) + ((c2 >> 16) & 0xFF) * t);
        int g = (int)(((c1 >>  8) & 0xFF) * (1 - t) + ((c2 >>  8) & 0xFF) * t);
        int b = (int)(( c1        & 0xFF) * (1 - t) + ( c2        & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
