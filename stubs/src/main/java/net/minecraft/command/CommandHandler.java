// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.command;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

/** The server's command manager: commands by name and alias; errors reach the sender as red chat. */
public class CommandHandler {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new TreeMap<>();

    public CommandHandler(MinecraftServer server) { this.server = server; }

    /** registerCommand */
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) commands.putIfAbsent(alias, command);
        return command;
    }

    /** executeCommand: 1 when the command ran without error, else 0. */
    public int func_71556_a(ICommandSender sender, String raw) {
        String line = raw.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] parts = line.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commands.get(name);
        // Errors go out as English text behind a red colour code, where Minecraft sends
        // translation keys styled red.
        if (command == null) { error(sender, "Unknown command: /%s", name); return 0; }
        if (!command.func_184882_a(server, sender)) { error(sender, "You do not have permission to use this command"); return 0; }
        try {
            // Minecraft expands an entity selector in the arguments into one run per matched
            // entity and returns how many runs succeeded; here the arguments pass unchanged and
            // the result is never above 1.
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException e) {
            error(sender, "Usage: " + new TextComponentTranslation(e.getMessage(), e.getErrorObjects()).func_150260_c());
        } catch (CommandException e) {
            error(sender, e.getMessage(), e.getErrorObjects());
        } catch (Throwable t) {
            error(sender, "An unexpected error occurred trying to execute that command");
            System.out.println("[commands] /" + name + " failed:");
            t.printStackTrace(System.out);
        }
        return 0;
    }

    /** getTabCompletions (with the server's "/" before command names): names for the first word, else the command's. */
    public List<String> func_180524_a(ICommandSender sender, String input, BlockPos pos, boolean hasTargetBlock) {
        boolean slash = input.startsWith("/");
        String[] parts = (slash ? input.substring(1) : input).split(" ", -1);
        List<String> result = new ArrayList<>();
        if (parts.length == 1) {
            for (Map.Entry<String, ICommand> e : commands.entrySet())
                if (e.getKey().startsWith(parts[0]) && e.getValue().func_184882_a(server, sender)) result.add((slash ? "/" : "") + e.getKey());
            return result;
        }
        ICommand command = commands.get(parts[0]);
        if (command != null && command.func_184882_a(server, sender))
            result.addAll(command.func_184883_a(server, sender, Arrays.copyOfRange(parts, 1, parts.length), pos));
        return result;
    }

    private static void error(ICommandSender sender, String message, Object... args) {
        sender.func_145747_a(new TextComponentTranslation("\u00a7c" + message, args));
    }
}
