/*
 * Container for an ATM screen that registers no slots, so it holds no item state of its own.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ContainerATM extends Container {

    /**
     * The inventory, world and position arguments are taken but neither stored nor used.
     */
    public ContainerATM(InventoryPlayer playerInventory, World world, BlockPos pos) {}

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return true;
    }
}
