/*
 * Opens the player menu by pressing its bound key while the local player looks at another player,
 * then drives the menu's buttons and the report screen and reads what the resulting commands
 * print. Each test starts with Dev and Jody three blocks apart and no screen open. printed swaps
 * System.out for a buffer around an action and restores it even if the action throws, so chat
 * lines can be matched as text.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.events.KeyEventHandler;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J2: the P key on a player opens PlayerMenu: papers, RNI, points, report (GuiReportReasonSimple). */
@RunWith(HostRunner.class)
public class PlayerMenuTest {

    @Before
    public void players() {
        Game.world();
        Game.mc().func_147108_a(null);
        // Jody stands three blocks east of Dev so that look Dev Jody can aim at her.
        Game.run("tp Dev 6040 65 6040", "join Jody", "tp Jody 6043 65 6040", "tick 1");
    }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    /** The player menu key pressed in game, as the client dispatches it. */
    private static void pressMenuKey() {
        // Records one press of the key's current code, then posts the input event the key handler
        // listens to, as the client does on a real key press.
        KeyBinding.func_74507_a(KeyEventHandler.customKey.func_151463_i());
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    /**
     * Unlike Runnable, this lets the lambdas below throw the checked exceptions of the screen
     * methods.
     */
    interface Action { void run() throws Exception; }

    /** What the action printed (the commands the screens send run at once). */
    private static String printed(Action action) throws Exception {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(buf, true, "UTF-8"));
        try { action.run(); } finally { System.setOut(out); }
        return buf.toString("UTF-8");
    }

    @Test
    public void menuShowsPapersRniPointsAndReports() throws Exception {
        int rni = PlayerRNIProperties.get(Game.player("Jody")).getRNI();
        int devRni = PlayerRNIProperties.get(Game.player("Dev")).getRNI();
        Game.run("look Dev Jody");
        pressMenuKey();
        PlayerMenu menu = (PlayerMenu) Game.mc().field_71462_r;
        // The first three buttons are papers, RNI and points, matched in order by the three
        // assertions below; each runs its command at once, so the buffer holds the replies.
        String out = printed(() -> { for (int i = 0; i < 3; i++) menu.func_146284_a(menu.field_146292_n.get(i)); });
        // The papers are shown to Jody, with Dev's RNI.
        assertTrue(out, out.contains("[Jody] (" + devRni + ") "));
        assertTrue(out, out.contains("[Dev] RNI de Jody : " + rni));
        assertTrue(out, out.contains("[Dev] Points d'allégeance de Jody : 0"));

        menu.func_146284_a(menu.field_146292_n.get(3));
        GuiReportReasonSimple report = (GuiReportReasonSimple) Game.mc().field_71462_r;
        // Each character is typed with key code 0, so the screen takes the text from the character
        // alone.
        for (char c : "triche au casino".toCharArray()) report.func_73869_a(c, 0);
        // Enter, as character '\r' with key code 28, sends the report and closes the screen.
        out = printed(() -> report.func_73869_a('\r', 28));
        assertTrue(out, out.contains("[Dev] [Report] Dev a reporté Jody: triche au casino"));
        assertNull(Game.mc().field_71462_r);

        pressMenuKey(); // opens again once the menu was closed
        assertTrue(Game.mc().field_71462_r instanceof PlayerMenu);
    }

    /** [empty reason: nothing sent]; not aiming at a player: no menu. */
    @Test
    public void emptyReasonAndNoTarget() throws Exception {
        // Dev aims at a block rather than a player, so the key opens nothing.
        Game.run("look Dev 6040 64 6041");
        pressMenuKey();
        assertNull(Game.mc().field_71462_r);

        Game.run("look Dev Jody");
        pressMenuKey();
        PlayerMenu menu = (PlayerMenu) Game.mc().field_71462_r;
        menu.func_146284_a(menu.field_146292_n.get(3));
        GuiReportReasonSimple report = (GuiReportReasonSimple) Game.mc().field_71462_r;
        // A single space (key code 57) is a blank reason: the first button sends nothing and the
        // report screen stays open.
        report.func_73869_a(' ', 57);
        String out = printed(() -> report.func_146284_a(report.field_146292_n.get(0)));
        assertFalse(out, out.contains("Report créé"));
        assertTrue(Game.mc().field_71462_r == report);
    }
}
