/*
 * Client screen showing one quest as a HUD panel, with decline and accept buttons that both close
 * it unless a subclass overrides onAccept or onDecline. Each tick advances a scan line and fades
 * in the dimmed backdrop. Each frame lays the content out top to bottom with a running y cursor
 * and drops rows that would reach the footer. The nested QuestData, QuestObjective and QuestReward
 * classes are plain builders and holders, and refreshObjectives swaps in the matching QuestData
 * from GuiQuestList's cache so updated progress shows.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.quest.ObjectiveType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Détail d'une quête.
 * - Panneau centré, style HUD (comme GuiQuestList)
 * - Titre, NPC, difficulté, description, objectifs (actuel/requis), récompenses, XP, billets
 * - Boutons Accepter / Refuser → onAccept() / onDecline()
 *
 * Les classes de données (QuestData, QuestObjective, QuestReward) servent aussi côté serveur :
 * elles ne référencent aucune classe client.
 */
@SideOnly(Side.CLIENT)
public class GuiCustomNPCQuest extends GuiScreen {

    private static final int COLOR_BG         = 0xFF000D1A;
    private static final int COLOR_BORDER     = 0xFF00CFFF;
    private static final int COLOR_BORDER_DIM = 0xFF003344;
    private static final int COLOR_PANEL_BG   = 0xFF001020;
    /**
     * Colours are ARGB; the very faint alpha on the grid and the scan line keeps them barely
     * visible over the panel.
     */
    private static final int COLOR_GRID       = 0x0AFFFFFF;
    /**
     * This colour has no alpha byte because it is only used for text.
     */
    private static final int COLOR_TITLE      = 0x00CFFF;
    private static final int COLOR_SCANLINE   = 0x18FFFFFF;

    private static final int PANEL_W = 280;
    private static final int PANEL_H = 200;

    private static final int BTN_DECLINE = 0;
    private static final int BTN_ACCEPT  = 1;

    private int panelX, panelY;

    /**
     * Not final, because refreshObjectives replaces it with the cached copy.
     */
    private QuestData quest;

    // State
    private float scanY     = 0f;
    private int   tick      = 0;
    private int   fadeAlpha = 0;

    public GuiCustomNPCQuest(QuestData quest) {
        this.quest = quest;
    }

    /** Identifiant de la quête affichée */
    public String getCurrentQuestId() {
        // Null when the screen was built without a quest.
        return quest != null ? quest.questId : null;
    }

    /** Reprend la quête depuis le cache client après une synchro d'objectif */
    public void refreshObjectives() {
        if (quest == null) return;
        // Linear search by questId. The first match replaces the shown quest; if none matches, the
        // old data stays.
        for (QuestData q : GuiQuestList.getCachedQuests()) {
            if (q.questId.equals(quest.questId)) {
                quest = q;
                return;
            }
        }
    }

    /** Bouton Accepter */
    protected void onAccept() {
        // Only closes the screen; it is protected so a subclass can act on acceptance first.
        field_146297_k.func_147108_a(null);
    }

    /** Bouton Refuser */
    protected void onDecline() {
        field_146297_k.func_147108_a(null);
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Centred panel; on a 400 by 300 screen it starts at x 60, y 50.
        panelX = (field_146294_l  - PANEL_W) / 2;
        panelY = (field_146295_m - PANEL_H) / 2;

        // Cleared so that a rerun of this method, as on a resize, does not duplicate the buttons.
        // Both buttons sit 14 pixels above the panel's bottom edge and measure 70 by 11, with
        // decline at the left and accept flush right.
        field_146292_n.clear();

        // Refuser
        field_146292_n.add(new GuiPlayerInventoryCustom.GuiButtonInventoryTab(
                BTN_DECLINE, panelX + 4, panelY + PANEL_H - 14, 70, 11, "§c✖ §fRefuser"));

        // Accepter
        field_146292_n.add(new GuiPlayerInventoryCustom.GuiButtonInventoryTab(
                BTN_ACCEPT, panelX + PANEL_W - 74, panelY + PANEL_H - 14, 70, 11, "§a✔ §fAccepter"));
    }

