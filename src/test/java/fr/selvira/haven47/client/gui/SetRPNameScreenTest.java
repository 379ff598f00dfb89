/*
 * Checks the RP name asked at first login from end to end. A join must make the server send the
 * name packet. The test then reopens GuiSetRPName for Dev itself, by resetting the name and
 * sending the packet. It fills the two fields through key and mouse events and reads back the name
 * stored in PlayerRNIProperties. Each test starts from Game.world() and ends by closing whatever
 * screen is open, so a screen left by a failing assertion does not carry into the next test.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.network.GuiPacket;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** B1: the RP name asked on first login, through GuiSetRPName and /setrpname. */
@RunWith(HostRunner.class)
public class SetRPNameScreenTest {

    @Before
    public void world() { Game.world(); }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    @Test
    public void firstLoginAsksTheNameAndTheScreenSetsIt() throws Exception {
        // One tick after the join is enough for the packet to go out and for the citizen setup
        // flag to be set, and the next two lines check both.
        String out = Game.run("join Alina", "tick 1");
        assertTrue(out, out.contains("[Haven47] Sent RP Name GUI packet to Alina"));
        assertTrue(PlayerRNIProperties.get(Game.player("Alina")).hasReceivedCitizenStuff());

        PlayerRNIProperties dev = PlayerRNIProperties.get(Game.player("Dev"));
        // Resetting puts the stored name back to AucunNom. The second test expects that value
        // while nothing has been confirmed.
        dev.resetRPName();
        NetworkHandler.INSTANCE.sendTo(new GuiPacket(15), Game.player("Dev"));
        Game.run("tick 1");
        // If the packet did not open this screen within the tick, the cast throws
        // ClassCastException and the test fails here.
        GuiSetRPName gui = (GuiSetRPName) Game.mc().field_71462_r;
        // The typed characters go to the field that has focus, the first-name field at the start.
        // The click two pixels inside lastNameField moves focus there before the surname is typed.
        type(gui, "Aldo");
        GuiTextField last = field(gui, "lastNameField");
        gui.func_73864_a(last.field_146209_f + 2, last.field_146210_g + 2, 0);
        type(gui, "Moreau");
        Game.run("tick 1");
        GuiButton valider = gui.field_146292_n.get(0);
        assertTrue(valider.field_146124_l);
        // The click lands two pixels inside the button's corner, so it passes through the screen's
        // own hit test instead of calling the action directly. Afterwards the two fields must join
        // as "Aldo Moreau" and the screen must be closed.
        gui.func_73864_a(valider.field_146128_h + 2, valider.field_146129_i + 2, 0);
        Game.run("tick 1");
        assertEquals("Aldo Moreau", dev.getRPName());
        assertNull(Game.mc().field_71462_r);
    }

    /** [empty field: button disabled; already named: refused] */
    @Test
    public void emptyFieldDisablesTheButtonAndANamedPlayerIsRefused() throws Exception {
        PlayerRNIProperties dev = PlayerRNIProperties.get(Game.player("Dev"));
        dev.resetRPName();
        NetworkHandler.INSTANCE.sendTo(new GuiPacket(15), Game.player("Dev"));
        Game.run("tick 1");
        GuiSetRPName gui = (GuiSetRPName) Game.mc().field_71462_r;
        type(gui, "Aldo");
        Game.run("tick 1");
        GuiButton valider = gui.field_146292_n.get(0);
        // With only the first name typed the button stays disabled. The click below must then
        // change nothing: the name is still AucunNom and the same screen instance is still shown.
        assertFalse(valider.field_146124_l);
        gui.func_73864_a(valider.field_146128_h + 2, valider.field_146129_i + 2, 0);
        Game.run("tick 1");
        assertEquals("AucunNom", dev.getRPName());
        assertTrue(Game.mc().field_71462_r == gui);

        // The first /setrpname sets the name and the second is refused, so the name stays the
        // first one.
        String out = Game.run("Dev /setrpname Aldo Moreau", "Dev /setrpname Autre Nom");
        assertTrue(out, out.contains("[Dev] Vous avez déjà défini un nom RP !"));
        assertEquals("Aldo Moreau", dev.getRPName());
    }

    private static void type(GuiSetRPName gui, String text) throws Exception {
        // Key code 0 is passed with each character, so only the character itself drives the text
        // field.
        for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
    }

    private static GuiTextField field(GuiSetRPName gui, String name) throws Exception {
        // Reads the private field by reflection. If the field is renamed, getDeclaredField throws
        // NoSuchFieldException and the test fails.
        Field f = GuiSetRPName.class.getDeclaredField(name);
        f.setAccessible(true);
        return (GuiTextField) f.get(gui);
    }
}
