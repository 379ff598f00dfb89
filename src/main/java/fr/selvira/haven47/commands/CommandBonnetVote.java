/*
 * Gives the player named in the first argument one item registered as modularwarfare:bonnet and
 * confirms this to the sender. The item is looked up in Forge's item registry on every run. If the
 * lookup finds nothing, the sender is told and nothing is given.
 */
package fr.selvira.haven47.commands;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class CommandBonnetVote extends CommandBase {

    @Override
    public String func_71517_b() {
        return "bonnetvote";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bonnetvote <joueur>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Only args[0] is read, so any extra arguments are ignored.
        if (args.length < 1) {
            throw new CommandException("Tu dois spécifier un joueur !");
        }

        EntityPlayerMP player = func_184888_a(server, sender, args[0]);

        // Crée le chemin du registre pour ton item
        ResourceLocation itemLoc = new ResourceLocation("modularwarfare", "bonnet");
        // Because the lookup repeats on every call, the command keeps working even if the item is
        // registered after this class loads.
        Item item = GameRegistry.findRegistry(Item.class).getValue(itemLoc);

        if (item == null) {
            sender.func_145747_a(new TextComponentString("Item introuvable ! Vérifie le modid et le nom."));
            return;
        }

        ItemStack stack = new ItemStack(item, 1);

        // When the inventory call returns false, the same stack goes through the second call, so a
        // full inventory still results in the item being handed over.
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_71019_a(stack, false);
        }

        sender.func_145747_a(new TextComponentString("Item donné à " + player.func_70005_c_()));
    }

    @Override
    public int func_82362_a() {
        return 2;
    }
}
