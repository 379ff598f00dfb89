/*
 * Sets the stored role of a named online player for senders of permission level 2 and tells that
 * player the new role.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandSetRole extends CommandBase {

    @Override
    public String func_71517_b() {
        return "setrole";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/setrole <player> <role>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length != 2) {
            throw new CommandException("Usage: /setrole <player> <role>");
        }

        String playerName = args[0];
        // Lowercased before storing, so "Medic" and "MEDIC" both become "medic". Any text is
        // accepted as a role.
        String role = args[1].toLowerCase();
        EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);

        if (player == null) {
            throw new CommandException("Player not found: " + playerName);
        }

        // Get the player's data and set the role
        PlayerRNIProperties props = PlayerRNIProperties.get(player);
        // When the player has no properties nothing happens. The sender gets no reply on either
        // path.
        if (props != null) {
            props.setRole(role);  // Set the role
            player.func_145747_a(new TextComponentString("Vous avez maintenant le rôle : " + role)); // Notify player
        }
    }

    @Override
    public int func_82362_a() {
        // The base class's default permission check enforces this level.
        return 2;
    }
}
