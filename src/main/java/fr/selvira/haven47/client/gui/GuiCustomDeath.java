/*
 * Shows a full-screen death screen with an animated dark backdrop, the cause of death, a formatted
 * survival time and a random quote, plus buttons to respawn, go to the main menu or quit. The tick
 * hook advances the scanline, fade and pulse values that the draw hook reads every frame, and the
 * init hook places the buttons with the same panel formula the draw hook uses. When the screen is
 * closed other than through a button, a new one is created on the client thread unless the closing
 * flag, the shared one-second window after a respawn, or the respawn flag prevents it. Escape is
 * ignored and the game keeps running underneath.
 */
package fr.selvira.haven47.client.gui;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Écran de mort custom Haven47.
 *
 * ANTI-REOPEN :
 *  - justRespawnedUntil : fenêtre de 1 seconde après un respawn pendant laquelle l'écran n'est pas rouvert
 *
 * ESTHÉTIQUE :
 *  - Vignette sombre, scanline animée, panneau centré style terminal Zone 47
 *  - Citations aléatoires, stats de run (cause, temps de survie)
 */
@SideOnly(Side.CLIENT)
public class GuiCustomDeath extends GuiScreen {

    // ------------------------------------------------------------------
    // Anti-reopen : timestamp de fin de la fenêtre après le dernier respawn
    // ------------------------------------------------------------------
    public static long justRespawnedUntil = 0L;

    // ------------------------------------------------------------------
    // Citations Zone 47
    // ------------------------------------------------------------------
    private static final String[] QUOTES = {
        "Le Consortium Global ne pleure pas ses soldats.",
        "Zone 47 réclame toujours ce qui lui appartient.",
        "La mort n'est qu'un nouveau contrat.",
        "Même les meilleurs tombent. Relevez-vous.",
        "Haven47 se souvient de ceux qui ont chuté.",
        "Le protocole de résurrection est en cours...",
        "Erreur fatale. Rechargement du sujet.",
        "Vous avez échoué. Ce n'est pas une option.",
        "La prochaine fois, visez mieux.",
        "Le Consortium enregistre vos échecs.",
        "Votre contrat n'est pas encore terminé.",
        "Les morts ne racontent pas d'histoires... mais vous si.",
    };

    // ------------------------------------------------------------------
    // Palette
    // ------------------------------------------------------------------
    private static final int COLOR_BG             = 0xCC0D0D1A;
    private static final int COLOR_BORDER_RED     = 0xFFCF0000;
    private static final int COLOR_BORDER_DIM     = 0xFF660000;
    private static final int COLOR_GRID           = 0x0AFFFFFF;
    private static final int COLOR_SCANLINE       = 0x18FFFFFF;

    // ------------------------------------------------------------------
    // État
    // ------------------------------------------------------------------
    private final String causeOfDeath;
    private final long   survivalTimeMs;
    private final String quote;
    /**
     * Animation state changed only by the tick hook: scanY is the scanline's pixel row, fadeAlpha
     * the backdrop alpha, and glowPulse a value between 0 and 1 derived from tick.
     */
    private float scanY = 0f;
    private int   fadeAlpha = 0;
    private int   tick = 0;
    private float glowPulse = 0f;
    /**
     * Set once by the respawn button; it blocks a second respawn request and stops a scheduled
     * reopen from rebuilding the screen.
     */
    private boolean respawnCalled = false;
    private boolean closing = false;  // fermeture volontaire : pas de réouverture dans onGuiClosed

    /**
     * The three coordinate arguments are not stored, and the reopen path passes zeros for them.
     * Each instance draws its own quote, so a rebuilt screen may show a different one.
     */
    public GuiCustomDeath(String causeOfDeath, long survivalTimeMs,
                          long deathX, long deathY, long deathZ) {
        this.causeOfDeath  = causeOfDeath;
        this.survivalTimeMs = survivalTimeMs;
        this.quote         = QUOTES[new Random().nextInt(QUOTES.length)];
    }