    @Override
    public void func_73876_c() {
        tick++;
        // At 0.8 per tick the scan line passes 200 on the 251st tick and restarts at the top.
        scanY += 0.8f;
        if (scanY > PANEL_H) scanY = 0;
        // The fade-in takes 19 ticks: 18 steps of 12 reach 216, and the next step is capped at
        // 220.
        if (fadeAlpha < 220) fadeAlpha = Math.min(220, fadeAlpha + 12);
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The backdrop alpha is a quarter of the fade, so it reaches at most 55 once fully faded
        // in.
        int bgAlpha = fadeAlpha / 4;
        func_73734_a(0, 0, field_146294_l, field_146295_m, (bgAlpha << 24) | 0x000000);

        int x = panelX, y = panelY, W = PANEL_W, H = PANEL_H;
        // Rows stop short of this footer line, which sits 16 pixels above the bottom edge.
        int footY = y + H - 16;

        // Fond panneau
        func_73734_a(x, y, x + W, y + H, COLOR_BG);
        drawGrid(x, y, W, H, 18, COLOR_GRID);
        func_73734_a(x, y + (int) scanY, x + W, y + (int) scanY + 1, COLOR_SCANLINE);
        drawHUDBorder(x, y, W, H, COLOR_BORDER);
        drawCornerAccents(x, y, W, H, COLOR_BORDER, 6);

        // Header : titre + difficulté
        func_73734_a(x, y, x + W, y + 13, COLOR_PANEL_BG);
        func_73734_a(x, y + 12, x + W, y + 13, COLOR_BORDER);
        if (quest != null) {
            // The difficulty is measured first so the title can be shortened to leave room for it
            // at the right edge.
            int diffW = field_146289_q.func_78256_a(quest.difficulty);
            field_146289_q.func_175063_a("§b§l" + fit(quest.title, W - diffW - 16), x + 5, y + 3, COLOR_TITLE);
            field_146289_q.func_175063_a(quest.difficulty, x + W - diffW - 5, y + 3, 0xFFFFFF);

            // NPC
            field_146289_q.func_175063_a("§7PNJ : §f" + quest.npcName, x + 6, y + 17, 0xAAAAAA);

            // Description
            int ly = y + 29;
            for (String line : wrap(quest.description, W - 12)) {
                // At most four lines fit. They start at y + 29, 38, 47 and 56, and a fifth line at
                // 65 would pass the limit of y + 56.
                if (ly > y + 29 + 3 * 9) break;
                field_146289_q.func_175063_a("§7" + line, x + 6, ly, 0xAAAAAA);
                ly += 9;
            }

            // Objectifs
            ly += 3;
            func_73734_a(x + 4, ly, x + W - 4, ly + 1, COLOR_BORDER_DIM);
            ly += 4;
            field_146289_q.func_175063_a("§b§lOBJECTIFS", x + 6, ly, COLOR_TITLE);
            ly += 11;
            for (QuestObjective obj : quest.objectives) {
                // Each row takes 10 pixels; a row whose top would lie closer than 10 pixels to the
                // footer is dropped, along with the rest.
                if (ly > footY - 10) break;
                // An objective is done once current reaches required. Its count is green when
                // done, yellow once progress has started and grey at zero.
                boolean done = obj.current >= obj.required;
                field_146289_q.func_175063_a(done ? "§a✔" : "§e●", x + 6, ly, 0xFFFFFF);
                String prog = obj.current + "/" + obj.required;
                int progW = field_146289_q.func_78256_a(prog);
                // The description is cut to leave room for the icon at the left and the count at
                // the right.
                field_146289_q.func_175063_a("§f" + fit(obj.description, W - progW - 30), x + 16, ly, 0xFFFFFF);
                field_146289_q.func_175063_a(prog, x + W - progW - 6, ly,
                        done ? 0x55FF77 : (obj.current > 0 ? 0xFFDD44 : 0x667788));
                ly += 10;
            }

            // Récompenses
            ly += 2;
            func_73734_a(x + 4, ly, x + W - 4, ly + 1, COLOR_BORDER_DIM);
            ly += 4;
            // The header and the XP and billet totals show only if there is still room; the item
            // rewards below use the same cutoff.
            if (ly <= footY - 10) {
                field_146289_q.func_175063_a("§b§lRÉCOMPENSES", x + 6, ly, COLOR_TITLE);
                String gains = "§b+" + quest.xpReward + " XP  §e+" + quest.moneyReward + " billets";
                field_146289_q.func_175063_a(gains, x + W - field_146289_q.func_78256_a(gains) - 6, ly, 0xFFFFFF);
                ly += 11;
            }
            for (QuestReward rew : quest.rewards) {
                if (ly > footY - 10) break;
                field_146289_q.func_175063_a("§7• §f" + fit(rew.displayLabel, W - 24), x + 6, ly, 0xFFFFFF);
                ly += 10;
            }
        }

        // Footer
        func_73734_a(x, footY, x + W, footY + 1, COLOR_BORDER_DIM);

        // Resets the colour to opaque white so the text tints drawn above do not carry over onto
        // the buttons drawn by super.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == BTN_ACCEPT)  { onAccept();  return; }
        if (button.field_146127_k == BTN_DECLINE) { onDecline(); }
    }

