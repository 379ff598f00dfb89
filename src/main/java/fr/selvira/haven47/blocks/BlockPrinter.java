/*
 * Machine block that opens the printer machine screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockPrinter extends BlockGuiMachine {

    public BlockPrinter() {
        super(GuiHandler.GUI_PRINTER_MACHINE);
    }
}
