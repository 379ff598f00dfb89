/*
 * Runs a black-market shop screen that lists purchasable items in a two-column scrolling grid and
 * shows the selected item's price in a right-hand panel. The offer list is built once from item
 * registry lookups and cached in a static field, so every screen instance shares it. Clicks, the
 * mouse wheel and drawing all compute the same grid layout from the screen size and keep it in
 * step through the shared scrollOffset and selected fields. The buy button is enabled only when
 * the open player's inventory covers every price entry; pressing it sends a request carrying only
 * the recipe name to the server.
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
 * ═══════════════════════════════════════════════════════════════
 *  Vendeur Illégal — Haven47
 * ═══════════════════════════════════════════════════════════════
 *
 *  ▶ Pour modifier les objets en vente (items qui existent dans le mod) :
 *      → Modifie la méthode buildRecipeList() ci-dessous
 * ═══════════════════════════════════════════════════════════════
 */
public class GuiIllegalVendor extends GuiScreen
{
        /**
         * One shop offer: a display name, the stack handed out, and a price map from item to
         * required count whose insertion order sets the order of the price rows.
         */
        public static class Recipe
        {
    
                public final String name;
                public final ItemStack output;
                /**
                 * A LinkedHashMap keeps price rows in the order they were put, so the panel lists
                 * them the same way every time.
                 */
                public final LinkedHashMap<Item, Integer> ingredients;
                
                Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> i)
                { 
                        this.name = name; 
                        this.output = output; 
                        this.ingredients = i; 
                }
        }
        
        /**
         * Static cache of all offers; null until the first getServerRecipes call, then reused for
         * the rest of the run.
         */
        private static List<Recipe> serverRecipes = null;
        /**
         * Builds the list on first use and returns the same list object on every later call. Items
         * missing from the registry at that first call stay absent until restart, because the list
         * is never rebuilt.
         */
        public static List<Recipe> getServerRecipes()
        {
                // Génère la liste au premier appel
                if (serverRecipes == null)
                {
                        serverRecipes = buildRecipeList();
                }
                return serverRecipes;
        }

        /**
         * Each block below looks up one item by registry namespace and path and adds an offer only
         * when the lookup returns non-null. A missing item is dropped silently, so the shop can
         * show fewer entries than are written here. List order is display order.
         */
        private static List<Recipe> buildRecipeList()
        {
                List<Recipe> list = new ArrayList<>();

                // ═══════════════════════════════════════════════════════
                // ▶ AJOUTE DES ITEMS ICI
                // ═══════════════════════════════════════════════════════
                    
                    // ── CASQUETTE ───────────────────────────────────────────
                    
                    Item cap = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "casquette"));
                    
                    // Skipping null keeps an offer with no output item out of the grid, where it
                    // would otherwise be drawn and sold.
                    if (cap != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        // Every offer here has a single price entry, the mod's bill item; the
                        // number is how many must be held.
                        i.put(InitItemMod.billet, 10); // prix
                        list.add(new Recipe("Casquette", new ItemStack(cap), i));
                    }
                    
                    // ── BONNET ───────────────────────────────────────────
                    
                    Item cap1 = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "bonnet"));
                    
                    if (cap1 != null)
                    {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 10); // prix
                        list.add(new Recipe("Bonnet", new ItemStack(cap1), i));
                    }
                    
                    // ── CAGOULE NOIRE ───────────────────────────────────────────
                    
                    Item cap5 = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagoulenoir"));
                    
                    if (cap5 != null)
                    {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 16); // prix
                        list.add(new Recipe("Cagoule Noire", new ItemStack(cap5), i));
                    }
                    
                    // ── CAGOULE VERT ───────────────────────────────────────────
                    
                    Item cap6 = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "cagoulevert"));
                    
                    if (cap6 != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 16); // prix
                        list.add(new Recipe("Cagoule Verte", new ItemStack(cap6), i));
                    }
                    
                    // ── KNIFE STALKER ───────────────────────────────────────────
                    
                    Item knife1 = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.6x4"));
                    
                    if (knife1 != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 16); // prix
                        list.add(new Recipe("6x4", new ItemStack(knife1), i));
                    }
                    
                    // ── KOLBASA ───────────────────────────────────────────
                    
                    Item knife2 = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.kolbasa"));
                    
                    if (knife2 != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 6); // prix
                        list.add(new Recipe("Saucisson", new ItemStack(knife2), i));
                    }
                    
                    // ── BACKPACK ───────────────────────────────────────────
                    
                    Item backpack = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "rukzak4"));
                    
                    if (backpack != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 24); // prix
                        list.add(new Recipe("Backpack noir", new ItemStack(backpack), i));
                    }
                    
                    // ── METAL CUTTER ───────────────────────────────────────────
                    
                    Item scie = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "scie"));
                    
                    if (scie != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 16); // prix
                        list.add(new Recipe("Scie a métaux", new ItemStack(scie), i));
                    }
                    
                    // ── DRILL ───────────────────────────────────────────
                    
                    Item drill = (Item) GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "drill"));
                    
                    if (drill != null)
                   {
                        LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
                        i.put(InitItemMod.billet, 32); // prix
                        list.add(new Recipe("Perceuse V1", new ItemStack(drill), i));
                    }
                    
                    
                    // With all eight lookups found the list holds eight offers, which is four grid
                    // rows.
                    return list;
           }
    
        // ─────────────────────────────────────────────────────────────────

        private final EntityPlayer player;
        /**
         * Same list object as the static cache; indices into it are shared by click handling and
         * drawing.
         */
        private final List<Recipe> recipes;
        /**
         * Compared by reference when drawing the highlight, which works because entries come from
         * the one cached list.
         */
        private Recipe selected;

        /**
         * Left margin of the list panel and x of the first column.
         */
        private final int panelPadding = 20;
        /**
         * Upper bound on row height; the real height is recomputed from the screen height on each
         * draw, click and scroll.
         */
        private final int recipeH = 32;
        /**
         * Counted in rows, not items: each step moves the grid by two entries.
         */
        private int scrollOffset = 0;
        /**
         * Target row count used only to derive the dynamic row height.
         */
        private final int maxVisibleRows = 7;

        /**
         * The first offer is selected by default. With an empty list selected stays null, the
         * price panel is left blank and the buy button stays disabled.
         */
        public GuiIllegalVendor(EntityPlayer player) {
                this.player = player;
                this.recipes = getServerRecipes();
                if (!recipes.isEmpty()) this.selected = recipes.get(0);
        }

        /**
         * Clears and recreates the single buy button. Drawing reads it back as index 0 of the
         * button list, so this must run before the first draw.
         */
        @Override
        public void func_73866_w_() {
                field_146292_n.clear();
                int btnW = 120, btnH = 22;
                // The right panel takes a third of the width, ending 10 pixels from the right
                // edge. At width 320 that is 106 wide at x 204, and the 120-wide button centres to
                // x 197, a little past the panel's left side.
                int rightPanelW = field_146294_l / 3;
                int rightX = field_146294_l - rightPanelW - 10;
                field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                        0, rightX + (rightPanelW - btnW) / 2, field_146295_m - 20 - btnH,
                        btnW, btnH, "§a💰 §fACHETER", true));
        }

        /**
         * Checks canBuy again on the client before sending, so a click on a button that has not
         * yet been redrawn disabled still sends nothing.
         */
        @Override
        protected void func_146284_a(GuiButton button) throws IOException {
                if (button.field_146127_k == 0 && selected != null && canBuy(selected))
                {
                        // Only the name goes into the packet; the server side gets no item or
                        // price from this screen.
                        NetworkHandler.INSTANCE.sendToServer(new PacketBuyRequest(selected.name));
                }
        }

        /**
         * Hit-tests the click against the same grid that drawing uses; changes to the layout math
         * must be made in both places or clicks will select the wrong cell.
         */
        @Override
        public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
                super.func_73864_a(mouseX, mouseY, mouseButton);
                int leftW = field_146294_l / 2 - 20;
                // Two columns share the left half minus margins. At width 320: leftW 140, colW 65,
                // columns at x 20 and 93 with an 8-pixel gap.
                int colW = (leftW - 10) / 2;
                int col1X = panelPadding, col2X = col1X + colW + 8;
                int panelY = 45;
                int bottomY = field_146295_m - 20 - 30;
                int panelH = bottomY - panelY;
                // Row height is clamped to 20..32. At height 240: panelH 145, (141 / 7) - 6 = 14,
                // raised to 20. At height 480: panelH 385, 381 / 7 - 6 = 48, capped at 32.
                int recipeHDyn = Math.max(20, Math.min(recipeH, (panelH - 4) / maxVisibleRows - 6));
                // Rows that fit, with 6 pixels between rows and never fewer than 1. At height 240:
                // 145 / 26 = 5 rows, so up to ten items show.
                int visibleRows = Math.max(1, (panelH / (recipeHDyn + 6)));
                // The first visible item index is two per scrolled row; the end index is clamped
                // so a half-filled last row does not read past the list.
                int start = scrollOffset * 2;
                int end = Math.min(start + visibleRows * 2, recipes.size());
                for (int i = start; i < end; i++)
                {
                        int col = (i - start) % 2;
                        int row = (i - start) / 2;
                        int rx = (col == 0) ? col1X : col2X;
                        int ry = panelY + row * (recipeHDyn + 6);
                        // Bounds are inclusive on all sides, and the first matching cell wins
                        // because of the break.
                        if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + recipeHDyn)
                        {
                                selected = recipes.get(i);
                                break;
                        }
                }
        }

        /**
         * Reads the wheel delta after the parent handles mouse input and scrolls one row per
         * event, whatever the wheel's magnitude.
         */
        @Override
        public void func_146274_d() throws IOException {
                super.func_146274_d();
                int wheel = Mouse.getDWheel();
                int panelY = 45;
                int bottomY = field_146295_m - 20 - 30;
                int panelH = bottomY - panelY;
                int recipeHDyn = Math.max(20, Math.min(recipeH, (panelH - 4) / maxVisibleRows - 6));
                int visibleRows = Math.max(1, (panelH / (recipeHDyn + 6)));
                // Rows needed are the item count rounded up to pairs: 8 items give 4 rows; with 5
                // visible rows maxScroll is 0 and the wheel does nothing.
                int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
                // A positive delta scrolls up by decreasing the offset; the result is clamped to
                // 0..maxScroll.
                if (wheel != 0) scrollOffset = Math.max(0, Math.min(scrollOffset + (wheel > 0 ? -1 : 1), maxScroll));
        }

        /**
         * Paints back to front: dimmed backdrop and grid, title, item grid, scroll counter, price
         * panel, then the buttons through the parent call, and finally the corner marks on top of
         * everything.
         */
        @Override
        public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
                // ── Fond nocturne ────────────────────────────────────
                func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);
                // Faint one-pixel horizontal and vertical lines every 40 pixels make the
                // background grid.
                for (int i = 0; i < field_146295_m; i += 40) func_73734_a(0, i, field_146294_l, i+1, 0x0AFFFFFF);
                for (int i = 0; i < field_146294_l;  i += 40) func_73734_a(i, 0, i+1, field_146295_m, 0x05FFFFFF);

                // ── Titre principal ──────────────────────────────────
                func_73732_a(field_146289_q, "§6§l💰 §fVENDEUR ILLÉGAL §6§l💰", field_146294_l/2, 8, 0xFFFFFF);

                // ── Ligne décorative titre ───────────────────────────
                int lineW = Math.min(200, field_146294_l/3);
                // The title underline is at most 200 pixels wide, or a third of the width on
                // narrow screens, centred under the title.
                func_73734_a(field_146294_l/2 - lineW/2, 20, field_146294_l/2 + lineW/2, 21, 0xFFFFAA00);

                int PADDING = panelPadding;
                int panelY = 45;
                int leftW = field_146294_l / 2 - 20;
                int colW = (leftW - 10) / 2;
                int col1X = PADDING;
                int col2X = col1X + colW + 8;
                int bottomY = field_146295_m - 20 - 30;
                int panelH = bottomY - panelY;
                int recipeHDyn = Math.max(20, Math.min(recipeH, (panelH - 4) / maxVisibleRows - 6));
                int visibleRows = Math.max(1, (panelH / (recipeHDyn + 6)));
                // The list frame spans both columns plus the 8-pixel gap and 10 pixels of slack on
                // the right.
                int listPanelW = colW * 2 + 18;

                // ── Bordure extérieure liste ─────────────────────────
                func_73734_a(PADDING - 4, panelY - 4, PADDING + listPanelW + 4, panelY + panelH, 0xAA0D0A00);
                // drawn with the same colour for both corner and edge arguments, so the border is
                // a single solid colour here.
                drawHUDBorder(PADDING - 4, panelY - 4, listPanelW + 8, panelH + 4, 0xFFFFAA00, 0xFFFFAA00);

                // ── Titre "ARTICLES" ─────────────────────────────────
                func_73731_b(field_146289_q, "§6§lARTICLES", PADDING, panelY - 14, 0xFFAA00);

                // ── Objets 2 colonnes ────────────────────────────────
                int start = scrollOffset * 2;
                // Must match the start and end used by the click handler so the highlighted cell
                // is the one that was clicked.
                int end = Math.min(start + visibleRows * 2, recipes.size());
                for (int i = start; i < end; i++)
                {
                        Recipe r = recipes.get(i);
                        int col = (i - start) % 2;
                        int row = (i - start) / 2;
                        int rx = (col == 0) ? col1X : col2X;
                        int ry = panelY + row * (recipeHDyn + 6);

                        // The selected cell gets a lighter fill, an orange outline instead of dark
                        // brown, and a translucent orange overlay inside the outline.
                        boolean sel = (r == selected);
                        // Fond et bordure de l'article
                        func_73734_a(rx, ry, rx + colW, ry + recipeHDyn, sel ? 0xFF1A1200 : 0xFF0D0A00);
                        int borderCol = sel ? 0xFFFFAA00 : 0xFF443300;
                        func_73734_a(rx, ry, rx + colW, ry + 1, borderCol);
                        func_73734_a(rx, ry + recipeHDyn - 1, rx + colW, ry + recipeHDyn, borderCol);
                        func_73734_a(rx, ry, rx + 1, ry + recipeHDyn, borderCol);
                        func_73734_a(rx + colW - 1, ry, rx + colW, ry + recipeHDyn, borderCol);

                        if (sel) func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + recipeHDyn - 1, 0x22FFAA00);

                        // Icone item
                        GlStateManager.func_179126_j();
                        // The 16-pixel icon is centred vertically in the row: (recipeHDyn - 16) /
                        // 2, which is 2 at the minimum row height of 20.
                        field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
                        // Depth state is toggled around each item render and restored afterwards
                        // so the flat rectangles drawn next are not affected.
                        GlStateManager.func_179097_i();

                        // Nom
                        String name = r.name;
                        while (field_146289_q.func_78256_a(name) > colW - 28 && name.length() > 3) name = name.substring(0, name.length() - 1);
                        // The name loop just above strips trailing characters until the text fits
                        // in colW - 28 pixels, but never below 3 characters; a long name can
                        // therefore still overflow.
                        func_73731_b(field_146289_q, "§f" + name, rx + 24, ry + recipeHDyn / 2 - 4, sel ? 0xFFAA00 : 0xAAAAAA);
                }

                // ── Indicateur de scroll ─────────────────────────────
                int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
                // The page counter appears only when scrolling is possible and shows rows, not
                // pages: offset 0 of maxScroll 2 reads 1/3.
                if (maxScroll > 0)
                {
                        func_73732_a(field_146289_q, "§8" + (scrollOffset + 1) + "/" + (maxScroll + 1), PADDING + listPanelW / 2, panelY + panelH + 2, 0x555555);
                }

                // ── Panneau droit : ingrédients & détails ────────────
                int rightPanelW = field_146294_l / 3;
                int rightX = field_146294_l - rightPanelW - 10;
                // The price panel has the same top and height as the item list, so the two frames
                // line up.
                int detailH = bottomY - panelY;
                // Fond et bordure du cadre
                func_73734_a(rightX, panelY, rightX + rightPanelW, panelY + detailH, 0xAA0D0A00);
                drawHUDBorder(rightX, panelY, rightPanelW, detailH, 0xFFFFAA00, 0xFFFFAA00);

                // Titre "PRIX"
                func_73731_b(field_146289_q, "§6§lPRIX", rightX + 8, panelY - 14, 0xFFAA00);

                if (selected != null)
                {
                        // Aperçu de l'article
                        int outX = rightX + rightPanelW/2 - 8;
                        int outY = panelY + 6;
                        func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF100A00);
                        func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFFFFAA00);
                        func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFFFFAA00);
                        func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, 0xFFFFAA00);
                        func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFFFFAA00);
                        GlStateManager.func_179126_j();
                        field_146296_j.func_180450_b(selected.output, outX, outY);
                        GlStateManager.func_179097_i();
                        String outName = selected.name;
                        while (field_146289_q.func_78256_a(outName) > rightPanelW - 16 && outName.length() > 3) outName = outName.substring(0, outName.length() - 1);
                        func_73732_a(field_146289_q, "§f" + outName, rightX + rightPanelW/2, outY + 20, 0xAAAAAA);

                        // Ligne séparation
                        func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF443300);

                        // Ingrédients
                        int ingY = outY + 38;
                        // Each price row is at most 20 pixels, shrunk so all rows fit above
                        // bottomY - 30; the max(1, ...) avoids division by zero for an empty price
                        // map. At height 240 with one entry: (190 - 30 - 89) / 1 = 71, capped to
                        // 20.
                        int ingLineH = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));
                        for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet())
                        {
                                Item item = e.getKey();
                                int   need = e.getValue();
                                // The held count is recomputed from the inventory on every frame,
                                // so the green/red state tracks items picked up or dropped while
                                // the screen is open.
                                int   have = countItem(item);
                                boolean ok = have >= need;

                                // Mini fond ingrédient
                                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ingLineH - 2, ok ? 0xFF001A10 : 0xFF1A0000);
                                // The fill is green when held >= needed and red otherwise, with a
                                // brighter one-pixel line on top; the text below shows held/needed
                                // in matching colours.
                                func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY, ok ? 0xFF00FF88 : 0xFFFF3333);

                                GlStateManager.func_179126_j();
                                field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                                GlStateManager.func_179097_i();

                                String itemName = item.func_77653_i(new ItemStack(item));
                                while (field_146289_q.func_78256_a(itemName) > rightPanelW - 36 && itemName.length() > 3) itemName = itemName.substring(0, itemName.length() - 1);
                                func_73731_b(field_146289_q, "§f" + itemName, rightX + 28, ingY + 1, 0xFFFFFF);
                                func_73731_b(field_146289_q, (ok ? "§a" : "§c") + have + "§7/§f" + need, rightX + 28, ingY + 9, 0xFFFFFF);

                                ingY += ingLineH;
                        }
                }

                // ── Bouton ACHETER ───────────────────────────────────
                int btnW = 120, btnH = 22;
                // The button is repositioned and re-enabled each frame from the current size and
                // selection, which needs the button added during setup to still be at index 0.
                field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
                field_146292_n.get(0).field_146129_i = field_146295_m - 20 - btnH;
                field_146292_n.get(0).field_146124_l = (selected != null && canBuy(selected));

                // Buttons are drawn here, after the panels, so they appear on top of the panel
                // backgrounds.
                super.func_73863_a(mouseX, mouseY, partialTicks);

                // ── Coins HUD d'écran entier ──────────────────────────
                int cs = 12, m = 6, HUD = 0xFFFFAA00;
                func_73734_a(m, m, m+cs, m+1, HUD);           func_73734_a(m, m, m+1, m+cs, HUD);
                func_73734_a(field_146294_l-m-cs, m, field_146294_l-m, m+1, HUD);   func_73734_a(field_146294_l-m-1, m, field_146294_l-m, m+cs, HUD);
                func_73734_a(m, field_146295_m-m-1, m+cs, field_146295_m-m, HUD); func_73734_a(m, field_146295_m-m-cs, m+1, field_146295_m-m, HUD);
                func_73734_a(field_146294_l-m-cs, field_146295_m-m-1, field_146294_l-m, field_146295_m-m, HUD); func_73734_a(field_146294_l-m-1, field_146295_m-m-cs, field_146294_l-m, field_146295_m-m, HUD);
        }

        /**
         * Draws a one-pixel frame with c1 on the top, left and right sides and c2 on the bottom,
         * then 4-pixel c2 accents at the two top corners; h and w include the border pixels.
         */
        private void drawHUDBorder(int x, int y, int w, int h, int c1, int c2) {
                func_73734_a(x, y,         x+w, y+1,   c1); func_73734_a(x, y+h-1, x+w, y+h,  c2);
                func_73734_a(x, y,         x+1, y+h,   c1); func_73734_a(x+w-1, y, x+w, y+h,  c1);
                int cs = 4;
                func_73734_a(x,       y,     x+cs,     y+1,   c2); func_73734_a(x,       y,     x+1,     y+cs,  c2);
                func_73734_a(x+w-cs,  y,     x+w,      y+1,   c2); func_73734_a(x+w-1,   y,     x+w,     y+cs,  c2);
        }

        /**
         * Returns false so the game keeps running while the shop is open.
         */
        @Override public boolean func_73868_f() { return false; }

        /**
         * Sums stack sizes of all non-empty stacks in the player's inventory list that hold
         * exactly this item; metadata and NBT are not compared, and zero is returned when none
         * match.
         */
        private int countItem(Item item) {
                return player.field_71071_by.field_70462_a.stream()
                        .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                        .mapToInt(ItemStack::func_190916_E).sum();
        }

        /**
         * True only if every price entry is covered by the held count, and true for an empty price
         * map. Each entry rescans the inventory through countItem.
         */
        private boolean canBuy(Recipe r) {
                return r.ingredients.entrySet().stream()
                        .allMatch(e -> countItem(e.getKey()) >= e.getValue());
        }
}
