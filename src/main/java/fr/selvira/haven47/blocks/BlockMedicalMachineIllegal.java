/*
 * Machine block that opens the illegal heal machine screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockMedicalMachineIllegal extends BlockGuiMachine {

    public BlockMedicalMachineIllegal() {
        super(GuiHandler.GUI_HEAL_MACHINE_ILLEGAL);
    }
}
