/*
 * Drives the custom chat screen by typing characters straight into its key handler, reads what it
 * shows through the console's screen command, and checks sent messages in
 * GuiChatCustom.MESSAGE_HISTORY. A third test reads the HUD text after posting an event and a vote
 * command. A second player joins as op near the dev player to be mentioned, completed and to start
 * the vote. setUp and closeScreen reset state that outlives a test.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.network.TpsTracker;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.input.Keyboard;

/** J3: the chat GuiChatCustom (T), its history, @mentions, Tab completion through the server, anti-spam; the HUD boxes. */
@RunWith(HostRunner.class)
public class ChatAndHudTest {

    @Before
    public void players() throws Exception {
        Game.world();
        Game.run("tp Dev 6040 65 6070", "join Josh", "op Josh 2", "tp Josh 6045 65 6070", "tick 1");
        Field last = GuiChatCustom.class.getDeclaredField("lastMessageTime"); // no message of earlier tests within the cooldown
        last.setAccessible(true);
        // The field is static, so null stands for the instance and the setting applies to every
        // chat screen.
        last.setLong(null, 0L);
    }

    @After
    public void closeScreen() {
        // Turns the F3 flag back off after hudBoxes sets it, so it does not carry into other
        // tests.
        Game.mc().field_71474_y.field_74330_P = false;
        Game.mc().func_147108_a(null);
    }

    private static GuiChatCustom openChat() {
        Game.mc().func_147108_a(new GuiChatCustom()); // what T opens
        return (GuiChatCustom) Game.mc().field_71462_r;
    }

    private static void type(GuiChatCustom chat, String text) throws Exception {
        // Each character goes through the key handler with key code 0, as typed text.
        for (char c : text.toCharArray()) chat.func_73869_a(c, 0);
    }

    @Test
    public void chatCompletesSendsAndRemembers() throws Exception {
        GuiChatCustom chat = openChat();
        type(chat, "salut @Jos");
        // Tab completes the partial mention to the full player name.
        chat.func_73869_a('\t', Keyboard.KEY_TAB);
        type(chat, " §!");   // the section sign is refused, as the game refuses it in chat
        String out = Game.run("tick 1", "screen");
        // The space and exclamation mark follow the completed name and the section sign is
        // dropped.
        assertTrue(out, out.contains("[screen] text: salut @Josh !"));
        chat.func_73869_a('\r', Keyboard.KEY_RETURN);
        // Enter sends the line and records it in the history under the dev player's name.
        assertTrue(GuiChatCustom.MESSAGE_HISTORY.stream().anyMatch(m -> m.author.equals("Dev") && m.text.contains("salut @Josh !")));

        chat = openChat();
        type(chat, "/givequest Jos");
        chat.func_73869_a('\t', Keyboard.KEY_TAB);
        out = Game.run("tick 1", "screen");
        // Command arguments are completed through the server, so a tick is run before reading; the
        // completion ends with a space.
        assertTrue(out, out.contains("[screen] text: /givequest Josh "));
        chat.func_73869_a('\0', Keyboard.KEY_ESCAPE); // closes the suggestions
        chat.func_73869_a('\0', Keyboard.KEY_ESCAPE); // closes the chat

        chat = openChat();
        // Up on an empty chat recalls the last line that was sent.
        chat.func_73869_a('\0', Keyboard.KEY_UP);
        out = Game.run("tick 1", "screen");
        assertTrue(out, out.contains("[screen] text: salut @Josh !"));

        Game.mc().func_147108_a(null);
        out = Game.run("Josh say on se voit @Dev ?", "tick 1", "screen");
        // A mention of the dev player by someone else is shown highlighted.
        assertTrue(out, out.contains("on se voit §e@Dev§7 ?"));
    }

    /** [anti-spam: a second message within 3 s is held back; commands are not] */
    @Test
    public void antiSpamHoldsBackTheSecondMessage() throws Exception {
        GuiChatCustom chat = openChat();
        type(chat, "premier");
        String first = printed(chat);
        chat = openChat();
        type(chat, "second");
        String second = printed(chat);
        chat = openChat();
        type(chat, "/roll");
        String roll = printed(chat);
        // The first message goes out while the second, sent within 3 s, is held back; a notice
        // ending in "avant d'envoyer un message." is second to last in the history, and the
        // command still runs.
        assertTrue(first, first.contains("[Josh] <Dev> premier"));
        assertFalse(second, second.contains("second"));
        assertTrue(GuiChatCustom.MESSAGE_HISTORY.get(GuiChatCustom.MESSAGE_HISTORY.size() - 2).text.contains("avant d'envoyer un message."));
        assertTrue(roll, roll.contains("[Josh] [ROLL]"));
    }

    /** HUD: health panel, F3 overlay, vote box, screenshot notice, TPS from PacketSyncTps. */
    @Test
    public void hudBoxes() {
        // The screenshot event is posted straight on the Forge bus without taking a picture, so
        // only the notice showing the file name is checked.
        MinecraftForge.EVENT_BUS.post(new ScreenshotEvent(new File("2026-01-01_10.00.00.png")));
        String out = Game.run("Josh /voteano Élection du maire ce soir", "tick 20", "screen");
        assertTrue(out, out.contains("[screen] text: §c❤"));
        assertTrue(out, out.contains("[screen] text: §a[Vote] §rÉlection du maire ce soir"));
        assertTrue(out, out.contains("Capture d'écran enregistrée : 2026-01-01_10.00.00.png"));
        // After the 20 ticks the tracked rate must be 20 ticks a second, within 0.01.
        assertEquals(20.0, TpsTracker.getTps(), 0.01);

        Game.mc().field_71474_y.field_74330_P = true; // F3
        out = Game.run("tick 1", "screen");
        // With F3 on, the overlay shows the mod name and the player's x of 6040 set in players.
        assertTrue(out, out.contains("[screen] text: §b§lHAVEN47 §8| §71.12.2"));
        assertTrue(out, out.contains("[screen] text: §8▸ §7X  §a6040"));
    }

    /** Enter in the chat; what it printed. */
    private static String printed(GuiChatCustom chat) throws Exception {
        // Swaps System.out for a UTF-8 buffer around the Enter key and restores it in finally even
        // if the handler throws, so accented text comes back intact.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(buf, true, "UTF-8"));
        try { chat.func_73869_a('\r', Keyboard.KEY_RETURN); } finally { System.setOut(out); }
        return buf.toString("UTF-8");
    }
}
