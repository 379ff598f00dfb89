/*
 * Client-side crafting screen that shows clothing recipes in a scrollable two-column list on the
 * left and the selected recipe's ingredients on the right, and asks the server to craft the
 * selected one. The recipe list is built once in the constructor from items found in the item
 * registry, and the first recipe is preselected. The click, wheel and draw handlers each recompute
 * the same layout from the screen size, so the hit boxes match what is drawn. Ingredient counts
 * are read live from the player's inventory on every frame and on every craft attempt.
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
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.lwjgl.input.Mouse;

public class GuiIllegalClothesMachine extends GuiScreen {

    private final EntityPlayer player;

    /**
     * Holds a recipe's label, result stack and ingredient amounts; the label is also the only
     * value sent to the server when crafting it.
     */
    private static class Recipe {
        final String name;
        final ItemStack output;
        /**
         * A LinkedHashMap keeps the ingredients in insertion order, which is the order they are
         * listed in the detail panel; putting the same item twice would replace its amount.
         */
        final LinkedHashMap<Item, Integer> ingredients;
        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name = name; this.output = output; this.ingredients = ingredients;
        }
    }

    /**
     * Filled only in the constructor; a position in this list is a recipe's slot in the grid, two
     * recipes per row.
     */
    private final List<Recipe> recipes = new ArrayList<>();
    private Recipe selected;

    /**
     * Margin used for the list's left edge and for the bottom spacing of the panels and button.
     */
    private final int panelPadding = 20;
    /**
     * Upper bound on a recipe cell's height; the real height is computed per frame and never drops
     * below 20.
     */
    private final int recipeH = 32;
    /**
     * Counts rows, not recipes, so the first visible recipe index is twice this value.
     */
    private int scrollOffset = 0;
    /**
     * Only used as a divisor when sizing a cell, not as a cap: on a tall screen more than seven
     * rows can fit and be shown.
     */
    private final int maxVisibleRows = 7;

    /**
     * The recipes are built here, so the registry lookups run once each time a screen object is
     * created.
     */
    public GuiIllegalClothesMachine(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    /**
     * Each result item is looked up in the registry under the "modularwarfare" namespace, and a
     * recipe is added only if that item exists, so a missing item silently removes its recipe and
     * shifts every later one up a slot. With all items present there are 16 recipes, which is 8
     * rows.
     */
    private void initRecipeList() {
        Item bag = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "bag"));
        if (bag != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.tissus, 12); i.put(InitItemMod.plastique, 6); i.put(InitItemMod.metalfrag, 8);
            addRecipe("Sac de sport", new ItemStack(bag), i);
        }
        Item bag1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.hikingpack"));
        if (bag1 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.tissus, 12); i.put(InitItemMod.plastique, 6); i.put(InitItemMod.metalfrag, 8);
            addRecipe("Sac a dos", new ItemStack(bag1), i);
        }

        Item tactical = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.tactical_vest_lv1_tan"));
        if (tactical != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.tissus, 18); i.put(InitItemMod.plastique, 12); i.put(InitItemMod.metalfrag, 14);
            addRecipe("Gilet pare-balle lv1 Tan", new ItemStack(tactical), i);
        }
        Item tactical1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.tactical_vest_lv1_black"));
        if (tactical1 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.tissus, 18); i.put(InitItemMod.plastique, 12); i.put(InitItemMod.metalfrag, 14);
            addRecipe("Gilet pare-balle lv1 Noir", new ItemStack(tactical1), i);
        }
        Item tactical2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.tactical_vest_lv2_tan"));
        if (tactical2 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.tissus, 24); i.put(InitItemMod.plastique, 16); i.put(InitItemMod.metalfrag, 18);
            addRecipe("Gilet pare-balle lv2 Tan", new ItemStack(tactical2), i);
        }
        Item tactical3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.tactical_vest_lv2_black"));
        if (tactical3 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.tissus, 24); i.put(InitItemMod.plastique, 16); i.put(InitItemMod.metalfrag, 18);
            addRecipe("Gilet pare-balle lv2 Noir", new ItemStack(tactical3), i);
        }
        Item cap = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "casquette"));
        if (cap != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Casquette", new ItemStack(cap), i); }
        Item cap1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "bonnet"));
        if (cap1 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Bonnet", new ItemStack(cap1), i); }
        Item cap2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagouleorange"));
        if (cap2 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Cagoule Orange", new ItemStack(cap2), i); }
        Item cap3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagouleblanc"));
        if (cap3 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Cagoule Blanche", new ItemStack(cap3), i); }
        Item cap4 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagoulegris"));
        if (cap4 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Cagoule Grise", new ItemStack(cap4), i); }
        Item cap5 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagoulenoir"));
        if (cap5 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Cagoule Noire", new ItemStack(cap5), i); }
        Item cap6 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagoulevert"));
        if (cap6 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 4); addRecipe("Cagoule Verte", new ItemStack(cap6), i); }

        Item resi1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "resistance_feet"));
        if (resi1 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 6); i.put(InitItemMod.plastique, 4); i.put(InitItemMod.metalfrag, 3); addRecipe("Botte Resistance", new ItemStack(resi1), i); }
        Item resi2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "resistance_legs"));
        if (resi2 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 6); i.put(InitItemMod.metalfrag, 4); addRecipe("Pantalon Resistance", new ItemStack(resi2), i); }
        Item resi3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "resistance_chest"));
        if (resi3 != null) { LinkedHashMap<Item, Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.tissus, 8); i.put(InitItemMod.plastique, 6); i.put(InitItemMod.metalfrag, 4); addRecipe("Veste Resistance", new ItemStack(resi3), i); }

        // Leaves the selection null when no item was found, which disables crafting and hides the
        // detail contents.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    @Override
    public void func_73866_w_() {
        // Clearing first keeps the list at a single button if this method runs again, since the
        // draw method always edits index 0.
        field_146292_n.clear();
        final int btnW = 120, btnH = 22;
        int rightPanelW = this.field_146294_l / 3;
        int rightX = this.field_146294_l - rightPanelW - 10;
        // The button is centred in the right panel, which takes a third of the width, with its
        // bottom at height minus padding; at width 480 the panel is 160 wide starting at x 310, so
        // the button sits at x 330. Its id 0 is the one the action handler checks.
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0, rightX + (rightPanelW - btnW) / 2, this.field_146295_m - panelPadding - btnH, btnW, btnH, "\u00a7a\u2692 \u00a7fCRAFT", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // The ingredients are checked again here, against the current inventory, because the
        // button state is only refreshed when a frame is drawn.
        if (button.field_146127_k == 0 && selected != null && canCraft(selected)) {
            NetworkHandler.INSTANCE.sendToServer(new PacketCraftRequest(selected.name));
        }
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // This layout must stay identical to the one in the draw method, or clicks will select a
        // different cell than the one under the cursor.
        int leftW = this.field_146294_l / 2 - panelPadding;
        int colW = (leftW - 10) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;
        int topY = 45;
        int bottomY = this.field_146295_m - panelPadding - 30;
        int listH = bottomY - topY;
        // Cell height fills the list height split into seven rows, less a 6 px gap, bounded to
        // 20..32. At screen height 240, listH is 145 and (141 / 7) - 6 = 14, raised to 20, giving
        // 145 / 26 = 5 visible rows; at height 400, listH is 305 and 37 is lowered to 32, giving 8
        // rows.
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int visibleRows = Math.max(1, listH / (recipeHDyn + 6));
        int start = scrollOffset * 2;
        int end = Math.min(start + visibleRows * 2, recipes.size());
        // Only visible cells are tested, with edges inclusive; the first hit wins and a click
        // outside every cell keeps the old selection.
        for (int i = start; i < end; i++) {
            int col = (i - start) % 2;
            int row = (i - start) / 2;
            int rx = col == 0 ? listX1 : listX2;
            int ry = topY + row * (recipeHDyn + 6);
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + recipeHDyn) {
                selected = recipes.get(i); break;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getDWheel();
        int topY = 45;
        int bottomY = this.field_146295_m - panelPadding - 30;
        int listH = bottomY - topY;
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int visibleRows = Math.max(1, listH / (recipeHDyn + 6));
        // Row count rounds up for an odd last recipe; with 16 recipes and 5 visible rows the
        // offset is limited to 0..3. When everything fits, the bound is 0 and the wheel does
        // nothing.
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        // The wheel's magnitude is ignored: each non-zero reading moves exactly one row, up for
        // positive values and down for negative ones.
        if (wheel != 0) scrollOffset = Math.max(0, Math.min(scrollOffset + (wheel > 0 ? -1 : 1), maxScroll));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int leftW = this.field_146294_l / 2 - panelPadding;
        int rightPanelW = this.field_146294_l / 3;
        int rightX = this.field_146294_l - rightPanelW - 10;
        int topY = 45;
        int bottomY = this.field_146295_m - panelPadding - 30;
        int listH = bottomY - topY;
        int colW = (leftW - 10) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int visibleRows = Math.max(1, listH / (recipeHDyn + 6));

        // Fills the whole screen with a translucent dark rectangle, then draws faint 1 px grid
        // lines every 40 px across both axes.
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);
        for (int i = 0; i < this.field_146295_m; i += 40) func_73734_a(0, i, this.field_146294_l, i + 1, 0x0AFFFFFF);
        for (int i = 0; i < this.field_146294_l; i += 40) func_73734_a(i, 0, i + 1, this.field_146295_m, 0x05ffffff);

        func_73732_a(field_146289_q, "\u00a7b\u00a7l\uD83D\uDC55 \u00a7fMACHINE \u00C0 V\u00caTEMENTS \u00a7b\u00a7l\uD83D\uDC55", this.field_146294_l / 2, 8, 0xFFFFFF);
        int lineW = Math.min(200, this.field_146294_l / 3);
        func_73734_a(this.field_146294_l / 2 - lineW / 2, 20, this.field_146294_l / 2 + lineW / 2, 21, 0xFF00CFFF);

        // Spans both columns, the 8 px gap between them and 10 px more, so the frame extends past
        // the right column's edge.
        int listPanelW = colW * 2 + 18;
        func_73734_a(listX1 - 4, topY - 4, listX1 + listPanelW + 4, topY + listH, 0xAA000D1A);
        drawHUDBorder(listX1 - 4, topY - 4, listPanelW + 8, listH + 4, 0xFF00CFFF, 0xFF00CFFF);
        func_73731_b(field_146289_q, "\u00a7b\u00a7lRECETTES", listX1, topY - 14, 0x00CFFF);

        int start = scrollOffset * 2;
        int end = Math.min(start + visibleRows * 2, recipes.size());
        for (int i = start; i < end; i++) {
            Recipe r = recipes.get(i);
            int col = (i - start) % 2;
            int row = (i - start) / 2;
            int rx = col == 0 ? listX1 : listX2;
            int ry = topY + row * (recipeHDyn + 6);
            // Selection is compared by reference, so it marks the exact Recipe object chosen by a
            // click.
            boolean sel = (r == selected);

            func_73734_a(rx, ry, rx + colW, ry + recipeHDyn, sel ? 0xFF001A2E : 0xFF040D18);
            int borderCol = sel ? 0xFF00CFFF : 0xFF003344;
            // Four 1 px rectangles form the cell outline along its inner edges, and the selected
            // cell gets an extra translucent fill inside it.
            func_73734_a(rx, ry, rx + colW, ry + 1, borderCol);
            func_73734_a(rx, ry + recipeHDyn - 1, rx + colW, ry + recipeHDyn, borderCol);
            func_73734_a(rx, ry, rx + 1, ry + recipeHDyn, borderCol);
            func_73734_a(rx + colW - 1, ry, rx + colW, ry + recipeHDyn, borderCol);
            if (sel) func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + recipeHDyn - 1, 0x220080FF);

            GlStateManager.func_179126_j();
            // The 16 px icon is vertically centred in the cell; with a 20 px cell it starts 2 px
            // below the top.
            field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
            GlStateManager.func_179097_i();

            // Shorten the name until it fits in the column
            String name = r.name;
            // The name starts at x + 24, just past the icon, which occupies x + 4 to x + 20, so 28
            // px are reserved; the loop stops at three characters, so a very narrow column can
            // still overflow.
            int maxNameW = colW - 28;
            while (field_146289_q.func_78256_a(name) > maxNameW && name.length() > 3) name = name.substring(0, name.length() - 1);
            func_73731_b(field_146289_q, "\u00a7f" + name, rx + 24, ry + recipeHDyn / 2 - 4, sel ? 0x00CFFF : 0xAAAAAA);
        }

        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        // The indicator is drawn only when scrolling is possible and shows the first visible row
        // against the last possible start row, such as 1/4 for offsets 0..3.
        if (maxScroll > 0)
            func_73732_a(field_146289_q, "\u00a78" + (scrollOffset + 1) + "/" + (maxScroll + 1), listX1 + listPanelW / 2, topY + listH + 2, 0x555555);

        int detailH = bottomY - topY;
        // The detail panel uses the same top and height as the list, so both panels end at the
        // same line.
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + detailH, 0xAA000D1A);
        drawHUDBorder(rightX, topY, rightPanelW, detailH, 0xFF00CFFF, 0xFF00CFFF);
        func_73731_b(field_146289_q, "\u00a7b\u00a7lMAT\u00C9RIAUX", rightX + 8, topY - 14, 0x00CFFF);

        if (selected != null) {
            // Centres the 16 px output icon in the panel, and the rectangles below draw a 20 px
            // framed slot around it.
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;
            func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF001020);
            func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFF00CFFF);
            func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFF00CFFF);
            func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, 0xFF00CFFF);
            func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFF00CFFF);
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            String outName = selected.name;
            while (field_146289_q.func_78256_a(outName) > rightPanelW - 16 && outName.length() > 3)
                outName = outName.substring(0, outName.length() - 1);
            func_73732_a(field_146289_q, "\u00a7f" + outName, rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);
            func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF003344);

            int ingY = outY + 38;
            // Divides the space left above the button among the ingredients, at most 20 px each;
            // with a bottom at 190, ingredients start at 89, so 71 / 3 = 23 is capped to 20. The
            // Math.max guard avoids dividing by zero for a recipe with no ingredients.
            int ingLineH = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));
            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                int need = e.getValue();
                // Counted fresh for each ingredient on every frame, which scans the inventory once
                // per ingredient.
                int have = countItem(item);
                boolean ok = have >= need;
                // Each ingredient row gets a dark background and a top strip whose colour depends
                // on whether the player holds enough.
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ingLineH - 2, ok ? 0xFF001A10 : 0xFF1a0000);
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY, ok ? 0xFF00FF88 : 0xFFFF3333);

                GlStateManager.func_179126_j();
                field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();

                String itemName = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(itemName) > rightPanelW - 36 && itemName.length() > 3)
                    itemName = itemName.substring(0, itemName.length() - 1);
                func_73731_b(field_146289_q, "\u00a7f" + itemName, rightX + 28, ingY + 1, 0xFFFFFF);
                // Shows held against needed, such as 5/12, coloured by the same comparison as the
                // row.
                func_73731_b(field_146289_q, (ok ? "\u00a7a" : "\u00a7c") + have + "\u00a77/\u00a7f" + need, rightX + 28, ingY + 9, 0xFFFFFF);
                ingY += ingLineH;
            }
        }

        final int btnW = 120, btnH = 22;
        // Position and state are reapplied every frame, so the button follows the current screen
        // size and reflects the inventory as it is now. This requires the init method to have
        // added the button first.
        field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        field_146292_n.get(0).field_146129_i = this.field_146295_m - panelPadding - btnH;
        field_146292_n.get(0).field_146124_l = (selected != null && canCraft(selected));
        // The superclass draw runs after the button is updated and before the corner marks, so
        // those marks are drawn over anything it renders.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Draws an L-shaped mark 12 px long at each corner of the screen, inset 6 px.
        final int cs = 12, m = 6;
        final int hudColor = 0xFF00CFFF;
        func_73734_a(m, m, m + cs, m + 1, hudColor); func_73734_a(m, m, m + 1, m + cs, hudColor);
        func_73734_a(this.field_146294_l - m - cs, m, this.field_146294_l - m, m + 1, hudColor); func_73734_a(this.field_146294_l - m - 1, m, this.field_146294_l - m, m + cs, hudColor);
        func_73734_a(m, this.field_146295_m - m - 1, m + cs, this.field_146295_m - m, hudColor); func_73734_a(m, this.field_146295_m - m - cs, m + 1, this.field_146295_m - m, hudColor);
        func_73734_a(this.field_146294_l - m - cs, this.field_146295_m - m - 1, this.field_146294_l - m, this.field_146295_m - m, hudColor);
        func_73734_a(this.field_146294_l - m - 1, this.field_146295_m - m - cs, this.field_146294_l - m, this.field_146295_m - m, hudColor);
    }

    /**
     * Draws a 1 px outline with the bottom edge in the accent colour, plus 4 px accent ticks at
     * both top corners. Both callers pass the same colour twice, so the outline looks uniform.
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

    @Override public boolean func_73868_f() { return false; }

    /**
     * Sums the stack sizes of every non-empty stack in the player's inventory list field_70462_a
     * whose item is this exact Item instance; other stack lists of the inventory are not counted.
     */
    private int countItem(Item item) {
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }

    /**
     * Each ingredient needs its own total to meet the amount; a recipe with no ingredients always
     * passes because allMatch is true on an empty stream.
     */
    private boolean canCraft(Recipe r) {
        return r.ingredients.entrySet().stream().allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
