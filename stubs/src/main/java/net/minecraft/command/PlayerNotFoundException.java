// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException(String message, Object... replacements) { super(message, replacements); }
}
