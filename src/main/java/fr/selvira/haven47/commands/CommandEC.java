/*
 * Grants ("set") or revokes ("remove") a player's Enforcer tablet flag in their
 * PlayerRNIProperties. The sender is told the result, and so is the target when their name differs
 * from the sender's. Afterwards a PacketSyncAccess carrying both the RCC and EC flags is sent to
 * the target, so their client reflects the new state. Tab completion offers the two actions first,
 * then player names from the server.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSyncAccess;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class CommandEC extends CommandBase {

    @Override
    public String func_71517_b() {
        return "ec";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/ec set <joueur> | /ec remove <joueur>";
    }

    @Override
    public int func_82362_a() {
        return 2; // OP niveau 2
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Exactly two arguments are required, and the action is matched without regard to case, so
        // "SET" and "Remove" are accepted. Anything else throws with the usage text.
        if (args.length != 2 || (!args[0].equalsIgnoreCase("set") && !args[0].equalsIgnoreCase("remove"))) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        String action = args[0];
        EntityPlayerMP target = func_184888_a(server, sender, args[1]);
        PlayerRNIProperties data = PlayerRNIProperties.get(target);

        // Only "set" and "remove" get past the check above, so false here always means "remove".
        boolean giveAccess = "set".equalsIgnoreCase(action);
        data.setTabletEC(giveAccess);

        if (giveAccess) {
            sender.func_145747_a(new TextComponentString("§a" + target.func_70005_c_() + " est désormais Enforcer Civil."));
            // Names are compared, so a player who targets themselves gets only the sender message,
            // not a second copy.
            if (!target.func_70005_c_().equals(sender.func_70005_c_())) {
                target.func_145747_a(new TextComponentString("§aVous avez reçu l'accès à la tablette Enforcer."));
            }
        } else {
            sender.func_145747_a(new TextComponentString("§c" + target.func_70005_c_() + " n'est plus Enforcer Civil."));
            if (!target.func_70005_c_().equals(sender.func_70005_c_())) {
                target.func_145747_a(new TextComponentString("§cVous avez perdu l'accès à la tablette Enforcer."));
            }
        }

        // The packet is built after the flag changes. The unchanged RCC flag is sent again
        // alongside the new EC flag, so the client gets both values together.
        NetworkHandler.INSTANCE.sendTo(new PacketSyncAccess(data.hasTabletRCC(), data.hasTabletEC()), target);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, net.minecraft.util.math.BlockPos pos) {
        // The first argument completes to set or remove, and the second to names from the server's
        // list. Any other position falls back to the parent class.
        if (args.length == 1) {
            return func_71530_a(args, "set", "remove");
        } else if (args.length == 2) {
            return func_71530_a(args, server.func_71213_z());
        }
        return super.func_184883_a(server, sender, args, pos);
    }
}
