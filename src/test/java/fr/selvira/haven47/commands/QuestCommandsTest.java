/*
 * Runs the quest commands as a level 2 op (Ivo) and as a level 0 player (Ivette), and checks both
 * the chat replies and the quest state kept by QuestManager. players() removes civ_02 from Dev and
 * Ivette and clears their inventories, so each test starts with no quest and no items. This
 * matters because planks already held when the quest is given count toward its first objective.
 * The client's copy of a quest is read from GuiQuestList's cache after a tick.
 */
package fr.selvira.haven47.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.client.gui.GuiQuestList;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.quest.QuestManager;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** I1 and the rules of I2: /givequest, /questcheck and /questcomplete typed by an op (level 2) and a non-op. */
@RunWith(HostRunner.class)
public class QuestCommandsTest {

    @Before
    public void players() {
        Game.world();
        Game.run("join Ivo", "op Ivo 2", "tp Ivo 6010 65 6010", "join Ivette", "op Ivette 0", "tp Ivette 6012 65 6010");
        for (String name : new String[] { "Dev", "Ivette" }) {
            QuestManager.removeQuest(Game.player(name), "civ_02");
            Game.player(name).field_71071_by.func_174888_l();
        }
    }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    /** I1: the quest is saved for the player and synced to its client. */
    @Test
    public void giveQuestSavesAndSyncsIt() {
        // The tick lets the quest sync reach the client before its cache is read.
        String out = Game.run("Ivo /givequest Dev civ_02", "tick 1");
        assertTrue(out, out.contains("[Ivo] ✔ Quête civ_02 donnée à Dev"));
        assertTrue(out, out.contains("[Dev] [QUÊTE] Nouvelle quête reçue : Bois pour l'Hiver"));
        assertTrue(QuestManager.hasQuest(Game.player("Dev"), "civ_02"));
        // get() throws if civ_02 never reached the client cache, which fails the test here.
        GuiCustomNPCQuest.QuestData synced = GuiQuestList.getCachedQuests().stream()
                .filter(q -> q.questId.equals("civ_02")).findFirst().get();
        // The first objective of civ_02 asks for 12 and starts at 0, since setUp left Dev with no
        // planks.
        assertEquals(12, synced.objectives.get(0).required);
        assertEquals(0, synced.objectives.get(0).current);
    }

    /** [op 2; unknown player/quest; already has it]; planks already held count when the quest is given. */
    @Test
    public void giveQuestRefusalsAndPlanksAlreadyHeld() {
        // These are four refusals in one run: no permission, an unknown player, an unknown quest
        // id, and a missing argument. After all four, Ivette must still be without the quest.
        String out = Game.run("Ivette /givequest Ivette civ_02", "Ivo /givequest Nobody civ_02", "Ivo /givequest Ivette civ_99",
                "Ivo /givequest Ivette");
        assertTrue(out, out.contains("[Ivette] You do not have permission to use this command"));
        assertTrue(out, out.contains("[Ivo] Joueur introuvable : Nobody"));
        assertTrue(out, out.contains("[Ivo] Quête inconnue : civ_99 (vérifie QuestRegistry)"));
        assertTrue(out, out.contains("[Ivo] Usage : /givequest <player> <questId>"));
        assertFalse(QuestManager.hasQuest(Game.player("Ivette"), "civ_02"));

        // With 5 planks held, the first /givequest succeeds and counts them. The second is refused
        // because she already has the quest.
        out = Game.run("give Ivette haven47:woodplank 5", "Ivo /givequest Ivette civ_02", "Ivo /givequest Ivette civ_02");
        assertTrue(out, out.contains("[Ivo] Ivette a déjà la quête : civ_02"));
        GuiCustomNPCQuest.QuestData quest = QuestManager.getQuestForPlayer(Game.player("Ivette"), "civ_02");
        assertEquals(5, quest.objectives.get(0).current);
        // 5 out of 12 is not enough to mark the quest completable.
        assertFalse(quest.canComplete);
    }

    /** [questcheck: 0 unless completable; questcomplete: no quest, not completable, items missing: nothing given]. */
    @Test
    public void checkAndCompleteRefusals() {
        EntityPlayerMP ivette = Game.player("Ivette");
        String out = Game.run("Ivo /questcheck Ivette civ_02", "Ivo /questcheck Nobody civ_02", "Ivo /questcomplete Ivette civ_02",
                "Ivette /questcheck Ivette civ_02");
        // The newline makes the check match a reply of exactly 0, not a line that merely begins
        // with 0.
        assertTrue(out, out.contains("[Ivo] 0\n"));
        assertFalse(out, out.contains("[Ivo] 1"));
        assertTrue(out, out.contains("[Ivo] [Haven47] Ivette n'a pas la quête : civ_02"));
        assertTrue(out, out.contains("[Ivette] You do not have permission to use this command"));

        // Ivette holds 3 planks and receives the quest, so the objective reads 3 of 12 and
        // /questcomplete is refused.
        out = Game.run("give Ivette haven47:woodplank 3", "Ivo /givequest Ivette civ_02", "Ivo /questcomplete Ivette civ_02");
        assertTrue(out, out.contains("[Ivo] [Haven47] La quête civ_02 n'est pas encore completable pour Ivette"));

        // Forces the objective to 12 and the completable flag while only 3 planks are in the
        // inventory. /questcheck then answers 1, but /questcomplete must count the real items and
        // report 3/12.
        QuestManager.setObjectiveCurrent(ivette, "civ_02", 0, 12); // 9 more picked up, then given away
        QuestManager.setCanComplete(ivette, "civ_02", true);
        out = Game.run("Ivo /questcheck Ivette civ_02", "Ivo /questcomplete Ivette civ_02");
        assertTrue(out, out.contains("[Ivo] 1"));
        assertTrue(out, out.contains("[Ivo] [Haven47] Ivette n'a pas assez de haven47:woodplank (3/12)"));
        assertTrue(out, out.contains("[Ivette] Il vous manque des items pour terminer cette quête !"));
        // A failed completion gives nothing: the quest stays open and no billet is added.
        assertFalse(QuestManager.getQuestForPlayer(ivette, "civ_02").completed);
        assertEquals(0, count(ivette, "haven47:billet"));
    }

    static int count(EntityPlayerMP p, String item) {
        int n = 0;
        // Sums the stack sizes of non-empty stacks in the main inventory whose registry name
        // matches. For example, stacks of 2 and 1 woodplank give 3.
        for (net.minecraft.item.ItemStack s : p.field_71071_by.field_70462_a)
            if (!s.func_190926_b() && s.func_77973_b().getRegistryName().toString().equals(item)) n += s.func_190916_E();
        return n;
    }
}
