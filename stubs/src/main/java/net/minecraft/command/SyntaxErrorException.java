// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.command;

public class SyntaxErrorException extends CommandException {
    public SyntaxErrorException(String message, Object... replacements) { super(message, replacements); }
}
