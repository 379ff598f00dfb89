/*
 * Persists every player's quest list in one world-level saved-data object named DATA_NAME. In
 * memory the lists are kept by UUID string. On disk each list becomes a tag list under that same
 * string inside a "players" compound, with each quest encoded by QuestManager.questToNBT. Each
 * method that changes quest state calls func_76185_a after the change. Lookups by quest id act on
 * the first matching quest in the player's list.
 */
package fr.selvira.haven47.quest;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.storage.WorldSavedData;

public class QuestSavedData extends WorldSavedData {
    
    public static final String DATA_NAME = "haven47_quests";
    
    /**
     * Keyed by the UUID's string form, the same string used as the tag name on disk. Each list
     * keeps the order in which quests were added.
     */
    private final Map<String, List<GuiCustomNPCQuest.QuestData>> data = new HashMap<>();
    
    public QuestSavedData() {
        super(DATA_NAME);
    }
    
    public QuestSavedData(String name) {
        super(name);
    }
    
    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Clearing first means a reload replaces the in-memory state instead of merging into it.
        data.clear();
        NBTTagCompound playersTag = nbt.func_74775_l("players");
        for (String uuidStr : playersTag.func_150296_c()) {
            // Each key under "players" is one player's UUID string. Its value is a list of
            // compound quest tags.
            NBTTagList questList = playersTag.func_150295_c(uuidStr, 10);
            List<GuiCustomNPCQuest.QuestData> quests = new ArrayList<>();
            for (int i = 0; i < questList.func_74745_c(); i++) {
                quests.add(QuestManager.questFromNBT(questList.func_150305_b(i)));
            }
            data.put(uuidStr, quests);
        }
    }
    
    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        // Writes a player entry even when its list is empty, including lists created only by a
        // lookup.
        NBTTagCompound playersTag = new NBTTagCompound();
        for (Map.Entry<String, List<GuiCustomNPCQuest.QuestData>> entry : data.entrySet()) {
            NBTTagList questList = new NBTTagList();
            for (GuiCustomNPCQuest.QuestData q : entry.getValue()) {
                questList.func_74742_a(QuestManager.questToNBT(q));
            }
            playersTag.func_74782_a(entry.getKey(), questList);
        }
        nbt.func_74782_a("players", playersTag);
        return nbt;
    }
    
    public List<GuiCustomNPCQuest.QuestData> getQuests(UUID uuid) {
        // Inserts an empty list for an unknown player, even on read-only paths such as hasQuest.
        // It returns the stored list itself, so callers' edits change saved state.
        return data.computeIfAbsent(uuid.toString(), k -> new ArrayList<>());
    }
    
    public void setQuests(UUID uuid, List<GuiCustomNPCQuest.QuestData> quests) {
        // The caller's list object itself becomes the stored list.
        data.put(uuid.toString(), quests);
        func_76185_a();
    }
    
    public void addQuest(UUID uuid, GuiCustomNPCQuest.QuestData quest) {
        getQuests(uuid).add(quest);
        func_76185_a();
    }
    
    public void removeQuest(UUID uuid, String questId) {
        getQuests(uuid).removeIf(q -> q.questId.equals(questId));
        func_76185_a();
    }
    
    public boolean hasQuest(UUID uuid, String questId) {
        return getQuests(uuid).stream().anyMatch(q -> q.questId.equals(questId));
    }
    
    /**
     * Acts on the first quest with this id whose objective count exceeds the index. canComplete is
     * only ever raised here, never cleared. Example: objectives at 12/12 and 3/5, updating index 1
     * to 5, sets canComplete to true.
     */
    public void updateObjective(UUID uuid, String questId, int objectiveIndex, int newCurrent) {
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            if (q.questId.equals(questId) && objectiveIndex < q.objectives.size()) {
                q.objectives.get(objectiveIndex).current = newCurrent;
                // Vérifier si tous les objectifs sont remplis
                boolean allDone = q.objectives.stream()
                    .allMatch(o -> o.current >= o.required);
                if (allDone) q.canComplete = true;
                func_76185_a();
                return;
            }
        }
    }
    
    // ── Marquer une quête comme complétable ──
    public void markComplete(UUID uuid, String questId) {
        // Sets canComplete without checking objectives.
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            if (q.questId.equals(questId)) {
                q.canComplete = true;
                func_76185_a();
                return;
            }
        }
    }
    
    public void markAsCompleted(UUID uuid, String questId) {
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            if (q.questId.equals(questId)) {
                q.completed = true;
                // A finished quest is no longer marked as ready to hand in. getActiveQuests leaves
                // it out from then on.
                q.canComplete = false;
                func_76185_a();
                return;
            }
        }
    }
    
    public List<GuiCustomNPCQuest.QuestData> getActiveQuests(UUID uuid) {
        // A new list, but it holds the stored quest objects, so changes through it persist.
        List<GuiCustomNPCQuest.QuestData> active = new ArrayList<>();
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            if (!q.completed) active.add(q);
        }
        return active;
    }
    
    public GuiCustomNPCQuest.QuestData getQuestById(UUID uuid, String questId) {
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            // The first quest with a matching id is returned. If none matches, the result is null.
            if (q.questId.equals(questId)) return q;
        }
        return null;
    }
    
    public void setObjectiveCurrent(UUID uuid, String questId, int objIndex, int newCurrent) {
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            if (q.questId.equals(questId)) {
                // An out-of-range index changes nothing and skips func_76185_a. The search still
                // stops at the first quest with this id.
                if (objIndex >= 0 && objIndex < q.objectives.size()) {
                    q.objectives.get(objIndex).current = newCurrent;
                    func_76185_a();
                }
                return;
            }
        }
    }

    public void setCanComplete(UUID uuid, String questId, boolean value) {
        for (GuiCustomNPCQuest.QuestData q : getQuests(uuid)) {
            if (q.questId.equals(questId)) {
                // Sets canComplete to exactly the given value. Unlike updateObjective, this can
                // also clear it.
                q.canComplete = value;
                func_76185_a();
                return;
            }
        }
    }
}
