// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.command;

/** The message is a translation key (or plain text) formatted with the error objects. */
public class CommandException extends Exception {
    private final Object[] errorObjects;
    public CommandException(String message, Object... objects) { super(message, null, true, false); errorObjects = objects; }
    public Object[] getErrorObjects() { return errorObjects; }
}
