/*
 * Inventory slot that refuses every stack offered to it and every attempt by any player to take
 * from it; GuiPlayerInventoryCustom draws these slots in red.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Slot verrouillé : n'accepte aucun item et ne laisse rien prendre.
 */
public class SlotFullyLocked extends Slot {

    public SlotFullyLocked(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // No stack is ever accepted, whatever its item.
        return false;
    }

    @Override
    public boolean func_82869_a(EntityPlayer playerIn) {
        // Taking is refused for every player, so any contents stay where they are.
        return false;
    }
}
