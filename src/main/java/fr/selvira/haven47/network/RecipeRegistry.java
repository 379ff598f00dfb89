/*
 * Keeps named recipes, each an output stack plus ordered ingredient counts, in one static map that
 * register fills and get and contains read. Registering a name a second time replaces its entry
 * but keeps its first position in iteration order. get returns null for an unknown name.
 */
package fr.selvira.haven47.network;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Central registry of recipe definitions, looked up by key.
 */
public class RecipeRegistry {

    /**
     * The constructor stores the caller's ingredient map itself, so later changes to that map show
     * up in the entry.
     */
    public static class RecipeEntry {
        public final ItemStack output;
        public final LinkedHashMap<Item, Integer> ingredients;

        public RecipeEntry(ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
            this.output = output;
            this.ingredients = ingredients;
        }
    }

    // Insertion order preserved
    private static final Map<String, RecipeEntry> ALL = new LinkedHashMap<>();

    public static void register(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        ALL.put(name, new RecipeEntry(output, ingredients));
    }

    public static RecipeEntry get(String name) {
        return ALL.get(name);
    }

    public static boolean contains(String name) {
        return ALL.containsKey(name);
    }
}
