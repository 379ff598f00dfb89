/*
 * Implements a player-only command that shows the sender's role-play identity to the players
 * around them. It reads the sender's PlayerRNIProperties and builds one message from the RNI
 * number and RP name. Each other player found in a box 10.0 wider than the sender's own box gets
 * the message in green, and then the sender gets it too.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class CommandApply extends CommandBase {

    @Override
    public String func_71517_b() {
        return "apply";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/apply";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Senders that are not players, and players with no properties, get a red error and
        // nothing is sent to anyone.
        if (!(sender instanceof EntityPlayer)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Cette commande doit être utilisée par un joueur !"));
            return;
        }

        EntityPlayer player = (EntityPlayer) sender;
        PlayerRNIProperties props = PlayerRNIProperties.get(player);
        if (props == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Erreur: Aucune RNI et RPName trouvée pour ce joueur !"));
            return;
        }

        int rni = props.getRNI();
        String rpName = props.getRPName();
        // For example, RNI 42 and name Alex give "(42) Alex vous montre ses papiers.".
        String message = String.format("(%d) %s vous montre ses papiers.", rni, rpName);

        World world = player.func_130014_f_();
        AxisAlignedBB area = player.func_174813_aQ().func_186662_g(10.0D);

        List<EntityPlayer> nearby = world.func_72872_a(EntityPlayer.class, area);
        for (EntityPlayer other : nearby) {
            // The sender is skipped here and messaged once below, so they get exactly one copy
            // whether or not the search lists them.
            if (other != player) {
                other.func_145747_a(new TextComponentString(TextFormatting.GREEN + message));
            }
        }

        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + message));
    }
}
