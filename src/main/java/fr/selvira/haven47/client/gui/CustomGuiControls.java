/*
 * Builds a two-column screen listing every key binding from gs.field_74324_K, sorted by category
 * and then by description, with one scroll offset shared by both columns. The setup method
 * computes column geometry and the scroll limit, and the render pass draws the list inside a
 * scissor region. Rendering also records each row's current Y position, so click hit-tests always
 * use the positions from the last frame drawn. Clicking a binding's button sets listeningIndex,
 * and the next key press or mouse click becomes that binding's new code. Conflicting non-zero
 * codes are shown in red.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.client.events.KeyEventHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Menu "Controles" en 2 colonnes avec scrolling.
 * Les deux colonnes partagent le même conteneur de scroll.
 * Thème Slate noir / Cyan.
 */
public class CustomGuiControls extends Haven47Gui {

    private final GuiScreen parentScreen;
    private final GameSettings gs;

    /**
     * Identifiers for the three fixed footer buttons, matched in func_146284_a.
     */
    private static final int ID_DONE      = 200;
    private static final int ID_RESET     = 201;
    private static final int ID_AUTOJUMP  = 202;

    private static final int BH  = 20;
    private static final int GAP = 3;

    // Layout
    private static final int MARGIN  = 20;
    /**
     * Header and footer heights bound the list area: with a 300-unit screen height, listAreaY is
     * 44 and listAreaH is 300 - 80 = 220.
     */
    private static final int HDR_H   = 36;
    private static final int FOOTER_H = 36;
    private static final int SB_W    = 6;   // largeur scrollbar

    /**
     * Index into keys of the binding waiting for input, or -1 when none is; func_73869_a and
     * func_73864_a consume it and reset it to -1.
     */
    private int listeningIndex = -1;
    /**
     * Sorted copy of the binding array; keyBtnX, keyBtnY and keyBtnW are parallel to it by index.
     */
    private KeyBinding[] keys;

    // Positions calculées dans initGui
    private int[] keyBtnX, keyBtnY, keyBtnW;
    /**
     * Every row advances 20 + GAP, so a button of this height leaves a 3-unit gap between rows.
     */
    private int   keyBtnH = 20;
    private int   colLX, colRX, colW;

    // ── Scroll
    private int scrollOffset = 0;   // position de défilement commune aux deux colonnes
    /**
     * Largest allowed scrollOffset; 0 disables the wheel effect, the scrollbar and dragging.
     */
    private int maxScroll    = 0;

    // ── Drag scrollbar
    private boolean isDraggingScrollbar = false;
    /**
     * Mouse Y and scroll offset captured at drag start, so the drag sets the offset from the total
     * movement rather than from per-event steps.
     */
    private int scrollbarDragStartY;
    private int scrollbarDragStartOffset;

    // ── Zone de la liste
    private int listAreaY, listAreaH;

    public CustomGuiControls(GuiScreen parent, GameSettings settings) {
        this.parentScreen = parent;
        this.gs = settings;
    }

    /**
     * Rebuilds all layout on each call, so positions and maxScroll follow the current screen size;
     * keyBtnY is filled later by drawColumn.
     */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(true);
        this.field_146292_n.clear();

        // Copying into a new array lets the sort below reorder keys without touching the settings
        // array itself.
        List<KeyBinding> allKeys = new ArrayList<>(Arrays.asList(gs.field_74324_K));
        this.keys = allKeys.toArray(new KeyBinding[0]);

        // Sorting by category first keeps equal categories adjacent, which the header logic in
        // computeColumnHeight and drawColumn relies on.
        Arrays.sort(this.keys, Comparator.comparing(KeyBinding::func_151466_e).thenComparing((Function<KeyBinding, String>) KeyBinding::func_151464_g));

        // Three margins and the scrollbar width are taken out before halving: a 426-wide screen
        // gives colW 180, colLX 20 and colRX 220.
        colW   = (this.field_146294_l - MARGIN * 3 - SB_W) / 2;
        colLX  = MARGIN;
        colRX  = MARGIN * 2 + colW;

        listAreaY  = HDR_H + 8;
        listAreaH  = field_146295_m - HDR_H - 8 - FOOTER_H;

