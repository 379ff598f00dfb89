/*
 * Holds the fixed quest templates, keyed by quest id and filled once by the static initializer.
 * getById never hands out a stored template: it returns a fresh copy made by a round trip through
 * QuestManager's NBT layout. Each player can therefore change progress on their copy without
 * changing the template or another player's quest.
 */
package fr.selvira.haven47.quest;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class QuestRegistry {

    /**
     * Template quests keyed by questId. Because it is a HashMap, the order in which getAll yields
     * them is not defined.
     */
    private static final Map<String, GuiCustomNPCQuest.QuestData> QUESTS = new HashMap<>();

    static {
        // ── CIV_02 ────────────────────────────────────────────
        register(new GuiCustomNPCQuest.QuestData("civ_02", "Bois pour l'Hiver",
                "Les temp\u00e9ratures chutent et les abris civils n'ont plus de quoi se chauffer. Ram\u00e8ne des planches pour renforcer les barricades et nourrir les feux.",
                "RCC")
            .difficulty("\u00A7a[FACILE]")
            .money(2)
            .addObjective("Ramener des planches en bois", 12,
                ObjectiveType.GATHER, "haven47:woodplank")
            .addReward("haven47:ration_beef x3", "Ration de b\u0153uf x3")
        );
    }

    /** Enregistre une qu\u00eate statique dans le registre global */
    public static void register(GuiCustomNPCQuest.QuestData quest) {
        // A null quest or a null or empty id is logged and ignored. A duplicate id is also
        // rejected, so the first registration for an id is kept.
        if (quest == null || quest.questId == null || quest.questId.isEmpty()) {
            System.err.println("[QuestRegistry] Tentative d'enregistrement d'une qu\u00eate invalide !");
            return;
        }
        if (QUESTS.containsKey(quest.questId)) {
            System.err.println("[QuestRegistry] ID de qu\u00eate en double : " + quest.questId);
            return;
        }
        QUESTS.put(quest.questId, quest);
    }

    /** Cr\u00e9e une deep copy de la qu\u00eate pour \u00e9viter de partager la m\u00eame r\u00e9f\u00e9rence entre joueurs */
    public static GuiCustomNPCQuest.QuestData getById(String questId) {
        GuiCustomNPCQuest.QuestData original = QUESTS.get(questId);
        if (original == null) return null;
        // The copy holds only the fields questToNBT writes. For example, a null objective target
        // comes back as an empty string and a null type as MANUAL.
        return fr.selvira.haven47.quest.QuestManager.questFromNBT(
            fr.selvira.haven47.quest.QuestManager.questToNBT(original));
    }

    /** Indique si une qu\u00eate existe dans le registre */
    public static boolean exists(String questId) {
        return QUESTS.containsKey(questId);
    }

    /** Retourne toutes les qu\u00eates enregistr\u00e9es */
    public static Collection<GuiCustomNPCQuest.QuestData> getAll() {
        // Returns the map's live values view, not a copy, so these are the templates themselves.
        return QUESTS.values();
    }

    /** Nombre de qu\u00eates enregistr\u00e9es */
    public static int count() {
        return QUESTS.size();
    }
}
