package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

// Registre haven47:atm : seul bloc utilisable menotté (voir MenottesEvents)
public class BlockATM extends BlockGuiMachine {

    public BlockATM() {
        super(GuiHandler.GUI_ATM);
    }
}
