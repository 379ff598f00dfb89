/*
 * Shows a client screen of medical crafting recipes. The recipes sit in a two-column grid on the
 * left, and a materials panel on the right shows the selected recipe's output and how many of each
 * ingredient the player holds against how many are needed. The constructor builds the recipe list
 * once and selects the first entry. A click recomputes the grid geometry that drawing uses and
 * changes the selection. Drawing reads button 0, which func_73866_w_ must create first, and resets
 * its position and enabled state every frame.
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

public class GuiMedicalMachine extends GuiScreen {

    private final EntityPlayer player;

    /**
     * Holds one recipe. The ingredients are a LinkedHashMap so the materials panel lists them in
     * the order they were put in, not in hash order.
     */
    private static class Recipe {
        final String name;
        final ItemStack output;
        final LinkedHashMap<Item, Integer> ingredients;
        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name        = name; this.output = output; this.ingredients = ingredients;
        }
    }

    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * The currently highlighted recipe, compared by reference when drawing. It stays null only if
     * no recipe was added.
     */
    private Recipe selected;
    private final int panelPadding = 20;
    /**
     * Upper bound in pixels for a grid cell's height. The real height is computed per frame from
     * the space available.
     */
    private final int recipeH      = 32;

    public GuiMedicalMachine(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    /**
     * The order of addRecipe calls sets the grid layout: even indexes go in the left column and
     * odd ones in the right, two per row. With four recipes, Tissus and Morphine are on the left,
     * Bandage and Kit de Soins on the right.
     */
    private void initRecipeList() {
        {
            LinkedHashMap<Item, Integer> tissus = new LinkedHashMap<>();
            tissus.put(InitItemMod.coton, 2);
            addRecipe("Tissus", new ItemStack(InitItemMod.tissus), tissus);
        }
        {
            LinkedHashMap<Item, Integer> bandage = new LinkedHashMap<>();
            bandage.put(InitItemMod.tissus, 2);
            addRecipe("Bandage", new ItemStack(InitItemMod.bandage), bandage);
        }
        {
            LinkedHashMap<Item, Integer> morphine = new LinkedHashMap<>();
            morphine.put(InitItemMod.pavot, 6);
            morphine.put(InitItemMod.water, 1);
            addRecipe("Morphine", new ItemStack(InitItemMod.morphine), morphine);
        }
        {
            LinkedHashMap<Item, Integer> kit = new LinkedHashMap<>();
            kit.put(InitItemMod.bandage, 1);
            kit.put(InitItemMod.morphine, 2);
            kit.put(InitItemMod.plastique, 2);
            kit.put(InitItemMod.water, 1);
            addRecipe("Kit de Soins", new ItemStack(InitItemMod.firstaidkitconsortium), kit);
        }

        // Starts with a selection, so the materials panel and craft button have something to work
        // from on the first frame.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        int btnW = 120, btnH = 22;
        // The right panel takes a third of the width, with a half-padding margin on the right. For
        // width 480 that gives panel width 160, rightX 310, and the 120-wide button centred at x
        // 330.
        int rightPanelW = this.field_146294_l / 3;
        int rightX = this.field_146294_l - rightPanelW - panelPadding / 2;
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                0,
                rightX + (rightPanelW - btnW) / 2, this.field_146295_m - panelPadding - btnH, btnW, btnH,
                "§a⚕ §fCRAFT", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Checks the ingredients again at click time instead of trusting the button's enabled
        // flag. The packet carries only the recipe's display name, so that string is the recipe's
        // identifier on the wire.
        if (button.field_146127_k == 0 && selected != null && canCraft(selected)) {
            NetworkHandler.INSTANCE.sendToServer(new PacketCraftRequest(selected.name));
        }
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // The geometry here must match func_73863_a exactly, or clicks would select a different
        // cell from the one drawn under the cursor.
        int leftW = this.field_146294_l / 2 - panelPadding;
        int colW = (leftW - panelPadding / 2) / 2;
        int listX1 = panelPadding, listX2 = listX1 + colW + panelPadding * 2 / 5;
        int topY = panelPadding + 25, bottomY = this.field_146295_m - panelPadding - 30;
        // The usable height minus 4 is divided by the number of rows, ceil(n/2), then 6 is taken
        // off for the gap, and the result is clamped to 20..32. For height 240: topY 45, bottomY
        // 190, so 141 / 2 rows = 70, minus 6 gives 64, clamped to 32. Math.max(1, …) avoids
        // dividing by zero when the list is empty.
        int recipeHDyn = Math.max(20, Math.min(recipeH, (bottomY - topY - 4) / Math.max(1, (recipes.size() + 1) / 2) - 6));

        for (int i = 0; i < recipes.size(); i++) {
            int rx = (i % 2 == 0) ? listX1 : listX2;
            int ry = topY + (i / 2) * (recipeHDyn + 6);
            // Hit bounds are inclusive on every edge, and break keeps the first matching cell.
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + recipeHDyn) {
                selected = recipes.get(i); break;
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int leftW = this.field_146294_l / 2 - panelPadding;
        int rightPanelW = this.field_146294_l / 3;
        int rightX = this.field_146294_l - rightPanelW - panelPadding / 2;
        int topY = panelPadding + 25;
        int bottomY = this.field_146295_m - panelPadding - 30;
        int listH = bottomY - topY;
        int colW = (leftW - panelPadding / 2) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + panelPadding * 2 / 5;
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / Math.max(1, (recipes.size() + 1) / 2) - 6));

        // Dark translucent backdrop with a faint 40-pixel grid of one-pixel lines over the whole
        // screen.
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);
        for (int i = 0; i < field_146295_m; i += 40) func_73734_a(0, i, field_146294_l, i+1, 0x0AFFFFFF);
        for (int i = 0; i < field_146294_l;  i += 40) func_73734_a(i, 0, i+1, field_146295_m, 0x05FFFFFF);
        func_73732_a(field_146289_q, "§b§l⚕ §fMACHINE MÉDICALE §b§l⚕", field_146294_l / 2, 8, 0xFFFFFF);
        int lw = Math.min(200, this.field_146294_l / 3);
        func_73734_a(this.field_146294_l / 2 - lw / 2, 20, this.field_146294_l / 2 + lw / 2, 21, 0xFF00CFFF);
        // The list panel spans both columns plus the gap between them and 10 extra pixels.
        int lpw = colW * 2 + panelPadding * 2 / 5 + 10;
        func_73734_a(listX1 - 4, topY - 4, listX1 + lpw + 4, topY + listH, 0xAA000D1A);
        drawHUDBorder(listX1 - 4, topY - 4, lpw + 8, listH + 4, 0xFF00CFFF, 0xFF00CFFF);
        func_73731_b(field_146289_q, "§b§lRECETTES", listX1, topY - 14, 0x00CFFF);

        for (int i = 0; i < recipes.size(); i++) {
            Recipe r = recipes.get(i);
            int rx = (i % 2 == 0) ? listX1 : listX2;
            int ry = topY + (i / 2) * (recipeHDyn + 6);
            boolean sel = (r == selected);

            // Cell fill and one-pixel outline are brighter for the selected recipe, chosen by the
            // sel flag.
            func_73734_a(rx, ry, rx + colW, ry + recipeHDyn, sel ? 0xFF001A2E : 0xFF040D18);
            int bc = sel ? 0xFF00CFFF : 0xFF003344;
            func_73734_a(rx, ry, rx + colW, ry + 1, bc);
            func_73734_a(rx, ry + recipeHDyn - 1, rx + colW, ry + recipeHDyn, bc);
            func_73734_a(rx, ry, rx + 1, ry + recipeHDyn, bc);
            func_73734_a(rx + colW - 1, ry, rx + colW, ry + recipeHDyn, bc);

            if (sel) func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + recipeHDyn - 1, 0x220080FF);

            // The item icon is drawn between a pair of GlStateManager calls, so the state change
            // applies only to that render and not to the flat rectangles and text drawn after it.
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
            GlStateManager.func_179097_i();

            String name = r.name;
            // Drops trailing characters until the name fits the cell minus 28 pixels, which cover
            // the 16-pixel icon at +4 and the text start at +24. It never shortens below 3
            // characters, so a very narrow cell can still overflow.
            while (field_146289_q.func_78256_a(name) > colW - 28 && name.length() > 3)
                name = name.substring(0, name.length() - 1);
            func_73731_b(field_146289_q, "§f" + name, rx + 24, ry + recipeHDyn / 2 - 4, sel ? 0x00CFFF : 0xAAAAAA);
        }

        // The right panel shares the list's top and bottom, but its border is drawn at topY, not
        // topY - 4.
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + (bottomY - topY), 0xAA000D1A);
        drawHUDBorder(rightX, topY, rightPanelW, bottomY - topY, 0xFF00CFFF, 0xFF00CFFF);
        func_73731_b(field_146289_q, "§b§lMATÉRIAUX", rightX + 8, topY - 14, 0x00CFFF);

        if (selected != null) {
            // The output slot is centred horizontally: half the panel width minus 8, for a
            // 16-pixel item, with a 2-pixel frame around it.
            int outX = rightX + rightPanelW / 2 - 8, outY = topY + 6;
            func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF001020);
            func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFF00CFFF);
            func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFF00CFFF);
            func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, 0xFF00CFFF);
            func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFF00CFFF);

            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            String on = selected.name;
            while (field_146289_q.func_78256_a(on) > rightPanelW - 16 && on.length() > 3)
                on = on.substring(0, on.length() - 1);
            func_73732_a(field_146289_q, "§f" + on, rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);
            func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF003344);

            int ingY = outY + 38;
            // Row height per ingredient is the space between ingY and bottomY - 30 split evenly,
            // capped at 20. Math.max(1, …) protects against an empty ingredient map.
            int ilh  = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));

            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                int need = e.getValue();
                // The inventory is counted again for every ingredient on every frame, so the shown
                // counts follow inventory changes while the screen is open.
                int have = countItem(item);
                boolean ok = have >= need;

                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ilh - 2,
                        ok ? 0xFF001A10 : 0xFF1A0000);
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY,
                        ok ? 0xFF00FF88 : 0xFFFF3333);

                GlStateManager.func_179126_j();
                field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();

                // The ingredient's display name comes from a fresh single ItemStack, then gets
                // trimmed to the panel width minus 36 by the same rule as above.
                String in = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(in) > rightPanelW - 36 && in.length() > 3)
                    in = in.substring(0, in.length() - 1);
                func_73731_b(field_146289_q, "§f" + in, rightX + 28, ingY + 1, 0xFFFFFF);
                func_73731_b(field_146289_q, (ok ? "§a" : "§c") + have + "§7/§f" + need,
                        rightX + 28, ingY + 9, 0xFFFFFF);
                ingY += ilh;
            }
        }

        int btnW = 120, btnH = 22;
        // The button is repositioned every frame so it follows window resizes. get(0) assumes
        // func_73866_w_ has already added it.
        field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        field_146292_n.get(0).field_146129_i = this.field_146295_m - panelPadding - btnH;
        // Greys out the button whenever the local inventory can't cover the selected recipe.
        field_146292_n.get(0).field_146124_l = selected != null && canCraft(selected);

        // The superclass draws the buttons after the panels, so the button sits on top of them.
        // The corner brackets that follow are drawn last, over everything.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Draws 12-pixel L-shaped brackets, inset 6 pixels, in the four screen corners.
        int cs = 12, m = 6, hc = 0xFF00CFFF;
        func_73734_a(m, m, m+cs, m+1, hc); func_73734_a(m, m, m+1, m+cs, hc);
        func_73734_a(field_146294_l-m-cs, m, field_146294_l-m, m+1, hc); func_73734_a(field_146294_l-m-1, m, field_146294_l-m, m+cs, hc);
        func_73734_a(m, field_146295_m-m-1, m+cs, field_146295_m-m, hc); func_73734_a(m, field_146295_m-m-cs, m+1, field_146295_m-m, hc);
        func_73734_a(field_146294_l-m-cs, field_146295_m-m-1, field_146294_l-m, field_146295_m-m, hc);
        func_73734_a(field_146294_l-m-1, field_146295_m-m-cs, field_146294_l-m, field_146295_m-m, hc);
    }

    /**
     * Color c1 draws the top, left and right edges; c2 draws the bottom edge and 4-pixel accents
     * at both top corners.
     */
    private void drawHUDBorder(int x,int y,int w,int h,int c1,int c2) {
        func_73734_a(x,y,x+w,y+1,c1); func_73734_a(x,y+h-1,x+w,y+h,c2);
        func_73734_a(x,y,x+1,y+h,c1); func_73734_a(x+w-1,y,x+w,y+h,c1);
        int cs=4;
        func_73734_a(x,y,x+cs,y+1,c2); func_73734_a(x,y,x+1,y+cs,c2);
        func_73734_a(x+w-cs,y,x+w,y+1,c2); func_73734_a(x+w-1,y,x+w,y+cs,c2);
    }

    @Override public boolean func_73868_f() { return false; }

    private int countItem(Item item) {
        // Sums the stack sizes of every non-empty stack in the player's field_70462_a list whose
        // item is the same Item instance.
        return player.field_71071_by.field_70462_a.stream().filter(s -> !s.func_190926_b() && s.func_77973_b() == item).mapToInt(ItemStack::func_190916_E).sum();
    }
    private boolean canCraft(Recipe r) {
        // True only when each ingredient's count is met. An empty ingredient map would count as
        // craftable.
        return r.ingredients.entrySet().stream().allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
