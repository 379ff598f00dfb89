/*
 * Shows a client-side quest journal: a centred panel listing quests from one static cache shared
 * by all instances, split across three tabs. Static methods fill or replace that cache, and each
 * draw, click, scroll and detail request filters it again through getFilteredQuests, so cache
 * changes show up on the next frame. func_73866_w_ rebuilds the tab and footer buttons and must
 * run again whenever the active tab or the selection changes, so that the tab highlight and the
 * detail button's enabled state stay current. A row selection is an index into the filtered list,
 * and a left click on a row opens a GuiCustomNPCQuest that returns to this same instance.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;

/**
 * Liste des quêtes du joueur en cours, complétées, ou disponibles.
 * - Panneau centré, style HUD
 * - Liste scrollable des quêtes
 * - Chaque ligne : titre, NPC, difficulté, progression, état (en cours / terminé)
 * - Clic sur une quête → GuiCustomNPCQuest (détails)
 */
@SideOnly(Side.CLIENT)
public class GuiQuestList extends GuiScreen {

    /**
     * Colours are ARGB with alpha in the top byte, so COLOR_GRID and COLOR_SCANLINE are faint
     * white overlays drawn over the opaque background.
     */
    private static final int COLOR_BG         = 0xFF000D1A;
    private static final int COLOR_BORDER     = 0xFF00CFFF;
    private static final int COLOR_BORDER_DIM = 0xFF003344;
    private static final int COLOR_PANEL_BG   = 0xFF001020;
    private static final int COLOR_GRID       = 0x0AFFFFFF;
    private static final int COLOR_TITLE      = 0x00CFFF;
    private static final int COLOR_SCANLINE   = 0x18FFFFFF;

    /**
     * Panel size in GUI pixels. The list area is 200 - 28 - 18 = 154 px tall, and 154 / ROW_H (22)
     * leaves room for exactly 7 rows.
     */
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 200;
    private static final int ROW_H    = 22;

    /**
     * Set in func_73866_w_ to centre the panel; drawing and row hit-testing both read them, so
     * they are 0 until setup has run.
     */
    private int panelX, panelY;

    private final EntityPlayer player;
    private final GuiScreen    parent;

    // Quêtes en cache côté client
    private static final java.util.List<GuiCustomNPCQuest.QuestData> QUEST_LIST = new java.util.ArrayList<>();

    // State
    private int   scrollOffset   = 0;
    /**
     * Index into the filtered list of the active tab, not into the cache; -1 means nothing is
     * selected.
     */
    private int   selectedIndex  = -1;
    /**
     * Vertical offset of the scanline inside the panel; it advances 0.8 px per tick and wraps to 0
     * once it passes PANEL_H.
     */
    private float scanY          = 0f;
    private int   tick           = 0;
    /**
     * Climbs by 12 per tick up to 220, reaching it on the 19th tick; the backdrop uses a quarter
     * of it as its alpha.
     */
    private int   fadeAlpha      = 0;
    /**
     * Drives both the filter in getFilteredQuests and which tab button is built as active.
     */
    private int   activeTab      = 0; // 0=en cours, 1=disponibles, 2=terminées

    private static final String[] TAB_LABELS = { "EN COURS", "DISPONIBLES", "TERMINÉES" };

    /**
     * Tab ids are consecutive from 10, so id - BTN_TAB_0 gives the tab index 0 to 2 in
     * func_146284_a.
     */
    private static final int BTN_BACK     = 0;
    private static final int BTN_DETAIL   = 1;
    private static final int BTN_TAB_0    = 10;
    private static final int BTN_TAB_1    = 11;
    private static final int BTN_TAB_2    = 12;

    /**
     * parent is the screen the back button returns to.
     */
    public GuiQuestList(EntityPlayer player, GuiScreen parent) {
        this.player = player;
        this.parent = parent;
    }

    /** Remplace le contenu de la liste */
    public static void setQuests(List<GuiCustomNPCQuest.QuestData> quests) {
        // Replaces the cache in place; every open instance sees the new contents on its next
        // frame.
        QUEST_LIST.clear();
        QUEST_LIST.addAll(quests);
    }

    public static void addQuest(GuiCustomNPCQuest.QuestData quest) {
        // No duplicate check: adding the same quest twice lists it twice.
        QUEST_LIST.add(quest);
    }

    public static void clearQuests() {
        QUEST_LIST.clear();
    }

