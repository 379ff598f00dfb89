package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemWater extends ItemFood {

    // Valeurs fixes : 4 points de faim, 0.3 de saturation
    public ItemWater(int amount, float saturation, boolean isWolfFood) {
        super(4, 0.3f, isWolfFood);
    }
}
