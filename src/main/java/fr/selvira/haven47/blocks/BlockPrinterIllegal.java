/*
 * Machine block that opens the illegal printer machine screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockPrinterIllegal extends BlockGuiMachine {

    public BlockPrinterIllegal() {
        super(GuiHandler.GUI_PRINTER_MACHINE_ILLEGAL);
    }
}
