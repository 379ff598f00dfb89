/*
 * Shows a two-column resource pack picker: the left column holds repository entries that are not
 * applied, the right holds the applied ones, and the player moves a selected entry across with the
 * Activate and Deactivate buttons. Init computes the shared layout fields that the render, click
 * and wheel handlers all read, and fills the two lists from the repository on first use. Selection
 * is exclusive across columns, so picking a row in one column clears the other. Edits stay local
 * until Done or Escape, which apply them only when the active list differs from the snapshot taken
 * at load, then return to the parent screen.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.ResourcePackRepository;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Screen state is the two working lists, one selection and one scroll offset per column, and a
 * snapshot used for change detection.
 */
public class CustomGuiResourcePacks extends Haven47Gui {

    /**
     * Screen reopened on Done or Escape; also checked on close to decide whether the menu music
     * stops.
     */
    private final GuiScreen parentScreen;

    private static final int ID_DONE       = 200;
    private static final int ID_ACTIVATE   = 201;
    private static final int ID_DEACTIVATE = 202;

    // Layout
    private static final int MARGIN    = 16;
    private static final int HDR_H     = 36;
    private static final int ENTRY_H   = 32;
    private static final int ENTRY_G   = 3;
    private static final int BH        = 20;

    /**
     * Working copies owned by this screen; entries move between them without touching the
     * repository until applied.
     */
    private final List<ResourcePackRepository.Entry> available = new ArrayList<>();
    private final List<ResourcePackRepository.Entry> active    = new ArrayList<>();
    /**
     * Row indices into available and active, with -1 meaning none; after a click at most one of
     * them is set.
     */
    private int selAvail    = -1;
    private int selActive   = -1;
    /**
     * Index of the first drawn row in each column, kept within 0..size-visibleCount by clamp.
     */
    private int scrollAvail = 0;
    private int scrollActive= 0;
    /**
     * Snapshot of the active list at load or at the last apply; compared with equals, so a change
     * in order alone also counts as a change.
     */
    private List<ResourcePackRepository.Entry> originalActive = new ArrayList<>();

    /**
     * Set in init and read by every draw and input method, so they must be computed before
     * anything else uses them.
     */
    private int listW, listLX, listRX, listStartY, listEndY, visibleCount;

    public CustomGuiResourcePacks(GuiScreen parent) {
        this.parentScreen = parent;
    }

    // ════════════════════════════════════════════════════════════════════════
    //  Init
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(false);
        this.field_146292_n.clear();

        // Deux colonnes de même largeur, séparées par une marge
        this.listW      = (this.field_146294_l - MARGIN * 3) / 2;
        this.listLX     = MARGIN;
        this.listRX     = MARGIN * 2 + this.listW;
        this.listStartY = HDR_H + MARGIN;
        // Remonter de BH*2 px : la liste s'arrête avant la zone de boutons milieu + bas
        this.listEndY   = this.field_146295_m - MARGIN - BH * 2 - HDR_H;
        // With a scaled height of 300, listStartY is 52 and listEndY is 300-16-40-36 = 208, so
        // 156/35 = 4 rows fit; max keeps at least one row on very short windows.
        this.visibleCount = Math.max(1, (this.listEndY - this.listStartY) / (ENTRY_H + ENTRY_G));

        // Init runs again on resize; refilling only when both lists are empty keeps unapplied
        // moves, and originalActive is reset only on first use.
        if (this.available.isEmpty() && this.active.isEmpty()) refreshLists();

