// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import org.lwjgl.input.Mouse;

/** Cancelable: the current LWJGL mouse event, outside screens. */
public class MouseEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final int dwheel;
    public MouseEvent() { dwheel = Mouse.getEventDWheel(); }
    public int getDwheel() { return dwheel; }
}