    /** Coupe une chaîne à la largeur donnée */
    private String fit(String text, int maxW) {
        String s = text;
        // Drops one trailing character at a time, with no ellipsis, and never goes below 3
        // characters. A text of 3 characters or fewer is returned as is, even if it is too wide.
        while (field_146289_q.func_78256_a(s) > maxW && s.length() > 3)
            s = s.substring(0, s.length() - 1);
        return s;
    }

    /** Découpe un texte en lignes de largeur maximale */
    private List<String> wrap(String text, int maxW) {
        List<String> lines = new ArrayList<>();
        String line = "";
        // Greedy wrap on single spaces. A word goes on the current line unless that makes the line
        // wider than maxW, and a word wider than maxW on its own is kept unbroken.
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && field_146289_q.func_78256_a(next) > maxW) {
                lines.add(line);
                line = word;
            } else {
                line = next;
            }
        }
        // An empty text splits into one empty word, which leaves line empty, so the result is an
        // empty list.
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }

    /**
     * Draws one-pixel lines just inside the rectangle's top, bottom, left and right edges.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int color) {
        func_73734_a(x,     y,         x + w, y + 1,     color);
        func_73734_a(x,     y + h - 1, x + w, y + h,     color);
        func_73734_a(x,     y,         x + 1, y + h,     color);
        func_73734_a(x+w-1, y,         x + w, y + h,     color);
    }

    /**
     * Draws L-shaped marks, size pixels long, at each corner over the one-pixel border.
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

    private void drawGrid(int x, int y, int width, int height, int step, int color) {
        // Lines start at the panel edge and repeat every step pixels. For the 280 by 200 panel
        // with a step of 18, that gives 16 vertical and 12 horizontal lines.
        for (int i = x; i < x + width; i += step)
            func_73734_a(i, y, i + 1, y + height, color);
        for (int j = y; j < y + height; j += step)
            func_73734_a(x, j, x + width, j + 1, color);
    }

    // ─── Données de quête (partagées client / serveur) ─────────────────────────

    public static class QuestData {
        /**
         * Defaults are empty strings; the constructor replaces the id, title, description and NPC
         * name.
         */
        public String questId     = "";
        public String title       = "";
        public String description = "";
        public String npcName     = "";
        public String difficulty  = "";
        public boolean canComplete;
        public boolean completed;
        public int     xpReward;
        public int     moneyReward;
        public final List<QuestObjective> objectives = new ArrayList<>();
        public final List<QuestReward>    rewards    = new ArrayList<>();

        public QuestData(String questId, String title, String description, String npcName) {
            this.questId     = questId;
            this.title       = title;
            this.description = description;
            this.npcName     = npcName;
        }

        /**
         * Setters return this so a quest can be built in one chain, such as new
         * QuestData(...).difficulty(...).xp(50).money(10).
         */
        public QuestData difficulty(String difficulty) {
            this.difficulty = difficulty;
            return this;
        }

        public QuestData xp(int xp) {
            this.xpReward = xp;
            return this;
        }

        public QuestData money(int money) {
            this.moneyReward = money;
            return this;
        }

        /** Objectif sans détection automatique */
        public QuestData addObjective(String description, int current, int required) {
            // Manual objective: no automatic tracking, an empty target and progress as given.
            return addObjective(description, current, required, ObjectiveType.MANUAL, "");
        }

        /** Objectif suivi automatiquement, commencé à 0 */
        public QuestData addObjective(String description, int required, ObjectiveType type, String target) {
            // Tracked objective of the given type and target, starting at 0 progress.
            return addObjective(description, 0, required, type, target);
        }

        public QuestData addObjective(String description, int current, int required, ObjectiveType type, String target) {
            objectives.add(new QuestObjective(description, current, required, type, target));
            return this;
        }

        /** Récompense affichée sous son propre libellé */
        public QuestData addReward(String label) {
            // The label doubles as the displayed text.
            return addReward(label, label);
        }

        public QuestData addReward(String label, String displayLabel) {
            rewards.add(new QuestReward(label, displayLabel));
            return this;
        }
    }

    /**
     * Mutable progress holder; the panel treats it as done when current is at least required.
     */
    public static class QuestObjective {
        public String        description;
        public int           current;
        public int           required;
        public ObjectiveType type;
        public String        target;

        public QuestObjective(String description, int current, int required, ObjectiveType type, String target) {
            this.description = description;
            this.current     = current;
            this.required    = required;
            this.type        = type;
            this.target      = target;
        }
    }

    public static class QuestReward {
        public String label;         // identifiant de l'item donné ("modid:item xN")
        public String displayLabel;  // libellé affiché

        public QuestReward(String label, String displayLabel) {
            this.label        = label;
            this.displayLabel = displayLabel;
        }
    }
}
