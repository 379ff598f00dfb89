/*
 * Staff command that makes one online player's client receive a GuiPacket. The packet number is
 * picked from the screen name in the first argument. The command checks permission level 2 itself,
 * needs both a screen name and a player name, and reports an unknown player or an unknown screen
 * name to the sender.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.network.GuiPacket;
import fr.selvira.haven47.network.NetworkHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandOpenGui extends CommandBase {

    @Override
    public String func_71517_b() { return "open-gui-haven47"; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/open-gui-haven47 <gui>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {

        // Checked here in addition to the level returned at the bottom. A sender that fails gets a
        // short refusal message rather than an exception.
        if (!sender.func_70003_b(2, func_71517_b())) {
            sender.func_145747_a(new TextComponentString("Commande réservée."));
            return;
        }

        // Both arguments are required, even though the usage string above lists only the screen
        // name.
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString("Usage : /open-gui-haven47 <gui> <player>"));
            return;
        }

        String guiName = args[0];
        String playerName = args[1];

        EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);

        if (player == null) {
            sender.func_145747_a(new TextComponentString("Joueur introuvable : " + playerName));
            return;
        }

        // The name is lowercased first, so "Medic" and "MEDIC" both match "medic". Each known name
        // sends one fixed packet number to the target only.
        switch (guiName.toLowerCase()) {

            case "illegal1":
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(16), player);
                break;

            case "illegal2":
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(19), player);
                break;

            case "illegal3":
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(20), player);
                break;

            case "illegal4":
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(21), player);
                break;

            case "illegal5":
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(22), player);
                break;

            case "medic":
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(18), player);
                break;

            // For an unknown name nothing is sent, and only the sender is told.
            default:
                sender.func_145747_a(new TextComponentString("GUI inconnu : " + guiName));
        }
    }

    @Override
    public int func_82362_a() {
        return 2;
    }
}
