/*
 * An Item subclass that adds no behavior of its own.
 */
package fr.selvira.haven47.items;

import net.minecraft.item.Item;

public class ItemKeyEC extends Item {
    
}
