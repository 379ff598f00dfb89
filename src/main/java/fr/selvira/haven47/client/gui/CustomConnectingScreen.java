/*
 * Shows a full-screen connection screen while a GuiConnecting instance, created once in the init
 * method, makes the real connection and is ticked from this screen's update. Each tick advances a
 * progress value, a scan line and a tip fade; the draw method only reads those fields to paint the
 * background, logo, animated status text, progress bar, tips and corner marks. The connection
 * counts as established once the client's current screen is no longer this one. The static
 * isActive flag is true from init until the screen is closed.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.opengl.GL11;

public class CustomConnectingScreen extends GuiScreen {

    /**
     * Shared across instances: set on init and cleared when the screen closes.
     */
    public static boolean isActive = false;

    private static final ResourceLocation BACKGROUND =
            new ResourceLocation("haven47", "textures/gui/menu/background.png");
    private static final ResourceLocation LOGO =
            new ResourceLocation("haven47", "textures/gui/logo.png");

    private static final String[] TIPS = {
            "\u00a7bTIP \u00a77| Utilise \u00a7f/spawn \u00a77pour retourner au hub.",
            "\u00a7bTIP \u00a77| Rejoins notre Discord pour suivre les events.",
            "\u00a7bTIP \u00a77| Les donjons se réinitialisent chaque semaine.",
            "\u00a7bTIP \u00a77| Craft une \u00a7fboussole \u00a77pour trouver ta base.",
            "\u00a7bTIP \u00a77| Les \u00a7fclans \u00a77permettent de partager ton coffre.",
            "\u00a7bTIP \u00a77| Vote sur notre site pour gagner des récompenses.",
            "\u00a7bTIP \u00a77| Les boss drop des items exclusifs le week-end.",
            "\u00a7bTIP \u00a77| Tape \u00a7f/help \u00a77pour voir toutes les commandes."
    };

    /* ── État ────────────────────────────────────────────────────────── */
    private final GuiScreen previousScreen;
    private final String    serverIp;
    private final int       serverPort;

    private GuiConnecting   connector;

    /**
     * Displayed progress from 0 to 1; it eases toward its targets instead of jumping.
     */
    private float           loadingProgress  = 0.0f;
    private boolean         connectionEstablished = false;
    /**
     * Set once in init and used as the zero point for the simulated progress.
     */
    private long            startTime;

    /* Tips */
    private int     currentTip      = 0;
    private long    lastTipChange   = 0;
    private float   tipAlpha        = 1.0f;
    private boolean fadingOut       = false;

    /* Scan line */
    private float   scanY           = 0f;

    /* Constructor ─────────────────────────────────────────────────────── */
    public CustomConnectingScreen(GuiScreen previousScreen, String serverIp, int serverPort) {
        this.previousScreen = previousScreen;
        this.serverIp       = serverIp;
        this.serverPort     = serverPort;
        // Starts the rotation at a random tip; Math.random() stays below 1, so the index stays
        // below TIPS.length.
        this.currentTip     = (int)(Math.random() * TIPS.length);
    }

    @Override
    public void func_73866_w_() {
        isActive  = true;
        // Init can run again, for example on a resize, so this guard stops a second connection
        // from starting and keeps the timers from resetting.
        if (connector != null) return;
        startTime = System.currentTimeMillis();
        lastTipChange = System.currentTimeMillis();

        /* Lancer la vraie connexion en arrière-plan */
        ServerData data = new ServerData("Haven47", serverIp + ":" + serverPort, false);
        // The connector gets the previous screen as its parent and is initialized with this
        // screen's dimensions.
        connector = new GuiConnecting(previousScreen, field_146297_k, data);
        connector.func_146280_a(field_146297_k, field_146294_l, field_146295_m);
    }

    /* Update ───────────────────────────────────────────────────────────── */
    @Override
    public void func_73876_c() {
        // Forwards each tick so the connector's per-tick work runs while this screen is showing.
        if (connector != null) connector.func_73876_c();

        long elapsed = System.currentTimeMillis() - startTime;

        // Once something else has replaced this screen as the client's current screen, the
        // connection is taken as established; the flag never goes back to false.
        if (!connectionEstablished && field_146297_k.field_71462_r != this) {
            connectionEstablished = true;
        }

        if (connectionEstablished) {
            // Closes 15% of the remaining gap per tick: from 0.5 the gap shrinks as 0.5 × 0.85^n,
            // so it falls under 0.01 (99%) after 25 ticks.
            loadingProgress += (1.0f - loadingProgress) * 0.15f;
        } else {
            // Before that, the target grows with time up to a cap of 0.85; at 4000 ms it is 0.5,
            // and progress moves 5% of the gap toward it each tick.
            float target = Math.min(0.85f, elapsed / 8000.0f);
            loadingProgress += (target - loadingProgress) * 0.05f;
        }

        /* Scan line */
        scanY += 1.5f;
        // Moves 1.5 pixels per tick and wraps to the top once it passes the screen height.
        if (scanY > field_146295_m) scanY = 0f;

        /* Tips rotation */
        long now = System.currentTimeMillis();
        // After 5 seconds on one tip a fade-out starts; at 0.04 per tick it reaches 0 in 25 ticks,
        // then the next tip (wrapping after the last) fades in over another 25 ticks.
        if (!fadingOut && now - lastTipChange > 5000) {
            fadingOut = true;
        }
        if (fadingOut) {
            tipAlpha -= 0.04f;
            if (tipAlpha <= 0) {
                tipAlpha  = 0;
                fadingOut = false;
                currentTip = (currentTip + 1) % TIPS.length;
                lastTipChange = now;
            }
        } else if (tipAlpha < 1.0f) {
            tipAlpha = Math.min(1.0f, tipAlpha + 0.04f);
        }
    }

    /* Draw ─────────────────────────────────────────────────────────────── */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179147_l();

        field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        // Stretches the whole background texture across the screen, mapping texture coordinates
        // 0–1 to the screen corners.
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0f, 0f); GL11.glVertex2f(0,           0);
        GL11.glTexCoord2f(0f, 1f); GL11.glVertex2f(0,           field_146295_m);
        GL11.glTexCoord2f(1f, 1f); GL11.glVertex2f(field_146294_l, field_146295_m);
        GL11.glTexCoord2f(1f, 0f); GL11.glVertex2f(field_146294_l, 0);
        GL11.glEnd();

        // A dark overlay with alpha 0xAA dims the background beneath the text.
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xAA000000);

        func_73734_a(0, (int)scanY, field_146294_l, (int)scanY + 2, 0x15FFFFFF);

        // Faint one-pixel lines every 40 pixels down the screen.
        for (int i = 0; i < field_146295_m; i += 40) {
            func_73734_a(0, i, field_146294_l, i + 1, 0x0AFFFFFF);
        }

        int logoSize = 80;
        int logoX    = (field_146294_l - logoSize) / 2;
        // The logo is 80 pixels square, centered horizontally and placed 130 pixels above the
        // vertical center.
        int logoY    = field_146295_m / 2 - 130;
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179147_l();
        field_146297_k.func_110434_K().func_110577_a(LOGO);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0f, 0f); GL11.glVertex2f(logoX,            logoY);
        GL11.glTexCoord2f(0f, 1f); GL11.glVertex2f(logoX,            logoY + logoSize);
        GL11.glTexCoord2f(1f, 1f); GL11.glVertex2f(logoX + logoSize, logoY + logoSize);
        GL11.glTexCoord2f(1f, 0f); GL11.glVertex2f(logoX + logoSize, logoY);
        GL11.glEnd();

        long now  = System.currentTimeMillis();
        String[] dots = { "", ".", "..", "..." };
        // Changes every 500 ms and cycles through four states, so the pattern repeats every 2
        // seconds; for example, now % 2000 = 1200 gives index 2, which is two dots.
        String dot  = dots[(int)((now / 500) % 4)];
        func_73732_a(field_146289_q, TextFormatting.WHITE + "Connexion au serveur" + dot,
                field_146294_l / 2, field_146295_m / 2 - 30, 0xFFFFFF);

        int barW = 300, barH = 6;
        int barX = (field_146294_l - barW) / 2;
        int barY = field_146295_m / 2 + 5;

        /* Fond barre */
        func_73734_a(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF1A1A2E);
        func_73734_a(barX, barY, barX + barW, barY + barH, 0xFF0D0D1A);

        // Fill width in pixels; at progress 0.5, 150 pixels of the 300-pixel bar are filled.
        int fillW = (int)(barW * loadingProgress);
        if (fillW > 0) {
            func_73734_a(barX, barY, barX + fillW, barY + barH, 0xFF00CFFF);
            func_73734_a(barX, barY, barX + fillW, barY + 2, 0xFF80EEFF);
            // The 3-pixel bright tip is only drawn once the fill is that wide, so it never starts
            // left of the bar.
            if (fillW >= 3)
                func_73734_a(barX + fillW - 3, barY, barX + fillW, barY + barH, 0xFFFFFFFF);
        }

        // Draws the outline one pixel outside the bar on every side.
        func_73730_a(barX - 1, barX + barW, barY - 1,          0xFF00CFFF);
        func_73730_a(barX - 1, barX + barW, barY + barH,        0xFF00CFFF);
        func_73728_b(barX - 1, barY - 1, barY + barH,           0xFF00CFFF);
        func_73728_b(barX + barW, barY - 1, barY + barH,        0xFF00CFFF);

        int percent = (int)(loadingProgress * 100);
        // The success text needs both the established flag and at least 99 percent, so the number
        // keeps showing while the bar catches up.
        String percentText = connectionEstablished && percent >= 99
                ? TextFormatting.GREEN + "Connecté !"
                : TextFormatting.AQUA.toString() + percent + "%";
        func_73732_a(field_146289_q, percentText,
                field_146294_l / 2, barY + barH + 6, 0x00CFFF);

        // Puts the fade alpha in the top byte of a white color; tipAlpha 0.5 gives 127, so the
        // color is 0x7FFFFFFF.
        int tipTextAlpha = (int)(tipAlpha * 255) << 24 | 0xFFFFFF;
        func_73732_a(field_146289_q, TIPS[currentTip],
                field_146294_l / 2, field_146295_m - 35, tipTextAlpha);

        func_73732_a(field_146289_q,
                TextFormatting.DARK_GRAY + "Appuie sur \u00a77\u00c9chap \u00a78pour annuler",
                field_146294_l / 2, field_146295_m - 15, 0x555555);

        // Draws an L-shaped bracket of 10-pixel lines, 20 pixels in from each of the four corners.
        int cs = 10, margin = 20, color = 0xFF00CFFF;
        func_73730_a(margin, margin + cs, margin, color);
        func_73728_b(margin, margin, margin + cs, color);
        func_73730_a(field_146294_l - margin - cs, field_146294_l - margin, margin, color);
        func_73728_b(field_146294_l - margin, margin, margin + cs, color);
        func_73730_a(margin, margin + cs, field_146295_m - margin, color);
        func_73728_b(margin, field_146295_m - margin - cs, field_146295_m - margin, color);
        func_73730_a(field_146294_l - margin - cs, field_146294_l - margin, field_146295_m - margin, color);
        func_73728_b(field_146294_l - margin, field_146295_m - margin - cs, field_146295_m - margin, color);
    }

    /* Input ─────────────────────────────────────────────────────────────── */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 is Escape, matching the hint drawn at the bottom; all other keys are ignored.
        if (keyCode == 1) {
            field_146297_k.func_147108_a(previousScreen);
        }
    }

    /**
     * Runs when this screen is replaced; it clears the shared flag and stops the menu music
     * through CustomMainMenu.
     */
    @Override
    public void func_146281_b() {
        isActive = false;
        CustomMainMenu.stopMusicStatic();
    }

    @Override
    public boolean func_73868_f() { return false; }
}
