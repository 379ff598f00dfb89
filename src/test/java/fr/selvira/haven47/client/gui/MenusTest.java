/*
 * Drives the client's menu screens through their own mouse and key handlers, which it reaches by
 * reflection into GuiScreen. It checks which screen replaces which, and what the settings screens
 * write to options.txt and to the music volume file. Each test starts from a loaded world with the
 * window resized to 1280x800, so the pixel coordinates used below fit a GUI of 640x400 at scale 2.
 * The teardown puts back the P key, closes the screen and restores 854x480, so later tests find
 * the usual state. The click helpers return the screen that is current after the click, so a test
 * can follow navigation one button at a time.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.HavenSoundManager;
import fr.selvira.haven47.client.events.KeyEventHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EnumPlayerModelParts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.input.Keyboard;

/** J4: main menu, connecting screen, pause menu and the option screens, whose settings are saved. */
@RunWith(HostRunner.class)
public class MenusTest {

    @Before
    public void bigWindow() {
        Game.world();
        Game.mc().func_71370_a(1280, 800); // the window enlarged: GUI 640x400 at scale 2
    }

    @After
    public void restore() {
        // The pause-menu test rebinds the player menu key to a middle click and then to O; putting
        // KEY_P back keeps other tests pressing the key they expect.
        KeyEventHandler.customKey.func_151462_b(Keyboard.KEY_P);
        // Refreshes the key binding table after the code change, so the restored code is the one
        // that dispatches.
        KeyBinding.func_74508_b();
        Game.mc().func_147108_a(null);
        Game.mc().func_71370_a(854, 480);
    }

    /** Clicks the button with that id, as the mouse does. */
    private static GuiScreen click(int id) throws Exception {
        GuiScreen s = Game.mc().field_71462_r;
        // Clicks 2 pixels inside the button's top-left corner, which lands on the button whatever
        // its width; with duplicate ids the first in list order wins.
        for (GuiButton b : s.field_146292_n) if (b.field_146127_k == id) return click(b.field_146128_h + 2, b.field_146129_i + 2);
        throw new AssertionError("no button " + id + " on " + s);
    }

    private static GuiScreen click(int x, int y) throws Exception {
        GuiScreen s = Game.mc().field_71462_r;
        // The mouse handler is protected on GuiScreen, so it is reached by reflection; the last
        // argument 0 is the left button.
        Method m = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        m.setAccessible(true);
        m.invoke(s, x, y, 0);
        // The screen is read again because the click may have replaced it.
        return Game.mc().field_71462_r;
    }

