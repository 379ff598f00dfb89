/*
 * Checks quest progress from three triggers and its completion. Picking up planks, killing a
 * registered mob and reaching a point each move an objective. Progress is logged and synced to the
 * client's quest cache, and /questcheck and /questcomplete run by Ivo at op level 2 pay the
 * rewards. setUp removes both quests and empties the inventories of Dev and Ivy, and it registers
 * iv_patrouille only when it is missing, so every test starts from the same state.
 */
package fr.selvira.haven47.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.client.gui.GuiQuestList;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** I2: progress by pickup, kill and location, synced to the client; /questcheck and /questcomplete pay the rewards. */
@RunWith(HostRunner.class)
public class QuestProgressTest {

    /** A mob of the world, known to the entity list as minecraft:zombie. */
    public static class Rodeur extends EntityLivingBase {
        public Rodeur(World world) { super(world); }
        @Override protected void func_70088_a() { }
        @Override protected void func_70037_a(NBTTagCompound c) { }
        @Override protected void func_70014_b(NBTTagCompound c) { }
    }

    @Before
    public void players() {
        Game.world();
        Game.run("join Ivo", "op Ivo 2", "tp Ivo 6020 65 6020", "join Ivy", "tp Ivy 6030 65 6030");
        for (String name : new String[] { "Dev", "Ivy" }) {
            QuestManager.removeQuest(Game.player(name), "civ_02");
            QuestManager.removeQuest(Game.player(name), "iv_patrouille");
            Game.player(name).field_71071_by.func_174888_l();
        }
        // The exists check keeps a later test from registering the same id again. The quest asks
        // for one kill of minecraft:zombie and one pass at 6080,6080, and pays 30 XP, 1 billet and
        // 2 apples.
        if (!QuestRegistry.exists("iv_patrouille")) QuestRegistry.register(new GuiCustomNPCQuest.QuestData("iv_patrouille", "Patrouille",
                "Abattre un rôdeur et passer au point de contrôle.", "RCC").xp(30).money(1)
                .addObjective("Abattre un rôdeur", 1, ObjectiveType.KILL, "minecraft:zombie")
                .addObjective("Passer au point de contrôle", 1, ObjectiveType.LOCATION, "6080,6080")
                .addReward("minecraft:apple x2", "Pommes x2"));
    }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    /** Planks lying on the ground, picked up: the objective is met, synced to the client, and the quest paid. */
    @Test
    public void pickedUpPlanksCompleteTheQuest() {
        EntityPlayerMP dev = Game.player("Dev");
        Game.run("tp Dev 6010 65 6010", "Ivo /givequest Dev civ_02");
        // 14 planks dropped at Dev's feet: the objective needs 12, so 2 remain after the quest
        // takes its share.
        dev.field_70170_p.func_72838_d(new EntityItem(dev.field_70170_p, 6010, 65.5, 6010,
                new ItemStack(Item.func_111206_d("haven47:woodplank"), 14)));
        // 12 ticks let Dev pick them up and the progress line print.
        String out = Game.run("tick 12");
        assertTrue(out, out.contains("[Haven47] Dev | civ_02 | obj[0] 12/12"));
        // The client's cached copy of civ_02 is read to prove the sync.
        GuiCustomNPCQuest.QuestData client = GuiQuestList.getCachedQuests().stream()
                .filter(q -> q.questId.equals("civ_02")).findFirst().get();
        assertEquals(12, client.objectives.get(0).current);
        assertTrue(client.canComplete);

        // /questcheck prints 1 before completion and 0 after it.
        out = Game.run("Ivo /questcheck Dev civ_02", "Ivo /questcomplete Dev civ_02", "Ivo /questcheck Dev civ_02");
        assertTrue(out, out.contains("[Ivo] 1\n"));
        assertTrue(out, out.contains("[Dev] ✔ Quête terminée : Bois pour l'Hiver"));
        assertTrue(out, out.contains("[Ivo] [Haven47] Quête civ_02 complétée pour Dev"));
        assertTrue(out, out.contains("[Ivo] 0\n"));
        // Completion takes 12 of the 14 planks and gives 2 billets and 3 beef rations.
        assertEquals(2, count(dev, "haven47:woodplank"));
        assertEquals(2, count(dev, "haven47:billet"));
        assertEquals(3, count(dev, "haven47:ration_beef"));
        assertTrue(QuestManager.getQuestForPlayer(dev, "civ_02").completed);
    }

    /** A kill and a visit to the point complete a quest; its XP, billets and reward items are given. */
    @Test
    public void killAndLocationCompleteTheQuest() {
        EntityPlayerMP ivy = Game.player("Ivy");
        // Registering Rodeur under minecraft:zombie lets its kill match the KILL objective's
        // target.
        EntityList.register(Rodeur.class, new ResourceLocation("minecraft", "zombie"));
        Rodeur rodeur = new Rodeur(ivy.field_70170_p);
        rodeur.func_70107_b(6031, 65, 6030);
        // 1 health, so the single attack kills it.
        rodeur.func_70606_j(1f);
        ivy.field_70170_p.func_72838_d(rodeur);

        // XP is read before, so the check below measures only the reward.
        int xp = ivy.field_71067_cb;
        String out = Game.run("Ivo /givequest Ivy iv_patrouille", "attack Ivy " + rodeur.func_145782_y());
        assertTrue(out, out.contains("[Haven47] Ivy | iv_patrouille | obj[0] 1/1"));
        // With only the kill done, the quest cannot be completed yet.
        assertFalse(QuestManager.getQuestForPlayer(ivy, "iv_patrouille").canComplete);
        // Ivy stands 3 blocks off 6080,6080 on each axis, which counts as reaching the point
        // within 20 ticks.
        out = Game.run("tp Ivy 6083 65 6077", "tick 20", "Ivo /questcomplete Ivy iv_patrouille");
        assertTrue(out, out.contains("[Haven47] Ivy | iv_patrouille | obj[1] 1/1"));
        assertTrue(out, out.contains("[Ivy]   +30 XP  +1 billets"));
        // Exactly the quest's 30 XP, its single billet and the two apples reward items.
        assertEquals(xp + 30, ivy.field_71067_cb);
        assertEquals(1, count(ivy, "haven47:billet"));
        assertEquals(2, count(ivy, "minecraft:apple"));
    }

    /**
     * Sums the stack sizes of non-empty stacks whose registry name matches; empty stacks are
     * skipped before their item is read.
     */
    static int count(EntityPlayerMP p, String item) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (!s.func_190926_b() && s.func_77973_b().getRegistryName().toString().equals(item)) n += s.func_190916_E();
        return n;
    }
}
