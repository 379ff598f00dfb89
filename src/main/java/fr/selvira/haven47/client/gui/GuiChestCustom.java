/*
 * Draws a chest-style container screen: a dark panel with a faint grid and cyan outlines, a boxed
 * chest area sized to the chest slot count, a player inventory box and a separate hotbar strip.
 * The constructor treats the last 36 container slots as the player's and derives chest slot and
 * row counts and panel height from the rest. Screen init moves each slot to match the drawn boxes,
 * and the background and foreground passes paint boxes and labels. Vertical offsets are computed
 * separately in the constructor, both draw passes and slot placement, so a change to one must be
 * copied to the others.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

/**
 * GUI custom pour les coffres — remplace le rendu vanilla brut.
 * - HUD amélioré : fond sombre, bordures cyan, grille subtile
 * - Inventaire chest : rangé correctement, slots bien positionnés
 * - Séparation claire entre coffre et inventaire joueur
 */
public class GuiChestCustom extends GuiContainer {

    // ── Couleurs HAVEN47 ──
    private static final int COLOR_BG          = 0xFF000D1A;
    private static final int COLOR_BORDER      = 0xFF00CFFF;
    private static final int COLOR_SLOT_BG     = 0xFF001828;
    private static final int COLOR_SLOT_BORDER = 0xFF003344;
    private static final int COLOR_GRID        = 0x0AFFFFFF;
    private static final int COLOR_TITLE       = 0x00CFFF;

    /**
     * May be null; the title then falls back to a fixed label.
     */
    private final IInventory chestInv;
    /**
     * Container slots before the trailing 36 player slots, never negative.
     */
    private final int chestSlots;
    private final int chestRows;

    // Hauteur de la zone inventaire joueur
    private static final int INV_ZONE_H = 54;
    private static final int INV_SLOT_PAD = 14;

