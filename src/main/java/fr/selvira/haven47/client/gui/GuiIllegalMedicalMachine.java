/*
 * Shows a crafting screen that lists a fixed set of recipes in a two-column grid on the left and
 * the selected recipe's ingredients on the right. Each ingredient row compares the quantity needed
 * with the quantity summed from the player's main inventory. Clicking a grid cell changes the
 * shared selected recipe, which the render pass then draws. The render pass recomputes the same
 * layout as the click handler, so the two must stay in step. The single button sends a
 * PacketCraftRequest to the server only while every ingredient count is met.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketCraftRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Button 0 must be created in func_73866_w_ before the first func_73863_a call, because rendering
 * reads and moves field_146292_n.get(0) directly.
 */
public class GuiIllegalMedicalMachine extends GuiScreen {

    private final EntityPlayer player;

    public static class Recipe {
        final String name;
        final ItemStack output;
        /**
         * LinkedHashMap keeps insertion order, so ingredient rows in the detail panel appear in
         * the order they were put.
         */
        final LinkedHashMap<Item, Integer> ingredients;

        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name = name;
            this.output = output;
            this.ingredients = ingredients;
        }
    }

    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * Null only when the recipe list is empty; click handling replaces it but never clears it.
     */
    private Recipe selected;

    private final int panelPadding = 20;
    /**
     * Upper bound on a grid cell's height; the actual height shrinks toward 20 when the screen is
     * short.
     */
    private final int recipeH = 32;

    public GuiIllegalMedicalMachine(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    /**
     * List order sets grid position: index i goes to column i % 2 and row i / 2, so Tissus and
     * Bandage share the first row.
     */
    private void initRecipeList() {
        LinkedHashMap<Item, Integer> tissus = new LinkedHashMap<>();
        tissus.put(InitItemMod.coton, 4);
        addRecipe("Tissus", new ItemStack(InitItemMod.tissus), tissus);

        LinkedHashMap<Item, Integer> bandage = new LinkedHashMap<>();
        bandage.put(InitItemMod.tissus, 4);
        addRecipe("Bandage", new ItemStack(InitItemMod.bandage), bandage);

        LinkedHashMap<Item, Integer> morphine = new LinkedHashMap<>();
        morphine.put(InitItemMod.pavot, 12);
        morphine.put(InitItemMod.water, 2);
        addRecipe("Morphine", new ItemStack(InitItemMod.morphine), morphine);

        LinkedHashMap<Item, Integer> kit_soins = new LinkedHashMap<>();
        kit_soins.put(InitItemMod.bandage, 2);
        kit_soins.put(InitItemMod.morphine, 4);
        kit_soins.put(InitItemMod.plastique, 4);
        kit_soins.put(InitItemMod.water, 1);
        addRecipe("Kit de Soins", new ItemStack(InitItemMod.firstaidkit), kit_soins);

        // Defaults the selection to the first recipe so the detail panel and button state have
        // something to show on opening.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    @Override
    public void func_73866_w_() {
        // Clearing first keeps the screen at exactly one button when this runs again, for example
        // after a resize.
        this.field_146292_n.clear();

        int btnW    = 120;
        int btnH    = 22;
        // With a width of 320, rightPanelW is 106 and rightX is 204, so the 120-wide button is
        // centred at x = 204 + (106 - 120) / 2 = 197, slightly past the panel's left edge.
        int rightPanelW = field_146294_l / 3;
        int rightX  = field_146294_l - rightPanelW - 10;

        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                0,
                rightX + (rightPanelW - btnW) / 2,
                field_146295_m - 20 - btnH,
                btnW, btnH, "§a⚕ §fCRAFT", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // The send is gated on the same client-side inventory check that sets the button's enabled
        // flag.
        if (button.field_146127_k == 0) {
            if (selected != null && canCraft(selected))
                NetworkHandler.INSTANCE.sendToServer(new PacketCraftRequest("illegal:" + selected.name));
        }
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        int leftW       = field_146294_l / 2 - panelPadding;
        int colW        = (leftW - 10) / 2;
        int listX1      = panelPadding;
        int listX2      = listX1 + colW + 8;
        int topY        = 45;
        int bottomY     = field_146295_m - 20 - 30;
        int listH       = bottomY - topY;
        // With a height of 240: bottomY is 190, listH is 145, the 4 recipes need 2 rows, and (145
        // - 4) / 2 - 6 = 64, which is capped to 32. With a height of 150, (55 - 4) / 2 - 6 = 19 is
        // raised to the floor of 20. The Math.max(1, ...) guards the division when there are no
        // recipes.
        int recipeHDyn  = Math.max(20, Math.min(recipeH, (listH - 4) / Math.max(1, (recipes.size() + 1) / 2) - 6));

        for (int i = 0; i < recipes.size(); i++) {
            int col = i % 2;
            int row = i / 2;
            int rx  = col == 0 ? listX1 : listX2;
            int ry  = topY + row * (recipeHDyn + 6);
            // Bounds are inclusive on both edges. The loop stops at the first hit, and a click
            // outside every cell keeps the previous selection.
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + recipeHDyn) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int leftW       = field_146294_l / 2 - panelPadding;
        int rightPanelW = field_146294_l / 3;
        int rightX      = field_146294_l - rightPanelW - 10;
        int topY        = 45;
        int bottomY     = field_146295_m - 20 - 30;
        int listH       = bottomY - topY;
        int colW        = (leftW - 10) / 2;
        int listX1      = panelPadding;
        int listX2      = listX1 + colW + 8;
        // These values must match the click handler exactly, or a highlighted cell would not be
        // the one that was clicked. With a width of 320, colW is 65 and the columns start at x 20
        // and 93.
        int recipeHDyn  = Math.max(20, Math.min(recipeH, (listH - 4) / Math.max(1, (recipes.size() + 1) / 2) - 6));

        // ── Fond global
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        // ── Grille HUD
        for (int i = 0; i < field_146295_m; i += 40)
            func_73734_a(0, i, field_146294_l, i + 1, 0x0AFFFFFF);
        // Background grid lines every 40 pixels: rows first, then fainter columns.
        for (int i = 0; i < field_146294_l; i += 40)
            func_73734_a(i, 0, i + 1, field_146295_m, 0x05FFFFFF);

        // ── Titre
        func_73732_a(field_146289_q, "§c§l⚕ §fMACHINE MÉDICALE ILLÉGALE §c§l⚕", field_146294_l / 2, 8, 0xFFFFFF);
        // The title underline is at most 200 pixels wide and is centred under the title.
        int lineW = Math.min(200, field_146294_l / 3);
        func_73734_a(field_146294_l / 2 - lineW / 2, 20, field_146294_l / 2 + lineW / 2, 21, 0xFFFF3333);

        // ── Panneau gauche
        int listPanelW = colW * 2 + 18;
        // The panel is two columns plus 18 pixels wide, so with colW 65 it is 148 pixels and
        // covers both columns and the 8-pixel gap.
        func_73734_a(listX1 - 4, topY - 4, listX1 + listPanelW + 4, topY + listH, 0xAA0D0005);
        drawHUDBorder(listX1 - 4, topY - 4, listPanelW + 8, listH + 4, 0xFFFF3333, 0xFFFF3333);
        func_73731_b(field_146289_q, "§c§lRECETTES", listX1, topY - 14, 0xFF3333);

        // Cell rows are spaced recipeHDyn + 6 apart, so with a cell height of 32 the second row
        // starts at y 83.
        for (int i = 0; i < recipes.size(); i++) {
            Recipe r = recipes.get(i);
            int col = i % 2;
            int row = i / 2;
            int rx  = col == 0 ? listX1 : listX2;
            int ry  = topY + row * (recipeHDyn + 6);
            boolean sel = r == selected;

            func_73734_a(rx, ry, rx + colW, ry + recipeHDyn, sel ? 0xFF1A0005 : 0xFF0D0005);

            // Bordures
            int borderCol = sel ? 0xFFFF3333 : 0xFF440011;
            func_73734_a(rx,              ry,               rx + colW,  ry + 1,           borderCol);
            func_73734_a(rx,              ry + recipeHDyn-1, rx + colW,  ry + recipeHDyn,  borderCol);
            func_73734_a(rx,              ry,               rx + 1,     ry + recipeHDyn,  borderCol);
            func_73734_a(rx + colW - 1,   ry,               rx + colW,  ry + recipeHDyn,  borderCol);

            if (sel) func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + recipeHDyn - 1, 0x22FF0033);

            // Item icône
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
            GlStateManager.func_179097_i();

            String name = r.name;
            int maxNameW = colW - 28;
            // Trims one character at a time until the name fits beside the icon. It never trims
            // below 3 characters, so a very narrow column can still overflow.
            while (field_146289_q.func_78256_a(name) > maxNameW && name.length() > 3)
                name = name.substring(0, name.length() - 1);
            func_73731_b(field_146289_q, "§f" + name, rx + 24, ry + recipeHDyn / 2 - 4, sel ? 0xFF3333 : 0xAAAAAA);
        }

        // ── Panneau droit
        int detailH = bottomY - topY;
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + detailH, 0xAA0D0005);
        drawHUDBorder(rightX, topY, rightPanelW, detailH, 0xFFFF3333, 0xFFFF3333);
        func_73731_b(field_146289_q, "§c§lMATÉRIAUX", rightX + 8, topY - 14, 0xFF3333);

        if (selected != null) {
            // Output en haut
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;
            func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF100005);
            func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFFFF3333);
            func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFFFF3333);
            func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, 0xFFFF3333);
            func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFFFF3333);

            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            String outName = selected.name;
            while (field_146289_q.func_78256_a(outName) > rightPanelW - 16 && outName.length() > 3)
                outName = outName.substring(0, outName.length() - 1);
            func_73732_a(field_146289_q, "§f" + outName, rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);

            func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF440011);

            int ingY = outY + 38;
            // Row height is capped at 20. With bottomY 190, ingY is 89 and 71 pixels remain; the
            // 4-ingredient kit gets rows of 17 pixels and the 2-ingredient Morphine gets 20.
            int ingLineH = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));

            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                int need = e.getValue();
                // Rows turn green once have reaches need. Extra items do not change the row's
                // look.
                int have = countItem(item);
                boolean ok = have >= need;

                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ingLineH - 2,
                        ok ? 0xFF001A10 : 0xFF1A0000);
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY,
                        ok ? 0xFF00FF88 : 0xFFFF3333);

                GlStateManager.func_179126_j();
                field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();

                String itemName = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(itemName) > rightPanelW - 36 && itemName.length() > 3)
                    itemName = itemName.substring(0, itemName.length() - 1);
                func_73731_b(field_146289_q, "§f" + itemName, rightX + 28, ingY + 1, 0xFFFFFF);
                func_73731_b(field_146289_q, (ok ? "§a" : "§c") + have + "§7/§f" + need, rightX + 28, ingY + 9, 0xFFFFFF);

                ingY += ingLineH;
            }
        }

        // ── Bouton craft
        int btnW = 120;
        // Position and enabled state are reapplied every frame, so the button follows size changes
        // and goes inactive as soon as an ingredient runs short.
        int btnH = 22;
        ((GuiButton) field_146292_n.get(0)).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        ((GuiButton) field_146292_n.get(0)).field_146129_i = field_146295_m - 20 - btnH;
        ((GuiButton) field_146292_n.get(0)).field_146124_l = selected != null && canCraft(selected);

        // The superclass draw comes after the panels, so the button is painted on top of them.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // ── Coins HUD
        int cs = 12, m = 6;
        // Draws a 12-pixel L-shaped mark, 6 pixels in from each screen corner.
        int hudColor = 0xFFFF3333;
        func_73734_a(m, m, m + cs, m + 1, hudColor);
        func_73734_a(m, m, m + 1, m + cs, hudColor);
        func_73734_a(field_146294_l - m - cs, m, field_146294_l - m, m + 1, hudColor);
        func_73734_a(field_146294_l - m - 1, m, field_146294_l - m, m + cs, hudColor);
        func_73734_a(m, field_146295_m - m - 1, m + cs, field_146295_m - m, hudColor);
        func_73734_a(m, field_146295_m - m - cs, m + 1, field_146295_m - m, hudColor);
        func_73734_a(field_146294_l - m - cs, field_146295_m - m - 1, field_146294_l - m, field_146295_m - m, hudColor);
        func_73734_a(field_146294_l - m - 1, field_146295_m - m - cs, field_146294_l - m, field_146295_m - m, hudColor);
    }

    /**
     * Draws one-pixel edges. The bottom edge and 4-pixel ticks at both top corners use
     * colorAccent; the other edges use colorTop.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int colorTop, int colorAccent) {
        func_73734_a(x, y, x + w, y + 1, colorTop);
        func_73734_a(x, y + h - 1, x + w, y + h, colorAccent);
        func_73734_a(x, y, x + 1, y + h, colorTop);
        func_73734_a(x + w - 1, y, x + w, y + h, colorTop);
        int cs = 4;
        func_73734_a(x, y, x + cs, y + 1, colorAccent);
        func_73734_a(x, y, x + 1, y + cs, colorAccent);
        func_73734_a(x + w - cs, y, x + w, y + 1, colorAccent);
        func_73734_a(x + w - 1, y, x + w, y + cs, colorAccent);
    }

    /**
     * Always answers false for this query, whatever the screen state.
     */
    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Sums stack sizes of every non-empty stack in the player's field_70462_a whose item matches
     * by reference. Returns 0 when none match.
     */
    private int countItem(Item item) {
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }

    /**
     * True when each ingredient's count is met. It counts the inventory once per ingredient, so
     * the same stacks may count toward several ingredients if an item appears twice. An empty
     * ingredient map returns true.
     */
    private boolean canCraft(Recipe r) {
        return r.ingredients.entrySet().stream()
                .allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
