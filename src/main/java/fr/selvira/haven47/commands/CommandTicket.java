/*
 * Forwards a free-text message to every player in func_181057_v who passes func_70003_b(2,
 * "/ticket"), then sends the sender a confirmation. Nothing is stored.
 */
package fr.selvira.haven47.commands;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandTicket extends CommandBase {

    @Override
    public String func_71517_b() {
        return "ticket";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/ticket <message>";
    }

    @Override
    public int func_82362_a() {
        return 0; // Tout le monde peut utiliser
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            // With no arguments, a CommandException is thrown and no message is sent.
            throw new CommandException("Usage: /ticket <message>");
        }

        // For example, "/ticket need help" becomes the message "need help".
        String message = String.join(" ", args);
        String senderName = sender.func_70005_c_();

        // The confirmation after this loop is sent even when no player matched the check.
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            // Vérifie si le joueur a la permission d'utiliser la commande (niveau op, etc.)
            if (player.func_70003_b(2, "/ticket")) {
                player.func_145747_a(new TextComponentString("§6[HelpOp] §e" + senderName + ": §f" + message));
            }
        }

        // Confirmation pour le joueur qui envoie
        sender.func_145747_a(new TextComponentString("§aVotre message a été envoyé aux admins."));
    }
}
