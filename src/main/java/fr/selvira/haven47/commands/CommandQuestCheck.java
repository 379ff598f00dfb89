/*
 * Operator query that answers with a bare "1" or "0", telling whether the player's own copy of a
 * quest can be completed. It needs a player name and a quest id, reads the quest from QuestManager
 * for that player, and takes canComplete from it. It does not look up QuestRegistry, so a quest
 * the player does not hold also gives "0". Tab completion covers only the player name.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.quest.QuestManager;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandQuestCheck extends CommandBase {

    @Override
    public String func_71517_b() { return "questcheck"; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/questcheck <joueur> <questId>";
    }

    @Override
    public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Only the missing-argument case produces readable text; every other outcome is the single
        // digit.
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Usage : /questcheck <joueur> <questId>"
            ));
            return;
        }

        EntityPlayerMP player = server.func_184103_al().func_152612_a(args[0]);
        // An unknown or offline player prints "0", the same as a non-completable quest, so the
        // output alone cannot tell these cases apart.
        if (player == null) {
            sender.func_145747_a(new TextComponentString("0"));
            return;
        }

        GuiCustomNPCQuest.QuestData quest = QuestManager.getQuestForPlayer(player, args[1]);
        // quest is null when the player does not hold that id, and the null test keeps canComplete
        // from being read in that case.
        boolean completable = quest != null && quest.canComplete;

        // "1" = quête terminable, "0" = non terminable
        sender.func_145747_a(new TextComponentString(completable ? "1" : "0"));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos targetPos) {
        // Only the first argument gets suggestions; quest ids get none.
        if (args.length == 1) {
            return func_71530_a(args,
                    server.func_184103_al().func_72369_d());
        }
        return Collections.emptyList();
    }
}
