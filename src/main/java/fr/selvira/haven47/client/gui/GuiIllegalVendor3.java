/*
 * Supplies the recipe list for the third illegal vendor, drawn by the screen inherited from
 * GuiIllegalVendor4. Each output item is looked up in the item registry by namespace and path.
 * Each one found becomes a recipe whose only ingredient is a count of InitItemMod.billet. Recipes
 * go in the order of the addRecipe calls, and the first one is preselected.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.init.InitItemMod;

import java.util.LinkedHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Vendeur illégal n°3 : l'écran de GuiIllegalVendor4 avec ses propres recettes (ModRecipes, vendeur 3)
 */
public class GuiIllegalVendor3 extends GuiIllegalVendor4 {

    public GuiIllegalVendor3(EntityPlayer player) {
        super(player);
    }

    @Override
    protected void initRecipeList() {
        // Each lookup can yield null when no item is registered under that name. The null checks
        // below then drop that recipe and keep the others.
        final Item
            seitengewehr        = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.mkb42b")),
            type30              = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.type30")),
            machete             = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.machete")),
            katana              = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("modularwarfare", "stalker.katana")),
            gunMachineIllegal   = GameRegistry.findRegistry(Item.class).getValue(new ResourceLocation("haven47", "gunmachineillegal"));

        if (seitengewehr != null) {
            // The ingredient map is a LinkedHashMap, so ingredients keep their insertion order;
            // each recipe here has a single entry.
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 12);
            addRecipe("Seitengewehr 94/98 III", new ItemStack(seitengewehr), ing);
        }

        if (type30 != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 16);
            addRecipe("Type 30", new ItemStack(type30), ing);
        }

        if (machete != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 24);
            addRecipe("Machete", new ItemStack(machete), ing);
        }

        if (katana != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            ing.put(InitItemMod.billet, 32);
            addRecipe("Katana", new ItemStack(katana), ing);
        }

        if (gunMachineIllegal != null) {
            LinkedHashMap<Item, Integer> ing = new LinkedHashMap<>();
            // At 128 billets this is the dearest entry, against 12 to 32 for the weapons above.
            ing.put(InitItemMod.billet, 128);
            addRecipe("Machine armement illégal", new ItemStack(gunMachineIllegal), ing);
        }

        // The first added recipe becomes the selection. If every lookup failed, recipes stays
        // empty and selected keeps whatever the parent left in it.
        if (!recipes.isEmpty()) selected = recipes.get(0);
    }
}
