/*
 * Food item with hunger fixed at 8 and saturation at 0.5; only the wolf-food flag comes from the
 * caller.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemTomatoCan extends ItemFood {
    public ItemTomatoCan(int amount, float saturation, boolean isWolfFood) {
        super(8, 0.5f, isWolfFood);
    }
}
