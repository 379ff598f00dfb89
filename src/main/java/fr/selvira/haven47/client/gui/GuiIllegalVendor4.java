/*
 * Client screen that shows purchasable items in a scrollable two-column grid on the left and, on
 * the right, the price of the selected entry checked against the player's inventory. The
 * constructor builds the recipe list once and selects its first entry. Clicks on the grid change
 * `selected`, the mouse wheel changes `scrollOffset`, and the buy button sends the selected
 * recipe's name to the server. The click, wheel and render handlers each recompute the same grid
 * geometry, so a layout change must be copied to all three. Rendering reads button 0, so
 * `func_73866_w_` must run before the first draw.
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

public class GuiIllegalVendor4 extends GuiScreen {

    // -----------------------------------------------------------------------
    //  Données
    // -----------------------------------------------------------------------

    public static class Recipe {
        /**
         * Display label, and also the only value sent in the buy packet, so two recipes with equal
         * names would send identical requests.
         */
        public final String              name;
        public final ItemStack           output;
        /**
         * Insertion order is kept so the price panel lists ingredients in the order they were put.
         */
        public final LinkedHashMap<Item, Integer> ingredients;

        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name        = name;
            this.output      = output;
            this.ingredients = ingredients;
        }
    }

    /**
     * Source of the inventory counts behind both the price display and the buy check.
     */
    private final EntityPlayer player;
    /**
     * Initialised before the constructor body runs, so `addRecipe` can append to it from
     * `initRecipeList`.
     */
    protected final List<Recipe> recipes = new ArrayList<>();
    /**
     * Null only when the list is empty; null hides the price panel and disables the buy button.
     */
    protected Recipe selected;

    // -----------------------------------------------------------------------
    //  Layout
    // -----------------------------------------------------------------------
    private final int panelPadding = 20;
    /**
     * Upper bound on a tile's height; the real height `rHD` is clamped between 20 and this value.
     */
    private final int recipeH      = 32;
    /**
     * Counted in grid rows, not recipes; each step shifts the view by two entries.
     */
    private int       scrollOffset = 0;
    /**
     * Only feeds the `rHD` formula and does not cap the row count: at a height of 480, listH is
     * 385, rHD is 32 and vR is 385/38 = 10 rows.
     */
    private final int maxVisibleRows = 7;

    // -----------------------------------------------------------------------
    //  Constructeur
    // -----------------------------------------------------------------------

    public GuiIllegalVendor4(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    /**
     * Items are looked up in the registry by name, and any item that is not found is skipped
     * instead of getting a recipe with an empty stack.
     */
    protected void initRecipeList() {
        final Item
            joint                 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "joint")),
            medicalMachineIllegal = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "medicalmachineillegal"));

        if (joint != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 10);
            addRecipe("Joint", new ItemStack(joint), ing);
        }

        if (medicalMachineIllegal != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 128);
            addRecipe("Machine medical illégal", new ItemStack(medicalMachineIllegal), ing);
        }

        // Preselecting the first entry makes the price panel and the button usable without a
        // click.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    /**
     * Entries appear in the grid in the order this is called.
     */
    protected void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    // -----------------------------------------------------------------------
    //  Boutons
    // -----------------------------------------------------------------------

    @Override
    public void func_73866_w_() {
        // Clearing first keeps a resize, which calls this again, from stacking duplicate buttons.
        this.field_146292_n.clear();
        int btnW = 120, btnH = 22;
        // The right panel is a third of the width and ends 10 pixels from the right edge; the
        // render pass uses the same formula and moves the button each frame.
        int rightPanelW = this.field_146294_l / 3;
        int rightX      = this.field_146294_l - rightPanelW - 10;
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                0,
                rightX + (rightPanelW - btnW) / 2,
                this.field_146295_m - 20 - btnH,
                btnW, btnH, "§a💰 §fACHETER", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // The inventory check is repeated here because the button's enabled flag is only refreshed
        // during drawing.
        if (button.field_146127_k == 0 && selected != null && canBuy(selected))
            NetworkHandler.INSTANCE.sendToServer(new PacketBuyRequest(selected.name));
    }

    // -----------------------------------------------------------------------
    //  Input
    // -----------------------------------------------------------------------

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    	// The superclass handles button presses first, then the grid hit test runs.
    	super.func_73864_a(mouseX, mouseY, mouseButton);

        int headerH  = 45;
        int leftW    = this.field_146294_l / 2 - panelPadding;
        int colW     = (leftW - 10) / 2;
        int listX1   = panelPadding;
        int listX2   = listX1 + colW + 8;
        int topY     = headerH;
        int bottomY  = this.field_146295_m - panelPadding - 30;
        int listH    = bottomY - topY;
        // Example at a height of 240: bottomY is 190, listH is 145, and (145-4)/7-6 = 14, which is
        // raised to the minimum of 20; vR is then 145/26 = 5 visible rows.
        int rHD      = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int vR       = Math.max(1, listH / (rHD + 6));

        // The first visible index is two per scrolled row; `end` stops at the list size, so the
        // last row may hold one tile.
        int start = scrollOffset * 2;
        int end   = Math.min(start + vR * 2, recipes.size());

        for (int i = start; i < end; i++) {
            int col = (i - start) % 2, row = (i - start) / 2;
            int rx  = col == 0 ? listX1 : listX2;
            int ry  = topY + row * (rHD + 6);
            // The bounds are inclusive, so a tile also takes its right and bottom edge pixel; the
            // break keeps the first match.
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + rHD) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Only the sign of the wheel delta is used, so each input event moves by one row whatever
        // the delta's size.
        int wheel = Mouse.getDWheel(), headerH = 45;
        int bottomY = this.field_146295_m - panelPadding - 30;
        int listH   = bottomY - headerH;
        int rHD     = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int vR      = Math.max(1, listH / (rHD + 6));
        // (size+1)/2 is the row count rounded up: 13 recipes give 7 rows, and with vR = 5 the
        // maximum scroll is 2; the two current recipes make one row, so no scrolling occurs.
        int maxScroll = Math.max(0, ((recipes.size() + 1) / 2 - vR));
        if (wheel != 0)
            scrollOffset = Math.max(0, Math.min(scrollOffset + (wheel > 0 ? -1 : 1), maxScroll));
    }

    // -----------------------------------------------------------------------
    //  Rendu
    // -----------------------------------------------------------------------

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int headerH     = 45;
        int leftW       = this.field_146294_l / 2 - panelPadding;
        int rightPanelW = this.field_146294_l / 3;
        int rightX      = this.field_146294_l - rightPanelW - 10;
        int topY        = headerH;
        int bottomY     = this.field_146295_m - panelPadding - 30;
        int listH       = bottomY - topY;
        int colW        = (leftW - 10) / 2;
        int listX1      = panelPadding;
        int listX2      = listX1 + colW + 8;
        int rHD         = Math.max(20, Math.min(recipeH, (listH - 4) / maxVisibleRows - 6));
        int vR          = Math.max(1, listH / (rHD + 6));

        // ── Fond ──────────────────────────────────────────────────────────
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);
        // Faint grid lines every 40 pixels, horizontal then vertical, drawn over the dark
        // backdrop.
        for (int i = 0; i < field_146295_m; i += 40) func_73734_a(0, i, field_146294_l, i + 1, 0x0AFFFFFF);
        for (int i = 0; i < field_146294_l;  i += 40) func_73734_a(i, 0, i + 1, field_146295_m, 0x05FFFFFF);

        // ── Header ────────────────────────────────────────────────────────
        func_73732_a(field_146289_q, "§6§l💰 §fVENDEUR ILLÉGAL §6§l💰", field_146294_l / 2, 8, 0xFFFFFF);
        int lw = Math.min(200, field_146294_l / 3);
        func_73734_a(field_146294_l / 2 - lw / 2, 20, field_146294_l / 2 + lw / 2, 21, 0xFFFFAA00);

        // ── Panneau gauche : grille ───────────────────────────────────────
        int lpw = colW * 2 + 18;
        // The panel is wider than the two columns: the second column ends at listX1 + 2*colW + 8,
        // which leaves 10 pixels of margin inside `lpw`.
        func_73734_a(listX1 - 4, topY - 4, listX1 + lpw + 4, topY + listH, 0xAA0D0A00);
        drawHUDBorder(listX1 - 4, topY - 4, lpw + 8, listH + 4, 0xFFFFAA00, 0xFFFFAA00);
        func_73731_b(field_146289_q, "§6§lARTICLES", listX1, topY - 14, 0xFFAA00);

        int start = scrollOffset * 2;
        int end   = Math.min(start + vR * 2, recipes.size());

        for (int i = start; i < end; i++) {
            Recipe r    = recipes.get(i);
            boolean sel = (r == selected);
            int col     = (i - start) % 2, row = (i - start) / 2;
            int rx      = col == 0 ? listX1 : listX2;
            int ry      = topY + row * (rHD + 6);

            // A selected tile gets a lighter fill, a gold outline and a translucent overlay; other
            // tiles get a dim brown outline.
            func_73734_a(rx, ry, rx + colW, ry + rHD, sel ? 0xFF1A1200 : 0xFF0D0A00);
            int bc = sel ? 0xFFFFAA00 : 0xFF443300;
            func_73734_a(rx,        ry,            rx + colW, ry + 1,      bc);
            func_73734_a(rx,        ry + rHD - 1, rx + colW, ry + rHD,    bc);
            func_73734_a(rx,        ry,            rx + 1,    ry + rHD,    bc);
            func_73734_a(rx + colW - 1, ry,        rx + colW, ry + rHD,    bc);
            if (sel) func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + rHD - 1, 0x22FFAA00);

            // Icône
            GlStateManager.func_179126_j();
            // Item icons are 16 pixels, so `(rHD - 16) / 2` centres them vertically; depth is
            // enabled only around the item draw and turned off again before more flat rectangles
            // are drawn.
            field_146296_j.func_180450_b(r.output, rx + 4, ry + (rHD - 16) / 2);
            GlStateManager.func_179097_i();

            // Nom
            String name = r.name;
            // One trailing character is dropped at a time until the text fits the space after the
            // icon, but never below three characters, so very narrow tiles can still overflow; no
            // ellipsis is added.
            while (field_146289_q.func_78256_a(name) > colW - 28 && name.length() > 3)
                name = name.substring(0, name.length() - 1);
            func_73731_b(field_146289_q, "§f" + name, rx + 24, ry + rHD / 2 - 4, sel ? 0xFFAA00 : 0xAAAAAA);
        }

        // Indicateur scroll
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - vR);
        if (maxScroll > 0) {
            // Shown 1-based, for example "1/3" at the top when maxScroll is 2.
            String sl = "§8" + (scrollOffset + 1) + "/" + (maxScroll + 1);
            func_73732_a(field_146289_q, sl, listX1 + lpw / 2, topY + listH + 2, 0x555555);
        }

        // ── Panneau droit : prix ──────────────────────────────────────────
        func_73734_a(rightX, topY, rightX + rightPanelW, topY + (bottomY - topY), 0xAA0D0A00);
        drawHUDBorder(rightX, topY, rightPanelW, bottomY - topY, 0xFFFFAA00, 0xFFFFAA00);
        func_73731_b(field_146289_q, "§6§lPRIX", rightX + 8, topY - 14, 0xFFAA00);

        if (selected != null) {
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;
            func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF100A00);
            func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFFFFAA00);
            func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFFFFAA00);
            func_73734_a(outX - 2, outY - 2,  outX - 1,  outY + 18, 0xFFFFAA00);
            func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFFFFAA00);
            GlStateManager.func_179126_j();
            field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            String on = selected.name;
            while (field_146289_q.func_78256_a(on) > rightPanelW - 16 && on.length() > 3)
                on = on.substring(0, on.length() - 1);
            func_73732_a(field_146289_q, "§f" + on, rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);

            func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF443300);

            int ingY = outY + 38;
            // Row height is at most 20 and shrinks to share the space above the button among the
            // ingredients; `Math.max(1, ...)` prevents a division by zero for an empty ingredient
            // map.
            int ilh  = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));

            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                // The inventory is counted again for each ingredient on every frame, so the green
                // or red state follows pickups while the screen is open.
                int need  = e.getValue(), have = countItem(item);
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
                // The held count is shown green when it covers the need and red otherwise,
                // followed by the required amount.
                func_73731_b(field_146289_q, (ok ? "§a" : "§c") + have + "§7/§f" + need, rightX + 28, ingY + 9, 0xFFFFFF);
                ingY += ilh;
            }
        }

        // ── Bouton ACHETER ────────────────────────────────────────────────
        int btnW = 120, btnH = 22;
        ((GuiButton) this.field_146292_n.get(0)).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        ((GuiButton) this.field_146292_n.get(0)).field_146129_i = this.field_146295_m - panelPadding - btnH;
        ((GuiButton) this.field_146292_n.get(0)).field_146124_l = selected != null && canBuy(selected);

        // The superclass draws the buttons here, on top of the panels; the corner marks come after
        // and stay above everything.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // ── Coins ─────────────────────────────────────────────────────────
        int cs = 12, m = 6, hc = 0xFFFFAA00;
        // Twelve-pixel L-shaped brackets, six pixels in from each screen corner.
        func_73734_a(m,                m,                m+cs,          m+1,           hc);
        func_73734_a(m,                m,                m+1,           m+cs,          hc);
        func_73734_a(field_146294_l-m-cs,       m,                field_146294_l-m,       m+1,           hc);
        func_73734_a(field_146294_l-m-1,        m,                field_146294_l-m,       m+cs,          hc);
        func_73734_a(m,                field_146295_m-m-1,       m+cs,          field_146295_m-m,      hc);
        func_73734_a(m,                field_146295_m-m-cs,      m+1,           field_146295_m-m,      hc);
        func_73734_a(field_146294_l-m-cs,       field_146295_m-m-1,       field_146294_l-m,       field_146295_m-m,      hc);
        func_73734_a(field_146294_l-m-1,        field_146295_m-m-cs,      field_146294_l-m,       field_146295_m-m,      hc);
    }

    /**
     * Draws the top edge in c2 and the left and right edges in c1, then short four-pixel ticks in
     * c2 at the top corners only; the bottom edge is drawn in c1 but then overdrawn in c2.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int c1, int c2) {
        func_73734_a(x, y,         x+w, y+1,   c1);
        func_73734_a(x, y+h-1,     x+w, y+h,   c2);
        func_73734_a(x, y,         x+1, y+h,   c1);
        func_73734_a(x+w-1, y,     x+w, y+h,   c1);
        int cs = 4;
        func_73734_a(x,        y,        x+cs,     y+1,  c2);
        func_73734_a(x,        y,        x+1,      y+cs, c2);
        func_73734_a(x+w-cs,   y,        x+w,      y+1,  c2);
        func_73734_a(x+w-1,    y,        x+w,      y+cs, c2);
    }

    /**
     * Returning false keeps a single-player game running while the screen is open.
     */
    @Override
    public boolean func_73868_f() { return false; }

    // -----------------------------------------------------------------------
    private int     countItem(Item item) {
        // Sums stack sizes over the main inventory list, skipping empty stacks and matching items
        // by identity, so stacks split across slots add up.
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }
    /**
     * An empty ingredient map passes, because `allMatch` on an empty stream is true.
     */
    private boolean canBuy(Recipe r) {
        return r.ingredients.entrySet().stream()
                .allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