    public GuiChestCustom(Container container, IInventory chestInv, EntityPlayer player) {
        super(container);
        this.chestInv = chestInv;

        // Calcul du nombre de slots du coffre
        int total = container.field_75151_b.size();
        // 27 main-inventory slots plus 9 hotbar slots; e.g. 63 total gives 27 chest slots, 90
        // total gives 54.
        int playerSlots = 36;
        this.chestSlots = Math.max(0, total - playerSlots);
        // Rounded up so a partial last row still gets space, and at least 1 so the chest box never
        // collapses: 10 slots give 2 rows, 0 slots give 1.
        this.chestRows  = Math.max(1, (int) Math.ceil(chestSlots / 9.0));

        // Dimensions du GUI
        this.field_147000_g = 14 + chestRows * 18 + 8 + 4 + INV_ZONE_H + 3 + 4 + 20 + 2;
        this.field_146999_f = 176;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        int x = this.field_147003_i;
        int y = this.field_147009_r;

        // ── Fond principal ──
        func_73734_a(x, y, x + this.field_146999_f, y + this.field_147000_g, COLOR_BG);

        // ── Grille subtile (style HUD) ──
        drawGrid(x, y, this.field_146999_f, this.field_147000_g, 18, COLOR_GRID);

        // ── Bordures ──
        drawBorder(x, y, this.field_146999_f, this.field_147000_g, COLOR_BORDER);

        // ── Zone coffre ──
        int chestZoneY     = y + 14;
        // 4 px padding above and below the slot rows.
        int chestZoneH     = chestRows * 18 + 8;
        func_73734_a(x + 4, chestZoneY, x + this.field_146999_f - 4, chestZoneY + chestZoneH, 0xFF001020);
        drawBorder(x + 4, chestZoneY, this.field_146999_f - 8, chestZoneH, COLOR_BORDER);

        // Slots du coffre
        for (int i = 0; i < chestSlots; i++) {
            int col = i % 9;
            int row = i / 9;
            int sx  = x + 8 + col * 18;
            int sy  = chestZoneY + 4 + row * 18;
            drawSlotBg(sx, sy);
        }

        // ── Zone inventaire joueur ──
        int sepY      = y + 14 + chestZoneH + 2;
        func_73734_a(x + 8, sepY, x + this.field_146999_f - 8, sepY + 1, COLOR_BORDER);

        int invZoneY = sepY + 3;
        func_73734_a(x + 4, invZoneY, x + this.field_146999_f - 4, invZoneY + INV_ZONE_H, 0xFF001020);
        drawBorder(x + 4, invZoneY, this.field_146999_f - 8, INV_ZONE_H, COLOR_BORDER);

        // Slots inventaire joueur (2 rangs)
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBg(x + 8 + col * 18, invZoneY + 14 + row * 18);
            }
        }

        // Hotbar
        int hotY = y + this.field_147000_g - 22;
        func_73734_a(x + 4, hotY, x + this.field_146999_f - 4, hotY + 20, 0xFF001525);
        drawBorder(x + 4, hotY, this.field_146999_f - 8, 20, COLOR_BORDER);
        for (int col = 0; col < 9; col++) {
            drawSlotBg(x + 8 + col * 18, hotY + 2);
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // ── Titre du GUI (nom du coffre) ──
        func_73734_a(0, 0, this.field_146999_f, 14, 0xFF000D1A);
        String title = chestInv != null
                ? "§b§l" + chestInv.func_145748_c_().func_150254_d().toUpperCase()
                : "§b§lCONTENEUR";
        this.field_146289_q.func_175063_a(title, 8, 3, COLOR_TITLE);

        // Séparateur sous le titre
        func_73734_a(2, 13, this.field_146999_f - 2, 14, 0xFF003344);

        // Label inventaire joueur
        int labelY = 14 + chestRows * 18 + 8 + 2 + 3;
        // Dark backing for the label, 12 px wider than the measured plain text so the bold styled
        // text stays covered.
        func_73734_a(7, labelY - 1, 7 + this.field_146289_q.func_78256_a("INVENTAIRE") + 12,
                labelY + this.field_146289_q.field_78288_b, 0xFF000D1A);
        this.field_146289_q.func_175063_a("§b§lINVENTAIRE", 8, labelY, COLOR_TITLE);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Drawn before the parent render so it lies beneath the panel; the call after the parent
        // render draws over the slots.
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    /**
     * Repositionne les slots du container pour correspondre à ce GUI.
     */
    @Override
    public void func_73866_w_() {
        // The parent init sets the panel corner from the size set in the constructor, and
        // repositionSlots reads that corner, so it must run afterwards.
        super.func_73866_w_();
        repositionSlots();
    }

    /**
     * Réorganise les slots dans l'ordre :
     * coffre → rangs inventaire → hotbar
     */
    private void repositionSlots() {
        int total = field_147002_h.field_75151_b.size();
        int playerSlots = 36;
        int chestCount = Math.max(0, total - playerSlots);

        // Slot coordinates are panel-relative, so the top is added here and subtracted when
        // assigning; chest slot 10 lands at (26, 36).
        int chestZoneY = field_147009_r + 14 + 4;
        int sepY       = field_147009_r + 14 + chestRows * 18 + 8 + 2;
        int invY       = sepY + 3 + 14;
        // Two pixels inside the hotbar strip, matching the drawn slot backgrounds.
        int hotY       = field_147009_r + field_147000_g - 22 + 2;

        // Coffre
        for (int i = 0; i < chestCount && i < total; i++) {
            Slot s = field_147002_h.field_75151_b.get(i);
            s.field_75223_e = 8 + (i % 9) * 18;
            s.field_75221_f = chestZoneY + (i / 9) * 18 - field_147009_r;
        }

        // Inventaire joueur rangs 0-1
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                // Assumes the two main rows directly follow the chest slots in list order; stops
                // early if the list is shorter.
                int idx = chestCount + row * 9 + col;
                if (idx >= total) break;
                Slot s = field_147002_h.field_75151_b.get(idx);
                s.field_75223_e = 8 + col * 18;
                s.field_75221_f = invY + row * 18 - field_147009_r;
            }
        }

        // Cacher la rangée 3 de l'inventaire pour ne pas chevaucher la hotbar
        for (int col = 0; col < 9; col++) {
            // The third main row is moved far outside the panel, so its slots are neither drawn
            // there nor under the mouse inside it.
            int idx = chestCount + 18 + col;
            if (idx >= total) break;
            Slot s = field_147002_h.field_75151_b.get(idx);
            s.field_75223_e = -1000;
            s.field_75221_f = -1000;
        }

        // Hotbar
        for (int col = 0; col < 9; col++) {
            // Hotbar slots are the last nine, after all 27 main-inventory slots.
            int idx = chestCount + 27 + col;
            if (idx >= total) break;
            Slot s = field_147002_h.field_75151_b.get(idx);
            s.field_75223_e = 8 + col * 18;
            s.field_75221_f = hotY - field_147009_r;
        }
    }

    // ── Helpers ──

    private void drawSlotBg(int x, int y) {
        // 16 px square on an 18 px pitch, leaving a 2 px gap between slots.
        func_73734_a(x, y, x + 16, y + 16, COLOR_SLOT_BG);
    }

    /**
     * Four 1 px lines kept inside the rectangle, so the outlined area stays exactly w by h.
     */
    private void drawBorder(int x, int y, int w, int h, int color) {
        func_73734_a(x,         y,         x + w,     y + 1,     color);
        func_73734_a(x,         y + h - 1, x + w,     y + h,     color);
        func_73734_a(x,         y,         x + 1,     y + h,     color);
        func_73734_a(x + w - 1, y,         x + w,     y + h,     color);
    }

    /**
     * Lines every step pixels from the top-left corner; a 176 px width with step 18 gives ten
     * vertical lines, at 0 through 162.
     */
    private void drawGrid(int x, int y, int width, int height, int step, int color) {
        for (int i = x; i < x + width; i += step) {
            func_73734_a(i, y, i + 1, y + height, color);
        }
        for (int j = y; j < y + height; j += step) {
            func_73734_a(x, j, x + width, j + 1, color);
        }
    }

    @Override
    public boolean func_73868_f() { return false; }
}
