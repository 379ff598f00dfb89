/*
 * Machine block that opens the illegal gun machine screen on right-click.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockIllegalGunMachine extends BlockGuiMachine {

    public BlockIllegalGunMachine() {
        super(GuiHandler.GUI_GUN_MACHINE_ILLEGAL);
    }
}
