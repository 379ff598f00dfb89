/*
 * Machine block that opens the furniture machine screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockFurnitureMachine extends BlockGuiMachine {

    public BlockFurnitureMachine() {
        super(GuiHandler.GUI_FURNITURE_MACHINE);
    }
}
