package fr.selvira.haven47.client.gui;

import static fr.selvira.haven47.client.gui.MachineJobTest.click;
import static fr.selvira.haven47.client.gui.MachineJobTest.count;
import static fr.selvira.haven47.client.gui.MachineJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** G3: the vending machine sends GuiDistributeur; a product clicked is bought with billets (PacketDistributeurAchat). */
@RunWith(HostRunner.class)
public class DistributeurJobTest {
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        dev = Game.dev();
        Game.run("tp Dev 5020 65 5002", "hold Dev 0", "setblock 5021 64 5002 haven47:distributeur");
    }

    @After
    public void tearDown() {
        // Closes any screen left open so the next test starts without one.
        Game.mc().func_147108_a(null);
    }

    /** Clicks the product cell (two columns), where the last frame drew the machine. */
    private static void clickProduct(GuiDistributeur gui, int index) throws ReflectiveOperationException {
        // macX and macY are private and set while a frame is drawn, so the screen must have been
        // drawn once; renaming them in GuiDistributeur breaks this lookup only at run time.
        Field mx = GuiDistributeur.class.getDeclaredField("macX"), my = GuiDistributeur.class.getDeclaredField("macY");
        mx.setAccessible(true);
        my.setAccessible(true);
        // Two columns 96 apart and rows 82 apart; the fixed offsets land on the cell's middle.
        // Index 3 is column 1, row 1: x = macX + 163, y = macY + 158.
        click(gui, mx.getInt(gui) + 22 + (index % 2) * 96 + 45, my.getInt(gui) + 38 + (index / 2) * 82 + 38);
    }

    /** The last line of the project's chat (messages the client shows by itself print nothing on the console). */
    static String lastChatLine() {
        List<GuiChatCustom.ChatMessage> chat = GuiChatCustom.MESSAGE_HISTORY;
        // An empty history gives "", so a later contains check fails as an assertion rather than
        // throwing.
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1).text;
    }

    @Test
    public void productBoughtWithBillets() throws ReflectiveOperationException {
        // Three billets; product 1 costs two, leaving one.
        GuiDistributeur gui = open(GuiDistributeur.class, "give Dev haven47:billet 3", "use Dev 5021 64 5002 west");
        clickProduct(gui, 1);
        String out = Game.run("tick");
        assertTrue(out, out.contains("[Dev] [DISTRIBUTEUR] Pepsi acheté pour 2 billet(s)."));
        assertEquals(1, count(dev, InitItemMod.pepsi));
        assertEquals(1, count(dev, InitItemMod.billet));
        assertNull(Game.mc().field_71462_r);
    }

    /** [not enough billets]: the screen says so and stays; nothing is bought. */
    @Test
    public void notEnoughBillets() throws ReflectiveOperationException {
        GuiDistributeur gui = open(GuiDistributeur.class, "give Dev haven47:billet 1", "use Dev 5021 64 5002 west");
        clickProduct(gui, 3);
        Game.run("tick");
        assertTrue(lastChatLine().contains("[DISTRIBUTEUR] Pas assez de billets !"));
        // The same screen instance stays open after the refusal.
        assertSame(gui, Game.mc().field_71462_r);
        assertEquals(0, count(dev, InitItemMod.arizona));
        assertEquals(1, count(dev, InitItemMod.billet));
    }
}
