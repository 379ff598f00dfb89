/*
 * Checks the custom inventory, the quest journal and the quest detail screen against a setup in
 * which Dev holds quest civ_02, 5 wood planks and 3 billets. Setup removes the quest and clears
 * Dev's inventory first, so progress such as 5/12 starts from a known state, and Ivo is made an
 * operator at level 2 to give the quest. Clicks go through GuiContainer's mouse handler by
 * reflection, so slot picking and buttons behave as with a mouse.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.quest.QuestManager;

import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** I3: the inventory key opens GuiPlayerInventoryCustom (locked row), its quest tab the journal, a row the quest detail. */
@RunWith(HostRunner.class)
public class QuestScreensTest {

    @Before
    public void dev() {
        Game.world();
        EntityPlayerMP dev = Game.player("Dev");
        QuestManager.removeQuest(dev, "civ_02");
        dev.field_71071_by.func_174888_l();
        // The planks are given before the quest, so its progress reads 5/12 when the detail opens.
        Game.run("tp Dev 6020 65 6020", "join Ivo", "op Ivo 2", "give Dev haven47:woodplank 5", "Ivo /givequest Dev civ_02",
                "give Dev haven47:billet 3", "tick 1");
    }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    @Test
    public void inventoryQuestTabAndDetail() throws Exception {
        EntityPlayerMP dev = Game.player("Dev");
        Game.mc().func_147108_a(new GuiInventory(Game.mc().field_71439_g)); // what the inventory key (E) opens
        // One tick lets the vanilla inventory be replaced by the custom one, which is then cast.
        Game.run("tick 1");
        GuiPlayerInventoryCustom inv = (GuiPlayerInventoryCustom) Game.mc().field_71462_r;

        // billets (hotbar slot 1): the locked row (27-35) refuses them, the row above it (18-26) takes them
        int left = inv.field_147003_i, top = inv.field_147009_r;
        // Picks up the billets from hotbar slot 1: the second column, 8 + 18 from the left edge.
        click(inv, left + 8 + 18 + 2, top + 153 + 2);
        // Tries to drop them on slot 27 of the locked row; it refuses them, so they stay on the
        // cursor.
        click(inv, left + 8 + 2, top + 131 + 2);
        // Drops them on slot 18, in the row above, which takes all 3.
        click(inv, left + 8 + 2, top + 110 + 2);
        assertTrue(dev.field_71071_by.func_70301_a(27).func_190926_b());
        assertEquals(3, dev.field_71071_by.func_70301_a(18).func_190916_E());

        inv.func_146284_a(inv.field_146292_n.get(0)); // QUÊTES
        String out = Game.run("tick 1", "screen");
        GuiQuestList list = (GuiQuestList) Game.mc().field_71462_r;
        assertTrue(out, out.contains("[screen] text: §fBois pour l'Hiver"));

        // Clicks the first journal row: the list window is 280x200 centred on the screen, and the
        // first row sits 28 pixels below its top.
        list.func_73864_a((list.field_146294_l - 280) / 2 + 20, (list.field_146295_m - 200) / 2 + 28 + 5, 0);
        out = Game.run("tick 1", "screen");
        GuiCustomNPCQuest detail = (GuiCustomNPCQuest) Game.mc().field_71462_r;
        assertEquals("civ_02", detail.getCurrentQuestId());
        assertTrue(out, out.contains("[screen] text: §fRamener des planches en bois"));
        assertTrue(out, out.contains("[screen] text: 5/12"));
        assertTrue(out, out.contains("[screen] text: §7• §fRation de bœuf x3"));
        detail.func_146284_a(detail.field_146292_n.get(1)); // Accepter: back to the journal
        assertTrue(Game.mc().field_71462_r == list);
    }

    private static void click(GuiScreen gui, int x, int y) throws Exception {
        // The lookup is made on GuiContainer, whose own mouse handler does the slot picking.
        Method m = GuiContainer.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        m.setAccessible(true);
        m.invoke(gui, x, y, 0);
    }
}
