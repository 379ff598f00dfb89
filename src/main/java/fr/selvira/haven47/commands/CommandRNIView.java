/*
 * Shows a named online player's RNI value to whoever runs the command and echoes the same result
 * to standard output. The target is looked up by name in the server's player list, then its RNI
 * data is read through the capability registered on HandleEvent. Each failure step (no argument,
 * unknown player, no capability) sends a red message and stops.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.events.HandleEvent;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandRNIView extends CommandBase {

    @Override
    public String func_71517_b() {
        return "rniview";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rniview <player>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true; // Autorise tout le monde à utiliser la commande
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Only args[0] is used; any extra arguments are ignored.
        if (args.length < 1) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: /rniview <player>"));
            return;
        }

        // Récupérer le joueur ciblé
        EntityPlayer target = server.func_184103_al().func_152612_a(args[0]);
        // The lookup only searches connected players, so an offline name also ends up here.
        if (target == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Joueur introuvable !"));
            return;
        }

        // Récupérer les propriétés RNI du joueur
        PlayerRNIProperties props = (PlayerRNIProperties) target.getCapability(HandleEvent.RNI_CAPABILITY, null);
        if (props == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Erreur: Aucune RNI trouvée pour " + target.func_70005_c_() + " !"));
            return;
        }

        // Afficher la RNI du joueur
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "RNI de " + target.func_70005_c_() + " : " + props.getRNI()));
        // Console log line, separate from the chat reply sent just above.
        System.out.println("Commande /rniview exécutée : Joueur = " + target.func_70005_c_() + ", RNI = " + props.getRNI());
    }
}
