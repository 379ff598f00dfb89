/*
 * A food item fixed at 5 food and 0.4 saturation; only isWolfFood is taken from the caller.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemPepsi extends ItemFood {
    
    public ItemPepsi(int amount, float saturation, boolean isWolfFood) {
        super(5, 0.4f, isWolfFood);
    }
}
