/*
 * Machine block that opens the food machine screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockFoodMachine extends BlockGuiMachine {

    public BlockFoodMachine() {
        super(GuiHandler.GUI_FOOD_MACHINE);
    }
}
