/*
 * A food item fixed at 12 food and 0.6 saturation; only isWolfFood is taken from the caller.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemRationBeef extends ItemFood {
    
    public ItemRationBeef(int amount, float saturation, boolean isWolfFood) {
        super(12, 0.6f, isWolfFood);
    }
}
