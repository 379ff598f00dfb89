/*
 * Advances a player's quest objectives when game events arrive. Kill, gather and talk callbacks go
 * through progress, which filters each active quest's objectives by type, by whether they are
 * unfinished and by a case-insensitive target match. Location checks instead compare the player's
 * horizontal distance with a parsed coordinate. applyProgress caps the count, stores it through
 * QuestManager, sends a PacketSyncObjective and logs it. checkQuestCompletion then sets
 * canComplete and resyncs once every objective is full. All quest state lives in QuestManager;
 * this class holds only the radius constant.
 */
package fr.selvira.haven47.quest;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSyncObjective;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;

/**
 * Tracker intelligent — s'occupe de VÉRIFIER les conditions et d'INCRÉMENTER
 * la progression. Les callbacks reçoivent des valeurs brutes.
 */
public class ObjectiveTracker {

    /**
     * Inclusive radius in blocks. With a target at 10,64,10 and the player offset 3 and 4
     * horizontally, the distance is exactly 5.0 and counts; offsets of 4 and 4 give about 5.66 and
     * do not.
     */
    public static final double LOCATION_RADIUS = 5.0;

    // ─── CALLBACKS ────────────────────────────────────────────────────────────

    public static void progressKill(EntityPlayerMP player, String entityId) {
        // Each kill is worth exactly one unit toward a matching KILL objective.
        progress(player, ObjectiveType.KILL, entityId, 1);
    }

    public static void progressGather(EntityPlayerMP player, String itemId, int amount) {
        // The whole picked-up count is applied at once but capped at the requirement: with current
        // 7 of 10, picking up 5 sets it to 10, not 12.
        progress(player, ObjectiveType.GATHER, itemId, amount);
    }

    /**
     * No target id comes with this event. Every unfinished LOCATION objective whose own parsed
     * target lies within the radius gains one unit, and the vertical coordinate is ignored.
     */
    public static void progressLocation(EntityPlayerMP player, BlockPos playerPos) {
        List<GuiCustomNPCQuest.QuestData> activeQuests = QuestManager.getActiveQuests(player);

        for (GuiCustomNPCQuest.QuestData quest : activeQuests) {
            for (int i = 0; i < quest.objectives.size(); i++) {
                GuiCustomNPCQuest.QuestObjective obj = quest.objectives.get(i);
                if (obj.type != ObjectiveType.LOCATION) continue;
                // Finished objectives are skipped, so standing on a completed spot sends no
                // further packets.
                if (obj.current >= obj.required) continue;

                BlockPos target = parseLocationTarget(obj.target);
                // Targets that cannot be parsed are passed over without progress, so a bad
                // coordinate string leaves that objective stuck.
                if (target == null) continue;

                // Calcul de distance 2D (XZ)
                double dist = Math.sqrt(
                        Math.pow(playerPos.func_177958_n() - target.func_177958_n(), 2) +
                                Math.pow(playerPos.func_177952_p() - target.func_177952_p(), 2)
                );

                if (dist <= LOCATION_RADIUS) {
                    // Adds one per call while in range: an objective that requires 3 needs three
                    // separate calls made while the player is inside the radius.
                    applyProgress(player, quest, i, 1);
                }
            }
        }
    }

    public static void progressTalk(EntityPlayerMP player, String npcId) {
        progress(player, ObjectiveType.TALK, npcId, 1);
    }

    // ─── LOGIQUE INTERNE ──────────────────────────────────────────────────────

    private static void progress(EntityPlayerMP player, ObjectiveType type,
                                 String eventTarget, int amount) {
        // A single event can advance several objectives, even across different quests, when they
        // share the same type and target.
        List<GuiCustomNPCQuest.QuestData> activeQuests = QuestManager.getActiveQuests(player);

        for (GuiCustomNPCQuest.QuestData quest : activeQuests) {
            for (int i = 0; i < quest.objectives.size(); i++) {
                GuiCustomNPCQuest.QuestObjective obj = quest.objectives.get(i);
                if (obj.type != type) continue;
                if (obj.current >= obj.required) continue;
                if (!matchesTarget(obj.target, eventTarget)) continue;
                applyProgress(player, quest, i, amount);
            }
        }
    }

    private static void applyProgress(EntityPlayerMP player, GuiCustomNPCQuest.QuestData quest,
                                      int objIndex, int amount) {
        GuiCustomNPCQuest.QuestObjective obj = quest.objectives.get(objIndex);
        // If the capped value equals the current one, for example when amount is 0, nothing is
        // stored, sent or checked.
        int newCurrent = Math.min(obj.current + amount, obj.required);
        if (newCurrent == obj.current) return;

        // Mise à jour locale VIA LE MANAGER
        QuestManager.setObjectiveCurrent(player, quest.questId, objIndex, newCurrent);

        // Sent after the manager update, so the client receives the value that was just stored.
        NetworkHandler.INSTANCE.sendTo(
                new PacketSyncObjective(quest.questId, objIndex, newCurrent),
                player
        );

        System.out.printf("[Haven47] %s | %s | obj[%d] %d/%d%n",
                player.func_70005_c_(), quest.questId, objIndex, newCurrent, obj.required);

        // Completion is rechecked after every increment that is applied, not only once per event.
        checkQuestCompletion(player, quest.questId);
    }

    private static void checkQuestCompletion(EntityPlayerMP player, String questId) {
        // The quest is fetched again through QuestManager by id; a null result ends the check
        // without changes.
        GuiCustomNPCQuest.QuestData quest = QuestManager.getQuestForPlayer(player, questId);
        if (quest == null) return;

        boolean allDone = quest.objectives.stream()
                .allMatch(o -> o.current >= o.required);

        // The !canComplete guard makes the flag write, the full sync and the log happen once per
        // quest rather than on every later event.
        if (allDone && !quest.canComplete) {
            // Active le flag via le MANAGER
            QuestManager.setCanComplete(player, questId, true);
            
            // On synchronise les quêtes au client
            QuestManager.syncQuestsToClient(player);
            
            System.out.printf("[Haven47] Quête complétable : %s pour %s%n", questId, player.func_70005_c_());
        }
    }

    private static boolean matchesTarget(String objectiveTarget, String eventTarget) {
        // An objective with a null or empty target never matches anything. A null eventTarget also
        // fails, because equalsIgnoreCase returns false.
        if (objectiveTarget == null || objectiveTarget.isEmpty()) return false;
        return objectiveTarget.equalsIgnoreCase(eventTarget);
    }

    /**
     * Accepts "x,y,z" or "x,z", with spaces trimmed; the two-part form puts y at 0. For example
     * "100, 64, -20" gives (100,64,-20) and "100,-20" gives (100,0,-20). Any other part count
     * returns null, and a non-integer part logs an error and returns null.
     */
    public static BlockPos parseLocationTarget(String target) {
        if (target == null || target.isEmpty()) return null;
        try {
            String[] parts = target.split(",");
            if (parts.length == 3) {
                return new BlockPos(
                        Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim())
                );
            } else if (parts.length == 2) {
                return new BlockPos(
                        Integer.parseInt(parts[0].trim()),
                        0,
                        Integer.parseInt(parts[1].trim())
                );
            }
            return null;
        } catch (NumberFormatException e) {
            System.err.println("[Haven47] Format de coordonnée invalide pour LOCATION : " + target);
            return null;
        }
    }
}
