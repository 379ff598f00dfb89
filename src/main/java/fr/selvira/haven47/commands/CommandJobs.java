/*
 * Operator command that sets the job string kept by PlayerJobNBT. It handles "/jobs set <name>
 * [player]": the name is uppercased and capped at 16 characters, and the target is the named
 * player, or else the sender. The old job is read before the new one is written, so the sender's
 * message can show both. Tab completion proposes "set", then a fixed list of job names, then
 * player names.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.utils.PlayerJobNBT;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandJobs extends CommandBase {

    @Override
    public String func_71517_b() {
        return "jobs";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/jobs set <métier|aucun> [joueur]";
    }

    @Override
    public int func_82362_a() {
        return 2; // OP
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Any first word other than "set" (any case), or fewer than two arguments, throws the
        // usage exception with the usage line as its message.
        if (args.length < 2 || !"set".equalsIgnoreCase(args[0])) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // Uppercasing makes "livreur" and "Livreur" both store "LIVREUR". Any name up to 16
        // characters is accepted; the completion list is only a suggestion.
        String wanted = args[1].toUpperCase();
        if (wanted.length() > 16) {
            throw new CommandException("§cNom de métier trop long (16 max).");
        }

        EntityPlayerMP target;
        // With a third argument the target is found by name. Without one the sender must itself be
        // a player. The base-class helpers throw a CommandException when either cannot be
        // resolved.
        if (args.length >= 3) {
            target = func_184888_a(server, sender, args[2]);
        } else {
            target = func_71521_c(sender);
        }

        String oldJob = PlayerJobNBT.getJob(target);
        PlayerJobNBT.setJob(target, wanted);

        target.func_145747_a(new TextComponentString(TextFormatting.GOLD +
                "Ton métier est désormais : " + wanted));

        // Reference comparison: when players change their own job, only the target message is
        // sent.
        if (sender != target) {
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN +
                    "Métier de " + target.func_70005_c_() + " changé de " + oldJob + " à " + wanted));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, BlockPos pos) {
        if (args.length == 1) {
            return func_71530_a(args, "set");
        }
        if (args.length == 2) {
            // The last argument is matched against these fixed names; "COL" would offer
            // COLLECTEUR_EAU.
            return func_71530_a(args,
                    "AUCUN", "LIVREUR", "COLLECTEUR_EAU", "NETTOYEUR", "JARDINIER");
        }
        if (args.length == 3) {
            return func_71530_a(args, server.func_71213_z());
        }
        return super.func_184883_a(server, sender, args, pos);
    }
}
