/*
 * Runs the one-time /rco activation. A server player whose stored role is "rco" and who has not
 * activated it yet is flagged as activated, teleported, has their inventory emptied and is given a
 * kit via a server command. The player also gets the RCC tablet flag and a sync packet.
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

public class CommandRCO extends CommandBase {
    @Override
    public String func_71517_b() {
        return "rco";
    }

    @Override
    public String func_71518_a(ICommandSender icommandsender) {
        return "/rco";
    }

    @Override
    public int func_82362_a() {
        // Together with the always-true check, level 0 lets every sender reach execution.
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {

        // A non-player sender, the console included, gets no message and nothing changes.
        if (!(sender instanceof EntityPlayerMP))
            return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        PlayerRNIProperties props = PlayerRNIProperties.get(player);

        if (props == null)
            return;

        // ✅ Vérifier si déjà activé
        if (props.hasActivatedRCO()) {
            player.func_145747_a(new TextComponentString("§cVous avez déjà activé ce rôle, impossible de recommencer."));
            return;
        }

        // The role is compared ignoring case, so "RCO" matches; a null role fails and receives the
        // refusal.
        if ("rco".equalsIgnoreCase(props.getRole())) {

            // ✅ Marquer comme activé
            props.setRcoActivated(true);

            // Marking happened first, so if teleporting to x 0, y 80, z 285 or anything after it
            // fails, a retry is still blocked.
            player.func_70634_a(0, 80, 285);
            player.field_71071_by.func_174888_l();
            // Fills the cleared inventory via a command sent by the server; for a player named
            // Alex this is "mw-kit give rco Alex".
            player.func_184102_h()
                    .func_71187_D()
                    .func_71556_a(player.func_184102_h(), "mw-kit give rco " + player.func_70005_c_());

            props.setTabletRCC(true);

            // Built after the tablet flag changes, so the client receives RCC as true together
            // with the stored EC value.
            NetworkHandler.INSTANCE.sendTo(
                    new PacketSyncAccess(props.hasTabletRCC(), props.hasTabletEC()),
                    player
            );

            player.func_145747_a(new TextComponentString("§aVous avez activé le rôle : RCO !"));

        } else {
            player.func_145747_a(new TextComponentString("§cVous n'avez pas la permission pour cette commande."));
        }
    }
}
