/*
 * Builds and runs a custom client main menu: a layered animated background, a scrolling banner, a
 * splash line, a player-count panel and a set of link and navigation buttons drawn by the nested
 * button class. Setup creates the embers, lays out the buttons, starts a background ping and,
 * unless muted, starts looping music. Each update moves the banner, scan bar and embers and
 * re-pings every 100 updates, and rendering draws the frame from those fields. The mute flag and
 * the music record are static, so they outlive one menu instance and are shared with the static
 * helpers that other code can call.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.client.HavenSoundManager;
import fr.selvira.haven47.client.utils.ServerPing;
import fr.selvira.haven47.init.ModSounds;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class CustomMainMenu extends GuiScreen {

    /**
     * One shared generator picks the splash line and seeds and moves every ember.
     */
    private static final Random rand = new Random();

    private String splashText = "";
    /**
     * Replaced by the ping thread's result through the client's scheduling call; until the first
     * answer arrives, this placeholder is shown.
     */
    private String playersOnline = "Chargement...";
    private final static ResourceLocation SPLASH_TEXTS = new ResourceLocation("haven47", "texts/splashes.txt");
    private final static ResourceLocation LOGO = new ResourceLocation("haven47", "textures/gui/menu/logo.png");

    private int tickCounter = 0;

    /**
     * Banner x position in pixels; it decreases by one per update and wraps to width + 20 once the
     * whole text has scrolled off the left edge.
     */
    private int textPosition;
    private final String welcomeText =
            TextFormatting.AQUA + "Bienvenue sur Haven47"
                    + TextFormatting.DARK_GRAY + " — "
                    + TextFormatting.WHITE + "Gloire au Consortium Global"
                    + TextFormatting.DARK_GRAY + " — "
                    + TextFormatting.YELLOW + "Votez sur mc-portal.example/vote !";

    private float scanY = 0f;
    private long tick = 0;

    private static final int EMBER_COUNT = 60;
    private final java.util.List<GlRenderer.Ember> embers = new java.util.ArrayList<>();

    /**
     * Static so that the same looping record is still known when the menu is reopened; null means
     * nothing is playing, and setup uses that to avoid starting a second copy.
     */
    private static PositionedSoundRecord menuMusic = null;

    public CustomMainMenu() {
        loadSplashText();
        this.textPosition = 440;
        // The guard flag is static, so the file is read once per game run, not on every new menu.
        if (!muteLoaded) { loadMutePref(); muteLoaded = true; }
    }

    // SAUVEGARDE MUTE (persiste entre les sessions via un fichier)

    private static final java.io.File MUTE_FILE =
            new java.io.File(Minecraft.func_71410_x().field_71412_D, "haven47_mute.txt");

    /**
     * A missing or unreadable file leaves this false, so music plays by default.
     */
    private static boolean isMuted = false;
    private static boolean muteLoaded = false; // already loaded l'etat ?

    /**
     * Reads only the first line; Boolean.parseBoolean yields true only for "true" in any letter
     * case, so any other content reads as unmuted.
     */
    private void loadMutePref() {
        if (!MUTE_FILE.exists()) return;
        try (java.io.BufferedReader br = new java.io.BufferedReader(new java.io.FileReader(MUTE_FILE))) {
            String line = br.readLine();
            if (line != null) isMuted = Boolean.parseBoolean(line.trim());
        } catch (java.io.IOException ignored) {}
    }

    /**
     * Overwrites the whole file with "true" or "false"; write errors are dropped, so the choice
     * then lasts only until restart.
     */
    private void saveMutePref() {
        try (java.io.BufferedWriter bw = new java.io.BufferedWriter(new java.io.FileWriter(MUTE_FILE))) {
            bw.write(Boolean.toString(isMuted));
        } catch (java.io.IOException ignored) {}
    }

    /**
     * Clears first so the list always holds exactly EMBER_COUNT embers placed within the current
     * width and height, even when called again after a resize.
     */
    private void initEmbers() {
        embers.clear();
        for (int i = 0; i < EMBER_COUNT; i++) {
            embers.add(new GlRenderer.Ember(this.field_146294_l, this.field_146295_m, rand));
        }
    }



    /**
     * The ping runs on a new thread so a slow or unreachable server never stalls the menu. The
     * result is not written to the field directly but handed to the client's func_152343_a as a
     * task; any exception, from connecting to reading the count, shows the red error text instead.
     */
    private void fetchPlayersOnline() {
        String serverIp = ServerPing.HOST;
        int serverPort = ServerPing.PORT;
        new Thread(() -> {
            try {
                ServerPing sp = new ServerPing(serverIp, serverPort);
                sp.pingServer();
                int online = sp.getOnlinePlayers();
                Minecraft.func_71410_x().func_152343_a(() ->
                        playersOnline = "§a" + online + " §7joueurs en ligne");
            } catch (Exception e) {
                Minecraft.func_71410_x().func_152343_a(() ->
                        playersOnline = "§cErreur de connexion");
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Every line of the resource is trimmed and kept, blank ones included, and one is picked at
     * random; an empty file or an IOException leaves splashText as the empty string.
     */
    private void loadSplashText() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Minecraft.func_71410_x().func_110442_L()
                        .func_110536_a(SPLASH_TEXTS).func_110527_b()))) {
            java.util.ArrayList<String> splashes = new java.util.ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) splashes.add(line.trim());
            if (!splashes.isEmpty())
                splashText = splashes.get(rand.nextInt(splashes.size()));
        } catch (IOException ignored) {}
    }

    /**
     * The sound is built looping, with no distance attenuation and the volume read from
     * HavenSoundManager at this moment, in the RECORDS category.
     */
    private void startMusic() {
        menuMusic = new PositionedSoundRecord(
                ModSounds.MENU_THEME.func_187503_a(),
                SoundCategory.RECORDS,
                HavenSoundManager.getVolume(),
                1.0f, true, 0,
                ISound.AttenuationType.NONE,
                0f, 0f, 0f
        );
        this.field_146297_k.func_147118_V().func_147682_a(menuMusic);
    }

    /**
     * Clearing the field after stopping lets the next setup or unmute start a fresh record.
     */
    private void stopMusic() {
        if (menuMusic != null) {
            this.field_146297_k.func_147118_V().func_147683_b(menuMusic);
            menuMusic = null;
        }
    }

    /**
     * Static counterpart for code outside this screen; it also checks that the client's sound
     * handler exists before using it.
     */
    public static void stopMusicStatic() {
        final Minecraft mc = Minecraft.func_71410_x();
        if (menuMusic != null && mc.func_147118_V() != null) {
            mc.func_147118_V().func_147683_b(menuMusic);
            menuMusic = null;
        }
    }

    /**
     * A record's volume is fixed when it is built, so to apply a new volume this stops the current
     * record and plays a new one, which starts the track again from the beginning. It does nothing
     * while muted or when no music is playing.
     */
    public static void updateMusicVolume() {
        if (menuMusic == null || isMuted) return;
        final Minecraft mc = Minecraft.func_71410_x();
        if (mc.func_147118_V() == null) return;
        mc.func_147118_V().func_147683_b(menuMusic);
        menuMusic = new PositionedSoundRecord(
                ModSounds.MENU_THEME.func_187503_a(),
                SoundCategory.RECORDS,
                HavenSoundManager.getVolume(),
                1.0f, true, 0,
                ISound.AttenuationType.NONE,
                0f, 0f, 0f
        );
        mc.func_147118_V().func_147682_a(menuMusic);
    }

    /**
     * Follows each screen's own declared field named parentScreen by reflection, up to 20 screens
     * deep. getDeclaredField does not look in superclasses, so a screen whose parent field is
     * inherited or named differently ends the walk with false, as does a null parent. Example: an
     * options screen whose parentScreen is this menu returns true on its second step.
     */
    public static boolean isMainMenuAncestor(net.minecraft.client.gui.GuiScreen screen) {
        GuiScreen cur = screen;
        for (int depth = 0; cur != null && depth++ < 20; ) {
            if (cur instanceof CustomMainMenu) return true;
            try {
                java.lang.reflect.Field f = cur.getClass().getDeclaredField("parentScreen");
                f.setAccessible(true);
                cur = (GuiScreen) f.get(cur);
            } catch (Exception e) {
                break;
            }
        }
        return false;
    }

    /**
     * Finds the mute button by its id 99 and recolors the note glyph: gray when muted, aqua when
     * playing.
     */
    private void updateMuteButton() {
        for (GuiButton b : this.field_146292_n) {
            if (b.field_146127_k == 99) {
                b.field_146126_j = isMuted
                        ? TextFormatting.GRAY + "♪"
                        : TextFormatting.AQUA + "♪";
                break;
            }
        }
    }

    @Override
    public void func_175273_b(Minecraft mcIn, int w, int h) {
        // The superclass call updates width and height first, so the two resets below use the new
        // size.
        super.func_175273_b(mcIn, w, h);
        this.textPosition = this.field_146294_l + 20; // reset propre du défilement
        initEmbers(); // repositionne les étincelles dans les nouvelles dimensions
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // The first player count is requested at once rather than after 100 updates.
        fetchPlayersOnline();

        this.textPosition = this.field_146294_l + 20; // start just off-right edge

        initEmbers();

        // Everything is placed relative to the screen center. Example on an 854×480 screen:
        // centerX 427, startY 220, so the main button starts at x 337, y 220 and the solo button
        // at y 248.
        int centerX = this.field_146294_l / 2;
        int startY  = this.field_146295_m / 2 - 20;
        int btnW    = 180;
        int btnH    = 22;

        // ── Main CTA ──
        this.field_146292_n.add(new GuiButtonHUD(55, centerX - btnW / 2, startY,
                btnW, btnH,
                TextFormatting.YELLOW + "⇨ " + TextFormatting.WHITE + "Rejoindre Haven47 " + TextFormatting.DARK_RED + "❤",
                true));

        // ── Solo (petit, discret) ──
        this.field_146292_n.add(new GuiButtonHUD(1, centerX - btnW / 2, startY + 28,
                btnW, btnH,
                TextFormatting.WHITE + "Solo (dev only)",
                false));

        // ── Colonne droite : réseaux ──
        int rightX = this.field_146294_l - 90;
        // Right column x is width − 90, so on an 854-wide screen the 80-wide buttons run from 764
        // to 844, leaving a 10-pixel margin.
        this.field_146292_n.add(new GuiButtonHUD(35, rightX, startY - 28, 80, btnH,
                TextFormatting.GREEN + "" + TextFormatting.BOLD + "Forum",
                false));
        this.field_146292_n.add(new GuiButtonHUD(34, rightX, startY, 80, btnH,
                TextFormatting.GOLD + "" + TextFormatting.BOLD + "Boutique",
                false));
        this.field_146292_n.add(new GuiButtonHUD(33, rightX, startY + 28, 80, btnH,
                TextFormatting.BLUE + "" + TextFormatting.BOLD + "Discord",
                false));

        // ── Bas : options + quitter ──
        this.field_146292_n.add(new GuiButtonHUD(0, rightX, startY + 56, 80, btnH,
                TextFormatting.WHITE + "Options",
                false));
        // The quit button is 140 wide and starts at centerX − 70, so it is centered on the same
        // row as the options button, startY + 56.
        this.field_146292_n.add(new GuiButtonHUD(4, centerX - 70, startY + 56, 140, btnH,
                TextFormatting.RED + "✕ " + TextFormatting.WHITE + "Quitter",
                false));

        // Bouton mute
        this.field_146292_n.add(new GuiButtonHUD(99, this.field_146294_l - 28, 18, 22, 16,
                isMuted ? TextFormatting.GRAY + "♪" : TextFormatting.AQUA + "♪",
                false));

        // Checking menuMusic keeps the track from restarting or doubling when the player comes
        // back from the options or world selection screens.
        if (!isMuted && menuMusic == null) startMusic();
    }

    @Override
    public void func_146281_b() {
        // This override does not stop the music, so it keeps looping after another screen replaces
        // the menu; it is stopped here by the quit and mute buttons or by stopMusicStatic.
        super.func_146281_b();
    }

    @Override
    public void func_73876_c() {
        this.textPosition--;
        // Compares against the negative text width so the banner wraps only after its last
        // character has left the screen.
        if (this.textPosition < -this.field_146297_k.field_71466_p.func_78256_a(welcomeText)) {
            this.textPosition = this.field_146294_l + 20;
        }

        this.tickCounter++;
        // At 100 updates this re-pings and resets the counter; each refresh starts its own thread.
        if (this.tickCounter >= 100) {
            fetchPlayersOnline();
            this.tickCounter = 0;
        }


        // scanline animation
        scanY += 1.2f;
        // The scan bar moves 1.2 pixels per update and jumps back to the top once it passes the
        // bottom edge.
        if (scanY > this.field_146295_m) scanY = 0f;
        tick++;
        // The shared tick count is passed in so embers can animate with time, not only by
        // position.
        for (GlRenderer.Ember e : embers)
            e.update(this.field_146294_l, this.field_146295_m, rand, tick);
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // ── GL setup ──
        GlStateManager.func_179140_f();
        // Texturing, depth testing and lighting are turned off so the background drawn by
        // GlRenderer is untextured and covers everything behind it.
        GlStateManager.func_179106_n();
        GlStateManager.func_179097_i();          // on dessine le fond par-dessus
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the usual alpha blending used
        // by the translucent fills below.
        GL11.glBlendFunc(770, 771);

        GlRenderer.draw(this.field_146294_l, this.field_146295_m, tick, embers);

        // Reset GL pour le 2D
        GlStateManager.func_179098_w();
        // Texturing and depth are restored before any text or logo is drawn; without this the font
        // and logo would draw as untextured shapes.
        GlStateManager.func_179126_j();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(770, 771);
        GlStateManager.func_179131_c(1, 1, 1, 1);

        // grille de scanlines
        for (int i = 0; i < this.field_146295_m; i += 40) {
            // One-pixel grid lines every 40 pixels; alpha 0x0A keeps them barely visible over the
            // background.
            func_73734_a(0, i, this.field_146294_l, i + 1, 0x0AFFFFFF);
        }

        // scan line lumineuse qui traverse l'écran
        func_73734_a(0, (int)scanY, this.field_146294_l, (int)scanY + 2, 0x18FFFFFF);

        int logoSize = 80;
        int logoX = (this.field_146294_l - logoSize) / 2;
        // Example: with height 480 the 80-pixel logo spans y 110 to 190 and the splash text sits
        // at y 198, just under it.
        int logoY = this.field_146295_m / 2 - 130;
        // The matrix push and pop keep the texture state of the logo draw separate from the text
        // drawn after it.
        GlStateManager.func_179094_E();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179147_l();
        GlStateManager.func_179098_w();
        this.field_146297_k.func_110434_K().func_110577_a(LOGO);
        func_146110_a(logoX, logoY, 0, 0, logoSize, logoSize, logoSize, logoSize);
        GlStateManager.func_179121_F();

        this.func_73732_a(
                this.field_146289_q,
                TextFormatting.YELLOW.toString() + splashText,
                this.field_146294_l / 2, this.field_146295_m / 2 - 42,
                0xFFFF55
        );

        // contours néon
        int panelW = 160, panelH = 36;
        // Anchors the 160×36 status panel 12 pixels from the bottom-left corner whatever the
        // window size.
        int panelX = 12, panelY = this.field_146295_m - panelH - 12;
        // fond du panel
        func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xBB0D0D1A);
        // bordures cyan
        func_73730_a(panelX, panelX + panelW, panelY, 0xFF00CFFF);
        // The four lines frame the panel; the vertical ones use the same endpoints as the
        // horizontal ones so the corners meet.
        func_73730_a(panelX, panelX + panelW, panelY + panelH, 0xFF00CFFF);
        func_73728_b(panelX, panelY, panelY + panelH, 0xFF00CFFF);
        func_73728_b(panelX + panelW, panelY, panelY + panelH, 0xFF00CFFF);

        // header du panel
        this.func_73731_b(this.field_146289_q,
                TextFormatting.AQUA + "✦ " + TextFormatting.WHITE + this.field_146297_k.func_110432_I().func_111285_a(),
                panelX + 8, panelY + 8, 0xFFFFFF);
        // The second panel row shows the latest ping result or the loading or error text.
        this.func_73731_b(this.field_146289_q,
                playersOnline,
                panelX + 8, panelY + 20, 0xAAAAAA);

        this.func_73731_b(this.field_146289_q,
                TextFormatting.DARK_GRAY + "Minecraft 1.12.2 — Haven47",
                5, this.field_146295_m - 10, 0x555555);

        // bandeau
        int bandeH = 14;
        // The top band is 14 pixels high, with the banner text at y 3 so it sits vertically
        // centered in it.
        func_73734_a(0, 0, this.field_146294_l, bandeH, 0xCC000000);
        func_73730_a(0, this.field_146294_l, bandeH, 0xFF00CFFF);
        this.func_73731_b(this.field_146289_q, welcomeText, textPosition, 3, 0xFFFFFF);

        // ── GL cleanup ──
        GlStateManager.func_179126_j();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        // The superclass draws the buttons last, so they stay on top of the background, panel and
        // banner.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case 0:
                // The current menu is passed as the parent, which is what lets isMainMenuAncestor
                // find it from the options screen.
                this.field_146297_k.func_147108_a(new CustomGuiOptions(this, this.field_146297_k.field_71474_y));
                break;
            case 1:
                this.field_146297_k.func_147108_a(new GuiWorldSelection(this));
                break;
            case 4:
                // Music is stopped before the client shuts down.
                stopMusic();
                this.field_146297_k.func_71400_g();
                break;
            case 33:
                openWebLink("https://discord.gg/example");
                break;
            case 34:
                openWebLink("https://mc-portal.example/shop");
                break;
            case 35:
                openWebLink("https://mc-portal.example/forum");
                break;
            case 55:
                // Skips opening a second connecting screen if one is already current.
                if (!(this.field_146297_k.field_71462_r instanceof CustomConnectingScreen)) {
                    this.field_146297_k.func_147108_a(new CustomConnectingScreen(this, ServerPing.HOST, ServerPing.PORT));
                }
                break;
            case 99:
                // The new state is saved before the music changes, so the file matches the choice
                // even if starting the sound then fails.
                isMuted = !isMuted;
                saveMutePref();
                if (isMuted) stopMusic(); else startMusic();
                updateMuteButton();
                break;
        }
    }


    /**
     * Opens the link in the system browser; if the desktop is unsupported or the URI is invalid,
     * the exception is printed and the click has no effect.
     */
    private void openWebLink(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  GuiButtonHUD
    public static class GuiButtonHUD extends GuiButton {

        /**
         * Chooses the palette: yellow hover and corner accents for the main call-to-action, cyan
         * and teal for the others.
         */
        private final boolean isPrimary;

        public GuiButtonHUD(int id, int x, int y, int width, int height,
                            String text, boolean isPrimary) {
            super(id, x, y, width, height, text);
            this.isPrimary = isPrimary;
        }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            // Returns without drawing when field_146125_m is false.
            if (!this.field_146125_m) return;

            // Half-open bounds: the left and top edges count as inside, the right and bottom edges
            // do not, so side-by-side buttons never both show hover.
            boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

            int bgColor     = hovered ? 0xDD001A2E : 0xBB0D0D1A;
            int borderColor = isPrimary
                    ? (hovered ? 0xFFFFDD00 : 0xFF00CFFF)
                    : (hovered ? 0xFF00CFFF : 0xFF006688);

            GlStateManager.func_179098_w();
            GlStateManager.func_179147_l();
            // Depth testing is turned off so the fill and borders are not hidden by earlier
            // drawing; it is turned back on at the end.
            GlStateManager.func_179097_i();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

            // fond
            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bgColor);

            // contours nets
            func_73730_a(this.field_146128_h, this.field_146128_h + this.field_146120_f,               this.field_146129_i,               borderColor);
            func_73730_a(this.field_146128_h, this.field_146128_h + this.field_146120_f,               this.field_146129_i + this.field_146121_g, borderColor);
            func_73728_b(this.field_146128_h,               this.field_146129_i, this.field_146129_i + this.field_146121_g, borderColor);
            func_73728_b(this.field_146128_h + this.field_146120_f,  this.field_146129_i, this.field_146129_i + this.field_146121_g, borderColor);

            // petit accent coloré dans les coins
            int cs = 3;
            // Three-pixel strokes along both edges at each corner give the accent, drawn over the
            // plain border.
            int glowColor = isPrimary ? 0xFFFFDD00 : 0xFF00CFFF;
            func_73730_a(this.field_146128_h,               this.field_146128_h + cs,               this.field_146129_i,               glowColor);
            func_73728_b(this.field_146128_h,               this.field_146129_i, this.field_146129_i + cs,       glowColor);
            func_73730_a(this.field_146128_h + this.field_146120_f - cs, this.field_146128_h + this.field_146120_f,   this.field_146129_i,               glowColor);
            func_73728_b(this.field_146128_h + this.field_146120_f,  this.field_146129_i, this.field_146129_i + cs,       glowColor);

            func_73730_a(this.field_146128_h,               this.field_146128_h + cs,               this.field_146129_i + this.field_146121_g, glowColor);
            func_73728_b(this.field_146128_h,               this.field_146129_i + this.field_146121_g - cs, this.field_146129_i + this.field_146121_g, glowColor);
            func_73730_a(this.field_146128_h + this.field_146120_f - cs, this.field_146128_h + this.field_146120_f,   this.field_146129_i + this.field_146121_g, glowColor);
            func_73728_b(this.field_146128_h + this.field_146120_f,  this.field_146129_i + this.field_146121_g - cs, this.field_146129_i + this.field_146121_g, glowColor);

            // texte
            int textColor = hovered ? 0xFFFFFF : (isPrimary ? 0xFFFFAA : 0xAADDFF);
            // Centers the label: x = left + width/2 − textWidth/2, and y = top + (height − 8)/2
            // for an 8-pixel-high font, so a 22-high button puts the text 7 pixels down.
            mc.field_71466_p.func_175063_a(
                    this.field_146126_j,
                    this.field_146128_h + this.field_146120_f / 2f - mc.field_71466_p.func_78256_a(this.field_146126_j) / 2f,
                    this.field_146129_i + (this.field_146121_g - 8) / 2f,
                    textColor
            );

            // restore GL
            GlStateManager.func_179126_j();
        }
    }
}
