// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.command;

import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }                                   // getRequiredPermissionLevel
    public List<String> func_71514_a() { return Collections.emptyList(); }   // getAliases
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) { return Collections.emptyList(); }
    public int compareTo(ICommand other) { return func_71517_b().compareTo(other.func_71517_b()); }

    /** getPlayer: an online player by name or UUID. */
    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws PlayerNotFoundException {
        // Minecraft first resolves target selectors such as @p; here the target is only looked up
        // as a name and then as a UUID, and a string that is not a UUID just leaves the player
        // unfound.
        EntityPlayerMP p = server.func_184103_al().func_152612_a(target);
        if (p == null) {
            try { p = server.func_184103_al().func_177451_a(UUID.fromString(target)); } catch (IllegalArgumentException ignored) { }
        }
        if (p == null) throw new PlayerNotFoundException("Player %s cannot be found", target);
        return p;
    }

    /** getCommandSenderAsPlayer */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("You must specify which player you wish to perform this action on.");
    }

    /** getListOfStringsMatchingLastWord */
    public static List<String> func_71530_a(String[] args, String... possibilities) { return func_175762_a(args, Arrays.asList(possibilities)); }
    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (Object o : possibilities) {
            String s = String.valueOf(o);
            if (s.toLowerCase(Locale.ROOT).startsWith(last)) out.add(s);
        }
        return out;
    }

    /** notifyCommandListener: the feedback goes to the sender. */
    public static void func_152373_a(ICommandSender sender, ICommand command, String key, Object... args) {
        // Minecraft instead hands the message to the server's command listener, which also tells
        // operators and the log.
        sender.func_145747_a(new TextComponentTranslation(key, args));
    }
}
