/*
 * Lets an operator give a registered quest to an online player. Execution checks four things in
 * order: the argument count, that the player is online, that QuestRegistry knows the id, and that
 * the player does not already hold the quest. Each failed check sends a coloured message to the
 * sender and stops. On success the quest is added through QuestManager and the player's whole
 * quest list is pushed to their client, then both the sender and the player get a chat
 * confirmation. Tab completion offers online player names, then registered quest ids.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSyncQuests;
import fr.selvira.haven47.quest.QuestManager;
import fr.selvira.haven47.quest.QuestRegistry;

import java.util.ArrayList;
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

public class CommandGiveQuest extends CommandBase {

    @Override
    public String func_71517_b() { return "givequest"; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/givequest <player> <questId>";
    }

    @Override
    public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // ── Validation des arguments ──
        if (args.length < 2) {
            // Only a short argument list is rejected; anything past the second argument is
            // ignored.
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Usage : /givequest <player> <questId>"
            ));
            return;
        }

        String playerName = args[0];
        String questId    = args[1];

        // ── Recherche du joueur ──
        EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);
        // The lookup gives null when no online player matches the name, so offline players cannot
        // receive quests through this command.
        if (player == null) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Joueur introuvable : " + playerName
            ));
            return;
        }

        // ── Vérification que la quête existe dans QuestRegistry ──
        if (!QuestRegistry.exists(questId)) {
            // Checked before the duplicate test, so an unknown id is reported even if the player's
            // list holds something under that name.
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Quête inconnue : " + questId
                            + TextFormatting.GRAY + " (vérifie QuestRegistry)"
            ));
            return;
        }

        // ── Vérification : le joueur a-t-il déjà cette quête ? ──
        if (QuestManager.hasQuest(player, questId)) {
            // A duplicate is refused rather than added twice, and the sender gets a yellow notice
            // instead of a red error.
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + playerName + " a déjà la quête : " + questId
            ));
            return;
        }

        // ── Attribution de la quête ──
        GuiCustomNPCQuest.QuestData quest = QuestRegistry.getById(questId);
        QuestManager.addQuest(player, quest);
        // The sync must come after addQuest, because the packet carries a serialized snapshot of
        // all the player's quests; sent earlier, the client would not see the new quest.
        NetworkHandler.INSTANCE.sendTo(new PacketSyncQuests(QuestManager.serializeQuests(player)), player);

        // ── Confirmations ──
        sender.func_145747_a(new TextComponentString(
                TextFormatting.GREEN + "✔ Quête " + TextFormatting.AQUA + questId
                        + TextFormatting.GREEN + " donnée à " + TextFormatting.WHITE + playerName
        ));

        // Message au joueur cible
        player.func_145747_a(new TextComponentString(
                TextFormatting.AQUA + "§l[QUÊTE] §r" + TextFormatting.WHITE
                        + "Nouvelle quête reçue : " + TextFormatting.AQUA + quest.title
        ));
    }

    /**
     * Suggestions depend on how many arguments are being typed: one gives online player names, two
     * gives quest ids, and more gives an empty list.
     */
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            // Autocomplétion des joueurs en ligne
            return func_71530_a(args,
                    server.func_184103_al().func_72369_d());
        }
        if (args.length == 2) {
            // Autocomplétion des IDs de quêtes existantes
            List<String> questIds = new ArrayList<>();
            // The id list is rebuilt from QuestRegistry on every call, so it matches the registry
            // at the moment of completion.
            for (GuiCustomNPCQuest.QuestData q : QuestRegistry.getAll()) {
                questIds.add(q.questId);
            }
            return func_175762_a(args, questIds);
        }
        return Collections.emptyList();
    }
}
