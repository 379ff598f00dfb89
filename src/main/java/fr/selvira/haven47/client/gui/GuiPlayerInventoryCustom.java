/*
 * Replaces the player inventory with a dark panel built on ContainerPlayerCustom. At init the
 * container's slots get moved: the locked row goes below the inventory and the hotbar under it.
 * The background pass then paints a grid, a border and one square per slot, with locked slots in
 * red. The foreground pass draws the title and a translucent veil over the locked slots. A tab
 * above the panel sends a quest request to the server and opens GuiQuestList with this screen as
 * its parent.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketRequestQuests;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

/**
 * Inventaire joueur custom (remplace l'inventaire vanilla).
 * - HUD : fond sombre, bordures cyan, grille subtile
 * - Armure, inventaire, rangée verrouillée, hotbar
 * - Onglet QUÊTES → GuiQuestList
 */
public class GuiPlayerInventoryCustom extends GuiContainer {

    // ── Couleurs HAVEN47 ──
    private static final int COLOR_BG          = 0xFF000D1A;
    private static final int COLOR_BORDER      = 0xFF00CFFF;
    private static final int COLOR_SLOT_BG     = 0xFF001828;
    private static final int COLOR_LOCKED_BG   = 0xFF1A0000;
    private static final int COLOR_LOCKED      = 0xFF660000;
    /**
     * The alpha byte 0x0A makes the grid lines almost transparent over COLOR_BG.
     */
    private static final int COLOR_GRID        = 0x0AFFFFFF;
    private static final int COLOR_TITLE       = 0x00CFFF;

    // Positions (relatives au GUI) de la rangée verrouillée et de la hotbar
    private static final int LOCKED_Y = 131;
    /**
     * The locked row spans y 131 to 147 and the hotbar spans 153 to 169. The separator drawn at y
     * 150 therefore falls between them, and the panel height of 175 leaves 6 pixels below the
     * hotbar.
     */
    private static final int HOTBAR_Y = 153;

    // Index de la hotbar dans ContainerPlayerCustom
    private static final int HOTBAR_START = 31;
    /**
     * The end index is exclusive, so slots 31 to 39 are moved, which is nine slots.
     */
    private static final int HOTBAR_END   = 40;

    private static final int BTN_QUESTS = 1;

    private final EntityPlayer player;

    public GuiPlayerInventoryCustom(EntityPlayer player) {
        super(new ContainerPlayerCustom(player));
        this.player = player;
        // These values set the panel at 176 by 175; the background, border, grid and separators
        // all use them.
        this.field_146999_f = 176;
        this.field_147000_g = 175;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Runs after super init so the slot list exists. It sets absolute y values, so running it
        // again on each init gives the same layout.
        repositionSlots();

        // Clearing first keeps a re-init, such as a window resize, from adding a second tab.
        field_146292_n.clear();
        // Onglet quêtes, au-dessus du panneau
        field_146292_n.add(new GuiButtonInventoryTab(BTN_QUESTS,
                field_147003_i + field_146999_f - 64, field_147009_r - 12, 64, 11, "§b§lQUÊTES"));
    }

