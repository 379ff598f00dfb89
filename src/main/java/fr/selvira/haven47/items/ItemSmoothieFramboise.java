package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemSmoothieFramboise extends ItemFood {

    // Valeurs fixes : 6 points de faim, 0.4 de saturation
    public ItemSmoothieFramboise(int amount, float saturation, boolean isWolfFood) {
        super(6, 0.4f, isWolfFood);
    }
}
