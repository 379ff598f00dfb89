/*
 * A plain item whose only setup passes 64 to func_77625_d.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.Item;

public class ItemCannabis extends Item {

    public ItemCannabis(){
        this.func_77625_d(64);
    }
}
