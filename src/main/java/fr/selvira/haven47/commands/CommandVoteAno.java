/*
 * Server command that joins its arguments into one message and sends a PacketVoteMessage with it
 * to every connected client.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketVoteMessage;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;

public class CommandVoteAno extends CommandBase {

    @Override
    public String func_71517_b() {
        return "voteano";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/voteano <message>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            // With no arguments the command fails and the usage-style error goes back to the
            // sender.
            throw new CommandException("Tu dois spécifier un message !");
        }

        String message = String.join(" ", args);

        // The packet carries only the text, not who sent it.
        NetworkHandler.INSTANCE.sendToAll(new PacketVoteMessage(message));
    }

    @Override
    public int func_82362_a() {
        // Permission level 2 is required to run it.
        return 2;
    }
}
