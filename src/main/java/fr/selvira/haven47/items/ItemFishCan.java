/*
 * A food item built with fixed values of 8 food and 0.5 saturation; only isWolfFood comes from the
 * caller.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemFishCan extends ItemFood {
    
    public ItemFishCan(int amount, float saturation, boolean isWolfFood) {
        super(8, 0.5f, isWolfFood); // (amountOfFood, saturation, isWolfFood)
    }
}
