/*
 * Shows a scrollable, clickable list of the languages known to the LanguageManager, with the
 * current one preselected and scrolled into view. func_73866_w_ fills the list and computes the
 * list geometry into fields, which the drawing, click and wheel handlers all read, so it must run
 * before them. Clicks only move selectedIndex. The Appliquer button applies the choice if its code
 * differs from the one captured at setup, then returns to the parent screen. Escape returns
 * without applying.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.Language;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class CustomGuiLanguage extends Haven47Gui {

    private final GuiScreen parentScreen;
    private final GameSettings gameSettings;
    private final LanguageManager langManager;

    @Override protected int panelWMax() { return 340; }
    @Override protected int panelHMax() { return 360; }

    private static final int CUT = 16;
    private static final int ID_DONE = 200;
    private static final int LIST_H = 12;
    private static final int LIST_GAP = 2;

    private final List<Language> languages = new ArrayList<>();
    /**
     * Code of the language active at setup, or an empty string if there is none. Apply skips all
     * work when the chosen code equals it.
     */
    private String originalLangCode;
    /**
     * Index of the first language shown in the list. It is kept between 0 and languages.size() -
     * visibleCount by the setup centring and the wheel handler.
     */
    private int scrollOffset = 0;
    /**
     * Index into languages, or -1 while nothing is selected. It is set by setup from the current
     * language and by list clicks.
     */
    private int selectedIndex = -1;

    /**
     * List box geometry computed once in func_73866_w_ and shared by drawing, hit testing and
     * scrolling.
     */
    private int listStartY;
    private int listEndY;
    private int listX;
    private int listW;
    private int visibleCount;

    public CustomGuiLanguage(GuiScreen parent, GameSettings settings, LanguageManager langMgr) {
        this.parentScreen = parent;
        this.gameSettings = settings;
        this.langManager  = langMgr;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(false);
        this.field_146292_n.clear();

        languages.clear();
        Collection<Language> all = langManager.func_135040_d();
        languages.addAll(all);

        Language cur = langManager.func_135041_c();
        originalLangCode = cur != null ? cur.func_135034_a() : "";

        int pw = panelW();
        int ph = panelH();
        int px = panelX();
        int py = panelY();

        listX = px + 14;
        listW = pw - 28;
        listStartY = py + 42;
        listEndY   = py + ph - 56;
        // Each row takes LIST_H plus LIST_GAP, so 14 pixels. For a 360-tall panel the box is 262
        // pixels high, giving 262 / 14 = 18 rows. It never drops below 1, even if the panel is
        // shorter than the margins.
        visibleCount = Math.max(1, (listEndY - listStartY) / (LIST_H + LIST_GAP));

        // Sélectionner la langue courante
        selectedIndex = -1;
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).func_135034_a().equals(originalLangCode)) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex >= 0) {
            // Centres the current language where possible, clamped to the last full page. With 40
            // languages, 18 rows and index 30, this gives min(30 - 9, 40 - 18) = 21.
            scrollOffset = Math.max(0, Math.min(selectedIndex - visibleCount / 2,
                    Math.max(0, languages.size() - visibleCount)));
        }

        // Bouton Appliquer
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                ID_DONE, px + 14, py + ph - 42, pw - 28, 20, "§a✔ §fAppliquer", true));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        int pw = panelW(); int ph = panelH();
        int px = panelX(); int py = panelY();

        drawPanel(px, py, pw, ph, CUT);
        drawPanelHeader(px, py, pw, "§8[ §b§lHAVEN47 §8] §7— §fLangue");
        drawHudCorners(px, py, pw, ph);
        drawBadge(px, py, pw, ph, CUT);

        GlStateManager.func_179098_w();

        // Fond liste
        func_73734_a(listX, listStartY, listX + listW, listEndY, 0xAA000A14);
        // Bordure liste
        func_73734_a(listX, listStartY, listX + listW, listStartY + 1, 0xFF00CFFF);
        func_73734_a(listX, listEndY - 1, listX + listW, listEndY,     0xFF00CFFF);
        func_73734_a(listX,             listStartY, listX + 1,        listEndY, 0xFF00CFFF);
        func_73734_a(listX + listW - 1, listStartY, listX + listW,    listEndY, 0xFF00CFFF);

        // Entrées
        for (int i = 0; i < visibleCount; i++) {
            int idx = i + scrollOffset;
            if (idx >= languages.size()) break;
            Language lang = languages.get(idx);
            // Rows start LIST_GAP below the top border and step by 14 pixels, matching the divisor
            // used in the click handler.
            int ey = listStartY + LIST_GAP + i * (LIST_H + LIST_GAP);
            boolean sel   = (idx == selectedIndex);
            // The hover zone stops 6 pixels short of the right edge, leaving the 2-pixel scrollbar
            // strip and border outside the row highlight.
            boolean hover = mouseX >= listX + 2 && mouseX <= listX + listW - 6
                         && mouseY >= ey       && mouseY <= ey + LIST_H;

            if (sel)   func_73734_a(listX + 2, ey, listX + listW - 6, ey + LIST_H, 0xFF001A2E);
            if (hover && !sel) func_73734_a(listX + 2, ey, listX + listW - 6, ey + LIST_H, 0x22007799);
            // Contour de l'entrée sélectionnée
            if (sel) {
                func_73734_a(listX + 2, ey, listX + listW - 6, ey + 1, 0xFF00CFFF);
                func_73734_a(listX + 2, ey + LIST_H - 1, listX + listW - 6, ey + LIST_H, 0xFF00CFFF);
                func_73734_a(listX + 2, ey, listX + 3, ey + LIST_H, 0xFF00CFFF);
                func_73734_a(listX + listW - 7, ey, listX + listW - 6, ey + LIST_H, 0xFF00CFFF);
            }

            // The label is whatever Language.toString returns, shown after a marker prefix and
            // clipped to the row width.
            String fullName = lang.toString();
            String prefix = sel ? "§b§l▶ " : "§7  ";
            String display = trimToWidth(prefix + "§f" + fullName, listW - 14);
            field_146289_q.func_175063_a(display, listX + 6, ey + 2, sel ? 0x00CFFF : 0xAAAAAA);
        }

        // Scrollbar si nécessaire
        if (languages.size() > visibleCount) {
            int sbH  = listEndY - listStartY;
            // The thumb is proportional to the visible fraction of the list, with a floor of 10
            // pixels. For example, 262 * 18 / 40 gives 117.
            int thumbH = Math.max(10, sbH * visibleCount / languages.size());
            int maxScroll = Math.max(1, languages.size() - visibleCount);
            // The thumb moves linearly with scrollOffset. With 40 languages and 18 rows, maxScroll
            // is 22, so offset 11 places the thumb (262 - 117) * 11 / 22 = 72 pixels down. The
            // max(1, ...) keeps the division defined.
            int thumbY = listStartY + (sbH - thumbH) * scrollOffset / maxScroll;
            func_73734_a(listX + listW - 4, listStartY, listX + listW - 2, listEndY, 0xFF001020);
            func_73734_a(listX + listW - 4, thumbY,     listX + listW - 2, thumbY + thumbH, 0xFF00CFFF);
        }

        // Aperçu langue sélectionnée
        if (selectedIndex >= 0 && selectedIndex < languages.size()) {
            int previewY = listEndY + 6;
            // The preview line is drawn only if it clears the Appliquer button area, so it
            // disappears on short panels.
            if (previewY + 8 < py + ph - 40) {
                Language sel = languages.get(selectedIndex);
                String preview = "§8Sélectionnée : §b" + sel.toString();
                func_73732_a(this.field_146289_q, preview, px + pw/2, previewY, 0xFFFFFF);
            }
        }

        for (Object b : this.field_146292_n)
            ((GuiButton) b).func_191745_a(this.field_146297_k, mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        super.func_73864_a(mx, my, btn);
        if (btn == 0) {
            // Clic liste langues
            if (mx >= listX && mx <= listX + listW && my >= listStartY && my <= listEndY) {
                // Maps the click to a row by reversing the row layout, then adds scrollOffset. A
                // click 49 pixels below listStartY gives (49 - 2) / 14 = 3. Clicks in the top
                // 2-pixel gap truncate toward zero and land on row 0.
                int i = (my - listStartY - LIST_GAP) / (LIST_H + LIST_GAP) + scrollOffset;
                if (i >= 0 && i < languages.size()) selectedIndex = i;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            // Each wheel notch moves one row. Wheel up gives a negative delta, scrolling toward
            // the start of the list. The result is clamped so a full page stays visible.
            int delta = wheel > 0 ? -1 : 1;
            scrollOffset = Math.max(0, Math.min(
                    Math.max(0, languages.size() - visibleCount), scrollOffset + delta));
        }
    }

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        if (btn.field_146127_k == ID_DONE) {
            if (selectedIndex >= 0 && selectedIndex < languages.size()) {
                Language chosen = languages.get(selectedIndex);
                // Nothing is applied when the chosen code matches the one captured at setup.
                // Otherwise the manager is switched, the code is stored in the settings, resources
                // are reloaded and the settings are saved, in that order.
                if (!chosen.func_135034_a().equals(originalLangCode)) {
                    langManager.func_135045_a(chosen);
                    gameSettings.field_74363_ab = chosen.func_135034_a();
                    this.field_146297_k.func_110436_a(); // recharge resources
                    gameSettings.func_74303_b();
                }
            }
            // The parent screen is shown after Appliquer whether or not anything changed.
            this.field_146297_k.func_147108_a(parentScreen);
        }
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Key code 1 returns to the parent with no apply, so a pending selection is dropped.
        if (key == 1) this.field_146297_k.func_147108_a(parentScreen);
    }

    @Override
    public void func_146281_b() {
        // Stops the menu music through CustomMainMenu.stopMusicStatic unless the parent is a
        // CustomMainMenu or isMainMenuAncestor reports one above it. The superclass call follows
        // either way.
        if (!CustomMainMenu.isMainMenuAncestor(parentScreen) && !(parentScreen instanceof CustomMainMenu)) CustomMainMenu.stopMusicStatic();
        super.func_146281_b();
    }

    private String trimToWidth(String s, int maxW) {
        // The width is measured on the full string, formatting codes included.
        if (field_146289_q.func_78256_a(s) <= maxW) return s;
        while (s.length() > 0 && field_146289_q.func_78256_a(s + "...") > maxW) s = s.substring(0, s.length() - 1);
        return s + "...";
    }
}