    /**
     * Appelé après la demande de respawn.
     * Enregistre le timeout anti-reopen et ferme l'écran.
     */
    public void forceClose() {
        // Must be set before the screen is cleared, because clearing the current screen runs its
        // close hook, which schedules a reopen whenever this flag is false.
        closing = true;
        // Marquer un délai de 1 seconde pendant lequel onGuiClosed ne rouvrira pas l'écran
        justRespawnedUntil = System.currentTimeMillis() + 1000L;
        // The window set above is static, so the close hook of any other instance also respects
        // it.
        Minecraft.func_71410_x().func_147108_a(null);
    }

    // ------------------------------------------------------------------
    // Format temps
    // ------------------------------------------------------------------
    private String formatSurvival() {
        // Example: 3725000 ms gives 3725 s and 62 min, hence 1 h; after the modulos it prints "1h
        // 2m 5s". Anything under 1000 ms prints "0s".
        long seconds = survivalTimeMs / 1000;
        long minutes = seconds / 60;
        long hours   = minutes / 60;
        seconds %= 60; minutes %= 60;
        if (hours > 0)   return hours + "h " + minutes + "m " + seconds + "s";
        if (minutes > 0) return minutes + "m " + seconds + "s";
        return seconds + "s";
    }

    // ------------------------------------------------------------------
    // Boutons
    // ------------------------------------------------------------------
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.field_146292_n.clear();
        // Same formula as in the draw hook; both must change together or the buttons drift off the
        // panel. Example on a 400x300 screen: panelW = min(300, 220) = 220, panelH = 156, panelY =
        // 72, btnW = 165, btnX = 118, btnZone = 148.
        int panelW   = Math.min(300, (int)(this.field_146294_l * 0.55f));
        int panelH   = (int)(this.field_146295_m * 0.52f);
        int panelY   = this.field_146295_m / 2 - panelH / 2;
        int btnW     = (int)(panelW * 0.75f);
        int btnH     = 22;
        int btnX     = this.field_146294_l / 2 - btnW / 2;
        // The buttons start a fixed 80 px above the panel's bottom edge, whatever the panel
        // height; three 22 px buttons spaced 27 px apart take 76 px of it.
        int btnZone  = panelY + panelH - 80;

