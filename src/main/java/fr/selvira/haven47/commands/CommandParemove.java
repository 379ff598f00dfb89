/*
 * Removes allegiance points from an online player. The points live in the capability reached
 * through HandleEvent.RNI_CAPABILITY. Access is decided by the overridden permission check, not by
 * a level: any non-player sender passes, and players need the haven47.staffpanel node. Execution
 * checks the argument count, that the player is online, that the amount parses as an int and that
 * the capability exists. It then applies the change and reports the new total.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.events.HandleEvent;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.server.permission.PermissionAPI;

public class CommandParemove extends CommandBase {

    @Override
    public String func_71517_b() {
        return "paremove";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/paremove <player> <points>";
    }

    /**
     * This override decides access on its own; the class returns no permission level of its own.
     */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Console always allowed; players need the staff panel permission
        if (!(sender instanceof EntityPlayerMP)) return true;
        return PermissionAPI.hasPermission((EntityPlayerMP) sender, "haven47.staffpanel");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: /paremove <player> <points>"));
            return;
        }

        EntityPlayer target = server.func_184103_al().func_152612_a(args[0]);
        if (target == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Joueur introuvable !"));
            return;
        }

        int points;
        // Integer.parseInt accepts a leading sign, so "/paremove Bob -3" passes -3, and the
        // negation below then adds 3 points.
        try {
            points = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Le nombre de points doit être un entier !"));
            return;
        }

        PlayerRNIProperties props = target.getCapability(HandleEvent.RNI_CAPABILITY, null);
        // A null capability means this player entity carries no RNI data, and nothing is changed.
        if (props == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Erreur: Aucune propriété trouvée pour " + target.func_70005_c_() + " !"));
            return;
        }

        // Soustrait les points ici
        props.addAllegiancePoints(-points);

        // The total is read back after the change, so the message shows the stored value, for
        // example 10 before and "5" after removing 5, unless addAllegiancePoints adjusts it.
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN +
                "Points d'allégeance mis à jour pour " + target.func_70005_c_() + " : " + props.getAllegiancePoints()));
    }
}
