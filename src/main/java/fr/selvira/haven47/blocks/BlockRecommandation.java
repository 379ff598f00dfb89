/*
 * Machine block that opens the recommendation screen when right-clicked.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

public class BlockRecommandation extends BlockGuiMachine {

    public BlockRecommandation() {
        super(GuiHandler.GUI_RECOMMEND);
    }
}
