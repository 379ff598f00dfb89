// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;

/** Cancelable: a screen about to open (null = closing); handlers may replace it. */
public class GuiOpenEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private GuiScreen gui;
    public GuiOpenEvent(GuiScreen gui) { this.gui = gui; }
    public GuiScreen getGui() { return gui; }
    public void setGui(GuiScreen g) { gui = g; }
}
