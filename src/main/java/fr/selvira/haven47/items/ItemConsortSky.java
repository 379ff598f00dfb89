/*
 * Food item that forwards its three constructor values unchanged to ItemFood.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemConsortSky extends ItemFood {

    public ItemConsortSky(int amount, float saturation, boolean isWolfFood) {
        super(amount, saturation, isWolfFood);
    }
}
