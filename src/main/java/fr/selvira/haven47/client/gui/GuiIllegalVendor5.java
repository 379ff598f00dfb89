/*
 * Shows a two-panel shop screen. The left panel is a scrollable two-column grid of offers. The
 * right panel shows the price list of the picked offer, checked against the player's inventory. A
 * single button sends a buy request naming that offer to the server. The catalogue is built once
 * in the constructor from registry lookups, so items absent from the registry never appear. The
 * click handler, the wheel handler and the draw method each recompute the same layout from the
 * screen size, and they share two pieces of state: the selected recipe and the scroll offset.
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

/**
 * Keeps the player only to read its inventory; nothing here changes it, and the only purchase
 * action is the request sent through NetworkHandler.
 */
public class GuiIllegalVendor5 extends GuiScreen {

    private final EntityPlayer player;

    /**
     * Holder with final fields for one offer. Its ingredients map each required item to a count,
     * and as a LinkedHashMap it keeps price rows in the order they were put. The name is both the
     * shown label and what the buy packet carries.
     */
    public static class Recipe {
        public final String name;
        public final ItemStack output;
        public final LinkedHashMap<Item, Integer> ingredients;
        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name = name; this.output = output; this.ingredients = ingredients;
        }
    }

    private final List<Recipe> recipes = new ArrayList<> ();
    /**
     * Null only when no offer was added; each place that reads it for drawing, enabling or buying
     * checks for null first.
     */
    private Recipe selected;

    private final int panelPadding = 20;
    /**
     * Upper bound on a cell's height in pixels; the actual height is clamped between 20 and this.
     */
    private final int recipeH = 32;
    /**
     * Counted in grid rows, not recipes: each row holds two, so the first visible index is
     * scrollOffset * 2.
     */
    private int scrollOffset = 0;
    /**
     * Only used to size cells; the number of rows actually shown is derived separately from the
     * list height.
     */
    private final int maxVisibleRows = 7;

    public GuiIllegalVendor5(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    /**
     * Each lookup by haven47 id can return null, in which case that offer is skipped rather than
     * added with a null output.
     */
    private void initRecipeList() {
        // Scie - 10 billets
        Item scie = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "scie"));
        if (scie != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 10);
            addRecipe("Scie", new ItemStack(scie), ing);
        }

        // Perceuse - 22 billets
        Item drill = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "drill"));
        if (drill != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 22);
            addRecipe("Perceuse", new ItemStack(drill), ing);
        }

        // Menottes - 28 billets
        Item menotte = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "menottes"));
        if (menotte != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 28);
            addRecipe("Menottes", new ItemStack(menotte), ing);
        }

        // LockPick - 32 billets
        Item lockpick = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "lockpick"));
        if (lockpick != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 32);
            addRecipe("LockPick", new ItemStack(lockpick), ing);
        }

        // HackTool - 4 circuit, 4 cable, 4 fusible, 4 battery, 16 metalfrag, 32 plastique, 32 billet
        Item hacktool = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "hack_tool"));
        if (hacktool != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.circuit, 4);
            ing.put(InitItemMod.cable, 4);
            ing.put(InitItemMod.fusible, 4);
            ing.put(InitItemMod.battery, 4);
            ing.put(InitItemMod.metalfrag, 16);
            ing.put(InitItemMod.plastique, 32);
            ing.put(InitItemMod.billet, 32);
            addRecipe("HackTool", new ItemStack(hacktool), ing);
        }

        // Preselects the first offer so the price panel and button have content on open; with no
        // offers, selected stays null.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    @Override
    public void func_73866_w_() {
        // Cleared first so repeated calls don't stack duplicate buttons; the draw method reaches
        // this button by index 0 and the action handler by id 0.
        field_146292_n.clear();

        int btnW = 120;
        int btnH = 22;
        // Example: with field_146294_l = 400, rightPanelW is 133 and rightX is 257, so the
        // 120-wide button starts at 263, centred in the right panel; the draw method repeats this
        // formula every frame.
        int rightPanelW = field_146294_l / 3;
        int rightX = field_146294_l - rightPanelW - 10;

        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0,
                rightX + (rightPanelW - btnW) / 2,
                field_146295_m - 20 - btnH,
                btnW, btnH, "\u00a7a\ud83d\udcb0 \u00a7fACHETER", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) {
            // Affordability is rechecked at click time against the inventory rather than taken
            // from the button's state.
            if (selected != null && canBuy(selected)) {
                NetworkHandler.INSTANCE.sendToServer(new PacketBuyRequest(selected.name));
            }
        }
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        // Layout mirrors func_73863_a exactly; if cell sizes or positions change there, they must
        // change here too or clicks will select the wrong cell.
        int leftW = field_146294_l / 2 - panelPadding;
        int colW = (leftW - 10) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;
        int topY = 45;
        int bottomY = field_146295_m - 20 - 30;
        int listH = bottomY - topY;

        // Example: field_146295_m = 240 gives bottomY 190 and listH 145, and (141 / 7) - 6 = 14 is
        // raised to the 20 minimum; visibleRows is then 145 / 26 = 5. At 480 high, listH 385 gives
        // 48, which is capped to 32, and 10 rows.
        int recipeHeight = Math.max (20, Math.min (recipeH, (listH - 4) / maxVisibleRows - 6));
        int visibleRows = Math.max (1, listH / (recipeHeight + 6));

        int start = scrollOffset * 2;
        int end = Math.min (start + visibleRows * 2, recipes.size ());

        for (int i = start; i < end; i++) {
            // Even offsets from start go in the left column, odd ones in the right; for example i
            // - start = 3 lands in the right column of the second row, at topY + recipeHeight + 6.
            int recipeX = ((i - start) % 2 == 0) ? listX1 : listX2;
            int recipeY = topY + ((i - start) / 2) * (recipeHeight + 6);
            // Bounds are inclusive and the first matching cell wins; a click outside every cell
            // leaves the selection unchanged.
            if (mouseX >= recipeX && mouseX <= recipeX + colW &&
                mouseY >= recipeY && mouseY <= recipeY + recipeHeight) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // The LWJGL wheel delta is read once and only its sign matters, so one notch or a fast
        // spin both move by a single row.
        int wheel = Mouse.getDWheel();

        int topY = 45;
        int bottomY = field_146295_m - 20 - 30;
        int listH = bottomY - topY;
        int recipeHeight = Math.max (20, Math.min (recipeH, (listH - 4) / maxVisibleRows - 6));
        int visibleRows = Math.max (1, listH / (recipeHeight + 6));
        // Rows needed is the recipe count rounded up to pairs: 5 recipes need 3 rows, so with 5
        // visible rows maxScroll is 0 and the wheel does nothing.
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);

        if (wheel != 0) {
            // A positive delta lowers the offset toward the top row and a negative one raises it;
            // the clamp keeps it within 0..maxScroll.
            scrollOffset = Math.max(0, Math.min(scrollOffset + (wheel > 0 ? -1 : 1), maxScroll));
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draws back to front: background, title, list panel and cells, page indicator, price
        // panel, then button state and the superclass pass, with corner marks last.
        int leftW = field_146294_l / 2 - panelPadding;
        int rightPanelW = field_146294_l / 3;
        int rightX = field_146294_l - rightPanelW - 10;
        int topY = 45;
        int bottomY = field_146295_m - 20 - 30;
        int listH = bottomY - topY;
        int colW = (leftW - 10) / 2;

        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;

        int recipeHeight = Math.max (20, Math.min (recipeH, (listH - 4) / maxVisibleRows - 6));
        int visibleRows = Math.max (1, listH / (recipeHeight + 6));

        // ── Fond ──────────────────────────────────────────────────────────────
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);
        // Faint grid lines every 40 pixels, horizontal then vertical.
        for (int i = 0; i < field_146295_m; i += 40)
            func_73734_a(0, i, field_146294_l, i + 1, 0x0AFFFFFF);
        for (int i = 0; i < field_146294_l; i += 40)
            func_73734_a(i, 0, i + 1, field_146295_m, 0x05FFFFFF);

        // ── Titre ─────────────────────────────────────────────────────────────
        func_73732_a(field_146289_q,
                "\u00a76\u00a7l\ud83d\udcb0 \u00a7fVENDEUR ILL\u00c9GAL \u00a76\u00a7l\ud83d\udcb0",
                field_146294_l / 2, 8, 0xFFFFFF);

        int underlineW = Math.min(200, field_146294_l / 3);
        func_73734_a(field_146294_l / 2 - underlineW / 2, 20, field_146294_l / 2 + underlineW / 2, 21, 0xFFFFAA00);

        // ── Panel gauche ──────────────────────────────────────────────────────
        int listPanelW = colW * 2 + 18;
        // The panel spans both columns plus their gaps; its background and border reach 4 pixels
        // outside the cells.
        func_73734_a(listX1 - 4, topY - 4, listX1 + listPanelW + 4, topY + listH, 0xAA0D0A00);
        drawHUDBorder(listX1 - 4, topY - 4, listPanelW + 8, listH + 4, 0xFFFFAA00, 0xFFFFAA00);

        func_73731_b(field_146289_q, "\u00a76\u00a7lARTICLES", listX1, topY - 14, 0xFFAA00);

        // Same window as the click handler: two recipes per visible row, starting at the scrolled
        // row.
        int start = scrollOffset * 2;
        int end = Math.min(start + visibleRows * 2, recipes.size());

        for (int i = start; i < end; i++) {
            Recipe r = recipes.get(i);
            boolean isSelected = (r == selected);

            int recipeX = ((i - start) % 2 == 0) ? listX1 : listX2;
            int recipeY = topY + ((i - start) / 2) * (recipeHeight + 6);

            int bgColor = isSelected ? 0xFF1A1200 : 0xFF0D0A00;
            func_73734_a(recipeX, recipeY, recipeX + colW, recipeY + recipeHeight, bgColor);

            int borderColor = isSelected ? 0xFFFFAA00 : 0xFF443300;
            func_73734_a(recipeX, recipeY, recipeX + colW, recipeY + 1, borderColor);
            func_73734_a(recipeX, recipeY + recipeHeight - 1, recipeX + colW, recipeY + recipeHeight, borderColor);
            func_73734_a(recipeX, recipeY, recipeX + 1, recipeY + recipeHeight, borderColor);
            func_73734_a(recipeX + colW - 1, recipeY, recipeX + colW, recipeY + recipeHeight, borderColor);

            // An extra translucent fill inside the border marks the selected cell on top of its
            // darker background.
            if (isSelected) func_73734_a(recipeX + 1, recipeY + 1, recipeX + colW - 1, recipeY + recipeHeight - 1, 0x22FFAA00);

            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(r.output, recipeX + 4, recipeY + (recipeHeight - 16) / 2);
            GlStateManager.func_179097_i();

            String label = r.name;
            // Trims one character at a time until the label fits the column minus the 28-pixel
            // icon area, but never below 3 characters, so very narrow columns can still overflow.
            while (field_146289_q.func_78256_a(label) > colW - 28 && label.length() > 3)
                label = label.substring(0, label.length() - 1);
            func_73731_b(field_146289_q, "\u00a7f" + label, recipeX + 24, recipeY + recipeHeight / 2 - 4,
                    isSelected ? 0xFFAA00 : 0xAAAAAA);
        }

        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        // Shown only when scrolling is possible, as the 1-based row offset out of maxScroll + 1,
        // e.g. 2/3.
        if (maxScroll > 0) {
            func_73732_a(field_146289_q, "\u00a78" + (scrollOffset + 1) + "/" + (maxScroll + 1),
                    listX1 + listPanelW / 2, topY + listH + 2, 0x555555);
        }

        // ── Panel droite ──────────────────────────────────────────────────────
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + (bottomY - topY), 0xAA0D0A00);
        drawHUDBorder(rightX, topY, rightPanelW, bottomY - topY, 0xFFFFAA00, 0xFFFFAA00);

        func_73731_b(field_146289_q, "\u00a76\u00a7lPRIX", rightX + 8, topY - 14, 0xFFAA00);

        // With nothing selected, the right panel stays an empty frame.
        if (selected != null) {
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;

            func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF100A00);
            func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFFFFAA00);
            func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFFFFAA00);
            func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, 0xFFFFAA00);
            func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFFFFAA00);

            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            String name = selected.name;
            while (field_146289_q.func_78256_a(name) > rightPanelW - 16 && name.length() > 3)
                name = name.substring(0, name.length() - 1);
            func_73732_a(field_146289_q, "\u00a7f" + name, rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);

            func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF443300);

            int ingY = outY + 38;
            // Rows share the space down to 30 pixels above bottomY, capped at 20 each. For
            // example, at field_146295_m = 240, ingY is 89 and the seven HackTool ingredients get
            // (190 - 30 - 89) / 7 = 10 pixels each. Math.max avoids dividing by zero for an empty
            // map.
            int ingLineH = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));

            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                int need = e.getValue();
                // Counted every frame from the live inventory, so the have/need figures and row
                // colours follow the player's items while the screen is open.
                int have = countItem(item);
                boolean enough = have >= need;

                int rowBg = enough ? 0xFF001A10 : 0xFF1A0000;
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ingLineH - 2, rowBg);
                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY,
                        enough ? 0xFF00FF88 : 0xFFFF3333);

                GlStateManager.func_179126_j();
                field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();

                // The display name comes from a fresh one-item stack, so it ignores anything
                // specific to the stacks actually held.
                String iName = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(iName) > rightPanelW - 36 && iName.length() > 3)
                    iName = iName.substring(0, iName.length() - 1);
                func_73731_b(field_146289_q, "\u00a7f" + iName, rightX + 28, ingY + 1, 0xFFFFFF);
                func_73731_b(field_146289_q, (enough ? "\u00a7a" : "\u00a7c") + have + "\u00a77/\u00a7f" + need,
                        rightX + 28, ingY + 9, 0xFFFFFF);

                ingY += ingLineH;
            }
        }

        int btnW = 120;
        int btnH = 22;
        // Button 0 is repositioned every frame with the same formula as func_73866_w_. get(0)
        // relies on that method having filled the list; an empty list throws here.
        field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        field_146292_n.get(0).field_146129_i = field_146295_m - 20 - btnH;
        // Enabled only while a recipe is selected and every ingredient count is met.
        field_146292_n.get(0).field_146124_l = selected != null && canBuy(selected);

        // The corner marks below are drawn after this call so they sit over whatever it draws.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        int cornerSize = 12;
        int margin = 6;
        int hudColor = 0xFFFFAA00;
        func_73734_a(margin, margin, margin + cornerSize, margin + 1, hudColor);
        func_73734_a(margin, margin, margin + 1, margin + cornerSize, hudColor);
        func_73734_a(field_146294_l - margin - cornerSize, margin, field_146294_l - margin, margin + 1, hudColor);
        func_73734_a(field_146294_l - margin - 1, margin, field_146294_l - margin, margin + cornerSize, hudColor);
        func_73734_a(margin, field_146295_m - margin - 1, margin + cornerSize, field_146295_m - margin, hudColor);
        func_73734_a(margin, field_146295_m - margin - cornerSize, margin + 1, field_146295_m - margin, hudColor);
        func_73734_a(field_146294_l - margin - cornerSize, field_146295_m - margin - 1, field_146294_l - margin, field_146295_m - margin, hudColor);
        func_73734_a(field_146294_l - margin - 1, field_146295_m - margin - cornerSize, field_146294_l - margin, field_146295_m - margin, hudColor);
    }

    /**
     * Top, left and right edges use color1 and the bottom edge color2; then 4-pixel accents in
     * color2 overwrite the two top corners. Each caller passes the same colour twice, so the
     * result is a single-colour frame.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int color1, int color2) {
        func_73734_a(x, y, x + w, y + 1, color1);
        func_73734_a(x, y + h - 1, x + w, y + h, color2);
        func_73734_a(x, y, x + 1, y + h, color1);
        func_73734_a(x + w - 1, y, x + w, y + h, color1);
        int cornerSize = 4;
        func_73734_a(x, y, x + cornerSize, y + 1, color2);
        func_73734_a(x, y, x + 1, y + cornerSize, color2);
        func_73734_a(x + w - cornerSize, y, x + w, y + 1, color2);
        func_73734_a(x + w - 1, y, x + w, y + cornerSize, color2);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Sums the func_190916_E counts of the stacks in field_70462_a whose func_77973_b is the given
     * item, skipping stacks for which func_190926_b is true. Only that list is scanned, and an
     * item not held yields 0.
     */
    private int countItem(Item item) {
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }

    /**
     * True when each ingredient's held count reaches its requirement, and true for an empty map.
     * Each entry rescans the inventory, so the cost grows with ingredients times slots.
     */
    private boolean canBuy(Recipe r) {
        return r.ingredients.entrySet().stream()
                .allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