    private static String options() throws Exception {
        // Read fresh on each call, so the assertions see what the settings screen has just saved;
        // a missing file makes the test fail with an IOException.
        return new String(Files.readAllBytes(new File(Game.mc().field_71412_D, "options.txt").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void mainMenuButtonsAndConnectingScreen() throws Exception {
        Game.mc().func_147108_a(new GuiMainMenu());
        // Opening the vanilla main menu yields the custom one.
        assertTrue(Game.mc().field_71462_r instanceof CustomMainMenu);
        java.io.PrintStream stdout = System.out;
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        // Output is captured only around the click so the connect line can be checked; the finally
        // below restores System.out even if the click throws.
        System.setOut(new java.io.PrintStream(buf, true, "UTF-8"));
        GuiScreen s;
        try { s = click(55); } finally { System.setOut(stdout); } // Rejoindre Haven47
        assertTrue(s instanceof CustomConnectingScreen);
        assertTrue(buf.toString("UTF-8"), buf.toString("UTF-8").contains("[connect] 127.0.0.1:1 ")); // the address of -Dhaven47.server
        // One tick lets the connecting screen draw, and the screen command then lists the text it
        // drew.
        String out = Game.run("tick 1", "screen");
        assertTrue(out, out.contains("[screen] text: §fConnexion au serveur"));
        Method key = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
        key.setAccessible(true);
        // Escape on the connecting screen leads back to the main menu, as asserted next.
        key.invoke(s, '\0', Keyboard.KEY_ESCAPE);
        assertTrue(Game.mc().field_71462_r instanceof CustomMainMenu);
        assertTrue(click(1) instanceof GuiWorldSelection); // Solo
        // Solo replaced the main menu, so it is opened again before clicking the options button.
        Game.mc().func_147108_a(new GuiMainMenu());
        assertTrue(click(0) instanceof CustomGuiOptions);
    }

    @Test
    public void pauseMenuSettingsAreSaved() throws Exception {
        Game.mc().func_147108_a(new GuiIngameMenu()); // what Escape opens in game
        assertTrue(Game.mc().field_71462_r instanceof CustomGuiIngameMenu);
        click(2); // Paramètres
        // Difficulty is read before the click, because button 101 steps it: from 3 the expected
        // value wraps to (3 + 1) % 4 = 0.
        int difficulty = Game.mc().field_71474_y.field_74318_M.func_151525_a();
        click(101);
        assertTrue(options(), options().contains("difficulty:" + (difficulty + 1) % 4));

        click(2); // Sons: the Haven47 music slider at a quarter
        // The click lands 85 pixels right of x 145 and 10 pixels below y 330; that puts the slider
        // at the quarter the next two lines expect.
        click(145 + 85, 44 + 286 + 10);
        // The volume file holds only the number as text, so the whole file must equal "0.25".
        assertEquals("0.25", new String(Files.readAllBytes(new File(Game.mc().field_71412_D, "haven47_music_volume.txt").toPath())));
        assertEquals(0.25f, HavenSoundManager.getVolume(), 0.001f);
        // Button 200 leaves the sub-screen, so the next id is looked up on the settings screen
        // again.
        click(200);

        click(4); // Contrôles: the player menu key becomes O
        Game.run("tick 1"); // the key buttons are placed as they are drawn
        // Clicking the player menu key's button makes it wait for the next input.
        click(225 + 40, 78 + 10);
        Method mouse = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        mouse.setAccessible(true);
        mouse.invoke(Game.mc().field_71462_r, 0, 0, 2); // a middle click is kept as button 2 - 100
        // A middle click is stored as 2 - 100 = -98.
        assertTrue(options(), options().contains("key_key.haven47.player_menu:-98"));
        // The button is armed again before a keyboard key is given to it.
        click(225 + 40, 78 + 10);
        Method key = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
        key.setAccessible(true);
        key.invoke(Game.mc().field_71462_r, 'o', Keyboard.KEY_O);
        assertTrue(options(), options().contains("key_key.haven47.player_menu:" + Keyboard.KEY_O));
        click(200);

        click(3); // Vidéo: the next clouds setting
        // The clouds value is kept so the assertion can show that the click changed it and that
        // the new value was saved.
        int clouds = Game.mc().field_71474_y.field_74345_l;
        click(3);
        assertNotEquals(clouds, Game.mc().field_71474_y.field_74345_l);
        assertTrue(options(), options().contains("renderClouds:" + Game.mc().field_71474_y.field_74345_l));
        click(200);

        click(1); // Skin: the hat layer toggled
        // The hat state before the toggle; the expected saved value is its negation, written once
        // 200 leaves the skin screen.
        boolean hat = Game.mc().field_71474_y.func_178876_d().contains(EnumPlayerModelParts.HAT);
        click(4);
        click(200);
        assertTrue(options(), options().contains("modelPart_hat:" + !hat));
    }

    @Test
    public void languageAndResourcePacksAreSaved() throws Exception {
        // An empty folder gives the pack list an entry named IvPack; mkdirs leaves an existing
        // folder as it is.
        new File(Game.mc().field_71412_D, "resourcepacks/IvPack").mkdirs();
        Game.mc().func_147108_a(new CustomGuiOptions(null, Game.mc().field_71474_y));
        click(7); // Resource Packs: the first available one activated
        // Clicks the first entry of the available packs list.
        click(16 + 10, 52 + 16);
        // The pack choice shows in options.txt only after these two buttons, as the assertion
        // checks.
        click(201);
        click(200);
        assertTrue(options(), options().contains("resourcePacks:[IvPack]"));

        click(5); // Langue: the other language
        String before = Game.mc().field_71474_y.field_74363_ab;
        // The y coordinate picks the row of the language not in use: with en_us the second row, 62
        // + 2 + 14 + 6 = 84, otherwise the first row, 62 + 2 + 6 = 70.
        click(164 + 20, before.equals("en_us") ? 62 + 2 + 14 + 6 : 62 + 2 + 6);
        click(200);
        // Only these two languages are expected, so the saved one is the one not in use before.
        String after = before.equals("en_us") ? "fr_fr" : "en_us";
        assertTrue(options(), options().contains("lang:" + after));
    }
}
