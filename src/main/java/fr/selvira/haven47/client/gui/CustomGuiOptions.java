/*
 * Builds a settings panel: a FOV slider on top, a full-width difficulty toggle, a two-column grid
 * of buttons that open sub-screens, and Terminé. Setup stores the slider rectangle in fields,
 * which the drawing, press, drag, release and wheel handlers read. A left press inside the slider
 * starts a drag that each move call continues until release. Every FOV change is clamped to
 * 30–110, written to both settings references and saved at once. Terminé and Escape save the
 * settings before returning to the parent screen.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.world.EnumDifficulty;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Options Haven47 — panneau HUD.
 */
public class CustomGuiOptions extends Haven47Gui {

    private final GuiScreen  parentScreen;
    private final GameSettings gameSettings;

    @Override protected int panelWMax() { return 320; }
    @Override protected int panelHMax() { return 365; }

    private static final int FOV_MIN = 30;
    private static final int FOV_MAX = 110;
    /**
     * True from a left press inside the slider until the left-button release, and only then does
     * func_146273_a update the FOV.
     */
    private boolean sliderDragging = false;
    /**
     * The slider rectangle is fixed in setup and used for both drawing and every hit test.
     */
    private int sliderX, sliderY, sliderW, sliderH;
    private static final int CUT = 16;

    // IDs boutons
    private static final int ID_DIFFICULTY = 101;
    /**
     * These values are the button ids that func_146284_a switches on. Each must be distinct among
     * the panel's buttons.
     */
    private static final int ID_SKIN = 1;
    private static final int ID_SOUNDS = 2;
    private static final int ID_VIDEO = 3;
    private static final int ID_CONTROLS = 4;
    private static final int ID_LANGUAGE = 5;
    private static final int ID_RESOURCEPACK = 7;
    private static final int ID_DONE = 200;

