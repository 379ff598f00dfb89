/*
 * Food item that passes hunger, saturation and the wolf-food flag straight to ItemFood.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemConsortBull extends ItemFood {

    public ItemConsortBull(int amount, float saturation, boolean isWolfFood) {
        super(amount, saturation, isWolfFood);
    }
}
