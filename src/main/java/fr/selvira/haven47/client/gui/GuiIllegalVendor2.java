/*
 * Shows a two-panel shop screen: the left panel lists purchasable items in a scrollable two-column
 * grid, the right panel shows the selected item's price against what the player carries, and one
 * buy button sends a PacketBuyRequest to the server. The constructor builds the recipe list once
 * from registry lookups and preselects the first entry. Drawing, click hit-testing and wheel
 * scrolling each recompute the same layout from panelPadding, recipeH, maxVisibleRows,
 * field_146294_l and field_146295_m, so all three must be changed together. Affordability comes
 * from countItem over the player's inventory list and is checked for the button's enabled flag and
 * again when it is pressed.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketBuyRequest;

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

public class GuiIllegalVendor2 extends GuiScreen {

    /**
     * Player whose inventory countItem reads on every frame and on every buy attempt.
     */
    private final EntityPlayer player;

    /**
     * One purchasable entry. Its name is the only thing sent to the server when buying, and the
     * LinkedHashMap keeps the cost lines in insertion order, which is the order they are drawn.
     */
    public static class Recipe {
        public final String name;
        public final ItemStack output;
        public final LinkedHashMap<Item, Integer> ingredients;
        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name = name; this.output = output; this.ingredients = ingredients;
        }
    }

    /**
     * Entries in display order, filled only by the constructor.
     */
    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * Entry shown in the right panel and used by the buy button. It stays null only when no item
     * lookup succeeded.
     */
    private Recipe selected;

    private final int panelPadding = 20;
    private final int recipeH = 32;
    /**
     * Counts rows of two, not single entries, so the first visible index is scrollOffset * 2.
     */
    private int scrollOffset = 0;
    private final int maxVisibleRows = 7;

    public GuiIllegalVendor2(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    /**
     * Each lookup adds a recipe only when the registry returns a non-null Item, so a missing item
     * simply leaves its entry out. Every price is a single count of InitItemMod.billet: 10, 10,
     * 16, 16, 8 and 100 in list order.
     */
    private void initRecipeList() {
        Item cap = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "casquette"));
        if (cap != null) { LinkedHashMap<Item,Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.billet, 10); addRecipe("Casquette", new ItemStack(cap), i); }
        Item cap1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "lunette"));
        if (cap1 != null) { LinkedHashMap<Item,Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.billet, 10); addRecipe("Lunette", new ItemStack(cap1), i); }
        Item cap2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "casquettelunette"));
        if (cap2 != null) { LinkedHashMap<Item,Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.billet, 16); addRecipe("Casquette & Lunette", new ItemStack(cap2), i); }
        Item cap3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "plumepack.weldingmask"));
        if (cap3 != null) { LinkedHashMap<Item,Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.billet, 16); addRecipe("Masque de soudure", new ItemStack(cap3), i); }
        Item sac = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "plumepack.sacochefusil_black"));
        if (sac != null) { LinkedHashMap<Item,Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.billet, 8); addRecipe("Sacoche de fusil", new ItemStack(sac), i); }
        Item machine = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "clothmachineillegal"));
        if (machine != null) { LinkedHashMap<Item,Integer> i = new LinkedHashMap<>(); i.put(InitItemMod.billet, 100); addRecipe("Machine vetements illégal", new ItemStack(machine), i); }

        // Preselects the first entry so the right panel and button have something to show, and
        // leaves selected null on an empty list.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    /**
     * Rebuilds the button list with only the buy button at index 0. The render method later
     * repositions it through get(0), so adding buttons before it would break that.
     */
    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        int btnW = 120, btnH = 22;
        // For a field_146294_l of 480, rightPanelW is 160 and rightX is 480 - 160 - 10 = 310, so a
        // 120-wide button sits at x = 310 + 20 = 330.
        int rightPanelW = this.field_146294_l / 3;
        int rightX = this.field_146294_l - rightPanelW - panelPadding / 2;
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0, rightX + (rightPanelW - btnW) / 2,
                this.field_146295_m - panelPadding - btnH, btnW, btnH, "§a💰 §fACHETER", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Re-checks the selection and canBuy on press as well as through the enabled flag, because
        // inventory counts can change between frames.
        if (button.field_146127_k == 0 && selected != null && canBuy(selected))
            NetworkHandler.INSTANCE.sendToServer(new PacketBuyRequest(selected.name));
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Lets the superclass handle button presses first, then tests the grid cells itself.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        int leftW     = this.field_146294_l / 2 - panelPadding;
        int colW      = (leftW - 10) / 2;
        int listX1    = panelPadding;
        int listX2    = listX1 + colW + 8;
        int topY      = 45;
        int bottomY   = this.field_146295_m - panelPadding - 30;
        int listH     = bottomY - topY;
        // The cell height is (listH - 4) / 7 - 6, clamped to between 20 and 32. With a
        // field_146295_m of 240, listH is 145, 141 / 7 - 6 = 14 is raised to 20, rowH is 26 and
        // visibleRows is 145 / 26 = 5.
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int rowH      = recipeHDyn + 6;
        int visibleRows = Math.max(1, listH / rowH);
        int start = scrollOffset * 2;
        // end is capped at recipes.size(), so a partly filled last page never indexes past the
        // list.
        int end   = Math.min(start + visibleRows * 2, recipes.size());

        for (int i = start; i < end; i++) {
            // Even offsets from start go in the left column and odd ones in the right, with two
            // entries per row. This must match the placement in the render method.
            int rx = ((i - start) % 2 == 0) ? listX1 : listX2;
            int ry = topY + ((i - start) / 2) * rowH;
            // Bounds are inclusive on all sides and the loop stops at the first hit. A click in
            // the 6-unit gap below a cell selects nothing, and neither does a click outside all
            // cells.
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + recipeHDyn) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Reads the wheel delta; any positive value scrolls up one row and any negative value
        // scrolls down one row, whatever its size.
        int wheel = Mouse.getDWheel();
        int topY      = 45;
        int bottomY   = this.field_146295_m - panelPadding - 30;
        int listH     = bottomY - topY;
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int rowH      = recipeHDyn + 6;
        int visibleRows = Math.max(1, listH / rowH);
        // The number of rows is rounded up, so 7 entries make 4 rows. With visibleRows at 5,
        // maxScroll is max(0, 4 - 5) = 0 and the wheel has no effect.
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        if (wheel != 0)
            scrollOffset = Math.max(0, Math.min(scrollOffset + (wheel > 0 ? -1 : 1), maxScroll));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int leftW      = this.field_146294_l / 2 - panelPadding;
        int rightPanelW = this.field_146294_l / 3;
        int rightX     = this.field_146294_l - rightPanelW - panelPadding / 2;

        int topY    = 45;
        int bottomY = this.field_146295_m - panelPadding - 30;
        int listH   = bottomY - topY;
        int colW    = (leftW - 10) / 2;
        int listX1  = panelPadding;
        int listX2  = listX1 + colW + 8;
        int recipeHDyn = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int rowH       = recipeHDyn + 6;
        int visibleRows = Math.max(1, listH / rowH);

        // Fond écran
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);
        // Faint horizontal and vertical lines every 40 units over the dark backdrop.
        for (int i = 0; i < field_146295_m; i += 40) func_73734_a(0, i, field_146294_l, i + 1, 0x0AFFFFFF);
        for (int i = 0; i < field_146294_l; i += 40)  func_73734_a(i, 0, i + 1, field_146295_m, 0x05FFFFFF);

        this.func_73732_a(this.field_146289_q, "§6§l💰 §fVENDEUR ILLÉGAL §6§l💰", this.field_146294_l / 2, 8, 0xFFFFFF);
        int lw = Math.min(200, this.field_146294_l / 3);
        func_73734_a(this.field_146294_l/2 - lw/2, 20, this.field_146294_l/2 + lw/2, 21, 0xFFFFAA00);

        // Panneau gauche
        int lpw = colW * 2 + 18;
        // Left panel frame is sized from colW, so it follows the same width math as the cells.
        func_73734_a(listX1 - 4, topY - 4, listX1 + lpw + 4, topY + listH, 0xAA0D0A00);
        drawHUDBorder(listX1 - 4, topY - 4, lpw + 8, listH + 4, 0xFFFFAA00, 0xFFFFAA00);
        func_73731_b(field_146289_q, "§6§lARTICLES", listX1, topY - 14, 0xFFAA00);

        // Same start, end and cell placement as the click handler, so what is drawn is what can be
        // clicked.
        int start = scrollOffset * 2;
        int end   = Math.min(start + visibleRows * 2, recipes.size());
        for (int i = start; i < end; i++) {
            Recipe r = recipes.get(i);
            // Compares by reference, since selected always points at an element of recipes.
            boolean sel = r == selected;
            int rx = ((i - start) % 2 == 0) ? listX1 : listX2;
            int ry = topY + ((i - start) / 2) * rowH;

            func_73734_a(rx, ry, rx + colW, ry + recipeHDyn, sel ? 0xFF1A1200 : 0xFF0D0A00);
            int bc = sel ? 0xFFFFAA00 : 0xFF443300;
            func_73734_a(rx, ry, rx + colW, ry + 1, bc);
            func_73734_a(rx, ry + recipeHDyn - 1, rx + colW, ry + recipeHDyn, bc);
            func_73734_a(rx, ry, rx + 1, ry + recipeHDyn, bc);
            func_73734_a(rx + colW - 1, ry, rx + colW, ry + recipeHDyn, bc);
            if (sel) func_73734_a(rx+1, ry+1, rx+colW-1, ry+recipeHDyn-1, 0x22FFAA00);

            GlStateManager.func_179126_j();
            // Vertically centres a 16-unit-tall icon in the cell: with recipeHDyn at 20 it is
            // drawn 2 below the cell top.
            field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
            GlStateManager.func_179097_i();
            // Drops one trailing character at a time while func_78256_a of the name exceeds colW -
            // 28, stopping at 3 characters. No ellipsis is added, and the 28 allows for the text
            // starting 24 in from the cell edge.
            String name = r.name;
            while (field_146289_q.func_78256_a(name) > colW - 28 && name.length() > 3) name = name.substring(0, name.length() - 1);
            func_73731_b(field_146289_q, "§f" + name, rx + 24, ry + recipeHDyn / 2 - 4, sel ? 0xFFAA00 : 0xAAAAAA);
        }

        // Shows a page indicator such as 1/3 only when scrolling is possible. It is computed with
        // the same formula as the wheel handler.
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        if (maxScroll > 0)
            func_73732_a(field_146289_q, "§8" + (scrollOffset + 1) + "/" + (maxScroll + 1),
                    listX1 + lpw / 2, topY + listH + 2, 0x555555);

        // Panneau droit
        int detailH = bottomY - topY;
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + detailH, 0xAA0D0A00);
        drawHUDBorder(rightX, topY, rightPanelW, detailH, 0xFFFFAA00, 0xFFFFAA00);
        func_73731_b(field_146289_q, "§6§lPRIX", rightX + 8, topY - 14, 0xFFAA00);

        if (selected != null) {
            // Centres a 16-unit icon in the right panel, framed by a 20-unit box that starts 2
            // units outside it.
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;
            func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, -15726080);
            func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, -22016);
            func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, -22016);
            func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, -22016);
            func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, -22016);
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            // Truncated the same way as the grid names, but against the panel width minus 16.
            String on = selected.name;
            while (field_146289_q.func_78256_a(on) > rightPanelW - 16 && on.length() > 3) on = on.substring(0, on.length() - 1);
            func_73732_a(field_146289_q, "§f" + on, rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);

            func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF443300);
            int ingY = outY + 38;
            // Each cost line gets up to 20 units of height, shared by the space left above the
            // button. max(1, ...) avoids a division by zero for an empty cost map. With
            // field_146295_m at 240, ingY is 89, and 190 - 30 - 89 = 71 per line is capped to 20.
            int ilh  = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));
            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey(); int need = e.getValue(), have = countItem(item);
                // A line is marked satisfied when the carried count reaches the requirement. For
                // example, 12 of 10 passes and 9 of 10 fails, and the counts are shown as
                // have/need.
                boolean ok = have >= need;
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ilh - 2, ok ? 0xFF001A10 : 0xFF1A0000);
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY, ok ? 0xFF00FF88 : 0xFFFF3333);
                GlStateManager.func_179126_j();
                field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();
                String in = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(in) > rightPanelW - 36 && in.length() > 3)
                    in = in.substring(0, in.length() - 1);
                func_73731_b(field_146289_q, "§f" + in, rightX + 28, ingY + 1, 0xFFFFFF);
                func_73731_b(field_146289_q, (ok ? "§a" : "§c") + have + "§7/§f" + need, rightX + 28, ingY + 9, 0xFFFFFF);
                ingY += ilh;
            }
        }

        // Bouton
        int btnW = 120, btnH = 22;
        // Repositions the buy button on every frame, so it follows size changes even if
        // func_73866_w_ is not called again.
        field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        field_146292_n.get(0).field_146129_i = this.field_146295_m - panelPadding - btnH;
        // The button is enabled only when something is selected and every cost line is met.
        field_146292_n.get(0).field_146124_l = selected != null && canBuy(selected);

        // Called after the button fields are set, so the button is drawn with this frame's
        // position and enabled flag. The corner marks after it are drawn on top.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Four L-shaped corner marks, 12 long and inset 6 from each screen corner.
        int cs = 12, m = 6, hc = 0xFFFFAA00;
        func_73734_a(m, m, m+cs, m+1, hc); func_73734_a(m, m, m+1, m+cs, hc);
        func_73734_a(field_146294_l-m-cs, m, field_146294_l-m, m+1, hc); func_73734_a(field_146294_l-m-1, m, field_146294_l-m, m+cs, hc);
        func_73734_a(m, field_146295_m-m-1, m+cs, field_146295_m-m, hc); func_73734_a(m, field_146295_m-m-cs, m+1, field_146295_m-m, hc);
        func_73734_a(field_146294_l-m-cs, field_146295_m-m-1, field_146294_l-m, field_146295_m-m, hc); func_73734_a(field_146294_l-m-1, field_146295_m-m-cs, field_146294_l-m, field_146295_m-m, hc);
    }

    /**
     * Draws one-unit edges, with the bottom in c2 and the rest in c1, then 4-long marks in c2 at
     * the two top corners. Both callers pass equal colours.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int c1, int c2) {
        func_73734_a(x, y, x + w, y + 1, c1); func_73734_a(x, y + h - 1, x + w, y + h, c2);
        func_73734_a(x, y, x + 1, y + h, c1); func_73734_a(x + w - 1, y, x + w, y + h, c1);
        int cs = 4;
        func_73734_a(x, y, x + cs, y+1, c2); func_73734_a(x, y, x+1, y+cs, c2);
        func_73734_a(x+w-cs, y, x+w, y+1, c2); func_73734_a(x+w-1, y, x+w, y+cs, c2);
    }

    @Override public boolean func_73868_f() { return false; }

    /**
     * Sums stack sizes of every non-empty stack in field_70462_a whose item is the same Item
     * instance. Stacks outside that list are not counted.
     */
    private int countItem(Item item) {
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }

    /**
     * True only when every cost line is covered by countItem. An empty cost map counts as
     * affordable, and each line rescans the inventory.
     */
    private boolean canBuy(Recipe r) {
        return r.ingredients.entrySet().stream()
                .allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
