/*
 * Implements the admin command that force-completes a player's quest and hands out its rewards.
 * Execution looks up the online player and their quest, stops unless the quest reports it can
 * complete, then removes the GATHER items, grants XP, bills and labelled item rewards, and finally
 * marks the quest completed and syncs it to the client. The helpers share the player's main
 * inventory list: one counts items, one removes them, and one gives stacks, dropping them when
 * they don't fit.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.quest.ObjectiveType;
import fr.selvira.haven47.quest.QuestManager;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class CommandQuestComplete extends CommandBase {

    @Override
    public String func_71517_b() {
        return "questcomplete";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/questcomplete <joueur> <questId>";
    }

    @Override
    public int func_82362_a() {
        // Permission level 2 keeps the command from ordinary players.
        return 2; // level 2 minimum (admin)
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Both the player name and the quest id are required; any extra arguments are ignored.
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Usage : /questcomplete <joueur> <questId>"));
            return;
        }

        String playerName = args[0];
        String questId = args[1];

        EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);
        if (player == null) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "[Haven47] Joueur introuvable : " + playerName));
            return;
        }

        GuiCustomNPCQuest.QuestData quest = QuestManager.getQuestForPlayer(player, questId);
        if (quest == null) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "[Haven47] " + playerName + " n'a pas la quête : " + questId));
            return;
        }

        // The flag set on the quest data decides readiness, so nothing is taken or given for an
        // unfinished quest.
        if (!quest.canComplete) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "[Haven47] La quête " + questId + " n'est pas encore completable pour " + playerName));
            return;
        }

        // Consommer les items GATHER
        if (!consumeGatherItems(player, quest, sender)) return;

        // Donner XP
        if (quest.xpReward > 0) player.func_71023_q(quest.xpReward);

        // Donner billets
        if (quest.moneyReward > 0) {
            int remaining = quest.moneyReward;
            // Bills are given in stacks of at most 64, so 150 gives 64, 64 and then 22.
            while (remaining > 0) {
                int stack = Math.min(remaining, 64);
                giveOrDrop(player, new ItemStack(InitItemMod.billet, stack));
                remaining -= stack;
            }
        }

        // Donner les items de récompense
        for (GuiCustomNPCQuest.QuestReward reward : quest.rewards) {
            giveRewardByLabel(player, reward.label, sender);
        }

        // Completion is recorded only after every reward has been handed out, and the sync
        // afterwards pushes the new state to the client.
        QuestManager.markAsCompleted(player, questId);
        QuestManager.syncQuestsToClient(player);

        player.func_145747_a(new TextComponentString(
                TextFormatting.GREEN + "✔ Quête terminée : " + TextFormatting.WHITE + quest.title));
        player.func_145747_a(new TextComponentString(
                TextFormatting.AQUA + "  +" + quest.xpReward + " XP  "
                + TextFormatting.YELLOW + "+" + quest.moneyReward + " billets"));

        sender.func_145747_a(new TextComponentString(
                TextFormatting.GREEN + "[Haven47] Quête " + questId + " complétée pour " + playerName));
    }

    /**
     * Vérifie et consomme les items demandés pour les objectifs GATHER.
     * Retourne false si le joueur ne peut pas tout compléter.
     */
    private boolean consumeGatherItems(EntityPlayerMP player, GuiCustomNPCQuest.QuestData quest, ICommandSender sender) {
        // Vérification
        for (GuiCustomNPCQuest.QuestObjective obj : quest.objectives) {
            // Only GATHER objectives with a target id count here; other objective types never
            // block completion.
            if (obj.type != ObjectiveType.GATHER || obj.target == null || obj.target.isEmpty()) continue;
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(obj.target));
            if (item == null) continue;
            int has = countItem(player, item);
            // The whole check runs before anything is removed, so a shortfall on a later objective
            // cannot leave earlier items already consumed.
            if (has < obj.required) {
                sender.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "[Haven47] " + player.func_70005_c_()
                        + " n'a pas assez de " + obj.target + " (" + has + "/" + obj.required + ")"));
                player.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "Il vous manque des items pour terminer cette quête !"));
                return false;
            }
        }

        // Consommation
        for (GuiCustomNPCQuest.QuestObjective obj : quest.objectives) {
            if (obj.type != ObjectiveType.GATHER || obj.target == null || obj.target.isEmpty()) continue;
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(obj.target));
            if (item == null) continue;
            removeItems(player, item, obj.required);
        }
        return true;
    }

    private void giveRewardByLabel(EntityPlayerMP player, String label, ICommandSender sender) {
        // Labels are lowercased and must contain a colon to be treated as item ids; labels without
        // one give nothing and send no message.
        String registryKey = label.trim().toLowerCase();
        if (!registryKey.contains(":")) return;

        int rewardAmount = 1;
        // A trailing " xN" sets the amount, so "minecraft:diamond x3" becomes key
        // "minecraft:diamond" and amount 3. If N isn't a number, the amount stays 1 and the whole
        // label stays as the key.
        int xIdx = registryKey.lastIndexOf(" x");
        if (xIdx >= 0) {
            try {
                rewardAmount = Integer.parseInt(registryKey.substring(xIdx + 2).trim());
                registryKey = registryKey.substring(0, xIdx).trim();
            } catch (NumberFormatException ignored) {}
        }

        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(registryKey));
        if (item == null) {
            sender.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "[Haven47] Récompense introuvable : " + registryKey));
            return;
        }

        int remaining = rewardAmount;
        // Rewards are split by the item's own stack limit. An amount of 0 or below gives nothing.
        while (remaining > 0) {
            int stackSize = Math.min(remaining, item.getItemStackLimit(new ItemStack(item)));
            giveOrDrop(player, new ItemStack(item, stackSize));
            remaining -= stackSize;
        }
    }

    private int countItem(EntityPlayerMP player, Item item) {
        int count = 0;
        // Only the main inventory list is scanned, so items in armour or off-hand slots do not
        // count.
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (!stack.func_190926_b() && stack.func_77973_b() == item) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private void removeItems(EntityPlayerMP player, Item item, int amount) {
        int remaining = amount;
        // Matching stacks are shrunk in slot order until the requested amount has been taken.
        // Afterwards the inventory is marked dirty so the change is saved and sent.
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (stack.func_190926_b() || stack.func_77973_b() != item) continue;
            int take = Math.min(remaining, stack.func_190916_E());
            stack.func_190918_g(take);
            remaining -= take;
            if (remaining <= 0) break;
        }
        player.field_71071_by.func_70296_d();
    }

    private void giveOrDrop(EntityPlayerMP player, ItemStack stack) {
        // When the stack cannot be added to the inventory, it is dropped at the player instead of
        // being lost.
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_71019_a(stack, false);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Only the first argument completes, using the names of online players.
        if (args.length == 1) {
            return func_71530_a(args, server.func_184103_al().func_72369_d());
        }
        return Collections.emptyList();
    }
}
