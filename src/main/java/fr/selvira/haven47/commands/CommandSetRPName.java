package fr.selvira.haven47.commands;

import fr.selvira.haven47.events.HandleEvent;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandSetRPName extends CommandBase {

    @Override
    public String func_71517_b() {
        return "setrpname";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/setrpname <Prénom> <Nom>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true; // Autorise tout le monde à utiliser la commande
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Vérifier si l'exécutant est un joueur
        if (!(sender instanceof EntityPlayer)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Seuls les joueurs peuvent utiliser cette commande !"));
            return;
        }

        EntityPlayer player = (EntityPlayer) sender;

        // Récupère les propriétés du joueur (on utilise la capability ici)
        PlayerRNIProperties props = (PlayerRNIProperties) player.getCapability(HandleEvent.RNI_CAPABILITY, null);
        if (props == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Erreur: Impossible d'enregistrer le nom RP !"));
            return;
        }

        // Vérifier si le joueur a déjà un nom RP
        if (props.getRPName().equals("AucunNom")) {
            // Vérifier si l'utilisateur a bien entré un nom et prénom
            if (args.length < 2) {
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: /setrpname <Prénom> <Nom>"));
                return;
            }

            // Construire le nom RP complet
            String firstName = args[0];
            String lastName = args[1];
            String fullRPName = firstName + " " + lastName;

            // Assigner le nom RP au joueur
            props.setRPName(fullRPName);

            player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Votre nom RP a été défini : " + TextFormatting.AQUA + fullRPName));
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Vous avez déjà défini un nom RP !"));
        }
    }
}
