/*
 * Broadcasts a roleplay chat line to every player on the server, prefixed with the sender's RP
 * name. The arguments are joined back into one message. The sender must be a player whose RP name
 * in PlayerRNIProperties is not empty; otherwise only the sender gets a red error.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandRPMessage extends CommandBase {

    @Override
    public String func_71517_b() {
        return "rp";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rp <message>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true; // Autorise tout le monde à utiliser la commande
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: /rp <message>"));
            return;
        }

        // Construire le message à partir des arguments
        StringBuilder message = new StringBuilder();
        // Each word gets a trailing space, so "/rp Hello world" builds "Hello world " and the trim
        // below drops that last space.
        for (String arg : args) {
            message.append(arg).append(" ");
        }

        // Vérifier si l'exécutant est un joueur
        if (sender instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) sender;
            PlayerRNIProperties props = PlayerRNIProperties.get(player);

            // An empty RP name is refused the same way as missing properties, so a player must
            // have one set before speaking.
            if (props != null && !props.getRPName().isEmpty()) {
                String rpName = props.getRPName();

                // Construire le message avec la couleur pour le nom RP
                String finalMessage = TextFormatting.GOLD + rpName + ": " + TextFormatting.WHITE + message.toString().trim();

                // Envoyer le message global
                server.func_184103_al().func_148539_a(new TextComponentString(finalMessage));
            } else {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Vous devez avoir un nom RP pour utiliser cette commande."));
            }
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Seuls les joueurs peuvent utiliser cette commande."));
        }
    }
}