        // Ligne centrale unique sous les colonnes — Activer + Désactiver côte à côte
        int midY = this.listEndY + ENTRY_G * 2;
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_ACTIVATE,   this.listLX, midY, this.listW, BH, "§a▶ §fActiver",   false));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_DEACTIVATE, this.listRX, midY, this.listW, BH, "§c◀ §fDésactiver", false));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(ID_DONE, this.field_146294_l / 2 - 60, this.field_146295_m - MARGIN - BH, 120, BH, "§a✔ §fRetour", true));
    }

    private void refreshLists() {
        this.available.clear();
        this.active.clear();
        ResourcePackRepository repo = this.field_146297_k.func_110438_M();
        this.active.addAll(repo.func_110613_c());
        this.originalActive = new ArrayList<>(this.active);
        for (ResourcePackRepository.Entry e : repo.func_110609_b()) {
            if (!this.active.contains(e)) this.available.add(e);
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  Render
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        GlStateManager.func_179098_w();

        // ── Header ────────────────────────────────────────────────────────
        func_73734_a(0, 0, this.field_146294_l, HDR_H, 0xEE070E18);
        func_73734_a(0, HDR_H - 1, this.field_146294_l, HDR_H, 0xFF00CFFF);
        // Dashed strip just above the header's bottom line: 3 px dashes every 6 px.
        for (int x = 0; x < this.field_146294_l; x += 6)
            func_73734_a(x, HDR_H - 2, x + 3, HDR_H - 1, 0x33005577);
        func_73732_a(this.field_146289_q,
                "§8[ §b§lHAVEN47 §8] §7— §fResource Packs",
                this.field_146294_l / 2, HDR_H / 2 - 6, 0xFFFFFF);

        // ── Scan line ─────────────────────────────────────────────────────
        int scanLine = (int) scanY;
        // scanY comes from the base class; the line is skipped while it is over the header or
        // within 4 px of the bottom.
        if (scanLine > HDR_H && scanLine < this.field_146295_m - 4)
            for (int i = 3; i >= 0; i--) {
                // i runs from 3 down to 0, so the row three pixels above scanLine gets alpha 15
                // and scanLine itself gets alpha 3, giving a fading trail.
                int alpha = 3 + i * 4;
                func_73734_a(0, scanLine - i, this.field_146294_l, scanLine - i + 1, (alpha << 24) | 0x00FFFFFF);
            }

        // ── Colonnes ──────────────────────────────────────────────────────
        drawColumnBg(this.listLX, this.listW, "§8DISPONIBLES");
        drawPackList(this.available, this.listLX, this.selAvail,  this.scrollAvail,  mouseX, mouseY);

        drawColumnBg(this.listRX, this.listW, "§8ACTIFS");
        drawPackList(this.active, this.listRX, this.selActive, this.scrollActive, mouseX, mouseY);

        // ── Preview ───────────────────────────────────────────────────────
        drawPreview();

        // ── État boutons ──────────────────────────────────────────────────
        updateButtonStates();

        // ── Widgets ───────────────────────────────────────────────────────
        for (Object b : this.field_146292_n) ((GuiButton) b).func_191745_a(this.field_146297_k, mouseX, mouseY, partialTicks);
    }

    private void drawColumnBg(int cx, int cw, String title) {
        int top = this.listStartY - 14;
        int bot = this.listEndY + 2;
        func_73734_a(cx - 2, top, cx + cw + 2, bot, 0x99060D16);
        func_73734_a(cx - 2, top, cx + cw + 2, top + 1, 0xFF00CFFF);
        func_73734_a(cx - 2, bot - 1, cx + cw + 2, bot, 0xFF00CFFF);
        func_73734_a(cx - 2, top, cx - 1, bot, 0xFF00CFFF);
        func_73734_a(cx + cw + 1, top, cx + cw + 2, bot, 0xFF00CFFF);
        func_73732_a(this.field_146289_q, title, cx + cw / 2, top + 2, 0x336688);
    }

    private void drawPackList(List<ResourcePackRepository.Entry> list, int cx, int sel, int scroll, int mx, int my) {
        // Draws at most visibleCount rows starting at scroll and stops early when the list runs
        // out; each row's y steps by 35 px (32 high plus a 3 px gap).
        for (int i = 0; i < this.visibleCount; i++) {
            int idx = i + scroll;
            if (idx >= list.size()) break;
            ResourcePackRepository.Entry entry = list.get(idx);
            int ey = this.listStartY + i * (ENTRY_H + ENTRY_G);
            boolean selected = (idx == sel);
            boolean hover    = (mx >= cx && mx <= cx + this.listW && my >= ey && my <= ey + ENTRY_H);

            // Fond
            func_73734_a(cx, ey, cx + this.listW, ey + ENTRY_H, selected ? 0xFF001A2E : 0x88010810);
            // The hover tint is only laid over unselected rows, so the selected fill stays
            // distinct.
            if (hover && !selected) func_73734_a(cx, ey, cx + this.listW, ey + ENTRY_H, 0x22007799);

            // Bordure sélectionnée
            if (selected) {
                func_73734_a(cx, ey, cx + this.listW, ey + 1, 0xFF00CFFF);
                func_73734_a(cx, ey + ENTRY_H - 1, cx + this.listW, ey + ENTRY_H, 0xFF00CFFF);
                func_73734_a(cx, ey, cx + 1, ey + ENTRY_H, 0xFF00CFFF);
                func_73734_a(cx + this.listW - 1, ey, cx + this.listW, ey + ENTRY_H, 0xFF00CFFF);
            }

            // Vignette placeholder
            int is = 26;
            func_73734_a(cx + 3, ey + 3, cx + 3 + is, ey + 3 + is, 0xFF001530);
            func_73734_a(cx + 3, ey + 3, cx + 3 + is, ey + 4, 0xFF004466);
            func_73734_a(cx + 3, ey + 2 + is, cx + 3 + is, ey + 3 + is, 0xFF004466);
            this.field_146289_q.func_175063_a("§b✦", cx + 5, ey + ENTRY_H / 2 - 4, 0x00CFFF);

            // Nom
            String name = entry.func_110515_d();
            this.field_146289_q.func_175063_a("§f" + name, cx + ENTRY_H + 4, ey + 5, 0xFFFFFF);

            // Sous-titre (description du pack)
            String desc = trimToWidth("§8" + entry.func_110519_e(), this.listW - ENTRY_H - 8);
            this.field_146289_q.func_175063_a(desc, cx + ENTRY_H + 4, ey + 17, 0x555555);
        }

        // Scrollbar
        if (list.size() > this.visibleCount) {
            int sbH = this.listEndY - this.listStartY;
            int thumbH = Math.max(12, sbH * this.visibleCount / list.size());
            int thumbY = this.listStartY + (sbH - thumbH) * scroll / Math.max(1, list.size() - this.visibleCount);
            func_73734_a(cx + this.listW - 4, this.listStartY, cx + this.listW - 2, this.listEndY, 0xFF001020);
            func_73734_a(cx + this.listW - 4, thumbY, cx + this.listW - 2, thumbY + thumbH, 0xFF00CFFF);
        }
    }

    private void drawPreview() {
        ResourcePackRepository.Entry sel = null;
        if (this.selAvail  >= 0 && this.selAvail  < this.available.size()) sel = this.available.get(this.selAvail);
        // Checked after the available column, so the active column wins if both indices are valid;
        // clicks normally leave only one of them set.
        if (this.selActive >= 0 && this.selActive < this.active.size())    sel = this.active.get(this.selActive);
        if (sel == null) return;

        int pw = 220;
        int ph = 36;
        int px = (this.field_146294_l - pw) / 2;
        // Juste sous la ligne Activer/Désactiver
        int py = this.listEndY + ENTRY_G * 2 + BH + 4;

        func_73734_a(px, py, px + pw, py + ph, 0xCC060D16);
        func_73734_a(px, py, px + pw, py + 1, 0xFF00CFFF);
        func_73734_a(px, py + ph - 1, px + pw, py + ph, 0xFF00CFFF);
        func_73734_a(px, py, px + 1, py + ph, 0xFF00CFFF);
        func_73734_a(px + pw - 1, py, px + pw, py + ph, 0xFF00CFFF);

        func_73732_a(this.field_146289_q, "§b" + sel.func_110515_d(), this.field_146294_l / 2, py + 6, 0x00CFFF);
        func_73732_a(this.field_146289_q, "§8Pack sélectionné", this.field_146294_l / 2, py + 20, 0x336688);
    }

    /**
     * Returns s unchanged if it fits; otherwise drops one trailing char at a time until s plus an
     * ellipsis fits, ending at the ellipsis alone if nothing fits.
     */
    private String trimToWidth(String s, int maxW) {
        if (this.field_146289_q.func_78256_a(s) <= maxW) return s;
        while (s.length() > 0 && this.field_146289_q.func_78256_a(s + "...") > maxW) s = s.substring(0, s.length() - 1);
        return s + "...";
    }

    private void updateButtonStates() {
        for (Object b : this.field_146292_n) {
            GuiButton btn = (GuiButton) b;
            // Activate only checks that a selection exists; the action handler re-checks the upper
            // bound before moving.
            if (btn.field_146127_k == ID_ACTIVATE)   btn.field_146124_l = (this.selAvail >= 0);
            // Deactivate stays disabled for an entry named Default, so it can't leave the active
            // list from this screen; an out-of-range index also disables it.
            if (btn.field_146127_k == ID_DEACTIVATE) btn.field_146124_l = (this.selActive >= 0 && this.selActive < this.active.size() && !this.active.get(this.selActive).func_110515_d().equals("Default"));
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  Interactions
    // ════════════════════════════════════════════════════════════════════════

    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        super.func_73864_a(mx, my, btn);
        // super runs first so widget buttons are processed before row selection, which only reacts
        // to the left button.
        if (btn != 0) return;
        if (mx >= this.listLX && mx <= this.listLX + this.listW && my >= this.listStartY && my <= this.listEndY) {
            // Row index is the pixel offset divided by 35 plus the scroll, and pixels in the 3 px
            // gap map to the row above. Example: y = listStartY + 40 with scroll 2 gives 40/35 + 2
            // = 3.
            int i = (my - this.listStartY) / (ENTRY_H + ENTRY_G) + this.scrollAvail;
            if (i >= 0 && i < this.available.size()) { this.selAvail = i; this.selActive = -1; }
        }
        if (mx >= this.listRX && mx <= this.listRX + this.listW && my >= this.listStartY && my <= this.listEndY) {
            int i = (my - this.listStartY) / (ENTRY_H + ENTRY_G) + this.scrollActive;
            if (i >= 0 && i < this.active.size()) { this.selActive = i; this.selAvail = -1; }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) return;
        // Raw LWJGL X is in window pixels; scaling by the GUI width over the display width turns
        // it into GUI coordinates. Only X is tested, so the wheel scrolls a column at any height
        // over it.
        int mx = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        // Wheel up (a positive value) scrolls toward the top of the list.
        int delta = wheel > 0 ? -1 : 1;
        if (mx >= this.listLX && mx <= this.listLX + this.listW) this.scrollAvail  = clamp(this.scrollAvail  + delta, this.available.size());
        if (mx >= this.listRX && mx <= this.listRX + this.listW) this.scrollActive = clamp(this.scrollActive + delta, this.active.size());
    }

    /**
     * Bounds val to 0..size-visibleCount, or to 0 when the list fits. With 10 entries and 4
     * visible, the range is 0..6.
     */
    private int clamp(int val, int listSize) { return Math.max(0, Math.min(Math.max(0, listSize - this.visibleCount), val)); }

    protected void func_146284_a(GuiButton btn) throws IOException {
        // Disabled buttons are ignored even if the base class forwards them.
        if (!btn.field_146124_l) return;
        switch (btn.field_146127_k) {
            case ID_ACTIVATE:
                if (this.selAvail >= 0 && this.selAvail < this.available.size()) {
                    // The moved entry goes to the end of the active list; clearing the selection
                    // keeps it from pointing at whichever entry shifted into that index.
                    this.active.add(this.available.remove(this.selAvail));
                    this.selAvail = -1;
                }
                break;
            case ID_DEACTIVATE:
                if (this.selActive >= 0 && this.selActive < this.active.size()) {
                    // Repeats the Default guard from updateButtonStates, so the rule holds even
                    // when the button state is stale.
                    if (!this.active.get(this.selActive).func_110515_d().equals("Default")) {
                        this.available.add(this.active.remove(this.selActive));
                        this.selActive = -1;
                    }
                }
                break;
            case ID_DONE:
                // Skips applying when nothing changed, so an unchanged Done doesn't redo the apply
                // step.
                if (!this.active.equals(this.originalActive)) applyPacks();
                this.field_146297_k.func_147108_a(this.parentScreen);
                break;
        }
    }

    private void applyPacks() {
        // Hands the new active list to the repository, then rewrites the settings name list to
        // match and clears the second list before the settings and client calls that follow.
        this.field_146297_k.func_110438_M().func_148527_a(this.active);
        this.field_146297_k.field_71474_y.field_151453_l.clear();
        this.field_146297_k.field_71474_y.field_183018_l.clear();
        for (ResourcePackRepository.Entry e : this.active)
            this.field_146297_k.field_71474_y.field_151453_l.add(e.func_110515_d());
        this.field_146297_k.field_71474_y.func_74303_b();
        this.field_146297_k.func_175603_A();
        // New snapshot, so a later Done or Escape doesn't apply the same list again.
        this.originalActive = new ArrayList<>(this.active);
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Key code 1 is Escape in LWJGL, and it behaves like Done; super isn't called, so other
        // keys do nothing here.
        if (key == 1) {
            if (!this.active.equals(this.originalActive)) applyPacks();
            this.field_146297_k.func_147108_a(this.parentScreen);
        }
    }

    @Override
    public void func_146281_b() {
        // Stops the static menu music only when neither the ancestor check nor a direct
        // CustomMainMenu parent holds.
        if (!CustomMainMenu.isMainMenuAncestor(this.parentScreen)) {
            if (!(this.parentScreen instanceof CustomMainMenu)) CustomMainMenu.stopMusicStatic();
        }
        super.func_146281_b();
    }
}
