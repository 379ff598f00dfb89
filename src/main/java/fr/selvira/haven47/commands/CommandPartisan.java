/*
 * One-time self-service command that activates the Partisan role for a player whose stored role is
 * "partisan". The permission check always passes, but only player senders cause any effect. The
 * already-activated flag is tested before the role. Then the flag is set, the player's inventory
 * is acted on, and "mw-kit give partisan <name>" is run through the server's command manager.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandPartisan extends CommandBase {

    @Override
    public String func_71517_b() {
        return "partisan";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/partisan";
    }

    @Override
    public int func_82362_a() {
        return 0; // accessible à tous les joueurs
    }

    /**
     * Returning true lets any sender through, whatever the level above says.
     */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Console and other non-player senders are ignored without any message.
        if (!(sender instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) sender;
        PlayerRNIProperties props = PlayerRNIProperties.get(player);
        if (props == null) return;

        if (props.hasActivatedPartisan()) {
            player.func_145747_a(new TextComponentString("§cVous avez déjà activé ce rôle !"));
            return;
        }

        // The role comparison ignores case, so "Partisan" and "PARTISAN" both qualify.
        if (!"partisan".equalsIgnoreCase(props.getRole())) {
            player.func_145747_a(new TextComponentString("§cVous n'avez pas accès à ce rôle."));
            return;
        }

        // The flag is set before the kit is given, so any later run stops at the already-activated
        // branch instead of granting another kit.
        props.setPartisanActivated(true);
        player.field_71071_by.func_174888_l();
        // The kit is given by a command string with the player's name appended, run with the
        // server as the sender.
        player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), "mw-kit give partisan " + player.func_70005_c_());
        player.func_145747_a(new TextComponentString("§aVous êtes maintenant Partisan."));
    }
}