        // Tableaux de positions boutons
        int total = keys.length;
        keyBtnX = new int[total]; keyBtnY = new int[total]; keyBtnW = new int[total];
        // The left column gets the extra row on odd counts: 7 bindings give half 4, so indices 0
        // to 3 go left and 4 to 6 go right.
        int half = (total + 1) / 2;
        for (int i = 0; i < total; i++) {
            // An 80-wide button placed 82 from the column's right edge ends 2 units inside it.
            keyBtnX[i] = (i >= half ? colRX : colLX) + colW - 82;
            keyBtnW[i] = 80;
        }

        // Calcul du maxScroll : hauteur de la colonne la plus longue
        int leftH  = computeColumnHeight(keys, 0, half);
        int rightH = computeColumnHeight(keys, half, total);
        int maxH   = Math.max(leftH, rightH);
        // With a tallest column of 300 and listAreaH 220, maxScroll is 80; a column that fits
        // gives 0.
        maxScroll  = Math.max(0, maxH - listAreaH);

        // Boutons fixes
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_RESET,    MARGIN, field_146295_m - MARGIN - BH + 8, 100, 20, "\u00a7eReinitialiser", true));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_DONE, field_146294_l / 2 - 60, field_146295_m - MARGIN - BH + 8, 120, 20, "\u00a7a\u2714 \u00a7fRetour", true));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_AUTOJUMP, field_146294_l - MARGIN - 140, field_146295_m - MARGIN - BH + 8, 140, 20, gs.field_189989_R ? "\u00a7aSaut auto: \u00a7fON" : "\u00a7cSaut auto: \u00a7fOFF", true));
    }

    /**
     * Mirrors the Y stepping in drawColumn exactly, so maxScroll matches what is drawn; a change
     * to one needs the same change in the other.
     */
    private int computeColumnHeight(KeyBinding[] arr, int from, int to) {
        int y = 20; // commence sous le titre
        String prevCat = null;
        for (int i = from; i < to; i++) {
            String cat = arr[i].func_151466_e();
            // A category header costs 14, plus 6 when it is not the first: three bindings in two
            // categories give 20 + 14 + 23 + 23 + 6 + 14 + 23 = 123.
            if (!cat.equals(prevCat)) {
                if (prevCat != null) y += 6;
                y += 14; // header de catégorie
                prevCat = cat;
            }
            y += 20 + GAP;
        }
        return y;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        GlStateManager.func_179098_w();

        // ── Header
        func_73734_a(0, 0, field_146294_l, HDR_H, 0xEE070E18);
        func_73734_a(0, HDR_H - 1, field_146294_l, HDR_H, 0xFF00CFFF);
        for (int x = 0; x < field_146294_l; x += 6)
            func_73734_a(x, HDR_H - 2, x + 3, HDR_H - 1, 0x33005577);
        func_73732_a(field_146289_q, "\u00a78[ \u00a7b\u00a7lHAVEN47 \u00a78] \u00a77\u2014 \u00a7fControles", field_146294_l / 2, 12, 0xFFFFFF);

        // While listening, a prompt under the header names the binding being rebound.
        if (listeningIndex >= 0) {
            String keyDesc = I18n.func_135052_a(keys[listeningIndex].func_151464_g());
            func_73732_a(field_146289_q, "\u00a7bAppuie sur une touche pour \u00a7f" + keyDesc + "\u00a7b...", field_146294_l / 2, HDR_H + 6, 0x00CFFF);
        }

        // ── Fond + encadré liste
        func_73734_a(0, field_146295_m - FOOTER_H, field_146294_l, field_146295_m, 0xEE070E18);
        func_73734_a(0, field_146295_m - FOOTER_H, field_146294_l, field_146295_m - FOOTER_H + 1, 0xFF00CFFF);

        // Fond de la liste des touches
        func_73734_a(colLX - 4, listAreaY, colLX + colW + 4, field_146295_m - FOOTER_H, 0x99060D16);
        // Bords de l'encadré
        func_73734_a(colLX - 4, listAreaY, colLX + colW + 4, listAreaY + 1, 0xFF00CFFF); // haut
        func_73734_a(colLX - 4, listAreaY, colLX - 3, field_146295_m - FOOTER_H, 0xFF00CFFF); // gauche
        func_73734_a(colLX + colW + 3, listAreaY, colLX + colW + 4, field_146295_m - FOOTER_H, 0xFF00CFFF); // droite

        // Fond de la colonne droite
        func_73734_a(colRX - 4, listAreaY, colRX + colW + 4, field_146295_m - FOOTER_H, 0x99060D16);
        // Bords
        func_73734_a(colRX - 4, listAreaY, colRX + colW + 4, listAreaY + 1, 0xFF00CFFF);
        func_73734_a(colRX - 4, listAreaY, colRX - 3, field_146295_m - FOOTER_H, 0xFF00CFFF);
        func_73734_a(colRX + colW + 3, listAreaY, colRX + colW + 4, field_146295_m - FOOTER_H, 0xFF00CFFF);

        // ── Scan line
        int scanLine = (int) scanY;
        // The inherited scanY is drawn only between header and footer, as four one-unit rows whose
        // alpha runs 15, 11, 7, 3 from scanLine - 3 down to scanLine.
        if (scanLine > HDR_H && scanLine < field_146295_m - FOOTER_H) {
            for (int i = 3; i >= 0; i--) {
                int alpha = 3 + i * 4;
                func_73734_a(0, scanLine - i, field_146294_l, scanLine - i + 1, (alpha << 24) | 0xFFFFFF);
            }
        }

        // ── Rendu des deux colonnes dans une zone de clipping
        // Sauvegarde la matrice et active le scissor
        // GUI scale : convertit les coords écran en px natifs
        GlStateManager.func_179094_E();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        int scisX = 0;
        // glScissor measures from the bottom of the window, so the bottom of the list area is
        // flipped by subtracting its scaled Y from the full height.
        int scisY = field_146297_k.field_71440_d - (listAreaY + listAreaH) * field_146297_k.field_71440_d / field_146295_m;
        int scisW = field_146297_k.field_71443_c;
        int scisH = listAreaH * field_146297_k.field_71440_d / field_146295_m;
        GL11.glScissor(scisX, scisY, scisW, scisH);

        // Same split as in setup, so drawColumn writes keyBtnY for the same indices the click
        // hit-test reads.
        int half = (keys.length + 1) / 2;
        drawColumn(keys, 0, half, colLX, mouseX, mouseY);
        drawColumn(keys, half, keys.length, colRX, mouseX, mouseY);

        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GlStateManager.func_179121_F();

        // ── Scrollbar
        if (maxScroll > 0) {
            drawScrollbar(mouseX, mouseY);
        }

        // ── Boutons
        for (Object b : this.field_146292_n)
            ((GuiButton) b).func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }

    // ── Dessin d'une colonne
    private void drawColumn(KeyBinding[] arr, int from, int to, int cx, int mouseX, int mouseY) {
        // Both columns start from the same offset, which is what makes them scroll together.
        int y = listAreaY + 20 - scrollOffset;
        String prevCat = null;
        for (int i = from; i < to; i++) {
            String cat = arr[i].func_151466_e();
            if (!cat.equals(prevCat)) {
                if (prevCat != null) y += 6;
                // Header de catégorie
                if (y >= listAreaY - 20 && y <= listAreaY + listAreaH + 20) {
                    String catLabel = I18n.func_135052_a(cat);
                    field_146289_q.func_175063_a("\u00a7b" + catLabel, cx + 4, y, 0x0088BB);
                    int catW = field_146289_q.func_78256_a(catLabel) + 8;
                    func_73734_a(cx + 4 + catW, y + 5, cx + colW - 4, y + 6, 0xFF001A2E);
                }
                y += 14;
                prevCat = cat;
            }

            // Recorded even for skipped rows, so off-screen rows keep current positions that the
            // area check in func_73864_a then excludes.
            if (i < keyBtnY.length) keyBtnY[i] = y; // maj position pour le hit-test

            if (y >= listAreaY - 20 && y <= listAreaY + listAreaH + 20) {
                String actionName = I18n.func_135052_a(arr[i].func_151464_g());
                field_146289_q.func_175063_a("\u00a77" + actionName, cx + 4, y + 6, 0x667799);

                int bx = keyBtnX[i], by = y, bw = keyBtnW[i];
                boolean listening = (listeningIndex == i);
                boolean conflict  = isConflict(i);

                // Listening takes priority over conflict for both fill and border colours.
                int btnColor = listening ? 0xFF00CFFF : conflict ? 0xFF8B0000 : 0xFF001020;
                int borderCol = listening ? 0xFF00FFCC : conflict ? 0xFFFF3333 : 0xFF00CFFF;
                func_73734_a(bx, by, bx + bw, by + keyBtnH, btnColor);
                func_73734_a(bx, by, bx + bw, by + 1, borderCol);
                func_73734_a(bx, by + keyBtnH - 1, bx + bw, by + keyBtnH, borderCol);
                func_73734_a(bx, by, bx + 1, by + keyBtnH, borderCol);
                func_73734_a(bx + bw - 1, by, bx + bw, by + keyBtnH, borderCol);

                // A conflicting binding's label gets a red prefix, while the listening prompt
                // replaces the key name entirely.
                String keyName = listening ? "\u00a7b> \u00a7f..." : keyName(arr[i].func_151463_i());
                if (conflict && !listening) keyName = "\u00a7c" + keyName(arr[i].func_151463_i());
                int lw = field_146289_q.func_78256_a(keyName);
                field_146289_q.func_175063_a(keyName, bx + bw / 2 - lw / 2, by + 6, 0xFFFFFF);

                // Hover
                if (mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + keyBtnH
                        && mouseY >= listAreaY && mouseY <= listAreaY + listAreaH)
                        func_73734_a(bx, by, bx + bw, by + keyBtnH, 0x22007799);
            }

            y += 20 + GAP;
        }
    }

    // ── Scrollbar ─────────────────────────────────────────────
    private void drawScrollbar(int mouseX, int mouseY) {
        // MARGIN / 2 is 10, the same offset func_73864_a uses for its scrollbar hit-test.
        int sbX = field_146294_l - MARGIN / 2 - SB_W;
        int sbY = listAreaY;
        int sbH = listAreaH;
        func_73734_a(sbX, sbY, sbX + SB_W, sbY + sbH, 0xFF001020);
        // Thumb size is proportional to the visible share: sbH 200 and maxScroll 100 give 40000 /
        // 300 = 133, never below 20.
        int thumbH = Math.max(20, (sbH * sbH) / (sbH + maxScroll));
        // The thumb travels the free track in step with the offset: with those numbers, offset 100
        // puts it 67 below sbY; the long cast keeps the product from overflowing.
        int thumbY = sbY + (int)((long)(sbH - thumbH) * scrollOffset / maxScroll);
        boolean hover = mouseX >= sbX && mouseX <= sbX + SB_W
                && mouseY >= sbY && mouseY <= sbY + sbH;
        func_73734_a(sbX, thumbY, sbX + SB_W, thumbY + thumbH,
                hover ? 0xFF00CFFF : 0xFF004466);
    }

    // ── Scroll ────────────────────────────────────────────────
    private void scroll(int delta) {
        // Positive delta scrolls up, and the result is clamped to 0..maxScroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - delta));
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // Each wheel notch moves 15 units whatever its magnitude; wheel up gives +15 and lowers
        // scrollOffset.
        if (wheel != 0) scroll(wheel > 0 ? 15 : -15);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        // Clic sur la scrollbar
        int sbX = field_146294_l - 10 - SB_W;
        // Checked first, so a scrollbar click starts a drag even while a binding is listening.
        if (btn == 0 && mx >= sbX && mx <= sbX + SB_W
                && my >= listAreaY && my <= listAreaY + listAreaH && maxScroll > 0) {
            isDraggingScrollbar = true;
            scrollbarDragStartY = my;
            scrollbarDragStartOffset = scrollOffset;
            return;
        }

        // Attendre une touche
        if (listeningIndex >= 0) {
            // Mouse buttons are stored as btn - 100: a left click (0) becomes -100, which keyName
            // shows as SOURIS 1.
            keys[listeningIndex].func_151462_b(btn - 100);
            KeyBinding.func_74508_b();
            gs.func_74303_b();
            listeningIndex = -1;
            return;
        }
        // Clic sur un bouton dans n'importe quelle colonne
        if (my >= listAreaY && my <= listAreaY + listAreaH)
        for (int i = 0; i < keys.length; i++) {
            // Positions come from the last render; the list-area guard above rejects rows scrolled
            // outside the visible band.
            int bx = keyBtnX[i], by = keyBtnY[i], bw = keyBtnW[i];
            if (mx >= bx && mx <= bx+bw && my >= by && my <= by+keyBtnH) {
                listeningIndex = i;
                return;
            }
        }
        // Reached only when no binding was hit, so the footer buttons get the click; while
        // listening, any click binds instead.
        super.func_73864_a(mx, my, btn);
    }

    @Override
    protected void func_146273_a(int mx, int my, int clickedBtn, long t) {
        // A drag of trackH pixels spans the full range: with trackH 67 and maxScroll 100, moving
        // 67 down sets the offset 100 above its start, then it is clamped.
        if (isDraggingScrollbar && maxScroll > 0) {
            int sbH    = listAreaH;
            int thumbH = Math.max(20, (sbH * sbH) / (sbH + maxScroll));
            int trackH = sbH - thumbH;
            int delta  = my - scrollbarDragStartY;
            scrollOffset = Math.max(0, Math.min(maxScroll,
                scrollbarDragStartOffset + (int)((long)delta * maxScroll / trackH)));
        }
    }

    @Override
    protected void func_146286_b(int mx, int my, int state) {
        super.func_146286_b(mx, my, state);
        // Only release of button 0 ends the drag, matching the button-0 check that starts it.
        if (state == 0) isDraggingScrollbar = false;
    }

    @Override
    protected void func_73869_a(char c, int keyCode) throws IOException {
        if (listeningIndex >= 0) {
            // Escape (key code 1) clears the binding to 0, shown as AUCUNE, instead of binding
            // Escape itself.
            keys[listeningIndex].func_151462_b(keyCode == 1 ? 0 : keyCode);
            KeyBinding.func_74508_b();
            gs.func_74303_b();
            listeningIndex = -1;
            return;
        }
        // Outside listening mode, Escape saves through gs.func_74303_b and returns to
        // parentScreen, the same path as the Done button.
        if (keyCode == 1) { gs.func_74303_b(); field_146297_k.func_147108_a(parentScreen); }
    }

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        // Clicks on buttons whose field_146124_l is false are ignored.
        if (!btn.field_146124_l) return;
        if (btn.field_146127_k == ID_DONE) {
            gs.func_74303_b();
            field_146297_k.func_147108_a(parentScreen);
        } else if (btn.field_146127_k == ID_RESET) {
            // Each binding takes the value from its own func_151469_h, and the same two calls as
            // after a single rebinding follow.
            for (KeyBinding kb : keys) kb.func_151462_b(kb.func_151469_h());
            KeyBinding.func_74508_b();
            gs.func_74303_b();
        } else if (btn.field_146127_k == ID_AUTOJUMP) {
            // The label is rebuilt from the new value so it matches the one set in setup.
            gs.field_189989_R = !gs.field_189989_R;
            gs.func_74303_b();
            btn.field_146126_j = gs.field_189989_R ? "\u00a7aSaut auto: \u00a7fON" : "\u00a7cSaut auto: \u00a7fOFF";
        }
    }

    /**
     * True when another binding has the same non-zero code; code 0 never counts as a conflict, so
     * several cleared bindings are not flagged.
     */
    private boolean isConflict(int i) {
        for (int j = 0; j < keys.length; j++)
            if (j != i && keys[j].func_151463_i() == keys[i].func_151463_i() && keys[i].func_151463_i() != 0)
                return true;
        return false;
    }

    private String keyName(int code) {
        if (code == 0) return "AUCUNE";
        // Maps stored mouse codes back to 1-based numbers: -100 gives 1 and -99 gives 2.
        if (code < 0)  return "SOURIS " + (code + 101);
        return Keyboard.getKeyName(code);
    }

    /**
     * Clears the menu-open flag on close, and stops the music only when parentScreen is neither
     * CustomMainMenu nor a screen under it, so music keeps playing on return to the main menu.
     */
    @Override
    public void func_146281_b() {
        KeyEventHandler.setMenuOpen(false);
        if (!CustomMainMenu.isMainMenuAncestor(parentScreen)
                && !(parentScreen instanceof CustomMainMenu)) {
            CustomMainMenu.stopMusicStatic();
        }
        super.func_146281_b();
    }
}
