/*
 * Shows a two-column, scrollable list of furniture recipes next to a detail panel, and sends the
 * server a craft request that names the chosen recipe. The constructor builds the recipe list once
 * from registry lookups and selects the first entry. func_73866_w_ adds the single craft button,
 * which rendering later moves and switches on or off. Rendering, clicking and wheel scrolling each
 * recompute the same layout from field_146294_l and field_146295_m, and they share the selected
 * recipe and recipeScroll. Required counts are compared each frame with the stacks in
 * player.field_71071_by.field_70462_a, and craftability is checked again just before the request
 * is sent.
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
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.lwjgl.input.Mouse;

public class GuiFurnitureMachine extends GuiScreen {

    private final EntityPlayer player;

    /**
     * Holds one craftable entry. name is shown in the list and is also the only value sent to the
     * server, so each name must be unique. LinkedHashMap keeps the ingredient rows in the order
     * they were put.
     */
    private static class Recipe {
        final String name;
        final ItemStack output;
        final LinkedHashMap<Item, Integer> ingredients;

        Recipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.name          = name;
            this.output        = output;
            this.ingredients   = ingredients;
        }
    }

    /**
     * Filled only by initRecipeList during construction. Index order is display order: even
     * indexes go in the left column and odd indexes in the right.
     */
    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * Null only when recipes is empty, which the fallback in initRecipeList prevents. Otherwise it
     * always points to an element of recipes, because only index lookups assign it.
     */
    private Recipe           selected;

    private final int panelPadding  = 20;
    /**
     * Upper bound on a recipe cell's height. The real height, recipeHDyn, shrinks on short
     * screens.
     */
    private final int recipeH       = 32;

    /**
     * Counted in rows of two recipes, not in single recipes. The first visible index is
     * recipeScroll * 2.
     */
    private int recipeScroll = 0;
    /**
     * Used only as the divisor that sizes recipeHDyn. The real number of rows shown is
     * visibleRows, which can differ from this value.
     */
    private final int maxVisibleRows = 6;

    /**
     * Recipes are built here, once per screen instance, so items registered later do not appear
     * until a new screen is opened.
     */
    public GuiFurnitureMachine(EntityPlayer player) {
        this.player = player;
        initRecipeList();
    }

    private void addRecipe(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        recipes.add(new Recipe(name, output, ingredients));
    }

    /**
     * Each block looks up an item by registry name and adds its recipe only when the lookup
     * returns non-null. Missing items drop out silently instead of failing.
     */
    private void initRecipeList() {
        // ── Chaises ──
        Item chair = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm", "chair_oak"));
        if (chair != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.woodplank, 4);
            addRecipe("Chaise Bois", new ItemStack(chair), ingredients);
        }

        Item chair2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm", "chair_stone"));
        if (chair2 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150347_e), 4);
            addRecipe("Chaise Pierre", new ItemStack(chair2), ingredients);
        }

        // ── Table Basse ──
        Item table = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm", "coffee_table_oak"));
        if (table != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.woodplank, 4);
            addRecipe("Table Basse Bois", new ItemStack(table), ingredients);
        }

        Item table1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm", "coffee_table_stone"));
        if (table1 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150347_e), 4);
            addRecipe("Table Basse Stone", new ItemStack(table1), ingredients);
        }

        // ── Tables Bois,Stone ──
        Item table2 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","table_oak"));
        if (table2 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.woodplank, 6);
            addRecipe("Table Bois", new ItemStack(table2), ingredients);
        }
        Item table3 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","table_stone"));
        if (table3 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150347_e), 6);
            addRecipe("Table Stone", new ItemStack(table3), ingredients);
        }

        // ── Tables de Chevet Bois, Stone ──
        Item table4 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","bedside_cabinet_oak"));
        if (table4 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.woodplank, 6);
            addRecipe("Table Chevet Bois", new ItemStack(table4), ingredients);
        }
        Item table5 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","bedside_cabinet_stone"));
        if (table5 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150347_e), 6);
            addRecipe("Table Chevet Stone", new ItemStack(table5), ingredients);
        }

        // ── Canape 0 = blanc, 15 = noir ──
        Item couch = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","couch"));
        // Both couch entries use the same registry item. The black one differs only by the
        // ItemStack(item, 1, 15) form, which sets metadata 15, because countItem and the list
        // ignore any other distinction.
        if (couch != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.coton, 12);
            addRecipe("Canapé Blanc", new ItemStack(couch), ingredients);
        }

        // ── Canape Noir 0 = blanc , 15 = noir -- Just Metadata
        Item couch1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","couch"));
        if (couch1 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.coton, 12);
            addRecipe("Canapé Noir", new ItemStack(couch1,1,15), ingredients);
        }

        // ── Lampe Chevet 0 = Blanc, 15 = noir

        Item lamp = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","lamp_off"));
        if (lamp != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150410_aZ), 2);
            ingredients.put(Items.field_151114_aO, 1);
            ingredients.put(Items.field_151042_j, 2);
            addRecipe("Lampe Chevet Blanc", new ItemStack(lamp), ingredients);
        }

        // Same lookup and ingredients as the block above. Only the metadata 15 stack and the name
        // differ, so the server must tell these two recipes apart by name alone.
        Item lamp1 = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","lamp_off"));
        if (lamp1 != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150410_aZ), 2);
            ingredients.put(Items.field_151114_aO, 1);
            ingredients.put(Items.field_151042_j, 2);
            addRecipe("Lampe Chevet Noir", new ItemStack(lamp1,1,15), ingredients);
        }

        Item light = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("cfm","ceiling_light_off"));
        if (light != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(Item.func_150898_a(Blocks.field_150410_aZ), 2);
            ingredients.put(Items.field_151114_aO, 1);
            ingredients.put(Items.field_151042_j, 2);
            addRecipe("Lampe", new ItemStack(light), ingredients);
        }

        Item chest = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("minecraft","chest"));
        if (chest != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.woodplank, 8);
            addRecipe("Coffre", new ItemStack(chest), ingredients);
        }

        Item bed = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("minecraft","bed"));
        if (bed != null) {
            LinkedHashMap<Item, Integer> ingredients = new LinkedHashMap<>();
            ingredients.put(InitItemMod.woodplank, 3);
            ingredients.put(InitItemMod.coton, 6);
            addRecipe("Lit", new ItemStack(bed), ingredients);
        }

        // ── Recette test fallback ──
        if (recipes.isEmpty()) {
            LinkedHashMap<Item, Integer> test = new LinkedHashMap<>();
            test.put(Items.field_151034_e, 2);
            test.put(Items.field_151055_y, 1);
            addRecipe("Recette de Test", new ItemStack(Items.field_151105_aU), test);
        }

        if (!recipes.isEmpty()) selected = recipes.get(0);
    }

    @Override
    public void func_73866_w_() {
        // Clearing first stops repeated calls from stacking duplicate buttons. Rendering reads
        // element 0 directly, so this method must run before the first frame.
        this.field_146292_n.clear();

        // On le place en bas à droite, dans le panneau détails
        int btnW  = 120;
        int btnH  = 22;
        // Example with field_146294_l = 400: rightPanelW = 133 and rightX = 257. The button x is
        // then 257 + (133 - 120) / 2 = 263, centred in the right panel.
        int rightPanelW = (this.field_146294_l / 3);
        int rightX = this.field_146294_l - rightPanelW - 10;

        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0,
                rightX + (rightPanelW - btnW) / 2,
                this.field_146295_m - 20 - btnH,
                btnW, btnH, "§a⚒ §fCRAFT", true));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Craftability is checked again here, not only through the button state, because inventory
        // can change between frames. Only the recipe name goes into the packet, so the server must
        // resolve it itself.
        if (button.field_146127_k == 0 && selected != null && canCraft(selected)) {
            NetworkHandler.INSTANCE.sendToServer(new PacketCraftRequest(selected.name));
        }
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // super runs first so that button clicks are handled. The recipe hit test below then runs
        // as well, whatever the button outcome.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // 2 colonnes → même calcul que dans le rendu
        int leftW     = (this.field_146294_l / 2) - panelPadding;
        int colW      = (leftW - 10) / 2;
        int listX1    = panelPadding;
        int listX2    = listX1 + colW + 8;
        int topY      = 45;
        int bottomY   = this.field_146295_m - 20 - 30;
        int listH     = bottomY - topY;
        // This must match the render formula exactly, or clicks land on different cells than
        // drawn. Example with field_146295_m = 240: bottomY = 190, listH = 145, (145 - 4) / 6 - 6
        // = 17, so recipeHDyn = 17.
        int recipeHDyn = Math.min(recipeH, (listH - 4) / maxVisibleRows - 6);
        // Each row takes recipeHDyn plus a 6-pixel gap. With the example above, 145 / 23 = 6 rows.
        // Math.max keeps at least one row on very short screens.
        int visibleRows = Math.max(1, listH / (recipeHDyn + 6));

        // Paire de lignes visible compte tenu du scroll
        int startIdx = recipeScroll * 2;
        int endIdx   = Math.min(startIdx + visibleRows * 2, recipes.size());

        // Walks only the visible slice, so i is an absolute index into recipes. Bounds are
        // inclusive on both edges. The first hit wins, and a click outside every cell leaves
        // selected unchanged.
        for (int i = startIdx; i < endIdx; i++) {
            int colOffset = (i - startIdx) % 2;
            int rowInView = (i - startIdx) / 2;
            int rx = (colOffset == 0) ? listX1 : listX2;
            int ry = topY + rowInView * (recipeHDyn + 6);
            if (mouseX >= rx && mouseX <= rx + colW &&
                    mouseY >= ry && mouseY <= ry + recipeHDyn) {
                selected = recipes.get(i);
                break;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Mouse.getDWheel returns the wheel movement since the last read. Any non-zero value moves
        // the scroll exactly one row, whatever its size.
        int wheel = Mouse.getDWheel();

        // Calculer l'espace dynamique (doit correspondre au rendu)
        int topY        = 45;
        int bottomY     = this.field_146295_m - 20 - 30;
        int listH       = bottomY - topY;
        int recipeHDyn  = Math.min(recipeH, (listH - 4) / maxVisibleRows - 6);
        int visibleRows = Math.max(1, listH / (recipeHDyn + 6));

        // Counts rows as ceil(size / 2), because an odd count leaves a half row. Example: 15
        // recipes give 8 rows, and with 6 visible rows maxScroll is 2.
        int maxScroll = Math.max(0, (int) Math.ceil(recipes.size() / 2.0) - visibleRows);

        if (wheel != 0) {
            // A positive wheel value scrolls back one row and a negative one forward, clamped to
            // 0..maxScroll. If the layout or recipe count shrinks, the stored value is only
            // re-clamped here, on the next wheel event.
            recipeScroll = Math.max(0, Math.min(recipeScroll + (wheel > 0 ? -1 : 1), maxScroll));
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The geometry below repeats the click and wheel formulas. Change all three places
        // together.
        int leftW     = (this.field_146294_l / 2) - panelPadding;
        int rightPanelW = this.field_146294_l / 3;
        int rightX    = this.field_146294_l - rightPanelW - 10;
        int topY      = 45;
        int bottomY   = this.field_146295_m - 20 - 30;
        int listH     = bottomY - topY;
        int colW      = (leftW - 10) / 2;   // largeur d'une colonne
        int listX1    = panelPadding;         // x début colonne 1
        int listX2    = listX1 + colW + 8;    // x début colonne 2
        int recipeHDyn = Math.min(recipeH, (listH - 4) / maxVisibleRows - 6);
        int visibleRows = Math.max(1, listH / (recipeHDyn + 6));

        // ── Fond général semi-transparent ──
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);
        for (int i = 0; i < this.field_146295_m; i += 40) {
            this.func_73734_a(0, i, this.field_146294_l, i + 1, 0x0AFFFFFF);
        }
        // Faint grid lines every 40 pixels, drawn before any panel so that panels cover them.
        for (int i = 0; i < this.field_146294_l; i += 40) {
            this.func_73734_a(i, 0, i + 1, this.field_146295_m, 0x05FFFFFF);
        }

        // ── Titre ──
        this.func_73732_a(field_146289_q, "§b§l⚙ §fMACHINE À MEUBLES §b§l⚙",
                this.field_146294_l / 2, 8, 0xFFFFFF);

        // Ligne décor sous titre
        int lineW = Math.min(200, (this.field_146294_l / 3));
        this.func_73734_a(this.field_146294_l / 2 - lineW / 2, 20, this.field_146294_l / 2 + lineW / 2, 21, 0xFF00CFFF);

        // ══════════════════════════════
        // LISTE DES RECETTES — 2 colonnes
        // ══════════════════════════════
        int listPanelW = colW * 2 + 18; // largeur totale liste
        this.func_73734_a(listX1 - 4, topY - 4, listX1 + listPanelW + 4, topY + listH, 0xAA000D1A);
        drawHUDBorder(listX1 - 4, topY - 4, listPanelW + 8, listH + 4, 0xFF00CFFF, 0xFF00CFFF);

        this.func_73731_b(field_146289_q, "§b§lRECETTES", listX1, topY - 14, 0x00CFFF);



        // Example with recipeScroll = 2, 6 visible rows and 15 recipes: startIdx = 4 and endIdx =
        // min(16, 15) = 15, so the last row holds a single cell.
        int startIdx = recipeScroll * 2;
        int endIdx   = Math.min(startIdx + visibleRows * 2, recipes.size());

        for (int i = startIdx; i < endIdx; i++) {
            Recipe r = recipes.get(i);
            int colOffset = (i - startIdx) % 2;
            int rowInView = (i - startIdx) / 2;

            int rx = (colOffset == 0) ? listX1 : listX2;
            int ry = topY + rowInView * (recipeHDyn + 6);

            // Compared by reference, which works because selected is always taken from this same
            // list.
            boolean sel = r == selected;

            // Fond de la case
            this.func_73734_a(rx, ry, rx + colW, ry + recipeHDyn,
                    sel ? 0xFF001A2E : 0xFF040D18);
            // Bordures
            int borderCol = sel ? 0xFF00CFFF : 0xFF003344;
            this.func_73734_a(rx,           ry,              rx + colW, ry + 1,          borderCol);
            this.func_73734_a(rx,           ry + recipeHDyn - 1, rx + colW, ry + recipeHDyn, borderCol);
            this.func_73734_a(rx,           ry,              rx + 1,   ry + recipeHDyn,   borderCol);
            this.func_73734_a(rx + colW - 1, ry,             rx + colW, ry + recipeHDyn,  borderCol);
            // Barre sélection
            if (sel) {
                this.func_73734_a(rx + 1, ry + 1, rx + colW - 1, ry + recipeHDyn - 1, 0x220080FF);
            }

            // Icône
            GlStateManager.func_179126_j();
            // Every item draw here is placed between func_179126_j before it and func_179097_i
            // after it. Keep this pair around any new item draw.
            this.field_146296_j.func_180450_b(r.output, rx + 4, ry + (recipeHDyn - 16) / 2);
            GlStateManager.func_179097_i();

            // Nom (tronqué si nécessaire)
            String name = r.name;
            int maxNameW = colW - 28;
            // Trims one character at a time until the text fits colW - 28, which leaves room for
            // the 16-pixel icon. Names of three characters or fewer are never trimmed, even if
            // they overflow.
            while (field_146289_q.func_78256_a(name) > maxNameW && name.length() > 3)
                name = name.substring(0, name.length() - 1);
            this.func_73731_b(field_146289_q, "§f" + name, rx + 24, ry + recipeHDyn / 2 - 4,
                    sel ? 0x00CFFF : 0xAAAAAA);
        }

        // Indicateur scroll
        int maxScroll = Math.max(0, (int) Math.ceil(recipes.size() / 2.0) - visibleRows);
        // The page indicator appears only when scrolling is possible. It shows recipeScroll + 1
        // out of maxScroll + 1, for example 3/3 at the end of 15 recipes.
        if (maxScroll > 0) {
            this.func_73732_a(field_146289_q, "§8" + (recipeScroll + 1) + "/" + (maxScroll + 1),
                    listX1 + listPanelW / 2, topY + listH + 2, 0x555555);
        }

        // ══════════════════════════════
        // PANNEAU DROITE — détails recette + craft
        // ══════════════════════════════
        int detailH = bottomY - topY;
        this.func_73734_a(rightX, topY, rightX + rightPanelW, topY + detailH, 0xAA000D1A);
        drawHUDBorder(rightX, topY, rightPanelW, detailH, 0xFF00CFFF, 0xFF00CFFF);
        this.func_73731_b(field_146289_q, "§b§lMATÉRIAUX", rightX + 8, topY - 14, 0x00CFFF);

        if (selected != null) {
            // ── Aperçu + Nom de la recette ──
            ItemStack out2 = selected.output;
            int outX = rightX + rightPanelW / 2 - 8;
            int outY = topY + 6;

            this.func_73734_a(outX - 2, outY - 2, outX + 18, outY + 18, 0xFF001020);
            this.func_73734_a(outX - 2, outY - 2, outX + 18, outY - 1,  0xFF00CFFF);
            this.func_73734_a(outX - 2, outY + 17, outX + 18, outY + 18, 0xFF00CFFF);
            this.func_73734_a(outX - 2, outY - 2, outX - 1,  outY + 18,  0xFF00CFFF);
            this.func_73734_a(outX + 17, outY - 2, outX + 18, outY + 18, 0xFF00CFFF);

            GlStateManager.func_179126_j();
            this.field_146296_j.func_180450_b(out2, outX, outY);
            GlStateManager.func_179097_i();

            // Nom (tronqué si trop long)
            String outName = selected.name;
            while (field_146289_q.func_78256_a(outName) > rightPanelW - 16 && outName.length() > 3)
                outName = outName.substring(0, outName.length() - 1);
            this.func_73732_a(field_146289_q, "§f" + outName,
                    rightX + rightPanelW / 2, outY + 20, 0xAAAAAA);

            // Ligne séparatrice
            this.func_73734_a(rightX + 8, outY + 30, rightX + rightPanelW - 8, outY + 31, 0xFF003344);

            // ── Ingrédients (démarrent à outY+38, après le nom) ──
            int ingY = outY + 38;
            // Shares the space between the ingredient start and 30 pixels above bottomY among the
            // ingredient rows, capped at 20. Example: ingY = 89 and bottomY = 190 with 3
            // ingredients give 71 / 3 = 23, capped to 20. Math.max avoids dividing by zero on an
            // empty map.
            int ingLineH = Math.min(20, (bottomY - 30 - ingY) / Math.max(1, selected.ingredients.size()));

            for (Map.Entry<Item, Integer> e : selected.ingredients.entrySet()) {
                Item item = e.getKey();
                int need = e.getValue();
                // Counts are rescanned on every frame for every ingredient, so the have/need text
                // follows the stacks live.
                int have = countItem(item);
                boolean ok = have >= need;

                // Fond ligne
                this.func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY + ingLineH - 2,
                        ok ? 0xFF001A10 : 0xFF1A0000);
                this.func_73734_a(rightX + 6, ingY - 1, rightX + rightPanelW - 6, ingY,
                        ok ? 0xFF00FF88 : 0xFFFF3333);

                // Icône petite
                GlStateManager.func_179126_j();
                this.field_146296_j.func_180450_b(new ItemStack(item), rightX + 8, ingY);
                GlStateManager.func_179097_i();

                // Nom
                String itemName = item.func_77653_i(new ItemStack(item));
                while (field_146289_q.func_78256_a(itemName) > rightPanelW - 36 && itemName.length() > 3)
                    itemName = itemName.substring(0, itemName.length() - 1);

                this.func_73731_b(field_146289_q, "§f" + itemName, rightX + 28, ingY + 1, 0xFFFFFF);
                this.func_73731_b(field_146289_q, (ok ? "§a" : "§c") + have + "§7/§f" + need,
                        rightX + 28, ingY + 9, 0xFFFFFF);

                ingY += ingLineH;
            }
        }

        // Bouton CRAFT
        int btnW     = 120;
        int btnH     = 22;
        // The button is moved on every frame, so it follows changes in field_146294_l and
        // field_146295_m without rebuilding. This uses the same formula as func_73866_w_.
        this.field_146292_n.get(0).field_146128_h = rightX + (rightPanelW - btnW) / 2;
        this.field_146292_n.get(0).field_146129_i = this.field_146295_m - 20 - btnH;
        // field_146124_l is set each frame to whether the selected recipe can be crafted now.
        this.field_146292_n.get(0).field_146124_l = selected != null && canCraft(selected);

        // super comes after the panels and button updates, so the button draws over the panels
        // with its current position and state. The corner marks that follow draw last, on top of
        // everything.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // cs is the arm length and m the inset from each screen edge. Each corner is two one-pixel
        // lines forming an L.
        int cs = 12;
        int m = 6;
        int hudColor = 0xFF00CFFF;

        // HAUT-GAUCHE
        this.func_73734_a(m, m, m + cs, m + 1, hudColor);
        this.func_73734_a(m, m, m + 1, m + cs, hudColor);
        // HAUT-DROIT
        this.func_73734_a(this.field_146294_l - m - cs, m, this.field_146294_l - m, m + 1, hudColor);
        this.func_73734_a(this.field_146294_l - m - 1, m, this.field_146294_l - m, m + cs, hudColor);
        // BAS-GAUCHE
        this.func_73734_a(m, this.field_146295_m - m - 1, m + cs, this.field_146295_m - m, hudColor);
        this.func_73734_a(m, this.field_146295_m - m - cs, m + 1, this.field_146295_m - m, hudColor);
        // BAS-DROIT
        this.func_73734_a(this.field_146294_l - m - cs, this.field_146295_m - m - 1, this.field_146294_l - m, this.field_146295_m - m, hudColor);
        this.func_73734_a(this.field_146294_l - m - 1, this.field_146295_m - m - cs, this.field_146294_l - m, this.field_146295_m - m, hudColor);
    }

    /**
     * Draws four one-pixel edges, with the bottom edge in colorAccent and the other three in
     * colorTop, then 4-pixel marks at the top two corners in colorAccent. Both callers here pass
     * the same colour for both arguments.
     */
    private void drawHUDBorder(int x, int y, int w, int h, int colorTop, int colorAccent) {
        this.func_73734_a(x, y, x + w, y + 1, colorTop);
        this.func_73734_a(x, y + h - 1, x + w, y + h, colorAccent);
        this.func_73734_a(x, y, x + 1, y + h, colorTop);
        this.func_73734_a(x + w - 1, y, x + w, y + h, colorTop);

        int cs = 4; // size corner
        this.func_73734_a(x, y, x + cs, y + 1, colorAccent);
        this.func_73734_a(x, y, x + 1, y + cs, colorAccent);

        this.func_73734_a(x + w - cs, y, x + w, y + 1, colorAccent);
        this.func_73734_a(x + w - 1, y, x + w, y + cs, colorAccent);
    }

    @Override
    public boolean func_73868_f() { return false; }


    /**
     * Sums stack sizes only over player.field_71071_by.field_70462_a, skipping stacks where
     * func_190926_b is true. Items are matched by identity, so metadata is ignored; the black and
     * white couch stacks would count together.
     */
    private int countItem(Item item) {
        return player.field_71071_by.field_70462_a.stream()
                .filter(s -> !s.func_190926_b() && s.func_77973_b() == item)
                .mapToInt(ItemStack::func_190916_E).sum();
    }

    /**
     * allMatch returns true on an empty ingredient map, so a recipe with no ingredients counts as
     * craftable. Each entry rescans the stack list through countItem.
     */
    private boolean canCraft(Recipe r) {
        return r.ingredients.entrySet().stream()
                .allMatch(e -> countItem(e.getKey()) >= e.getValue());
    }
}
