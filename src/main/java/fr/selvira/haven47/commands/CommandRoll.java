/*
 * Rolls a number from 1 to 100 for the player who runs it and broadcasts the result to everyone.
 * The line is labelled with the player's RP name, or with the account name if that is null or
 * empty. Senders that are not players get no reply.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.Random;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandRoll extends CommandBase {

    /**
     * One generator per command instance, shared by every roll.
     */
    private final Random random = new Random();

    @Override
    public String func_71517_b() {
        return "roll";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/roll";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        String rpName = PlayerRNIProperties.get(player).getRPName();
        if (rpName == null || rpName.isEmpty()) rpName = player.func_70005_c_();

        // nextInt(100) gives 0 to 99, so the result runs from 1 to 100.
        int result = 1 + random.nextInt(100);
        // Anything under 50 is red, so 49 shows red and 50 to 100 show green.
        TextFormatting color = result < 50 ? TextFormatting.RED : TextFormatting.GREEN;

        String message = TextFormatting.GOLD + "[ROLL] " +
                TextFormatting.GRAY + rpName +
                TextFormatting.DARK_GRAY + " > " +
                color + result;

        // Broadcast through the player list, so every connected player sees each roll.
        server.func_184103_al().func_148539_a(new TextComponentString(message));
    }

    @Override
    public int func_82362_a() {
        return 0; // OP level for everyone
    }
}
