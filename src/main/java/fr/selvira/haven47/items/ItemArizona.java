package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemArizona extends ItemFood {

    public ItemArizona(int amount, float saturation, boolean isWolfFood) {
        // Valeurs de nourriture fixes, les paramètres amount et saturation sont ignorés
        super(5, 0.4F, isWolfFood);
    }
}
