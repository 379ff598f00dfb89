/*
 * Keeps each player's quest progress in world-wide saved data, looked up per call, and mirrors it
 * to that player's client. Every public operation fetches the shared QuestSavedData through
 * getSavedData and acts on the list stored under the player's func_110124_au() value. Accepting a
 * quest (addQuest) stores it first, then scans the inventory for GATHER objectives, then sends the
 * full list, so the client's first view already shows the progress found. questToNBT and
 * questFromNBT define the tag layout that is used for saving, for client sync and for the
 * registry's copies.
 */
package fr.selvira.haven47.quest;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class QuestManager {
    
    /**
     * Looks up the QuestSavedData stored under DATA_NAME for the player's world. When the lookup
     * yields null, it stores a new instance under the same name, so later calls find that one
     * instance and all players share it.
     */
    private static QuestSavedData getSavedData(EntityPlayerMP player) {
        WorldServer world = (WorldServer) player.field_70170_p;
        QuestSavedData data = (QuestSavedData) world.func_175693_T()
            .func_75742_a(QuestSavedData.class, QuestSavedData.DATA_NAME);
        if (data == null) {
            data = new QuestSavedData();
            world.func_175693_T().func_75745_a(QuestSavedData.DATA_NAME, data);
        }
        return data;
    }
    
    /**
     * Returns the list held inside the saved data, not a copy, so adding to or removing from it
     * changes the stored quests directly.
     */
    public static List<GuiCustomNPCQuest.QuestData> getQuests(EntityPlayerMP player) {
        return getSavedData(player).getQuests(player.func_110124_au());
    }
    
    /**
     * The quest must be stored before checkGatherOnAccept runs, because the progress updates there
     * find the quest by id in the stored list. The sync comes last so that the packet carries that
     * progress.
     */
    public static void addQuest(EntityPlayerMP player, GuiCustomNPCQuest.QuestData quest) {
        getSavedData(player).addQuest(player.func_110124_au(), quest);
        // ── Vérifier si l'objectif est déjà rempli dans l'inventaire ──
        checkGatherOnAccept(player, quest);
        syncQuestsToClient(player);
    }
    
    /**
     * Removes every stored quest with this id. Unlike addQuest and markAsCompleted, it sends
     * nothing to the client.
     */
    public static void removeQuest(EntityPlayerMP player, String questId) {
        getSavedData(player).removeQuest(player.func_110124_au(), questId);
    }
    
    public static boolean hasQuest(EntityPlayerMP player, String questId) {
        return getSavedData(player).hasQuest(player.func_110124_au(), questId);
    }
    
    /**
     * Unlike setObjectiveCurrent, this path also raises canComplete once every objective has
     * current >= required.
     */
    public static void updateObjective(EntityPlayerMP player, String questId,
                                       int objectiveIndex, int newCurrent) {
        getSavedData(player).updateObjective(player.func_110124_au(),
            questId, objectiveIndex, newCurrent);
    }
    
    /**
     * Only raises canComplete and sends nothing. markAsCompleted below sets completed, clears
     * canComplete and resyncs.
     */
    public static void markComplete(EntityPlayerMP player, String questId) {
        getSavedData(player).markComplete(player.func_110124_au(), questId);
    }
    
    public static void markAsCompleted(EntityPlayerMP player, String questId) {
        getSavedData(player).markAsCompleted(player.func_110124_au(), questId);
        syncQuestsToClient(player);
    }
    
    /**
     * Completed quests are included, so the client receives the whole history, not just active
     * quests.
     */
    public static net.minecraft.nbt.NBTTagList serializeQuests(EntityPlayerMP player) {
        net.minecraft.nbt.NBTTagList list = new net.minecraft.nbt.NBTTagList();
        for (GuiCustomNPCQuest.QuestData q : getQuests(player)) {
            list.func_74742_a(questToNBT(q));
        }
        return list;
    }
    
    /**
     * Builds a new list of the quests not yet completed. The quest objects in it are still the
     * stored ones.
     */
    public static List<GuiCustomNPCQuest.QuestData> getActiveQuests(EntityPlayerMP player) {
        return getSavedData(player).getActiveQuests(player.func_110124_au());
    }
    
    public static GuiCustomNPCQuest.QuestData getQuestForPlayer(EntityPlayerMP player, String questId) {
        return getSavedData(player).getQuestById(player.func_110124_au(), questId);
    }
    
    public static void setObjectiveCurrent(EntityPlayerMP player, String questId,
                                           int objIndex, int newCurrent) {
        getSavedData(player).setObjectiveCurrent(player.func_110124_au(),
            questId, objIndex, newCurrent);
    }
    
    public static void setCanComplete(EntityPlayerMP player, String questId, boolean value) {
        getSavedData(player).setCanComplete(player.func_110124_au(), questId, value);
    }
    
    /**
     * Always sends the full serialized list in one packet, not a diff.
     */
    public static void syncQuestsToClient(EntityPlayerMP player) {
        net.minecraft.nbt.NBTTagList list = serializeQuests(player);
        fr.selvira.haven47.network.NetworkHandler.INSTANCE.sendTo(
            new fr.selvira.haven47.network.PacketSyncQuests(list), player);
    }
    
    // ── Vérification à l'acceptation ─────────────────────────────
    private static void checkGatherOnAccept(EntityPlayerMP player, GuiCustomNPCQuest.QuestData quest) {
        // Tracks whether any GATHER objective received progress. Only then is the quest checked
        // again for immediate completion.
        boolean changed = false;
        
        for (int i = 0; i < quest.objectives.size(); i++) {
            GuiCustomNPCQuest.QuestObjective obj = quest.objectives.get(i);
            // Only GATHER objectives with a non-empty target can be checked against the inventory.
            // Other types and empty targets keep their stored progress.
            if (obj.type != ObjectiveType.GATHER || obj.target == null || obj.target.isEmpty()) continue;
            
            Item item = ForgeRegistries.ITEMS.getValue(new net.minecraft.util.ResourceLocation(obj.target));
            // A target whose registry lookup returns null is skipped without error.
            if (item == null) continue;
            
            int count = 0;
            // Sums sizes across all matching non-empty stacks in this inventory list. For example,
            // stacks of 5 and 10 planks give a count of 15.
            for (net.minecraft.item.ItemStack stack : player.field_71071_by.field_70462_a) {
                if (!stack.func_190926_b() && stack.func_77973_b() == item) {
                    count += stack.func_190916_E();
                }
            }
            
            // Progress never exceeds the requirement. With 15 planks held and 12 required, the
            // value stored is 12. With 3 held it is 3.
            int clamped = Math.min(count, obj.required);
            // A count of zero leaves the objective as it was and sends no packet.
            if (clamped > 0) {
                setObjectiveCurrent(player, quest.questId, i, clamped);
                // This per-objective packet goes out before the full list that addQuest sends
                // afterwards.
                fr.selvira.haven47.network.NetworkHandler.INSTANCE.sendTo(
                    new fr.selvira.haven47.network.PacketSyncObjective(quest.questId, i, clamped), player);
                changed = true;
                System.out.printf("[Haven47] checkGatherOnAccept | %s | %s | obj[%d] %d/%d%n",
                    player.func_70005_c_(), quest.questId, i, clamped, obj.required);
            }
        }
        
        // Vérifier si la quête est immédiatement completable
        if (changed) {
            // Reads the stored quest again by id, because setObjectiveCurrent does not recompute
            // canComplete. Every objective must be met, including non-GATHER ones. A quest with a
            // met 12/12 GATHER objective and a 0/1 manual objective stays incomplete.
            GuiCustomNPCQuest.QuestData live = getQuestForPlayer(player, quest.questId);
            if (live != null) {
                boolean allDone = live.objectives.stream().allMatch(o -> o.current >= o.required);
                if (allDone) {
                    setCanComplete(player, quest.questId, true);
                    System.out.printf("[Haven47] Quête immédiatement completable : %s pour %s%n",
                        quest.questId, player.func_70005_c_());
                }
            }
        }
    }
    
    // ── Sérialisation NBT ─────────────────────────────────────────
    
    public static net.minecraft.nbt.NBTTagCompound questToNBT(GuiCustomNPCQuest.QuestData q) {
        // The key names written here must match the ones questFromNBT reads. The same layout is
        // used for world save, client sync and registry copies.
        net.minecraft.nbt.NBTTagCompound tag = new net.minecraft.nbt.NBTTagCompound();
        tag.func_74778_a("id", q.questId);
        tag.func_74778_a("title", q.title);
        tag.func_74778_a("desc", q.description);
        tag.func_74778_a("npc", q.npcName);
        tag.func_74778_a("difficulty", q.difficulty);
        tag.func_74757_a("canComplete", q.canComplete);
        tag.func_74757_a("completed", q.completed);
        tag.func_74768_a("xp", q.xpReward);
        tag.func_74768_a("money", q.moneyReward);
        
        net.minecraft.nbt.NBTTagList objList = new net.minecraft.nbt.NBTTagList();
        for (GuiCustomNPCQuest.QuestObjective obj : q.objectives) {
            net.minecraft.nbt.NBTTagCompound o = new net.minecraft.nbt.NBTTagCompound();
            o.func_74778_a("label", obj.description);
            o.func_74768_a("current", obj.current);
            o.func_74768_a("required", obj.required);
            // A null type is written as MANUAL and a null target as an empty string, so the reader
            // always finds both keys.
            o.func_74778_a("type", obj.type != null ? obj.type.name() : ObjectiveType.MANUAL.name());
            o.func_74778_a("target", obj.target != null ? obj.target : "");
            objList.func_74742_a(o);
        }
        tag.func_74782_a("objectives", objList);
        
        net.minecraft.nbt.NBTTagList rewList = new net.minecraft.nbt.NBTTagList();
        for (GuiCustomNPCQuest.QuestReward rew : q.rewards) {
            net.minecraft.nbt.NBTTagCompound r = new net.minecraft.nbt.NBTTagCompound();
            r.func_74778_a("label", rew.label);
            r.func_74778_a("displayLabel", rew.displayLabel);
            rewList.func_74742_a(r);
        }
        tag.func_74782_a("rewards", rewList);
        
        return tag;
    }
    
    /**
     * Rebuilds a quest from the layout written by questToNBT. Objectives and rewards are re-added
     * in list order, so objective indices match the saved ones.
     */
    public static GuiCustomNPCQuest.QuestData questFromNBT(net.minecraft.nbt.NBTTagCompound tag) {
        GuiCustomNPCQuest.QuestData q = new GuiCustomNPCQuest.QuestData(
            tag.func_74779_i("id"),
            tag.func_74779_i("title"),
            tag.func_74779_i("desc"),
            tag.func_74779_i("npc")
        );
        q.difficulty = tag.func_74779_i("difficulty");
        q.canComplete = tag.func_74767_n("canComplete");
        q.completed = tag.func_74767_n("completed");
        q.xpReward = tag.func_74762_e("xp");
        q.moneyReward = tag.func_74762_e("money");
        
        // Type id 10 selects compound entries, which matches how each objective was written.
        net.minecraft.nbt.NBTTagList objList = tag.func_150295_c("objectives", 10);
        for (int i = 0; i < objList.func_74745_c(); i++) {
            net.minecraft.nbt.NBTTagCompound o = objList.func_150305_b(i);
            // An empty type name stays MANUAL. An unknown name makes valueOf throw, and the catch
            // keeps MANUAL, so reading does not fail.
            ObjectiveType type = ObjectiveType.MANUAL;
            try {
                String typeName = o.func_74779_i("type");
                if (!typeName.isEmpty()) type = ObjectiveType.valueOf(typeName);
            } catch (IllegalArgumentException ignored) {}
            
            q.addObjective(
                o.func_74779_i("label"),
                o.func_74762_e("current"),
                o.func_74762_e("required"),
                type,
                o.func_74779_i("target")
            );
        }
        
        net.minecraft.nbt.NBTTagList rewList = tag.func_150295_c("rewards", 10);
        for (int i = 0; i < rewList.func_74745_c(); i++) {
            net.minecraft.nbt.NBTTagCompound r = rewList.func_150305_b(i);
            String lbl = r.func_74779_i("label");
            String dispLbl = r.func_74779_i("displayLabel");
            // When displayLabel is empty, the raw label is used as the display text as well.
            q.addReward(lbl, dispLbl.isEmpty() ? lbl : dispLbl);
        }
        
        return q;
    }
}
