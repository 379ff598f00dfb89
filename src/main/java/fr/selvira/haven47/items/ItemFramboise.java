/*
 * A food item giving 1 food at 0.3 saturation, never wolf food, with func_77625_d(64).
 */
package fr.selvira.haven47.items;

import net.minecraft.item.ItemFood;

public class ItemFramboise extends ItemFood {
    
    public ItemFramboise() {
        super(1, 0.3f, false); 
        this.func_77625_d(64);
    }
}