    /** Accesseur de la liste en cache */
    public static List<GuiCustomNPCQuest.QuestData> getCachedQuests() {
        // Returns the live cache itself, so a caller that changes it changes what every instance
        // displays.
        return QUEST_LIST;
    }

    /** Rafraîchit l'affichage */
    public void refreshDisplay() {
        // Rebuilds the buttons so that the tab highlight and the detail button reflect the current
        // tab and selection.
        this.func_73866_w_();
    }

    // Données démo
    public static void addDemoQuests() {
        // Clears first, so the three sample quests replace whatever was cached rather than being
        // added to it.
        QUEST_LIST.clear();
        QUEST_LIST.add(new GuiCustomNPCQuest.QuestData(
                "q001", "Opération Nuit Rouge",
                "Le Consortium a perdu contact avec l'avant-poste Delta-7. " +
                        "Infiltre la zone et récupère la boîte noire avant que les ennemis ne la détruisent.",
                "Commandant Voss")
                .difficulty("§c[DIFFICILE]").xp(500).money(1200)
                .addObjective("Éliminer les rôdeurs", 3, 10)
                .addObjective("Récupérer la boîte noire", 0, 1)
                .addReward("Fusil d'assaut MK-II").addReward("Kit de soins x3")
        );
        QUEST_LIST.add(new GuiCustomNPCQuest.QuestData(
                "q002", "Ravitaillement Zone 3",
                "Les civils manquent de nourriture dans la zone 3. " +
                        "Livre les rations avant que la situation ne dégénère.",
                "Agent Mira")
                .difficulty("§a[FACILE]").xp(100).money(300)
                .addObjective("Livrer des rations", 5, 10)
                .addReward("Bonus réputation")
        );
        QUEST_LIST.add(new GuiCustomNPCQuest.QuestData(
                "q003", "Signal Fantôme",
                "Un signal radio inconnu émet depuis les ruines du secteur nord. " +
                        "Localise l'émetteur et récupère les données avant que la source ne disparaisse.",
                "Dr. Karev")
                .difficulty("§e[NORMAL]").xp(250).money(600)
                .addObjective("Localiser l'émetteur", 0, 1)
                .addObjective("Récupérer les données", 0, 3)
                .addReward("Décrypteur Haven47")
        );
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Centres the panel; for example, a width of 480 gives (480 - 280) / 2 = 100.
        panelX = (field_146294_l  - PANEL_W) / 2;
        panelY = (field_146295_m - PANEL_H) / 2;

        // Buttons are cleared before being re-added so that repeated setup calls do not stack
        // duplicate buttons.
        field_146292_n.clear();

        // Onglets
        int tabW = 90;
        // Three 90 px tabs with a 1 px gap start at x offsets 4, 95 and 186, and the last one ends
        // at 276, inside the 280 px panel.
        for (int i = 0; i < 3; i++) {
            field_146292_n.add(new GuiButtonTab(BTN_TAB_0 + i,
                    panelX + 4 + i * (tabW + 1), panelY + 14, tabW, 11,
                    "§b" + TAB_LABELS[i], i == activeTab));
        }

        // Retour
        field_146292_n.add(new GuiPlayerInventoryCustom.GuiButtonInventoryTab(
                BTN_BACK, panelX + 4, panelY + PANEL_H - 14, 50, 11, "§7← Retour"));

        // Détail
        GuiPlayerInventoryCustom.GuiButtonInventoryTab btnDetail =
                new GuiPlayerInventoryCustom.GuiButtonInventoryTab(
                        BTN_DETAIL, panelX + PANEL_W - 74, panelY + PANEL_H - 14, 70, 11, "§b⇨ §fDétails");
        // The detail button starts disabled unless a row is already selected.
        btnDetail.field_146124_l = selectedIndex >= 0;
        field_146292_n.add(btnDetail);
    }

