/*
 * A plain Item whose constructor only calls func_77625_d(64).
 */
package fr.selvira.haven47.items;

import net.minecraft.item.Item;

public class ItemPavot extends Item {
    public ItemPavot() {
        this.func_77625_d(64);
    }
}
