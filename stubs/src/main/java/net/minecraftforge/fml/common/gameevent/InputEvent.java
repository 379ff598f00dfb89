// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.gameevent;

public class InputEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    /** Fired by the client after a keyboard event that no screen took. */
    public static class KeyInputEvent extends InputEvent {}
}