    /**
     * La rangée verrouillée (même hauteur que la 2e rangée dans le container)
     * passe sous l'inventaire, la hotbar en dessous.
     */
    private void repositionSlots() {
        int total = field_147002_h.field_75151_b.size();
        for (int i = 0; i < total; i++) {
            Slot s = field_147002_h.field_75151_b.get(i);
            // The locked test comes first, so a locked slot inside the hotbar index range would
            // still go to LOCKED_Y.
            if (s instanceof SlotFullyLocked) {
                s.field_75221_f = LOCKED_Y;
            } else if (i >= HOTBAR_START && i < HOTBAR_END) {
                s.field_75221_f = HOTBAR_Y;
            }
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == BTN_QUESTS) {
            // The request goes out before the quest screen opens, so the server's reply can reach
            // it. Passing this gives GuiQuestList the screen to come back to.
            NetworkHandler.INSTANCE.sendToServer(new PacketRequestQuests());
            field_146297_k.func_147108_a(new GuiQuestList(player, this));
        }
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

        // ── Slots : armure, inventaire, hotbar ; rangée verrouillée en rouge ──
        for (Slot s : field_147002_h.field_75151_b) {
            if (s instanceof SlotFullyLocked) {
                // A locked slot gets an 18 by 18 dark red frame one pixel outside the slot, then a
                // 16 by 16 fill inside it.
                func_73734_a(x + s.field_75223_e - 1, y + s.field_75221_f - 1,
                        x + s.field_75223_e + 17, y + s.field_75221_f + 17, COLOR_LOCKED);
                func_73734_a(x + s.field_75223_e, y + s.field_75221_f,
                        x + s.field_75223_e + 16, y + s.field_75221_f + 16, COLOR_LOCKED_BG);
            } else {
                drawSlotBg(x + s.field_75223_e, y + s.field_75221_f);
            }
        }

        // ── Séparateurs ──
        func_73734_a(x + 8, y + 89, x + this.field_146999_f - 8, y + 90, COLOR_BORDER);
        // The separator at y 89 sits above the inventory block and the one at y 150 above the
        // hotbar; both leave an 8-pixel margin on each side.
        func_73734_a(x + 8, y + 150, x + this.field_146999_f - 8, y + 151, COLOR_BORDER);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // ── Titre ──
        func_73734_a(0, 0, this.field_146999_f, 14, 0xFF000D1A);
        this.field_146289_q.func_175063_a("§b§lINVENTAIRE", 8, 3, COLOR_TITLE);

        // Séparateur sous le titre
        func_73734_a(2, 13, this.field_146999_f - 2, 14, 0xFF003344);

        // Voile sur la rangée verrouillée
        for (Slot s : field_147002_h.field_75151_b) {
            if (s instanceof SlotFullyLocked) {
                // The 0x88 alpha leaves whatever is drawn in a locked slot visible through a red
                // tint.
                func_73734_a(s.field_75223_e, s.field_75221_f, s.field_75223_e + 16, s.field_75221_f + 16, 0x88330000);
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        // The dimmed screen backdrop is drawn first, then the container, and the hovered-item
        // tooltip last so it stays above everything.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    // ── Helpers ──

    private void drawSlotBg(int x, int y) {
        func_73734_a(x, y, x + 16, y + 16, COLOR_SLOT_BG);
    }

    private void drawBorder(int x, int y, int w, int h, int color) {
        // The four one-pixel strips lie inside the given bounds, so the border covers the outer
        // edge of the fill rather than growing it.
        func_73734_a(x,         y,         x + w,     y + 1,     color);
        func_73734_a(x,         y + h - 1, x + w,     y + h,     color);
        func_73734_a(x,         y,         x + 1,     y + h,     color);
        func_73734_a(x + w - 1, y,         x + w,     y + h,     color);
    }

    private void drawGrid(int x, int y, int width, int height, int step, int color) {
        // A step of 18 matches the slot pitch. For width 176 this draws vertical lines at offsets
        // 0, 18 and so on up to 162, which is ten lines; height 175 gives ten horizontal lines the
        // same way.
        for (int i = x; i < x + width; i += step) {
            func_73734_a(i, y, i + 1, y + height, color);
        }
        for (int j = y; j < y + height; j += step) {
            func_73734_a(x, j, x + width, j + 1, color);
        }
    }

    @Override
    public boolean func_73868_f() { return false; }

    // ─── Bouton onglet / pied de panneau ──────────────────────────────────────

    public static class GuiButtonInventoryTab extends GuiButton {

        public GuiButtonInventoryTab(int id, int x, int y, int w, int h, String label) {
            super(id, x, y, w, h, label);
        }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            // Hidden buttons draw nothing.
            if (!this.field_146125_m) return;
            // Hover is tested by hand against the button bounds, and only counts while the button
            // is enabled.
            boolean hovered = this.field_146124_l
                    && mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

            int bg     = hovered ? 0xFF001828 : 0xCC000D1A;
            // The border has three states: a dim color when disabled, bright cyan on hover, and a
            // muted teal otherwise.
            int border = !this.field_146124_l ? 0xFF002233 : (hovered ? 0xFF00CFFF : 0xFF003344);

            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bg);
            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + 1, border);
            func_73734_a(this.field_146128_h, this.field_146129_i + this.field_146121_g - 1, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, border);
            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + 1, this.field_146129_i + this.field_146121_g, border);
            func_73734_a(this.field_146128_h + this.field_146120_f - 1, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, border);

            int textColor = !this.field_146124_l ? 0x334455 : (hovered ? 0xFFFFFF : 0xAADDFF);
            mc.field_71466_p.func_175063_a(
                    this.field_146126_j,
                    this.field_146128_h + this.field_146120_f / 2f - mc.field_71466_p.func_78256_a(this.field_146126_j) / 2f,
                    this.field_146129_i + (this.field_146121_g - 8) / 2f,
                    textColor
            );
        }
    }
}
