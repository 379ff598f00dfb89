// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class GuiScreenEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final GuiScreen gui;
    public GuiScreenEvent(GuiScreen gui) { this.gui = gui; }
    public GuiScreen getGui() { return gui; }

    /** Around a screen's initGui (Pre is cancelable: the buttons are then kept and initGui skipped). */
    public static class InitGuiEvent extends GuiScreenEvent {
        private final List<GuiButton> buttonList;
        public InitGuiEvent(GuiScreen gui, List<GuiButton> buttons) { super(gui); buttonList = buttons; }
        public List<GuiButton> getButtonList() { return buttonList; }
        public static class Pre extends InitGuiEvent { public Pre(GuiScreen g, List<GuiButton> b) { super(g, b); } }
        public static class Post extends InitGuiEvent { public Post(GuiScreen g, List<GuiButton> b) { super(g, b); } }
    }
}
