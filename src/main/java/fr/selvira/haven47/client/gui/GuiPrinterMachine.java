/*
 * A Minecraft client screen that lets the player choose one of eight poster recipes, compares each
 * recipe's ingredients with the counts in the player's main inventory, and runs a ten-second
 * print. Pressing button 0 removes the ingredients from the inventory at once and records a start
 * time. Each frame then turns the elapsed time into progress and, once it reaches 100%, sends one
 * PacketPrintRequest carrying a copy of the output. Closing the screen before that point gives the
 * ingredients back. The click handler and the renderer each compute the same list layout, so the
 * two must stay identical.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketPrintRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * GUI Imprimante Industrielle Haven 47.
 *
 *  Layout :
 *   - Panneau gauche  : liste des recettes (affiches uniquement)
 *   - Panneau droit   : tooltip – affiche le résultat + ingrédients requis
 *   - Bouton IMPRIMER en bas du tooltip
 *   - Pendant 10s : arrière-plan bloqué + barre de progression batterie
 * → 10 000ms le packet est envoyé au serveur.
 */
public class GuiPrinterMachine extends GuiScreen {

    /**
     * Player whose main inventory is counted, decremented when a print starts, and refilled if the
     * screen closes mid-print.
     */
    private final EntityPlayer player;

    // ─── Recettes ─────────────────────────────────────────────────────────────
    private static class Recipe {
        final String name;
        final ItemStack output;
        /**
         * Maps each ingredient item to its required count; insertion order sets both the order of
         * the rows in the right panel and the order of consumption.
         */
        final LinkedHashMap<Item, Integer> ingredients;
        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name = name; this.output = output; this.ingredients = ingredients;
        }
    }
    /**
     * List order is display order: entry i goes in column i % 2, row i / 2.
     */
    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * Recipe shown in the right panel; it starts as the first entry and changes only through a
     * list click while no print runs.
     */
    private Recipe selected;

    // ─── Layout ───────────────────────────────────────────────────────────────
    private final int panelPadding = 20;
    /**
     * Upper bound for a list cell's height; the actual height rHD is clamped between 20 and this
     * value.
     */
    private final int recipeH = 32;

    // ─── État impression ──────────────────────────────────────────────────────
    private static final int PRINT_DURATION_MS = 10_000;
    /**
     * Any value above 0 means a print is running (see printingInProgress); this is the only flag
     * for that state.
     */
    private long printingStartTime = -1;          // -1 = idle
    /**
     * Copy of the output taken at print start; it is what the packet carries, and it is reset to
     * empty after sending or on refund.
     */
    private ItemStack printingStack = ItemStack.field_190927_a;
    /**
     * Set once the packet is sent, so it is not sent twice and no refund follows a finished print.
     */
    private boolean hasPrinted = false;
    /**
     * Finish time that drives the completion message; -1 means none.
     */
    private long printEndTime = -1;
    // ─── Constructeur ─────────────────────────────────────────────────────────
    public GuiPrinterMachine(EntityPlayer player) {
        this.player = player;
        // Recipes are built here, before the buttons are created, so every later method can rely
        // on the list being filled.
        initRecipeList();
    }

    private void initRecipeList() {
        // Shared template: each recipe receives its own copy of this map, so changing one recipe's
        // map does not affect the others.
        LinkedHashMap<Item, Integer> base = new LinkedHashMap<>();
        base.put(Items.field_151121_aF, 2);
        base.put(InitItemMod.encre,    1);
        base.put(InitItemMod.plastique,1);

        recipes.add(new Recipe("Affiche 1",  new ItemStack(InitBlockMod.affiche),  new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 2",  new ItemStack(InitBlockMod.affiche2), new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 3",  new ItemStack(InitBlockMod.affiche3), new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 4",  new ItemStack(InitBlockMod.affiche4), new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 5",  new ItemStack(InitBlockMod.affiche5), new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 6",  new ItemStack(InitBlockMod.affiche6), new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 7",  new ItemStack(InitBlockMod.affiche7), new LinkedHashMap<>(base)));
        recipes.add(new Recipe("Affiche 8",  new ItemStack(InitBlockMod.affiche8), new LinkedHashMap<>(base)));

        // Selecting the first entry lets the right panel and the button work before the player
        // clicks anything.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    // ─── Boutons ──────────────────────────────────────────────────────────────
    @Override
    public void func_73866_w_() {
        // Clearing first keeps button 0 as the only button when this runs again, for example after
        // a resize.
        field_146292_n.clear();
        int btnW = 120, btnH = 22;
        // With a width of 480: rightPanelW = 160, rightX = 310, and the 120-px button sits at x =
        // 310 + 20 = 330.
        int rightPanelW = field_146294_l / 3;
        int rightX = field_146294_l - rightPanelW - 10;
        // Bouton IMPRIMER en bas du tooltip
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0,rightX + (rightPanelW - btnW) / 2, field_146295_m - panelPadding - btnH,btnW, btnH, "§e🖨 §fIMPRIMER", true));
    }

    /**
     * Button 0 starts a print only with a recipe selected, every ingredient available and no print
     * already running; the canCraft check must precede consumeIngredients so a partial removal
     * cannot happen.
     */
    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0 && selected != null && canCraft(selected) && !printingInProgress()) {
            consumeIngredients(selected);
            printingStartTime = System.currentTimeMillis();
            // Timing starts before the copy is taken; the render loop completes the print from
            // printingStartTime alone.
            printingStack = selected.output.func_77946_l();
            hasPrinted = false;
            printEndTime = -1L;
            // Disabled at once; the render method also recomputes the enabled state every frame.
            button.field_146124_l = false;
        }
    }

    /**
     * Selects the list cell under the cursor; every layout value here must match the render method
     * or clicks will land on the wrong cell.
     */
    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // The selection is frozen while printing, so a refund on close returns the ingredients of
        // the recipe that was actually started.
        if (printingInProgress()) return;

        int leftW = field_146294_l / 2 - 20;
        int colW  = (leftW - 10) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;
        int topY   = 45;
        int bottomY = field_146295_m - panelPadding - 30;
        int listH  = bottomY - topY;
        // Cell height example, with a height of 240: bottomY = 190 and listH = 145; 8 recipes make
        // 4 rows; (145 - 4) / 4 - 6 = 29, which lies in [20, 32], so rHD = 29 and the rows start
        // at y = 45, 80, 115 and 150.
        int rHD    = Math.max(20, Math.min(recipeH, (listH - 4) / Math.max(1, (recipes.size() + 1) / 2) - 6));

        for (int i = 0; i < recipes.size(); i++) {
            int rx = (i % 2 == 0) ? listX1 : listX2;
            int ry = topY + (i / 2) * (rHD + 6);
            // Bounds are inclusive; the 6-px gap between rows and the 8-px gap between columns
            // select nothing.
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + rHD) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    // ─── Rendu principal ──────────────────────────────────────────────────────
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Same layout as the click handler, recomputed each frame so resizes take effect.
        int leftW  = field_146294_l / 2 - 20;
        int rightPanelW    = field_146294_l / 3;
        int rightX = field_146294_l - rightPanelW - 10;
        int topY   = 45;
        int bottomY = field_146295_m - panelPadding - 30;
        int listH  = bottomY - topY;
        int colW   = (leftW - 10) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;
        int rHD    = Math.max(20, Math.min(recipeH, (listH - 4) / Math.max(1, (recipes.size() + 1) / 2) - 6));

        // Fond
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);
        // Faint horizontal and vertical grid lines every 40 px over the dark backdrop.
        for (int i = 0; i < field_146295_m; i += 40) func_73734_a(0, i, field_146294_l, i + 1, 0x0AFFFFFF);
        for (int i = 0; i < field_146294_l;  i += 40) func_73734_a(i, 0, i + 1, field_146295_m, 0x05FFFFFF);

        // Titre
        func_73732_a(field_146289_q, "§e§l🖨 §fIMPRIMANTE INDUSTRIELLE §e§l🖨", field_146294_l / 2, 8, 0xFFFFFF);
        // The title underline is a third of the width, capped at 200 px.
        int lw = Math.min(200, field_146294_l / 3);

        func_73734_a(field_146294_l/2-lw/2, 20, field_146294_l/2+lw/2, 21, 0xFF00CFFF);

        // The panel spans both columns, the 8-px column gap and 10 px of extra margin.
        int lpw = colW * 2 + 18;
        func_73734_a(listX1-4, topY-4, listX1+lpw+4, topY+listH, 0xAA000D1A);
        drawHUDBorder(listX1-4, topY-4, lpw+8, listH+4, 0xFF00CFFF, 0xFF00CFFF);
        func_73731_b(field_146289_q, "§b§lAFFICHES", listX1, topY-14, 0x00CFFF);

        for (int i = 0; i < recipes.size(); i++) {
            Recipe r = recipes.get(i);
            boolean sel = (r == selected);
            int rx = (i % 2 == 0) ? listX1 : listX2;
            int ry = topY + (i / 2) * (rHD + 6);

            func_73734_a(rx, ry, rx+colW, ry+rHD, sel ? 0xFF001A2E : 0xFF040D18);
            int bc = sel ? 0xFF00CFFF : 0xFF003344;
            func_73734_a(rx, ry, rx+colW, ry+1, bc);
            func_73734_a(rx, ry+rHD-1, rx+colW, ry+rHD, bc);
            func_73734_a(rx, ry, rx+1, ry+rHD, bc);
            func_73734_a(rx+colW-1, ry, rx+colW, ry+rHD, bc);
            if (sel) func_73734_a(rx+1, ry+1, rx+colW-1, ry+rHD-1, 0x220080FF);

            // The GL state calls bracket item rendering, as they do for the output icon and the
            // ingredient icons.
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(r.output, rx+4, ry+(rHD-16)/2);
            GlStateManager.func_179097_i();

            String n = r.name;
            while (field_146289_q.func_78256_a(n) > colW-28 && n.length()>3) n=n.substring(0,n.length()-1);
            func_73731_b(field_146289_q, "§f"+n, rx+24, ry+rHD/2-4, sel ? 0x00CFFF : 0xAAAAAA);
        }

        // ══ PANNEAU DROIT : TOOLTIP ══════════════════════════════════════════
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + (bottomY - topY), 0xAA000D1A);
        drawHUDBorder(rightX, topY, rightPanelW, bottomY - topY, 0xFF00CFFF, 0xFF00CFFF);
        func_73731_b(field_146289_q, "§b§lMATÉRIAUX", rightX + 8, topY - 14, 0x00CFFF);

        if (selected != null) {
            // Icône résultat centrée
            int outX = rightX + rightPanelW / 2 - 8, outY = topY + 6;
            func_73734_a(outX-2, outY-2, outX+18, outY+18, 0xFF001020);
            func_73734_a(outX-2, outY-2, outX+18, outY-1,  0xFF00CFFF);
            func_73734_a(outX-2, outY+17,outX+18, outY+18, 0xFF00CFFF);
            func_73734_a(outX-2, outY-2, outX-1,  outY+18, 0xFF00CFFF);
            func_73734_a(outX+17,outY-2, outX+18, outY+18, 0xFF00CFFF);
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            String on = selected.name;
            while (field_146289_q.func_78256_a(on) > rightPanelW - 16 && on.length() > 3) on = on.substring(0, on.length()-1);
            func_73732_a(field_146289_q, "§f"+on, rightX + rightPanelW/2, outY+20, 0xAAAAAA);

            // Séparateur
            func_73734_a(rightX + 8, outY+30, rightX + rightPanelW - 8, outY+31, 0xFF003344);

            // Ingrédients
            int ingY = outY + 38;
            // Row height is at most 20 px and shrinks so every row fits above bottomY - 30;
            // Math.max avoids a division by zero for an empty map. Example: ingY = 89, bottomY =
            // 190, 3 ingredients → (160 - 89) / 3 = 23, capped to 20.
            int ilh  = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));

            for (Map.Entry<Item,Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey(); int need = e.getValue();
                // The count sums every matching stack, so 1 + 1 paper in two slots satisfies a
                // need of 2.
                int have = countItem(item); boolean ok = have >= need;

                func_73734_a(rightX+6, ingY-1, rightX+rightPanelW-6, ingY+ilh-2, ok ? 0xFF001A10 : 0xFF1A0000);
                func_73734_a(rightX+6, ingY-1, rightX+rightPanelW-6, ingY, ok ? 0xFF00FF88 : 0xFFFF3333);

                GlStateManager.func_179126_j();
                field_146296_j.func_180450_b(new ItemStack(item), rightX+8, ingY);
                GlStateManager.func_179097_i();

                // The display name comes from a fresh one-item stack of the ingredient.
                String in = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(in) > rightPanelW-36 && in.length()>3) in=in.substring(0,in.length()-1);
                func_73731_b(field_146289_q, "§f"+in, rightX+28, ingY+1, 0xFFFFFF);
                func_73731_b(field_146289_q, (ok?"§a":"§c")+have+"§7/§f"+need, rightX+28, ingY+9, 0xFFFFFF);
                ingY += ilh;
            }
        }

        // ══ BARRE DE PROGRESSION BATTERIE ════════════════════════════════════
        if (printingInProgress()) {
            long elapsed  = System.currentTimeMillis() - printingStartTime;
            // Clamped to 1, so a late frame cannot overfill the bar. Example: 2500 ms elapsed →
            // 0.25, a quarter of barW filled, label "25%".
            float progress = Math.min(1f, (float) elapsed / PRINT_DURATION_MS);

            // Barre en bas du panneau droit
            int barW = rightPanelW - 16, barH = 10;
            int barX = rightX + 8, barY = field_146295_m - panelPadding - 44;

            func_73734_a(barX, barY, barX+barW, barY+barH, 0xFF001020);
            // This fill fully covers the one before it, so only this colour shows as the empty
            // track.
            func_73734_a(barX, barY, barX+barW, barY+barH, 0xFF003344);
            func_73734_a(barX, barY, barX+(int)(barW*progress), barY+barH, 0xFF00CFFF);
            func_73734_a(barX, barY, barX+(int)(barW*progress), barY+2, 0x6688FFFF); // reflet
            // Bordure
            func_73734_a(barX-1, barY-1, barX+barW+1, barY,     0xFF00CFFF);
            func_73734_a(barX-1, barY+barH,barX+barW+1,barY+barH+1,0xFF00CFFF);
            func_73734_a(barX-1, barY-1, barX,  barY+barH+1,    0xFF00CFFF);
            func_73734_a(barX+barW, barY-1, barX+barW+1, barY+barH+1, 0xFF00CFFF);

            // Label
            func_73732_a(field_146289_q, "§b" + (int)(progress*100) + "%",
                    barX+barW/2, barY-11, 0xFFFFFF);
            func_73732_a(field_146289_q, "§7Impression en cours...",
                    barX+barW/2, barY+barH+3, 0x555555);

            // Batterie complète → déclenche le packet serveur
            if (progress >= 1.0f && !hasPrinted) {
                // Completion runs inside rendering, so it fires on the first frame after ten
                // seconds, and only while the screen is drawn; clearing the start time here ends
                // printingInProgress on the same frame.
                hasPrinted = true;
                printingStartTime = -1L;
                printEndTime = System.currentTimeMillis(); // message de fin affiché 2 secondes
                // The packet carries only the output stack; the ingredients were already removed
                // on this side when the print started.
                NetworkHandler.INSTANCE.sendToServer(
                        new PacketPrintRequest(printingStack));
                printingStack = ItemStack.field_190927_a;
            }
        }

        // Compares against printEndTime rather than printing state, so the message outlives the
        // print by up to two seconds.
        if (printEndTime > 0 && System.currentTimeMillis() - printEndTime < 2000) {
            func_73732_a(field_146289_q, "§a✔ Impression terminée !", field_146294_l/2, field_146295_m-50, 0x00FF88);
        }

        // Repositionner le bouton IMPRIMER
        int btnW = 120, btnH = 22;
        // Index 0 assumes the button added when the buttons were created; it is repositioned every
        // frame so it follows width and height changes.
        field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        field_146292_n.get(0).field_146129_i = field_146295_m - panelPadding - btnH;
        field_146292_n.get(0).field_146124_l = (selected != null && canCraft(selected) && !printingInProgress());

        // Buttons are drawn after the panels so they appear on top; the corner brackets come after
        // and overlay everything.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Coins
        int cs=12, m=6, hc=0xFF00CFFF;
        // Four L-shaped corner brackets, each with 12-px arms, inset 6 px from the screen edges.
        func_73734_a(m, m, m+cs, m+1, hc); func_73734_a(m, m, m+1, m+cs, hc);
        func_73734_a(field_146294_l-m-cs, m, field_146294_l-m, m+1, hc); func_73734_a(field_146294_l-m-1, m, field_146294_l-m, m+cs, hc);
        func_73734_a(m, field_146295_m-m-1, m+cs, field_146295_m-m, hc); func_73734_a(m, field_146295_m-m-cs, m+1, field_146295_m-m, hc);
        func_73734_a(field_146294_l-m-cs, field_146295_m-m-1, field_146294_l-m, field_146295_m-m, hc); func_73734_a(field_146294_l-m-1, field_146295_m-m-cs, field_146294_l-m, field_146295_m-m, hc);
    }

  // ─── Helpers ──────────────────────────────────────────────────────────────
    private void drawHUDBorder(int x, int y, int w, int h, int c1, int c2) {
        // c1 colours the top, left and right edges, c2 the bottom edge and the 4-px accents at the
        // two top corners.
        func_73734_a(x, y, x+w, y+1, c1); func_73734_a(x, y+h-1, x+w, y+h, c2);
        func_73734_a(x, y, x+1, y+h, c1); func_73734_a(x+w-1, y, x+w, y+h, c1);
        int cs=4; func_73734_a(x,y,x+cs,y+1,c2); func_73734_a(x,y,x+1,y+cs,c2);
        func_73734_a(x+w-cs,y,x+w,y+1,c2); func_73734_a(x+w-1,y,x+w,y+cs,c2);
    }
    /**
     * The idle value is -1, and System.currentTimeMillis is always positive, so > 0 separates
     * running from idle.
     */
    private boolean printingInProgress() { return printingStartTime > 0; }

    @Override
    public void func_146281_b() {
        // Called when the screen closes; a print that has not reached 100% is cancelled here and
        // never sends its packet.
        super.func_146281_b();
        // impression interrompue : les matériaux sont rendus au joueur
        if (printingInProgress() && !hasPrinted && selected != null) {
            // Each ingredient is added back as one stack of its required count.
            for (Map.Entry<Item,Integer> e : selected.ingredients.entrySet())
                player.field_71071_by.func_70441_a(new ItemStack(e.getKey(), e.getValue()));
            // Resetting here keeps a later render of this instance from completing the cancelled
            // print.
            printingStartTime = -1;
            printingStack = ItemStack.field_190927_a;
        }
    }

    /**
     * Returning false keeps the game running while the screen is open, which fits progress
     * measured in wall-clock time.
     */
    @Override public boolean func_73868_f() { return false; }

    private int countItem(Item item) {
        // Counts only the main inventory list, skipping empty stacks and stacks of other items.
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }
    private boolean canCraft(Recipe r) {
        // True only when every ingredient's count meets its requirement; a recipe with no
        // ingredients is always craftable.
        return r.ingredients.entrySet().stream().allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
    private void consumeIngredients(Recipe r) {
        // Slots are scanned from the lowest index. Example: a need of 2 paper, with 1 in slot 3
        // and 5 in slot 7, empties slot 3 and leaves 4 in slot 7.
        for (Map.Entry<Item,Integer> e : r.ingredients.entrySet()) {
            int left = e.getValue();
            for (int i = 0; i < player.field_71071_by.field_70462_a.size() && left > 0; i++) {
                ItemStack s = player.field_71071_by.field_70462_a.get(i);
                if (!s.func_190926_b() && s.func_77973_b() == e.getKey()) {
                    int rm = Math.min(s.func_190916_E(), left);
                    s.func_190918_g(rm); left -= rm;
                    // An emptied slot is replaced with the shared empty stack.
                    if (s.func_190916_E() <= 0) player.field_71071_by.field_70462_a.set(i, ItemStack.field_190927_a);
                }
            }
        }
    }
}