    public CustomGuiOptions(GuiScreen parent, GameSettings settings) {
        this.parentScreen = parent;
        this.gameSettings = settings;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(false);
        this.field_146292_n.clear();

        int pw = panelW();
        int ph = panelH();
        int px = panelX();
        int py = panelY();

        // Two columns fill the width between 14-pixel margins with a 12-pixel gutter. For a
        // 320-wide panel each column is 140, and the right column ends at px + 306, the same edge
        // as the full-width rows.
        int bw = (pw - 40) / 2;
        int bh = 20;
        int gap = 4;

        // ── Slider FOV — ligne 1 ──
        sliderX = px + 14;
        sliderY = py + 46;
        sliderW = pw - 28;
        sliderH = bh;

        // ── Difficulté ──
        int row2Y = sliderY + bh + gap;
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_DIFFICULTY, px + 14, row2Y, pw - 28, bh, diffLabel(), false));

        // ── Grille 2 colonnes ──
        int gridY = row2Y + bh + gap + 22;
        int colL  = px + 14;
        int colR  = colL + bw + 12;

        // Each entry is a label and its id as text, which is parsed back with Integer.parseInt
        // when the buttons are built.
        String[][] cats = {
            {"§fSkin",       String.valueOf(ID_SKIN)},
            {"§fSons",       String.valueOf(ID_SOUNDS)},
            {"§fVidéo",      String.valueOf(ID_VIDEO)},
            {"§fContrôles",  String.valueOf(ID_CONTROLS)},
            {"§fLangue",     String.valueOf(ID_LANGUAGE)},
            {"§fResource Packs", String.valueOf(ID_RESOURCEPACK)},
        };

        for (int i = 0; i < cats.length; i++) {
            // Entries fill left to right, then top to bottom. Entry 5 goes to column 1, row 2, at
            // gridY + 48, so the six entries make three rows.
            int col = i % 2;
            int row = i / 2;
            int bx = (col == 0) ? colL : colR;
            int by = gridY + row * (bh + gap);
            int id = Integer.parseInt(cats[i][1]);
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(id, bx, by, bw, bh, cats[i][0], true));
        }

        // ── Bouton Terminé ──
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_DONE, px + 14, py + ph - 42, pw - 28, bh, "§a✔ §fTerminé", true));
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        int pw = panelW();
        int ph = panelH();
        int px = panelX();
        int py = panelY();

        drawPanel(px, py, pw, ph, CUT);
        drawPanelHeader(px, py, pw, "§8[ §b§lHAVEN47 §8] §7— §fParamètres");
        drawHudCorners(px, py, pw, ph);
        drawBadge(px, py, pw, ph, CUT);

        GlStateManager.func_179098_w();

        // ── FOV slider — texte intégré dans le slider ──
        float ratio = (gameSettings.field_74334_X - FOV_MIN) / (FOV_MAX - FOV_MIN);
        String fovLabel = "§7FOV : §f" + (int) gameSettings.field_74334_X;
        drawHavenSlider(sliderX, sliderY, sliderW, sliderH, ratio, fovLabel);

        // ── Séparateur ──
        int bh = 20; int gap = 4;
        // This works out to sliderY + 58, which falls between the end of the difficulty row
        // (sliderY + 44) and the first grid row (sliderY + 70). It repeats setup's spacing, so
        // both must change together.
        int sepY = sliderY + sliderH + 4 + bh + gap + 10;
        func_73734_a(px + 14, sepY, px + pw - 14, sepY + 1, 0xFF001A2E);
        // The label is centred on half of field_146294_l, not on the panel centre.
        func_73732_a(this.field_146289_q, "§8CATÉGORIES", this.field_146294_l / 2, sepY + 4, 0x336688);

        for (Object b : this.field_146292_n) {
            ((GuiButton) b).func_191745_a(this.field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // A left press inside the slider both sets the FOV at that point and starts the drag.
        if (mouseButton == 0 && mouseX >= sliderX && mouseX <= sliderX + sliderW
                && mouseY >= sliderY && mouseY <= sliderY + sliderH) {
            sliderDragging = true;
            setFovFromMouse(mouseX);
        }
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (sliderDragging) {
            setFovFromMouse(mouseX);
        }
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        super.func_146286_b(mouseX, mouseY, state);
        // Only a release of button 0 ends the drag.
        if (state == 0) sliderDragging = false;
    }

    @Override
    public void func_146274_d() throws java.io.IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) return;
        // Scroll souris au-dessus du slider FOV → +/-1
        int mx = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        int my = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d - 1;
        if (mx >= sliderX && mx <= sliderX + sliderW && my >= sliderY && my <= sliderY + sliderH) {
            // One notch changes FOV by 1, clamped to 30–110. Scrolling outside the slider does
            // nothing.
            int fov = (int) Math.max(FOV_MIN, Math.min(FOV_MAX, gameSettings.field_74334_X + (wheel > 0 ? 1 : -1)));
            gameSettings.field_74334_X = fov;
            this.field_146297_k.field_71474_y.field_74334_X = fov;
            gameSettings.func_74303_b();
        }
    }

    private void setFovFromMouse(int mouseX) {
        // The 1-pixel inset on each side maps the inner track to 0 through 1, and clicks on the
        // border clamp. With sliderW 292, a press at sliderX + 146 gives 145 / 290 = 0.5, which
        // rounds to a FOV of 70.
        float ratio = (float)(mouseX - sliderX - 1) / (sliderW - 2);
        ratio = Math.max(0, Math.min(1, ratio));
        int fov = FOV_MIN + Math.round(ratio * (FOV_MAX - FOV_MIN));
        gameSettings.field_74334_X = fov;
        this.field_146297_k.field_71474_y.field_74334_X = fov;
        gameSettings.func_74303_b();
    }

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        // Buttons whose field_146124_l is false are ignored.
        if (!btn.field_146124_l) return;
        switch (btn.field_146127_k) {
            case ID_SKIN:
                this.field_146297_k.func_147108_a(new CustomGuiSkin(this));
                break;
            case ID_DIFFICULTY:
                // Steps the difficulty id through four values, wrapping 3 back to 0. The setting
                // is saved and the button label is rebuilt in place, since setup is not rerun.
                int nextId = (gameSettings.field_74318_M.func_151525_a() + 1) % 4;
                gameSettings.field_74318_M = EnumDifficulty.func_151523_a(nextId);
                gameSettings.func_74303_b();
                btn.field_146126_j = diffLabel();
                break;
            case ID_SOUNDS:
                this.field_146297_k.func_147108_a(new CustomGuiSounds(this, gameSettings));
                break;
            case ID_VIDEO:
                this.field_146297_k.func_147108_a(new CustomGuiVideo(this, gameSettings));
                break;
            case ID_CONTROLS:
                this.field_146297_k.func_147108_a(new CustomGuiControls(this, gameSettings));
                break;
            case ID_LANGUAGE:
                // This screen is passed as the parent, so the sub-screens return here. The
                // language screen also receives the language manager from field_146297_k.
                this.field_146297_k.func_147108_a(new CustomGuiLanguage(this, gameSettings, this.field_146297_k.func_135016_M()));
                break;
            case ID_RESOURCEPACK:
                this.field_146297_k.func_147108_a(new CustomGuiResourcePacks(this));
                break;
            case ID_DONE:
                // Terminé and Escape both save before leaving, so both exits persist the same
                // state.
                gameSettings.func_74303_b();
                this.field_146297_k.func_147108_a(parentScreen);
                break;
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            gameSettings.func_74303_b();
            this.field_146297_k.func_147108_a(parentScreen);
        }
    }

    @Override
    public void func_146281_b() {
        // Stops the menu music unless the parent is a CustomMainMenu or isMainMenuAncestor reports
        // one above it. This is the same check the language screen uses.
        if (!CustomMainMenu.isMainMenuAncestor(parentScreen) && !(parentScreen instanceof CustomMainMenu)) CustomMainMenu.stopMusicStatic();
        super.func_146281_b();
    }

    private String diffLabel() {
        // The label shows the translated name key of the current difficulty, and is rebuilt after
        // each toggle.
        return "§7Difficulté : §f" + I18n.func_135052_a(gameSettings.field_74318_M.func_151526_b());
    }
}
