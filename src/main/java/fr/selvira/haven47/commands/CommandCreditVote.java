/*
 * Gives one InitItemMod.billet to the player named in the first argument, for operators at level
 * 2. Unlike the casquette command, it uses a mod constant instead of a registry lookup and sends
 * no confirmation to the sender.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

public class CommandCreditVote extends CommandBase {

    @Override
    public String func_71517_b() {
        return "creditvote";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/creditvote <joueur>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // A missing argument aborts before any player lookup.
        if (args.length < 1) {
            throw new CommandException("Tu dois spécifier un joueur !");
        }

        EntityPlayerMP player = func_184888_a(server, sender, args[0]);

        ItemStack stack = new ItemStack(InitItemMod.billet, 1);

        // A false result from the inventory call routes the stack through the second call instead.
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_71019_a(stack, false);
        }
    }

    @Override
    public int func_82362_a() {
        return 2;
    }
}
