/*
 * Machine block that opens the heal machine screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockMedicalMachine extends BlockGuiMachine {

    public BlockMedicalMachine() {
        super(GuiHandler.GUI_HEAL_MACHINE);
    }
}
