/*
 * One-time self-service command that activates the Prefect role for a player whose stored role is
 * "prefect". As with /partisan, any sender passes the permission check, but only players are
 * handled. The activated flag is tested before the role. On success the command sets the flag,
 * moves the player to fixed coordinates, acts on the inventory and gives the prefect kit. It then
 * turns the RCC tablet flag on and syncs both tablet flags to the client.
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

public class CommandPrefect extends CommandBase {

    @Override
    public String func_71517_b() {
        return "prefect";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/prefect";
    }

    @Override
    public int func_82362_a() {
        return 0; // accessible à tous les joueurs
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Non-player senders and players without properties return silently.
        if (!(sender instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) sender;
        PlayerRNIProperties props = PlayerRNIProperties.get(player);
        if (props == null) return;

        if (props.hasActivatedPrefect()) {
            player.func_145747_a(new TextComponentString("§cVous avez déjà activé ce rôle !"));
            return;
        }

        if (!"prefect".equalsIgnoreCase(props.getRole())) {
            player.func_145747_a(new TextComponentString("§cVous n'avez pas accès à ce rôle."));
            return;
        }

        // The flag is set first, so any later run is refused even though the later steps repeat
        // nothing.
        props.setPrefectActivated(true);
        // The destination is fixed in code; the teleport happens before the inventory call and the
        // kit, so the kit is given at the new position.
        double x = 0, y = 80, z = 285;
        player.func_70634_a(x, y, z);
        player.field_71071_by.func_174888_l();
        player.func_184102_h().func_71187_D().func_71556_a(
                player.func_184102_h(), "mw-kit give prefect " + player.func_70005_c_()
        );

        // === Active automatiquement la tablette RCC ===
        props.setTabletRCC(true); // ✅ RCC ON

        // === Synchronisation avec le client ===
        NetworkHandler.INSTANCE.sendTo(
                new PacketSyncAccess(props.hasTabletRCC(), props.hasTabletEC()),
                player
        );

        player.func_145747_a(new TextComponentString("§aVous êtes maintenant Préfet."));
    }
}
