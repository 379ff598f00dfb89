/*
 * A client screen that lists craftable recipes in a scrolling two-column grid, shows the selected
 * recipe's ingredients against the player's inventory, and sends a craft request naming the chosen
 * recipe. The constructor builds the recipe list once from registry lookups and preselects the
 * first entry. The click, wheel and draw handlers each recompute the same layout from the screen
 * size, so their formulas must stay in step. The draw and click handlers share scrollOffset and
 * selected. Ingredient counts and the craft check rescan the inventory on every call, so the
 * ingredient rows and the craft button follow inventory changes from frame to frame.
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

public class GuiIllegalGunMachine extends GuiScreen {

    /**
     * Whose inventory countItem scans; it is fixed at construction and used only for ingredient
     * counts.
     */
    private final EntityPlayer player;

    /**
     * Holds one entry: the label drawn in the list, the stack whose icon is shown, and required
     * item counts. The LinkedHashMap keeps insertion order, which is the order ingredient rows are
     * drawn.
     */
    private static class Recipe {
        final String name;
        final ItemStack output;
        final LinkedHashMap<Item, Integer> ingredients;
        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name = name; this.output = output; this.ingredients = ingredients;
        }
    }

    /**
     * Filled once by initRecipeList; its order is the grid order, and both the click hit test and
     * the draw loop index into it from scrollOffset * 2.
     */
    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * Compared by reference to highlight a grid cell; stays null only when no recipe could be
     * registered.
     */
    private Recipe selected;

    private final int panelPadding = 20;
    private final int recipeH = 32;
    /**
     * Counts grid rows, not recipes: each row holds two entries, so offset 3 starts drawing at
     * recipes.get(6).
     */
    private int scrollOffset = 0;
    private final int maxVisibleRows = 7;

    /**
     * The recipe list is built here rather than in the button setup, so it is built once per
     * screen instance even if the button setup runs again.
     */
    public GuiIllegalGunMachine(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    /**
     * Appends in call order, so the order of calls in initRecipeList fixes the grid order.
     */
    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    /**
     * Looks up each output item by resource location and adds a recipe only when the lookup finds
     * it, so the list holds up to seventeen entries and may hold fewer. A skipped lookup shifts
     * every later entry up one cell.
     */
    private void initRecipeList() {
        // Couteau
        Item cut = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.6x4"));
        // A missing item skips the whole recipe instead of creating a stack from null.
        if (cut != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 8);
            i.put(InitItemMod.metalfrag, 12);
            addRecipe("Couteau", new ItemStack(cut), i);
        }

        // Couteau-0TC-04
        Item cut1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.oc4"));
        if (cut1 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 10);
            i.put(InitItemMod.metalfrag, 14);
            addRecipe("Couteau 0tc-04", new ItemStack(cut1), i);
        }

        // Bayonet
        Item cut2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.erk"));
        if (cut2 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 12);
            i.put(InitItemMod.metalfrag, 16);
            addRecipe("Bayonet", new ItemStack(cut2), i);
        }

        // Seitengewehr
        Item cut3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.mkb42b"));
        if (cut3 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 14);
            i.put(InitItemMod.metalfrag, 18);
            addRecipe("Seitengewehr", new ItemStack(cut3), i);
        }

        // Machete
        Item cut4 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.machete"));
        if (cut4 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 16);
            i.put(InitItemMod.metalfrag, 20);
            addRecipe("Machete", new ItemStack(cut4), i);
        }

        // Arme A (Tec-9)
        Item gun = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.tec9"));
        if (gun != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 16);
            i.put(InitItemMod.metalfrag, 20);
            addRecipe("Tec-9", new ItemStack(gun), i);
        }
        // Arme A (P88)
        Item gun1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.p88"));
        if (gun1 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.woodplank, 2);
            i.put(InitItemMod.plastique, 18);
            i.put(InitItemMod.metalfrag, 22);
            addRecipe("P88", new ItemStack(gun1), i);
        }

        // Arme A (Fnx45)
        Item gun2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.fnx45"));
        if (gun2 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 18);
            i.put(InitItemMod.metalfrag, 22);
            addRecipe("FNX45", new ItemStack(gun2), i);
        }

        // Arme B (Uzi)
        Item gun3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.uzi"));
        if (gun3 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 22);
            i.put(InitItemMod.metalfrag, 28);
            addRecipe("Mini-Uzi", new ItemStack(gun3), i);
        }

        // Arme B (Ak74-U)
        Item gun4 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.ak74u"));
        if (gun4 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.woodplank, 4);
            i.put(InitItemMod.plastique, 28);
            i.put(InitItemMod.metalfrag, 40);
            addRecipe("AK74u", new ItemStack(gun4), i);
        }

        // Munitions Tec-9
        Item ammo = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.tec9ammo"));
        if (ammo != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 12);
            i.put(InitItemMod.metalfrag, 16);
            addRecipe("Munitions Tec-9", new ItemStack(ammo), i);
        }
        // Munitions P88
        Item ammo1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.p88ammo"));
        if (ammo1 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 14);
            i.put(InitItemMod.metalfrag, 18);
            addRecipe("Munitions P88", new ItemStack(ammo1), i);
        }

        // Munitions Fnx45
        Item ammo2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.fnx45ammo"));
        if (ammo2 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 14);
            i.put(InitItemMod.metalfrag, 18);
            addRecipe("Munitions FNX45", new ItemStack(ammo2), i);
        }

        // Munitions Uzi
        Item ammo3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.uziammo"));
        if (ammo3 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 18);
            i.put(InitItemMod.metalfrag, 22);
            addRecipe("Munitions Uzi", new ItemStack(ammo3), i);
        }

        // Munitions AK74-U
        Item ammo4 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.ak74uammo"));
        if (ammo4 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 22);
            i.put(InitItemMod.metalfrag, 26);
            addRecipe("Munitions AK47u", new ItemStack(ammo4), i);
        }

        // Grenade Fumigene
        Item gre = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.smoke_grenade"));
        if (gre != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 32);
            i.put(InitItemMod.metalfrag, 20);
            addRecipe("Grenade Fumigene", new ItemStack(gre), i);
        }

        // Grenade Fragmentation
        Item gre1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "prototype.frag_grenade"));
        if (gre1 != null) {
            LinkedHashMap<Item, Integer> i = new LinkedHashMap<>();
            i.put(InitItemMod.plastique, 48);
            i.put(InitItemMod.metalfrag, 64);
            addRecipe("Grenade Frag", new ItemStack(gre1), i);
        }

        // Preselects the first recipe so the material panel is filled when the screen opens; an
        // empty list leaves selected null, which the craft paths check.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    /**
     * Rebuilds the button list from scratch so repeated calls never stack duplicates. Button 0
     * must exist before the draw method runs, because that method reads get(0) without a check.
     */
    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();

        // Bouton Craft centré sur la zone materiaux
        int btnW = 120, btnH = 22;
        // The material panel takes a third of the width and sits 10 px from the right edge.
        // Example: width 480 gives a 160 px panel at x 310, and the 120 px button is centred at x
        // 330.
        int rightPanelW = this.field_146294_l / 3;
        int rightX = this.field_146294_l - rightPanelW - 10;
        // Id 0 is the id the button handler tests for. This start position is overwritten each
        // frame by the draw method using the same formula.
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0,
                rightX + (rightPanelW - btnW) / 2,
                this.field_146295_m - 20 - btnH,
                btnW, btnH, "§a⚒ §fCRAFT", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Re-runs the inventory check at click time, so a request is sent only when every
        // ingredient count is met on the client. The recipe's display name doubles as the
        // identifier in the request, so renaming a recipe changes what the packet carries.
        if (button.field_146127_k == 0 && selected != null && canCraft(selected)) {
            NetworkHandler.INSTANCE.sendToServer(new PacketCraftRequest(selected.name));
        }
    }

    /**
     * Hit-tests the visible grid cells and selects the one under the cursor. The layout lines
     * repeat the draw method's formulas; a change there must be mirrored here or clicks land on
     * the wrong cell.
     */
    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

