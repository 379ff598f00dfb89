/*
 * Tool item that does not stack and has 25 points of durability.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.Item;

public class ItemSecateur extends Item {

    public ItemSecateur() {
        this.func_77625_d(1);
        this.func_77656_e(25);
    }
}
