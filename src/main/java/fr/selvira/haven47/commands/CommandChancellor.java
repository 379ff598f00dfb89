/*
 * Activates the chancellor role once for a player whose stored role is "chancellor". The player's
 * PlayerRNIProperties record holds the state that matters: an activation flag makes the command
 * single-use, the role string gates access, and the RCC tablet flag is switched on. On success the
 * player is moved to fixed arguments and the inventory call runs. The "chancellor" kit is then
 * granted by dispatching an mw-kit command as the server, and both tablet flags are pushed to the
 * client through PacketSyncAccess.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSyncAccess;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandChancellor extends CommandBase {

    @Override
    public String func_71517_b() {
        return "chancellor";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/chancellor";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Returning true for every sender bypasses the level above; access is decided by the role
        // stored in the player's data instead.
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Console and other non-player senders, and players with no attached data, are ignored
        // without any message.
        if (!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        PlayerRNIProperties data = PlayerRNIProperties.get(player);
        if (data == null) return;

        // The activated check comes before the role check, so a player who already used the role
        // gets the "already activated" message even if their role has since changed.
        if (data.hasActivatedChancellor()) {
            player.func_145747_a(new net.minecraft.util.text.TextComponentString("§cVous avez déjà activé ce rôle !"));
            return;
        }

        // The literal is the receiver, so a null role compares false instead of throwing, and
        // "Chancellor" in any case still matches.
        if (!"chancellor".equalsIgnoreCase(data.getRole())) {
            player.func_145747_a(new net.minecraft.util.text.TextComponentString("§cVous n'avez pas accès à ce rôle."));
            return;
        }

        // The flag is set before any effect, so an exception in the later steps still leaves the
        // role marked as used.
        data.setChancellorActivated(true);
        player.func_70634_a(0, 80, 285);
        player.field_71071_by.func_174888_l();
        // The kit name and player name form one command line executed with the server as sender,
        // not the player.
        player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), "mw-kit give chancellor " + player.func_70005_c_());
        data.setTabletRCC(true);
        // Built after setTabletRCC so the packet carries true for RCC, while the EC flag is sent
        // as currently stored.
        NetworkHandler.INSTANCE.sendTo(new PacketSyncAccess(data.hasTabletRCC(), data.hasTabletEC()), player);
        player.func_145747_a(new net.minecraft.util.text.TextComponentString("§aVous êtes maintenant Chancelier."));
    }
}