// Layout deux colonnes
        int leftW  = (this.field_146294_l / 2) - panelPadding;
        int colW   = (leftW - 10) / 2;
        int listX1 = panelPadding;
        int listX2 = listX1 + colW + 8;
        int topY   = 45;
        int bottomY = this.field_146295_m - 20 - 30;
        int listH  = bottomY - topY;

// recipeH dynamique pour distribuer les items sur 7 rangees
        int recipeHDyn = Math.max(20, Math.min(32, (listH - 4) / 7 - 6));
        int DYNrecipeH = recipeHDyn + 6;
        int visibleRows = Math.max(1, listH / DYNrecipeH);
        // The first visible recipe index; each scrolled row skips two entries.
        int start = scrollOffset * 2;
        // The upper bound stops at the list end, so a last row with one entry leaves the right
        // cell empty and unclickable.
        for (int i = start; i < Math.min(start + visibleRows * 2, recipes.size()); i++) {
            int col = (i - start) % 2;
            int row = (i - start) / 2;
            int rx = (col == 0) ? listX1 : listX2;
            int ry = topY + row * DYNrecipeH;
            // The hit box uses recipeHDyn, not the row pitch, so clicks in the 6 px gap between
            // rows select nothing.
            if (mouseX >= rx && mouseX <= rx + colW && mouseY >= ry && mouseY <= ry + recipeHDyn) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    /**
     * Scrolls the grid one row per wheel event, whatever the wheel delta's size. Upward movement
     * (a positive delta) lowers the offset.
     */
    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // The delta is read once per call and goes into the clamp below only when non-zero.
        int wheel = Mouse.getDWheel();

// Layout deux colonnes : une rangee de scroll = 2 items
        int topY   = 45;
        int bottomY = this.field_146295_m - 20 - 30;
        int listH  = bottomY - topY;

// recipeH dynamique pour distribuer les items sur 7 rangees
        int recipeHDyn = Math.max(20, Math.min(32, (listH - 4) / 7 - 6));
        int DYNrecipeH = recipeHDyn + 6;
        int visibleRows = Math.max(1, listH / DYNrecipeH);
        // Rows needed are the recipe count divided by two, rounded up. Example: seventeen recipes
        // at height 240 need 9 rows with 5 visible, so maxScroll is 4. At height 480 ten rows fit
        // and maxScroll is 0.
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        // Clamping on every change keeps the offset within 0 to maxScroll. An offset left high
        // after a resize is only pulled back on the next wheel event.
        if (wheel != 0)
            scrollOffset = Math.max(0, Math.min(scrollOffset + (wheel > 0 ? -1 : 1), maxScroll));
    }

    /**
     * Draws back to front: backdrop and grid, title, recipe grid, scroll counter, material panel,
     * then the button and the corner marks last. Later rectangles cover earlier ones, so this
     * order matters.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {

        // Layout : deux colonnes pour la liste recettes + panel droit materiaux
        int leftW     = (this.field_146294_l / 2) - panelPadding;   // zone gauche
        int rightPanelW = this.field_146294_l / 3;
        int rightX    = this.field_146294_l - rightPanelW - 10;
        int topY      = 45;
        int bottomY   = this.field_146295_m - 20 - 30;
        int listH     = bottomY - topY;

        // Deux colonnes : gauche et droite de la zone listH
        int colW      = (leftW - 10) / 2;          // largeur chaque colonne
        int listX1    = panelPadding;              // colonne gauche
        int listX2    = listX1 + colW + 8;         // colonne droite

        // recipeH dynamique pour distribuer les items sur 7 rangees
        int recipeHDyn = Math.max(20, Math.min(32, (listH - 4) / 7 - 6));
        int DYNrecipeH = recipeHDyn + 6;
        int visibleRows = Math.max(1, listH / DYNrecipeH);

        // Fond noir menu
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        // Grille decorative
        for (int i = 0; i < this.field_146295_m; i += 40)
            this.func_73734_a(0, i, this.field_146294_l, i + 1, 0x0AFFFFFF);
        // Vertical lines use a lower alpha (0x05) than the horizontal ones (0x0A), so the
        // horizontal lines read slightly stronger.
        for (int i = 0; i < this.field_146294_l; i += 40)
            this.func_73734_a(i, 0, i + 1, this.field_146295_m, 0x05FFFFFF);

        // En-tete
        this.func_73732_a(this.field_146289_q, "§b§l🔫 §fMACHINE ARMEMENT ILLÉGALE §b§l🔫",
                this.field_146294_l / 2, 8, 0xFFFFFF);
        // The underline is a third of the width, capped at 200 px, and centred under the title.
        int lineW = Math.min(200, this.field_146294_l / 3);
        this.func_73734_a(this.field_146294_l / 2 - lineW / 2, 20,
                this.field_146294_l / 2 + lineW / 2, 21, 0xFF00CFFF);

        // Panel gauche liste recettes deux colonnes
        int listPanelW = colW * 2 + 18;
        // The panel width is both columns, the 8 px gap and 10 px of slack, plus 4 px of margin on
        // each side, framing the grid.
        this.func_73734_a(listX1 - 4, topY - 4, listX1 + listPanelW + 4, topY + listH, 0xAA000D1A);
        this.drawHUDBorder(listX1 - 4, topY - 4, listPanelW + 8, listH + 4, 0xFF00CFFF, 0xFF00CFFF);
        this.func_73731_b(this.field_146289_q, "§b§lRECETTES", listX1, topY - 14, 0x00CFFF);

        // Affichage par colonne
        int start = scrollOffset * 2;
        // Uses the same index range as the click hit test, so only cells drawn here can be
        // selected.
        for (int i = start; i < Math.min(start + visibleRows * 2, recipes.size()); i++) {
            Recipe r = recipes.get(i);
            int col    = (i - start) % 2;
            int row    = (i - start) / 2;
            int rx     = (col == 0) ? listX1 : listX2;
            int ry     = topY + row * DYNrecipeH;
            // Reference equality with selected decides the highlighted background, the border
            // colour and the lighter name text.
            boolean sel = (r == selected);
            int bg     = sel ? 0xFF001A2E : 0xFF040D18;
            int border = sel ? 0xFF00CFFF : 0xFF003344;

            this.func_73734_a(rx, ry, rx + colW, ry + recipeHDyn, bg);
            this.func_73734_a(rx, ry, rx + colW, ry + 1, border);
            this.func_73734_a(rx, ry + recipeHDyn - 1, rx + colW, ry + recipeHDyn, border);
            this.func_73734_a(rx, ry, rx + 1, ry + recipeHDyn, border);
            this.func_73734_a(rx + colW - 1, ry, rx + colW, ry + recipeHDyn, border);
            if (sel) this.func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + recipeHDyn - 1, 0x220080FF);

            // Each item render is bracketed by the same pair of state calls, here and in the
            // material panel.
            GlStateManager.func_179126_j();
            this.field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
            GlStateManager.func_179097_i();

            // Nom tronque
            String name = r.name;
            int maxNameW = colW - 28;
            // Drops one trailing character at a time until the name fits beside the 24 px icon
            // area, but never below three characters, so very narrow columns can still overflow.
            while (this.field_146289_q.func_78256_a(name) > maxNameW && name.length() > 3)
                name = name.substring(0, name.length() - 1);
            this.func_73731_b(this.field_146289_q, "§f" + name, rx + 24, ry + recipeHDyn / 2 - 4,
                    sel ? 0x00CFFF : 0xAAAAAA);
        }

        // Scroll indicator sous la liste
        int maxScroll = Math.max(0, (recipes.size() + 1) / 2 - visibleRows);
        // Shown only when scrolling is possible, as a 1-based page count such as "1/5".
        if (maxScroll > 0)
            this.func_73732_a(this.field_146289_q,
                    "§8" + (scrollOffset + 1) + "/" + (maxScroll + 1),
                    listX1 + listPanelW / 2, topY + listH + 2, 0x555555);

        // Panel droit materiaux + bouton Craft
        int detailH = bottomY - topY;
        this.func_73734_a(rightX, topY, rightX + rightPanelW, topY + detailH, 0xAA000D1A);
        this.drawHUDBorder(rightX, topY, rightPanelW, detailH, 0xFF00CFFF, 0xFF00CFFF);
        this.func_73731_b(this.field_146289_q, "§b§lMATÉRIAUX", rightX + 8, topY - 14, 0x00CFFF);

        // Everything in the material panel depends on a selection. With none, only the empty frame
        // and the inactive button are drawn.
        if (selected != null) {
            // Icone item selectionne centree en haut du panel materiaux
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;
            this.func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF001020);
            this.func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1, 0xFF00CFFF);
            this.func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFF00CFFF);
            this.func_73734_a(outX - 2, outY - 2, outX - 1, outY + 18, 0xFF00CFFF);
            this.func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFF00CFFF);
            GlStateManager.func_179126_j();
            this.field_146296_j.func_180450_b(selected.output, outX, outY);
            GlStateManager.func_179097_i();

            // Nom de l'output sous l'icone
            String outName = selected.name;
            while (this.field_146289_q.func_78256_a(outName) > rightPanelW - 16 && outName.length() > 3)
                outName = outName.substring(0, outName.length() - 1);
            this.func_73732_a(this.field_146289_q, "§f" + outName,
                    rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);

            // Separateur
            this.func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF003344);

            // Ingredients colonne droite
            int ingY = outY + 38;
            // Splits the space between ingredient rows and the button area among the ingredients,
            // capped at 20 px. Math.max(1, …) avoids dividing by zero when a recipe has no
            // ingredients. Example: height 240 puts ingY at 89, so 190 − 30 − 89 = 71 and three
            // ingredients get 23, capped to 20.
            int ingLineH = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));
            // Iterates in insertion order, so ingredient rows match the order they were put in the
            // map.
            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                int  need = e.getValue();
                // Scans the whole inventory once per ingredient per frame. A row is green with a
                // green top line when have ≥ need, and red otherwise.
                int  have = countItem(item);
                boolean ok = have >= need;

                int iBg = ok ? 0xFF001A10 : 0xFF1A0000;
                this.func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ingLineH - 2, iBg);
                this.func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY,
                        ok ? 0xFF00FF88 : 0xFFFF3333);

                GlStateManager.func_179126_j();
                this.field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();

                // Nom tronque
                String itemName = item.func_77653_i(new ItemStack(item));
                while (this.field_146289_q.func_78256_a(itemName) > rightPanelW - 36 && itemName.length() > 3)
                    itemName = itemName.substring(0, itemName.length() - 1);
                this.func_73731_b(this.field_146289_q, "§f" + itemName, rightX + 28, ingY + 1, 0xFFFFFF);
                this.func_73731_b(this.field_146289_q,
                        (ok ? "§a" : "§c") + have + "§7/" + "§f" + need,
                        rightX + 28, ingY + 9, 0xFFFFFF);
                ingY += ingLineH;
            }
        }

        // Bouton Craft centre dans le panel droit
        int btnW = 120, btnH = 22;
        // Repositions button 0 each frame with the init formula, so it stays centred under the
        // panel even if the button setup is not re-run after a size change.
        this.field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        this.field_146292_n.get(0).field_146129_i = this.field_146295_m - 20 - btnH;
        // Set from the same craft check the click handler applies, so the button state follows the
        // inventory every frame.
        this.field_146292_n.get(0).field_146124_l  = (selected != null && canCraft(selected));

        // Called after the panels and before the corner marks, so the marks draw over whatever
        // this call renders.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Coins HUD
        int cs = 12, m = 6, hudColor = 0xFF00CFFF;
        // Eight rectangles form L-shaped 12 px marks at the four screen corners, inset 6 px.
        this.func_73734_a(m, m, m + cs, m + 1, hudColor);
        this.func_73734_a(m, m, m + 1, m + cs, hudColor);
        this.func_73734_a(this.field_146294_l - m - cs, m, this.field_146294_l - m, m + 1, hudColor);
        this.func_73734_a(this.field_146294_l - m - 1, m, this.field_146294_l - m, m + cs, hudColor);
        this.func_73734_a(m, this.field_146295_m - m - 1, m + cs, this.field_146295_m - m, hudColor);
        this.func_73734_a(m, this.field_146295_m - m - cs, m + 1, this.field_146295_m - m, hudColor);
        this.func_73734_a(this.field_146294_l - m - cs, this.field_146295_m - m - 1,
                this.field_146294_l - m, this.field_146295_m - m, hudColor);
        this.func_73734_a(this.field_146294_l - m - 1, this.field_146295_m - m - cs,
                this.field_146294_l - m, this.field_146295_m - m, hudColor);
    }

    // Bordure style HUD avec coins decoratifs
    private void drawHUDBorder(int x, int y, int w, int h, int colorTop, int colorAccent) {
        // The top, left and right edges use colorTop and the bottom uses colorAccent. Each caller
        // here passes the same colour for both.
        this.func_73734_a(x, y, x + w, y + 1, colorTop);
        this.func_73734_a(x, y + h - 1, x + w, y + h, colorAccent);
        this.func_73734_a(x, y, x + 1, y + h, colorTop);
        this.func_73734_a(x + w - 1, y, x + w, y + h, colorTop);
        // Adds 4 px accent ticks on the top-left and top-right corners only, drawn over the top
        // edge.
        int cs = 4;
        this.func_73734_a(x, y, x + cs, y + 1, colorAccent);
        this.func_73734_a(x, y, x + 1, y + cs, colorAccent);
        this.func_73734_a(x + w - cs, y, x + w, y + 1, colorAccent);
        this.func_73734_a(x + w - 1, y, x + w, y + cs, colorAccent);
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Sums the sizes of every stack that passes the func_190926_b check and holds the same Item
     * instance, so counts spread over several stacks add up.
     */
    private int countItem(Item item) {
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }

    /**
     * Needs every ingredient count met; a recipe with an empty ingredient map passes. Each entry
     * triggers its own full inventory scan.
     */
    private boolean canCraft(Recipe r) {
        return r.ingredients.entrySet().stream()
                .allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
