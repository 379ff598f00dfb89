/*
 * Machine block that opens the illegal cloth machine screen on right-click.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockClothIllegalMachine extends BlockGuiMachine {

    public BlockClothIllegalMachine() {
        super(GuiHandler.GUI_CLOTH_MACHINE_ILLEGAL);
    }
}
