/*
 * Slotless placeholder container whose overridden check returns true for every player.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ContainerHackDummy extends Container {

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return true;
    }
}