        // Ids 0, 1 and 2 select the branches of the action handler; only the respawn button gets
        // the primary style.
        this.field_146292_n.add(new GuiButtonDeath(0, btnX, btnZone,       btnW, btnH, "§c⟳ §fRéapparaître", true));
        this.field_146292_n.add(new GuiButtonDeath(1, btnX, btnZone + 27,  btnW, btnH, "§7⌂ §fMenu principal", false));
        this.field_146292_n.add(new GuiButtonDeath(2, btnX, btnZone + 54,  btnW, btnH, "§4✕ §fQuitter", false));
    }

    // ------------------------------------------------------------------
    // Tick
    // ------------------------------------------------------------------
    @Override
    public void func_73876_c() {
        // The scanline moves 1.2 px per tick and wraps back to the top once it passes the screen
        // height.
        tick++;
        scanY += 1.2f;
        if (scanY > this.field_146295_m) scanY = 0f;
        // The backdrop reaches its maximum alpha of 160 after 32 ticks.
        if (fadeAlpha < 160) fadeAlpha = Math.min(160, fadeAlpha + 5);
        // The sine maps into 0..1; with a step of 0.08 per tick one full pulse takes about 79
        // ticks.
        glowPulse = (float)(Math.sin(tick * 0.08) * 0.5 + 0.5);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Key code 1 is Escape; returning before the default handler means Escape can never close
        // this screen. Other keys go to the default handler, and any exception it throws is
        // discarded.
        if (keyCode == 1) return;
        try { super.func_73869_a(typedChar, keyCode); } catch (Exception ignored) {}
    }

    @Override
    public void func_146281_b() {
        // Filet de secours : si l'écran a été fermé sans action volontaire,
        // on le rouvre tant que le respawn n'a pas été demandé
        if (!closing) {
            // Checked immediately so no task is scheduled during the window after a respawn.
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();

            // Anti-reopen : bloque pendant 1s après respawn
            if (System.currentTimeMillis() < justRespawnedUntil) return;

            // The reopen runs later as a scheduled task on the client thread, so by then any
            // screen that replaced this one is already set; the conditions are checked again
            // because time has passed since scheduling.
            mc.func_152344_a(() -> {
                // Un autre GUI est déjà ouvert : on laisse faire
                if (mc.field_71462_r != null) {
                    return;
                }
                // Refuser si encore dans la fenêtre anti-reopen
                if (System.currentTimeMillis() < justRespawnedUntil) {
                    return;
                }
                // Rouvrir une nouvelle GuiCustomDeath seulement si le respawn n'a pas été demandé
                if (mc.field_71462_r == null && !respawnCalled) {
                    mc.func_147108_a(new GuiCustomDeath(causeOfDeath,
                        survivalTimeMs, 0, 0, 0));
                }
            });
        }
    }

    // ------------------------------------------------------------------
    // Drawing
    // ------------------------------------------------------------------
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {

        // Lighting, fog and depth testing are turned off, and texturing and blending are turned
        // on, so the translucent rectangles below blend over the world; the colour is reset to
        // opaque white.
        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        GlStateManager.func_179097_i();
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        // Fond noir
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, (fadeAlpha << 24) | 0x000000);
        // Fond global sombre
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0x33000000);
        // Cadre extérieur
        this.func_73734_a(2, 2, this.field_146294_l - 2, this.field_146295_m - 2, 0x22000000);
        this.func_73734_a(4, 4, this.field_146294_l - 4, this.field_146295_m - 4, 0x11000000);

        // Vignette
        int vigW = this.field_146294_l / 5, vigH = this.field_146295_m / 5;
        // Each side strip is a fifth of the screen; the corners are covered by two strips and so
        // come out darker.
        this.func_73734_a(0, 0, vigW, this.field_146295_m, 0x44000000);
        this.func_73734_a(this.field_146294_l - vigW, 0, this.field_146294_l, this.field_146295_m, 0x44000000);
        this.func_73734_a(0, 0, this.field_146294_l, vigH, 0x44000000);
        this.func_73734_a(0, this.field_146295_m - vigH, this.field_146294_l, this.field_146295_m, 0x44000000);

        // Grille (lignes horizontales)
        for (int y = 0; y < this.field_146295_m; y += 40)
            this.func_73734_a(0, y, this.field_146294_l, y + 1, COLOR_GRID);

        // Scanline
        this.func_73734_a(0, (int) scanY, this.field_146294_l, (int) scanY + 2, COLOR_SCANLINE);

        // Panel
        int cx = this.field_146294_l / 2, cy = this.field_146295_m / 2;
        // Must stay identical to the layout in the init hook, which places the buttons inside this
        // panel.
        int panelW = Math.min(300, (int)(this.field_146294_l * 0.55f));
        int panelH = (int)(this.field_146295_m * 0.52f);
        int panelX = cx - panelW / 2, panelY = cy - panelH / 2;

        this.func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, COLOR_BG);

        // Glow du bord rouge
        int glowAlpha = (int)(0x50 + glowPulse * 0x78);
        // The alpha ranges from 0x50 (80) at pulse 0 to 0x50 + 0x78 (200) at pulse 1, and is
        // combined with the red channel of the border colour.
        int borderGlow = (glowAlpha << 24) | 0xCF0000;
        this.func_73730_a(panelX, panelX + panelW, panelY, borderGlow);
        this.func_73730_a(panelX, panelX + panelW, panelY + panelH, borderGlow);
        this.func_73728_b(panelX, panelY, panelY + panelH, borderGlow);
        this.func_73728_b(panelX + panelW, panelY, panelY + panelH, borderGlow);

        // Coins
        final int cs = 4;
        // Corner accents 4 px long, fully opaque, drawn over the pulsing border so the corners
        // stay bright.
        this.func_73730_a(panelX, panelX+cs, panelY, COLOR_BORDER_RED);
        this.func_73728_b(panelX, panelY, panelY+cs, COLOR_BORDER_RED);
        this.func_73730_a(panelX+panelW-cs, panelX+panelW, panelY, COLOR_BORDER_RED);
        this.func_73728_b(panelX+panelW, panelY, panelY+cs, COLOR_BORDER_RED);
        this.func_73730_a(panelX, panelX+cs, panelY+panelH, COLOR_BORDER_RED);
        this.func_73728_b(panelX, panelY+panelH-cs, panelY+panelH, COLOR_BORDER_RED);
        this.func_73730_a(panelX+panelW-cs, panelX+panelW, panelY+panelH, COLOR_BORDER_RED);
        this.func_73728_b(panelX+panelW, panelY+panelH-cs, panelY+panelH, COLOR_BORDER_RED);

        // Titre
        int titleY = panelY + (int)(panelH * 0.08f);
        // The title sits at 8% of the panel height; with panelH 156 that is panelY + 12.
        this.func_73732_a(this.field_146289_q,
            TextFormatting.RED + "✖ VOUS ÊTES MORT ✖",
            cx, titleY, 0xFF4444);

        // Ligne cause + temps
        int sep1Y = panelY + (int)(panelH * 0.18f);
        // The first separator is at 18% of the panel height (panelY + 28 for panelH 156); the
        // cause and survival rows sit 10 and 24 px below it.
        this.func_73730_a(panelX + 10, panelX + panelW - 10, sep1Y, COLOR_BORDER_DIM);
        this.func_73732_a(this.field_146289_q,
            TextFormatting.GRAY + "Cause : " + TextFormatting.WHITE + causeOfDeath,
            cx, sep1Y + 10, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q,
            TextFormatting.GRAY + "Survie : " + TextFormatting.AQUA + formatSurvival(),
            cx, sep1Y + 24, 0xFFFFFF);

        // Ligne citation
        int sep2Y = panelY + (int)(panelH * 0.42f);
        // The second separator is at 42% of the panel height (panelY + 65 for panelH 156), with
        // the quote 10 px below it.
        this.func_73730_a(panelX + 10, panelX + panelW - 10, sep2Y, COLOR_BORDER_DIM);
        this.func_73732_a(this.field_146289_q,
            TextFormatting.ITALIC + TextFormatting.YELLOW.toString() + "\"" + quote + "\"",
            cx, sep2Y + 10, 0xFFDD55);

        // Watermark
        this.func_73731_b(this.field_146289_q,
            TextFormatting.DARK_GRAY + "Haven47 — 1.12.2",
            5, this.field_146295_m - 10, 0x444444);

        // Depth testing is restored and the colour reset before the parent draw renders the
        // buttons.
        GlStateManager.func_179126_j();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // ------------------------------------------------------------------
    // Actions boutons
    // ------------------------------------------------------------------
    @Override
    protected void func_146284_a(GuiButton button) {
        Minecraft mc = Minecraft.func_71410_x();
        switch (button.field_146127_k) {

            case 0: // Réapparaître
                // Ignores repeated clicks so that only one respawn request is sent.
                if (respawnCalled) return;
                respawnCalled = true;
                // Demander le respawn du joueur
                if (mc.field_71439_g != null) mc.field_71439_g.func_71004_bE();
                // Fermer l'écran avec le timeout anti-reopen
                forceClose();
                break;

            case 1: // Menu principal
                // Set first so that the close hook triggered by the screen changes below does not
                // schedule a reopen. The world is disconnected and unloaded before the main menu
                // is shown.
                closing = true;
                mc.field_71441_e.func_72882_A();
                mc.func_71403_a(null);
                mc.func_147108_a(new CustomMainMenu());
                break;

            case 2: // Quitter
                // Shuts the client down; the closing flag is not set here.
                mc.func_71400_g();
                break;
        }
    }

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    @Override
    public boolean func_73868_f() { return false; }

    // ------------------------------------------------------------------
    // Bouton custom
    // ------------------------------------------------------------------
    public static class GuiButtonDeath extends GuiButton {
        /**
         * Selects the brighter red border, corner and text colours used by the respawn button.
         */
        private final boolean isPrimary;

        public GuiButtonDeath(int id, int x, int y, int width, int height,
                              String text, boolean isPrimary) {
            super(id, x, y, width, height, text);
            this.isPrimary = isPrimary;
        }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            // Hidden buttons draw nothing.
            if (!this.field_146125_m) return;
            // The hover test uses half-open bounds, so the pixel at x + width or y + height counts
            // as outside.
            boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

            // Both colours are translucent, so the backdrop shows through the button.
            int bgColor     = hovered ? 0xDD1A0000 : 0xBB0D0D1A;
            int borderColor = isPrimary
                ? (hovered ? 0xFFFF4444 : 0xFFCF0000)
                : (hovered ? 0xFFCF0000 : 0xFF660000);

            this.func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bgColor);
            this.func_73730_a(this.field_146128_h, this.field_146128_h + this.field_146120_f, this.field_146129_i, borderColor);
            this.func_73730_a(this.field_146128_h, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, borderColor);
            this.func_73728_b(this.field_146128_h, this.field_146129_i, this.field_146129_i + this.field_146121_g, borderColor);
            this.func_73728_b(this.field_146128_h + this.field_146120_f, this.field_146129_i, this.field_146129_i + this.field_146121_g, borderColor);

            int cs = 3;
            int glowColor = isPrimary ? 0xFFFF4444 : 0xFFCF0000;
            this.func_73730_a(this.field_146128_h, this.field_146128_h+cs, this.field_146129_i, glowColor);
            this.func_73728_b(this.field_146128_h, this.field_146129_i, this.field_146129_i+cs, glowColor);
            this.func_73730_a(this.field_146128_h+this.field_146120_f-cs, this.field_146128_h+this.field_146120_f, this.field_146129_i, glowColor);
            this.func_73728_b(this.field_146128_h+this.field_146120_f, this.field_146129_i, this.field_146129_i+cs, glowColor);
            this.func_73730_a(this.field_146128_h, this.field_146128_h+cs, this.field_146129_i+this.field_146121_g, glowColor);
            this.func_73728_b(this.field_146128_h, this.field_146129_i+this.field_146121_g-cs, this.field_146129_i+this.field_146121_g, glowColor);
            this.func_73730_a(this.field_146128_h+this.field_146120_f-cs, this.field_146128_h+this.field_146120_f, this.field_146129_i+this.field_146121_g, glowColor);
            this.func_73728_b(this.field_146128_h+this.field_146120_f, this.field_146129_i+this.field_146121_g-cs, this.field_146129_i+this.field_146121_g, glowColor);

            // A hovered button shows white text; otherwise the primary button uses light red and
            // the others grey.
            int textColor = hovered ? 0xFFFFFF
                : isPrimary ? 0xFF8888 : 0xAAAAAA;
            // The text is centred on the button, and (height - 8) / 2 centres an 8 px line
            // vertically; a 22 px button places it at y + 7.
            mc.field_71466_p.func_175063_a(this.field_146126_j,
                this.field_146128_h + this.field_146120_f / 2f - mc.field_71466_p.func_78256_a(this.field_146126_j) / 2f,
                this.field_146129_i + (this.field_146121_g - 8) / 2f,
                textColor);
        }
    }
}