    @Override
    public void func_73876_c() {
        tick++;
        scanY += 0.8f;
        // Wraps the scanline back to the top of the panel.
        if (scanY > PANEL_H) scanY = 0;
        if (fadeAlpha < 220) fadeAlpha = Math.min(220, fadeAlpha + 12);
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Shifts fadeAlpha / 4 into the alpha byte of a black full-screen fill, so the backdrop
        // darkens up to alpha 55.
        int bgAlpha = fadeAlpha / 4;
        func_73734_a(0, 0, field_146294_l, field_146295_m, (bgAlpha << 24) | 0x000000);

        int x = panelX, y = panelY, W = PANEL_W, H = PANEL_H;

        // Fond panneau
        func_73734_a(x, y, x + W, y + H, COLOR_BG);
        drawGrid(x, y, W, H, 18, COLOR_GRID);
        // A one-pixel line at scanY, sweeping down the panel over time.
        func_73734_a(x, y + (int) scanY, x + W, y + (int) scanY + 1, COLOR_SCANLINE);
        drawHUDBorder(x, y, W, H, COLOR_BORDER);
        drawCornerAccents(x, y, W, H, COLOR_BORDER, 6);

        // Header
        func_73734_a(x, y, x + W, y + 13, COLOR_PANEL_BG);
        func_73734_a(x, y + 12, x + W, y + 13, COLOR_BORDER);
        field_146289_q.func_175063_a("§b§lJOURNAL DE QUÊTES", x + 5, y + 3, COLOR_TITLE);

        // The count reflects only the active tab, because it is taken from the filtered list.
        String count = getFilteredQuests().size() + " quête(s)";
        // Right-aligns the count by subtracting its rendered width from the panel's right edge,
        // less 5 px.
        field_146289_q.func_175063_a("§8" + count,
                x + W - field_146289_q.func_78256_a(count) - 5, y + 3, 0x445566);

        // Ligne sous onglets
        func_73734_a(x, y + 25, x + W, y + 26, COLOR_BORDER_DIM);

        // Liste
        List<GuiCustomNPCQuest.QuestData> filtered = getFilteredQuests();
        int listY    = y + 28;
        // These layout values are repeated in the click and wheel handlers; the three copies must
        // stay in step or clicks will miss the rows that are drawn.
        int listH    = H - 28 - 18; // 28 pour onglets, 18 pour footer
        int maxVisible = listH / ROW_H;

        // Message si vide
        if (filtered.isEmpty()) {
            String empty = "Aucune quête dans cette catégorie.";
            field_146289_q.func_175063_a("§7" + empty,
                    x + W/2 - field_146289_q.func_78256_a(empty)/2, listY + listH/2 - 4, 0x445566);
        }

        // Draws only the visible window: rows from scrollOffset up to scrollOffset + 7, stopping
        // earlier at the end of the list.
        for (int i = scrollOffset; i < Math.min(filtered.size(), scrollOffset + maxVisible); i++) {
            GuiCustomNPCQuest.QuestData q = filtered.get(i);
            int rowY    = listY + (i - scrollOffset) * ROW_H;
            boolean sel  = (i == selectedIndex);
            boolean hov  = mouseX >= x + 2 && mouseX < x + W - 2
                    && mouseY >= rowY   && mouseY < rowY + ROW_H;

            // Selection takes priority over hover; other rows get a fully transparent fill.
            int rowBg = sel ? 0xFF001A2E : hov ? 0x44001828 : 0x00000000;
            func_73734_a(x + 2, rowY, x + W - 2, rowY + ROW_H - 1, rowBg);
            // A one-pixel accent on the left edge marks the selected row.
            if (sel) func_73734_a(x + 2, rowY, x + 3, rowY + ROW_H - 1, COLOR_BORDER);

            // Indicateur d'état (accomplissement d'objectifs, pas statut serveur)
            int total = q.objectives.size();
            int done  = 0;
            // An objective counts as done once its current value reaches its required value.
            for (GuiCustomNPCQuest.QuestObjective obj : q.objectives) if (obj.current >= obj.required) done++;
            // Requires at least one objective, so a quest with none shows the yellow dot and 0/0.
            boolean allDone  = total > 0 && done == total;
            String statusDot = allDone ? "§a✔" : "§e●";
            field_146289_q.func_175063_a(statusDot, x + 5, rowY + 7, 0xFFFFFF);

            // Titre
            field_146289_q.func_175063_a("§f" + q.title, x + 14, rowY + 3,
                    sel ? 0xFFFFFF : 0xAADDFF);

            // NPC + difficulté
            String sub = q.difficulty + " §8— §7" + q.npcName;
            field_146289_q.func_175063_a(sub, x + 14, rowY + 12, 0x556677);

            // Progression
            String prog    = done + "/" + total;
            // Green when every objective is done, yellow when some are, grey when none are.
            int    progColor = allDone ? 0x55FF77 : (done > 0 ? 0xFFDD44 : 0x667788);
            field_146289_q.func_175063_a("§7" + prog,
                    x + W - field_146289_q.func_78256_a(prog) - 6, rowY + 7, progColor);

            func_73734_a(x + 4, rowY + ROW_H - 1, x + W - 4, rowY + ROW_H, COLOR_BORDER_DIM);
        }

        // Scrollbar
        if (filtered.size() > maxVisible) {
            int totalRows = filtered.size();
            // The thumb height is proportional to the visible share of the list; with 14 quests it
            // is 154 * 7 / 14 = 77 px, and never less than 10 px.
            int barH      = Math.max(10, listH * maxVisible / totalRows);
            // With 14 quests the maximum scroll is 7, so at scrollOffset 7 the thumb sits at listY
            // + 77 and its bottom meets the bottom of the track.
            int barY      = listY + (listH - barH) * scrollOffset / Math.max(1, totalRows - maxVisible);
            func_73734_a(x + W - 3, listY, x + W - 2, listY + listH, 0xFF001828);
            func_73734_a(x + W - 3, barY,  x + W - 2, barY + barH,   COLOR_BORDER);
        }

        // Footer
        int footY = y + H - 16;
        func_73734_a(x, footY, x + W, footY + 1, COLOR_BORDER_DIM);

        // Resets the GL colour to opaque white before super draws the buttons.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        // Called last so the buttons are drawn on top of the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Button clicks are handled first; the tab row and the footer buttons lie outside the list
        // area, so a single click never hits both a button and a row.
        super.func_73864_a(mouseX, mouseY, mouseButton);

        List<GuiCustomNPCQuest.QuestData> filtered = getFilteredQuests();
        int listY    = panelY + 28;
        int listH    = PANEL_H - 28 - 18;
        int maxVisible = listH / ROW_H;

        for (int i = scrollOffset; i < Math.min(filtered.size(), scrollOffset + maxVisible); i++) {
            int rowY = listY + (i - scrollOffset) * ROW_H;
            if (mouseX >= panelX + 2 && mouseX < panelX + PANEL_W - 2
                    && mouseY >= rowY    && mouseY < rowY + ROW_H) {
                // Any mouse button selects a row, but only the left button (0) opens the details;
                // returning stops at the first row hit.
                selectedIndex = i;
                // Enables the detail button in place rather than rebuilding all the buttons.
                for (GuiButton b : field_146292_n) if (b.field_146127_k == BTN_DETAIL) b.field_146124_l = true;
                if (mouseButton == 0) openDetail();
                return;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Only the sign of the wheel delta is used, so each wheel event scrolls exactly one row
        // whatever its size.
        int wheel = org.lwjgl.input.Mouse.getEventDWheel();
        if (wheel != 0) {
            List<GuiCustomNPCQuest.QuestData> filtered = getFilteredQuests();
            int listH    = PANEL_H - 28 - 18;
            int maxVisible = listH / ROW_H;
            // With 10 quests and 7 visible rows, the scroll offset is clamped to the range 0 to 3.
            int maxScroll  = Math.max(0, filtered.size() - maxVisible);
            // Turning the wheel down (a negative delta) moves toward later rows.
            if (wheel < 0) scrollOffset = Math.min(scrollOffset + 1, maxScroll);
            else           scrollOffset = Math.max(scrollOffset - 1, 0);
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == BTN_BACK) { field_146297_k.func_147108_a(parent); return; }
        if (button.field_146127_k == BTN_DETAIL) { openDetail(); return; }
        if (button.field_146127_k >= BTN_TAB_0 && button.field_146127_k <= BTN_TAB_2) {
            // Scroll and selection are reset because indices from the old tab's list do not apply
            // to the new one; rebuilding moves the highlight and disables the detail button.
            activeTab     = button.field_146127_k - BTN_TAB_0;
            scrollOffset  = 0;
            selectedIndex = -1;
            func_73866_w_();
        }
    }

    private void openDetail() {
        List<GuiCustomNPCQuest.QuestData> filtered = getFilteredQuests();
        // Guards against a stale index, for example after the cache has shrunk since the row was
        // selected.
        if (selectedIndex < 0 || selectedIndex >= filtered.size()) return;
        final GuiCustomNPCQuest.QuestData q = filtered.get(selectedIndex);

        // Accepter ou refuser ramène à cette liste
        field_146297_k.func_147108_a(new GuiCustomNPCQuest(q) {
            @Override protected void onAccept()  {
                field_146297_k.func_147108_a(GuiQuestList.this);
            }
            @Override protected void onDecline() {
                field_146297_k.func_147108_a(GuiQuestList.this);
            }
        });
    }

    /** Filtre la liste selon l'onglet actif */
    private List<GuiCustomNPCQuest.QuestData> getFilteredQuests() {
        // A new list on each call, so changing the result never touches the cache.
        List<GuiCustomNPCQuest.QuestData> result = new ArrayList<>();
        for (GuiCustomNPCQuest.QuestData q : QUEST_LIST) {
            switch (activeTab) {
                // Within tabs 0 to 2 each quest lands in exactly one: completed quests go to tab
                // 2, and the rest go to tab 1 or tab 0 depending on canComplete.
                case 0: if (!q.completed && !q.canComplete) result.add(q); break; // en cours
                case 1: if (!q.completed &&  q.canComplete) result.add(q); break; // dispos / à rendre
                case 2: if ( q.completed)                   result.add(q); break; // terminées
            }
        }
        return result;
    }

    /**
     * Four one-pixel edges, all drawn inside the w by h box.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int color) {
        func_73734_a(x,     y,         x + w, y + 1,     color);
        func_73734_a(x,     y + h - 1, x + w, y + h,     color);
        func_73734_a(x,     y,         x + 1, y + h,     color);
        func_73734_a(x+w-1, y,         x + w, y + h,     color);
    }

    /**
     * An L-shaped mark of length size at each corner, drawn over the border.
     */
    private void drawCornerAccents(int x, int y, int w, int h, int color, int size) {
        func_73734_a(x,           y,           x + size,   y + 1,       color);
        func_73734_a(x,           y,           x + 1,      y + size,    color);
        func_73734_a(x + w - size,y,           x + w,      y + 1,       color);
        func_73734_a(x + w - 1,   y,           x + w,      y + size,    color);
        func_73734_a(x,           y + h - 1,   x + size,   y + h,       color);
        func_73734_a(x,           y + h - size,x + 1,      y + h,       color);
        func_73734_a(x+w-size,    y + h - 1,   x + w,      y + h,       color);
        func_73734_a(x+w-1,       y + h - size,x + w,      y + h,       color);
    }

    /**
     * Lines start at the box's left and top edges; a 280 by 200 box with step 18 gets 16 vertical
     * lines and 12 horizontal ones.
     */
    private void drawGrid(int x, int y, int width, int height, int step, int color) {
        for (int i = x; i < x + width; i += step)
            func_73734_a(i, y, i + 1, y + height, color);
        for (int j = y; j < y + height; j += step)
            func_73734_a(x, j, x + width, j + 1, color);
    }

    // ─── Onglet custom ─────────────────────────────────────────────────────────

    public static class GuiButtonTab extends GuiButton {
        /**
         * Fixed when the button is created, which is why a tab change must rebuild the buttons.
         */
        private final boolean isActive;

        public GuiButtonTab(int id, int x, int y, int w, int h, String text, boolean isActive) {
            super(id, x, y, w, h, text);
            this.isActive = isActive;
        }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            // Skips drawing entirely while field_146125_m is false.
            if (!this.field_146125_m) return;
            boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

            int bg      = isActive ? 0xFF001828 : (hovered ? 0x88001020 : 0x44000D1A);
            int border  = isActive ? 0xFF00CFFF : (hovered ? 0xFF003344 : 0xFF002233);
            // A value of 0 is fully transparent, so inactive tabs have no top highlight line.
            int top     = isActive ? 0xFF00CFFF : 0;

            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bg);
            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + 1, top);
            // The bottom and right border lines sit one pixel outside the button's area, while the
            // top and left ones sit inside it.
            func_73734_a(this.field_146128_h, this.field_146129_i + this.field_146121_g, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g + 1, border);
            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + 1, this.field_146129_i + this.field_146121_g, border);
            func_73734_a(this.field_146128_h + this.field_146120_f, this.field_146129_i, this.field_146128_h + this.field_146120_f + 1, this.field_146129_i + this.field_146121_g, border);

            int textColor = isActive ? 0xFFFFFF : (hovered ? 0xAADDFF : 0x556677);
            // Centres the label horizontally on the tab; vertically it is offset by (height - 8) /
            // 2, which is 1.5 px for the 11 px tabs.
            mc.field_71466_p.func_175063_a(
                    this.field_146126_j,
                    this.field_146128_h + this.field_146120_f / 2f - mc.field_71466_p.func_78256_a(this.field_146126_j) / 2f,
                    this.field_146129_i + (this.field_146121_g - 8) / 2f,
                    textColor
            );
        }
    }
}
