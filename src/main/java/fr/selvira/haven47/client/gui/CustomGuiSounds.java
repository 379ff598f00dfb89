/*
 * Shows a scrollable panel of volume sliders, one per sound category, plus one extra row for the
 * Haven47 music volume. buildCategoryList fills parallel lists of categories, labels and drag
 * flags, using a null entry to mark the Haven47 row. The init override then lays out a y offset
 * per row in contentY, which drawing and the mouse handlers index the same way. Clicks, drags and
 * wheel turns on a row become a 0–1 volume, written either to the game settings and sound handler
 * or to HavenSoundManager. Leaving by the button or Escape saves both before showing the parent
 * screen.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.client.HavenSoundManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.SoundCategory;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class CustomGuiSounds extends Haven47Gui {

    private final GuiScreen parentScreen;
    private final GameSettings gameSettings;

    private static final int MARGIN = 20;
    private static final int GAP = 4;
    private static final int BH = 20;
    private static final int HDR_H = 36;
    private static final int FOOT_H = 36;
    private static final int SB_W = 6;

    private static final int PANEL_W = 380;
    /**
     * Button id matched in the button handler to leave the screen.
     */
    private static final int ID_DONE = 200;

    /**
     * Parallel to allLabels, dragging and contentY: index i in each list describes the same slider
     * row.
     */
    private final List<SoundCategory> allCategories  = new ArrayList<>();
    private final List<String>        allLabels       = new ArrayList<>();
    /**
     * Set once a non-vanilla category is found, which adds the mod section header and its rows to
     * the layout.
     */
    private       boolean             hasModCategories = false;

    /**
     * Fixed display order of the vanilla rows; VANILLA_LABELS must stay the same length and order.
     */
    private static final SoundCategory[] VANILLA_CATS = {
            SoundCategory.MASTER, SoundCategory.MUSIC,   SoundCategory.RECORDS,
            SoundCategory.WEATHER, SoundCategory.BLOCKS, SoundCategory.HOSTILE,
            SoundCategory.NEUTRAL, SoundCategory.PLAYERS, SoundCategory.AMBIENT,
            SoundCategory.VOICE
    };
    private static final String[] VANILLA_LABELS = {
            "§fVolume général", "§fMusique",   "§fDisques",  "§fMétéo",
            "§fBlocs",          "§fMonstres",  "§fAnimaux",  "§fJoueurs",
            "§fAmbiance",       "§fVoix"
    };

    private int sliderX, sliderW;
    private static final int        sliderH   = 20;

    /**
     * Row top offsets measured from the top of the scroll area before scrolling; the visible y is
     * areaY + contentY.get(i) - scrollOffset.
     */
    private final List<Integer> contentY = new ArrayList<>();
    private int totalContentH = 0;

    private int     scrollOffset      = 0;
    private int     maxScroll         = 0;
    private boolean isDraggingScroll  = false;
    private int     scrollDragStartY;
    private int     scrollDragStartOffset;

    private int areaX, areaY, areaH, areaW;
    /**
     * True while a row's slider is held, so drag events keep updating that row until release.
     */
    private final List<Boolean> dragging = new ArrayList<>();

    /**
     * Index of the null sentinel row for Haven47 music, always the last entry.
     */
    private int havenIdx = -1;

    public CustomGuiSounds(GuiScreen parent, GameSettings settings) {
        this.parentScreen = parent;
        this.gameSettings = settings;
    }

    /**
     * Clears and refills all three parallel lists, so calling it again on re-init gives no
     * duplicate rows.
     */
    private void buildCategoryList() {
        allCategories.clear();
        allLabels.clear();
        dragging.clear();

        java.util.List<SoundCategory> vanillaList =
                java.util.Arrays.asList(VANILLA_CATS);
        for (int i = 0; i < VANILLA_CATS.length; i++) {
            allCategories.add(VANILLA_CATS[i]);
            allLabels.add(VANILLA_LABELS[i]);
            dragging.add(false);

        }

        // Any enum value outside the vanilla array is treated as a mod category and gets a yellow
        // label.
        for (SoundCategory cat : SoundCategory.values()) {
            if (!vanillaList.contains(cat)) {
                allCategories.add(cat);
                String name = cat.func_187948_a();
                // Falls back to the enum constant name when the category reports no name.
                if (name == null || name.isEmpty()) name = cat.name();
                allLabels.add("§e" + formatCategoryName(name));
                dragging.add(false);
                hasModCategories = true;
            }
        }

        // The null entry has no SoundCategory; the handlers test for null to route this row to
        // HavenSoundManager.
        havenIdx = allCategories.size();
        allCategories.add(null);
        allLabels.add("§bMusique Haven47");
        dragging.add(false);
    }

    /**
     * Splits on runs of underscores, dashes, dots or spaces and title-cases each word, e.g.
     * "my_mod.ambient" gives "My Mod Ambient".
     */
    private static String formatCategoryName(String raw) {
        String[] parts = raw.split("[_\\-\\. ]+");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            // A leading separator yields an empty first part, which is skipped so no stray space
            // is added.
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(p.charAt(0)));
            sb.append(p.length() > 1 ? p.substring(1).toLowerCase() : "");
        }
        return sb.toString();
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Turns off LWJGL key repeat for this screen.
        Keyboard.enableRepeatEvents(false);

        this.field_146292_n.clear();
        // Scroll resets to the top on every re-init, since the area height and maxScroll may
        // change with the window size.
        scrollOffset = 0;
        buildCategoryList();

        // Centres a panel of PANEL_W between the header and footer bands; areaH is the height
        // minus 80, e.g. 160 for a 240-high screen.
        areaX = (this.field_146294_l - PANEL_W) / 2;
        areaY = HDR_H + 8;
        areaH = this.field_146295_m - HDR_H - 8 - FOOT_H;
        areaW = PANEL_W;
        sliderX = areaX + 14;
        // Leaves room for the scrollbar on the right: 380 - 28 - 6 - 4 gives a 342-pixel slider.
        sliderW = areaW - 28 - SB_W - GAP;

        contentY.clear();
        // Each section header takes 14 pixels and each row BH + GAP = 24, so with 10 vanilla rows
        // the first starts at 22 and cy reaches 262.
        int cy = 8;

        cy += 14;
        for (int i = 0; i < VANILLA_CATS.length; i++) {
            contentY.add(cy);
            cy += BH + GAP;
        }

        // Mod rows get 24 extra pixels of separator and header before them, and their indices run
        // from the vanilla count up to havenIdx.
        if (hasModCategories) {
            cy += 10;
            cy += 14;
            for (int i = VANILLA_CATS.length; i < havenIdx; i++) {
                contentY.add(cy);
                cy += BH + GAP;
            }
        }

        cy += 10;
        cy += 14;
        // The Haven47 row is added last so its contentY index equals havenIdx; with no mod rows it
        // sits at 286.
        contentY.add(cy);
        cy += BH + GAP;

        cy += 8;
        totalContentH = cy;
        // Without mod rows the content is 318 high, so a 160-high area can scroll by 158.
        maxScroll = Math.max(0, totalContentH - areaH);

        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                ID_DONE,
                this.field_146294_l / 2 - 80,
                this.field_146295_m - FOOT_H + 8,
                160, 20, "§a✔ §fRetour", true));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        GlStateManager.func_179098_w();

        func_73734_a(0, 0, this.field_146294_l, HDR_H, 0xEE070E18);
        func_73734_a(0, HDR_H - 1, this.field_146294_l, HDR_H, 0xFF00CFFF);
        for (int x = 0; x < this.field_146294_l; x += 6)
            func_73734_a(x, HDR_H - 2, x + 3, HDR_H - 1, 0x33005577);

        func_73732_a(this.field_146289_q,
                "§8[ §b§lHAVEN47 §8] §7— §fParamètres Sons",
                this.field_146294_l / 2, 12, 0xFFFFFF);

        func_73734_a(0, this.field_146295_m - FOOT_H, this.field_146294_l, this.field_146295_m, 0xEE070E18);
        func_73734_a(0, this.field_146295_m - FOOT_H, this.field_146294_l, this.field_146295_m - FOOT_H + 1, 0xFF00CFFF);

        func_73734_a(areaX - 4, areaY, areaX + areaW + SB_W + 4, areaY + areaH, 0x99060D16);
        func_73734_a(areaX - 4, areaY, areaX + areaW + SB_W + 4, areaY + 1, 0xFF00CFFF);
        func_73734_a(areaX - 4,                     areaY,            areaX - 3,                     areaY + areaH, 0xFF00CFFF);
        func_73734_a(areaX + areaW + SB_W + 3,      areaY,            areaX + areaW + SB_W + 4,      areaY + areaH, 0xFF00CFFF);
        func_73734_a(areaX - 4,                     areaY + areaH - 1,areaX + areaW + SB_W + 4,      areaY + areaH, 0xFF00CFFF);

        GlStateManager.func_179094_E();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // Converts the panel rectangle from GUI units to display pixels for the scissor box; the y
        // is flipped because the scissor origin is at the bottom.
        int sx = (areaX - 4) * field_146297_k.field_71443_c / field_146294_l;
        int sy = field_146297_k.field_71440_d
                - (areaY + areaH) * field_146297_k.field_71440_d / field_146295_m;
        int sw = (areaW + 8 + SB_W) * field_146297_k.field_71443_c / field_146294_l;
        int sh = areaH * field_146297_k.field_71440_d / field_146295_m;
        GL11.glScissor(sx, sy, sw, sh);

        // The vanilla header sits 14 pixels above the first row and is drawn while it is within 12
        // pixels above the area's top.
        int l = areaY + contentY.get(0) - 14 - scrollOffset;
        if (l >= areaY - 12 && l < areaY + areaH)
            field_146289_q.func_175063_a("§8— §bSons Vanilla §8—",
                    areaX + 14, l, 0x0088BB);


        for (int i = 0; i < VANILLA_CATS.length; i++) {
            int ry = areaY + contentY.get(i) - scrollOffset;
            // Rows wholly outside the area are skipped; partly visible rows are drawn and clipped
            // by the scissor.
            if (ry + sliderH < areaY || ry > areaY + areaH) continue;
            float ratio = gameSettings.func_186711_a(allCategories.get(i));
            // Percent is truncated, so 0.555 shows as 55%, and any value at or below zero shows
            // OFF.
            String vol  = ratio <= 0f ? "§cOFF" : "§a" + (int)(ratio * 100f) + "%";
            drawHavenSlider(sliderX, ry, sliderW, sliderH, ratio, allLabels.get(i) + " §8: " + vol);
        }

        if (hasModCategories) {
            // This separator y is computed from the constants, not read from contentY.
            int sepRawY = 8 + VANILLA_CATS.length * (BH + GAP) + 10;
            int sepY    = areaY + sepRawY - scrollOffset;
            if (sepY >= areaY - 14 && sepY < areaY + areaH) {
                func_73734_a(sliderX, sepY, sliderX + sliderW, sepY + 1, 0xFF001A2E);
                field_146289_q.func_175063_a("§8— §eSons des Mods §8—",
                        areaX + 14, sepY + 4, 0x886600);
            }
            for (int i = VANILLA_CATS.length; i < havenIdx; i++) {
                int ry = areaY + contentY.get(i) - scrollOffset;
                if (ry + sliderH < areaY || ry > areaY + areaH) continue;
                // Mod categories read through the guarded getter, which shows 1.0 if the lookup
                // throws.
                float ratio = getSoundLevelSafe(allCategories.get(i));
                String vol  = ratio <= 0f ? "§cOFF" : "§a" + (int)(ratio * 100f) + "%";
                drawHavenSlider(sliderX, ry, sliderW, sliderH, ratio, allLabels.get(i) + " §8: " + vol);
            }
        }

        // Backs up over the 10-pixel gap and 14-pixel header placed before the Haven47 row in the
        // layout.
        int havenSepRawY = contentY.get(havenIdx) - 14 - 10;
        int havenSepY    = areaY + havenSepRawY - scrollOffset;
        if (havenSepY >= areaY - 14 && havenSepY < areaY + areaH) {
            func_73734_a(sliderX, havenSepY, sliderX + sliderW, havenSepY + 1, 0xFF001A2E);
            field_146289_q.func_175063_a("§8— §bMusique Haven47 §8—",
                    areaX + 14, havenSepY + 4, 0x006688);
        }
        int havenRy = areaY + contentY.get(havenIdx) - scrollOffset;
        if (havenRy + sliderH >= areaY && havenRy <= areaY + areaH) {
            float havenVol  = HavenSoundManager.getVolume();
            String havenLbl = "§bMusique Haven47 §8: "
                    + (havenVol <= 0f ? "§cOFF" : "§a" + (int)(havenVol * 100f) + "%");
            drawHavenSlider(sliderX, havenRy, sliderW, sliderH, havenVol, havenLbl);
        }

        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        // Paired with the state call made before the scissor test was enabled.
        GlStateManager.func_179121_F();
        if (maxScroll > 0) drawScrollbar(mouseX, mouseY);

        // scanY comes from the superclass; a four-pixel line is drawn only between header and
        // footer, with alpha 15, 11, 7 and 3 going down to that row.
        int sl = (int) scanY;
        if (sl > HDR_H && sl < this.field_146295_m - FOOT_H) {
            for (int i = 3; i >= 0; i--) {
                int alpha = 0x03 + i * 4;
                func_73734_a(0, sl - i, this.field_146294_l, sl - i + 1,
                        (alpha << 24) | 0x00FFFFFF);
            }
        }

        // Buttons are drawn last so they sit above the panel and the scan line.
        for (Object b : this.field_146292_n)
            ((GuiButton) b).func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }

    /**
     * Only called when maxScroll is positive, which keeps the division by maxScroll below from
     * reaching zero.
     */
    private void drawScrollbar(int mouseX, int mouseY) {
        int sbX = areaX + areaW - SB_W - 2;
        int sbY = areaY + 2;
        int sbH = areaH - 4;

        func_73734_a(sbX, sbY, sbX + SB_W, sbY + sbH, 0xFF001020);

        // The thumb shrinks as the scroll range grows but stays at least 20 high; with sbH 156 and
        // maxScroll 158 it is 77.
        int thumbH = Math.max(20, sbH * sbH / (sbH + maxScroll));
        int thumbY = sbY + (int)((long)(sbH - thumbH) * scrollOffset / maxScroll);

        boolean hover = mouseX >= sbX && mouseX <= sbX + SB_W
                && mouseY >= sbY && mouseY <= sbY + sbH;

        func_73734_a(sbX, thumbY, sbX + SB_W, thumbY + thumbH,
                hover ? 0xFF00CFFF : 0xFF004466);
    }

    /**
     * Returns full volume if the settings lookup throws for this category.
     */
    private float getSoundLevelSafe(SoundCategory cat) {
        try {
            return gameSettings.func_186711_a(cat);
        } catch (Exception e) {
            return 1.0F;
        }
    }

    /**
     * Updates both the stored setting and the live sound handler; an exception from either is
     * swallowed.
     */
    private void setSoundLevelSafe(SoundCategory cat, float value) {
        try {
            gameSettings.func_186712_a(cat, value);
            this.field_146297_k.func_147118_V().func_184399_a(cat, value);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        int sbX = areaX + areaW - SB_W - 2;
        // A left click on the scrollbar column starts a thumb drag and returns, so neither buttons
        // nor sliders see that click.
        if (btn == 0 && mx >= sbX && mx <= sbX + SB_W
                && my >= areaY && my <= areaY + areaH && maxScroll > 0) {
            isDraggingScroll      = true;
            scrollDragStartY      = my;
            scrollDragStartOffset = scrollOffset;
            return;
        }
        super.func_73864_a(mx, my, btn);
        if (btn == 0) {
            for (int i = 0; i < allCategories.size(); i++) {
                int ry = areaY + contentY.get(i) - scrollOffset;
                // Only rows lying fully inside the area respond, so a half-clipped slider cannot
                // be clicked.
                if (mx >= sliderX && mx <= sliderX + sliderW
                        && my >= ry && my <= ry + sliderH
                        && ry >= areaY && ry + sliderH <= areaY + areaH) {
                    dragging.set(i, true);
                    setVolume(i, mx);
                }
            }
        }
    }

    @Override
    protected void func_146273_a(int mx, int my, int clickedBtn, long timeSince) {
        // Maps pointer travel onto the scroll range through the free track length; with trackH 79
        // and maxScroll 158, moving 10 pixels scrolls 20.
        if (isDraggingScroll && maxScroll > 0) {
            int sbH   = areaH - 4;
            int thumbH = Math.max(20, sbH * sbH / (sbH + maxScroll));
            int trackH = sbH - thumbH;
            int delta  = my - scrollDragStartY;
            scrollOffset = Math.max(0, Math.min(maxScroll,
                    scrollDragStartOffset + (int)((long) delta * maxScroll / trackH)));
        }
        // Slider drags use only the x position, so the pointer may wander vertically off the row
        // while held.
        for (int i = 0; i < dragging.size(); i++)
            if (dragging.get(i)) setVolume(i, mx);
    }

    @Override
    protected void func_146286_b(int mx, int my, int state) {
        super.func_146286_b(mx, my, state);
        // A left-button release ends the scrollbar drag and every slider drag.
        if (state == 0) {
            isDraggingScroll = false;
            for (int i = 0; i < dragging.size(); i++) dragging.set(i, false);
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) return;

        // Converts the wheel event's display position to GUI units, flipping y because it is
        // measured from the bottom.
        int mx = Mouse.getEventX() * this.field_146294_l / field_146297_k.field_71443_c;
        int my = this.field_146295_m
                - Mouse.getEventY() * this.field_146295_m / field_146297_k.field_71440_d - 1;

        for (int i = 0; i < allCategories.size(); i++) {
            int ry = areaY + contentY.get(i) - scrollOffset;
            // A wheel turn over a fully visible slider changes that row's volume by 0.05 per
            // event, clamped to 0–1, and does not scroll.
            if (mx >= sliderX && mx <= sliderX + sliderW && my >= ry && my <= ry + sliderH
                    && ry >= areaY && ry + sliderH <= areaY + areaH) {
                if (allCategories.get(i) == null) {
                    // ── Curseur Haven47 (catégorie null) ──────────────
                    float cur  = fr.selvira.haven47.client.HavenSoundManager.getVolume();
                    float next = Math.max(0f, Math.min(1f, cur + (wheel > 0 ? 0.05f : -0.05f)));
                    fr.selvira.haven47.client.HavenSoundManager.setVolume(next);
                    CustomMainMenu.updateMusicVolume();
                } else {
                    float cur  = getSoundLevelSafe(allCategories.get(i));
                    float next = Math.max(0f, Math.min(1f, cur + (wheel > 0 ? 0.05f : -0.05f)));
                    setSoundLevelSafe(allCategories.get(i), next);
                }
                return;
            }
        }

        // Elsewhere in the area, scrolling up lowers the offset by 15 and down raises it, clamped
        // to 0–maxScroll.
        if (mx >= areaX && mx <= areaX + areaW && my >= areaY && my <= areaY + areaH)
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (wheel > 0 ? 15 : -15)));
    }

    private void setVolume(int i, int mouseX) {
        // The ends inset by one pixel: with sliderW 342, a pointer 171 pixels past sliderX gives
        // 170 / 340 = 0.5.
        float ratio = (float)(mouseX - sliderX - 1) / (sliderW - 2);
        ratio = Math.max(0f, Math.min(1f, ratio));
        // The null row goes to the Haven47 music volume and refreshes the menu music; other rows
        // go to the game settings.
        if (allCategories.get(i) == null) {
            // ── Curseur Haven47 ───────────────────────────────────────
            fr.selvira.haven47.client.HavenSoundManager.setVolume(ratio);
            CustomMainMenu.updateMusicVolume();
        } else {
            setSoundLevelSafe(allCategories.get(i), ratio);
        }
    }

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        // Saves the game settings and the Haven47 volume before showing the parent screen.
        if (btn.field_146127_k == ID_DONE) {
            gameSettings.func_74303_b();
            fr.selvira.haven47.client.HavenSoundManager.save();
            this.field_146297_k.func_147108_a(parentScreen);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int key) throws IOException {
        // Escape, key code 1, saves and leaves like the button; other keys are ignored here.
        if (key == 1) {
            gameSettings.func_74303_b();
            HavenSoundManager.save();
            this.field_146297_k.func_147108_a(parentScreen);
        }
    }

    @Override
    public void func_146281_b() {
        // Music is stopped when leaving unless the parent is the main menu or has it as an
        // ancestor.
        if (!CustomMainMenu.isMainMenuAncestor(parentScreen) && !(parentScreen instanceof CustomMainMenu)) {
            CustomMainMenu.stopMusicStatic();
        }
        super.func_146281_b();
    }
}
