/*
 * Food item restoring 1 hunger point with 0.3 saturation, stackable to 64.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemTomate extends ItemFood {

    public ItemTomate() {
        super(1, 0.3f, false);
        this.func_77625_d(64);
    }
}
