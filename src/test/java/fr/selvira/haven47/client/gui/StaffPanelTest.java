/*
 * Tests the staff panel from the client side. open() goes through GuiOpener, as the HOME key
 * would, and then lets two ticks pass. Buttons are pressed in two ways: by clicking at computed
 * coordinates, or by handing a freshly built GuiButton to the action handler. A server tick then
 * lets the resulting packet act. players() puts Dev, Joe and Jon at known coordinates so that each
 * teleport can be checked by position. restore() gives Dev op level 4 again and clears
 * GuiOpener.pendingStaffOpen, so no open request from one test survives into the next.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.commands.CommandReport;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketStaffAction;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J1: the HOME key's staff panel (node haven47.staffpanel): players (TP), reports (TP both ways, close), set role. */
@RunWith(HostRunner.class)
public class StaffPanelTest {

    @Before
    public void players() {
        Game.world();
        // Dev stands at 6000, Joe at 6060 on both x and z, and Jon at 6090 x, 6040 z. The position
        // asserts below compare against these values.
        Game.run("op Dev 4", "tp Dev 6000 65 6000", "join Joe", "tp Joe 6060 65 6060", "join Jon", "tp Jon 6090 65 6040");
    }

    @After
    public void restore() {
        Game.run("op Dev 4");
        GuiOpener.pendingStaffOpen = false;
        Game.mc().func_147108_a(null);
    }

    private static GuiStaffPanel open() {
        GuiOpener.openStaffPanel(); // what the HOME key does
        // Returns null when no GuiStaffPanel is shown after the two ticks. refusals() relies on
        // that null as its access check.
        Game.run("tick 2");
        return Game.mc().field_71462_r instanceof GuiStaffPanel ? (GuiStaffPanel) Game.mc().field_71462_r : null;
    }

    private static int index(String name) {
        // Searches the panel's static players list by name and returns -1 if the name is absent. A
        // -1 would turn the TP button id into 499, and the position check that follows would fail.
        for (int i = 0; i < GuiStaffPanel.players.size(); i++) if (GuiStaffPanel.players.get(i).name.equals(name)) return i;
        return -1;
    }

    @Test
    public void teleportsClosesReportsAndSetsRoles() throws Exception {
        EntityPlayerMP dev = Game.player("Dev"), jon = Game.player("Jon");
        Game.run("Joe /report Jon vol de voiture");
        GuiStaffPanel panel = open();
        // The button id is 500 plus Joe's row, so no screen coordinates are needed. After the
        // tick, Dev must stand at Joe's x of 6060.
        panel.func_146284_a(new GuiButton(500 + index("Joe"), 0, 0, "TP"));
        String out = Game.run("tick 1");
        assertTrue(out, out.contains("[Dev] Téléporté à Joe"));
        assertEquals(6060, dev.field_70165_t, 0.01);

        panel.func_146284_a(panel.field_146292_n.get(1)); // Reports
        // The report just filed is taken as the last row. Its id is kept because the close message
        // and the report map are both checked by id.
        int row = GuiStaffPanel.reports.size() - 1, id = GuiStaffPanel.reports.get(row).id;
        // Id 300 plus the row moves the reported player, Jon, to Dev. Jon's z therefore becomes
        // Dev's current 6060.
        panel.func_146284_a(new GuiButton(300 + row, 0, 0, "Lui"));
        out = Game.run("tick 1");
        assertTrue(out, out.contains("[Jon] Vous avez été téléporté à Dev"));
        assertEquals(6060, jon.field_70161_v, 0.01);
        // Jon is sent back so that the next button moves Dev somewhere distinct, which must be x
        // 6090.
        Game.run("tp Jon 6090 65 6040");
        panel.func_146284_a(new GuiButton(200 + row, 0, 0, "Moi"));
        // Both buttons are pressed before a single tick, so the teleport and the close are handled
        // in that same tick.
        panel.func_146284_a(new GuiButton(100 + row, 0, 0, "Fermer"));
        out = Game.run("tick 1");
        assertEquals(6090, dev.field_70165_t, 0.01);
        assertTrue(out, out.contains("[Dev] Report #" + id + " fermé."));
        assertFalse(CommandReport.getReports().containsKey(id));

        // Button 2 switches to the SetRole view that setRole() types into.
        panel.func_146284_a(panel.field_146292_n.get(2)); // SetRole
        setRole(panel, "Jon", "EC1");
        Game.run("tick 1");
        // The role typed in capitals as EC1 is stored in lower case.
        assertEquals("ec1", PlayerRNIProperties.get(jon).getRole());
    }

    /** [node haven47.staffpanel; empty fields; invalid role; offline] */
    @Test
    public void refusals() throws Exception {
        GuiStaffPanel panel = open();
        panel.func_146284_a(panel.field_146292_n.get(2));
        // Empty fields are refused by the screen itself. The message is read through the screen
        // command and does not appear in Dev's chat.
        setRole(panel, "", "");
        String out = Game.run("tick 1", "screen");
        assertTrue(out, out.contains("[screen] text: §cChamps vides !"));
        setRole(panel, "Jon", "sorcier");
        setRole(panel, "Nobody", "rcc");
        out = Game.run("tick 1");
        assertTrue(out, out.contains("[Dev] Grade invalide : sorcier"));
        assertTrue(out, out.contains("[Dev] Nobody n'est pas connecté."));

        Game.mc().func_147108_a(null);
        Game.run("op Dev 0");
        assertNull(open());
        // The action packet is sent without the panel, so only the server's own check keeps Joe at
        // 6060.
        NetworkHandler.INSTANCE.sendToServer(new PacketStaffAction((byte) 3, 0, "Joe", ""));
        out = Game.run("tick 1");
        assertTrue(out, out.contains("[Dev] Accès refusé."));
        assertEquals(6060, Game.player("Joe").field_70165_t, 0.01);
    }

    /** Types the name and the role into the SetRole fields (clicked first), then presses Appliquer. */
    private static void setRole(GuiStaffPanel panel, String name, String role) throws Exception {
        // The field positions are derived from the screen size: fieldX = width/2 - 77 and y =
        // height/2 - 87. On a 400 by 300 screen that gives the name field at 123, 63 and the role
        // field 30 lower, at 123, 93.
        int fieldX = panel.field_146294_l / 2 - 215 + 14 + 120 + 4, y = panel.field_146295_m / 2 - 145 + 18 + 24 + 12 + 4;
        panel.func_73864_a(fieldX, y, 0);
        for (char c : name.toCharArray()) panel.func_73869_a(c, 0);
        panel.func_73864_a(fieldX, y + 30, 0);
        for (char c : role.toCharArray()) panel.func_73869_a(c, 0);
        // Every button with id 30 is passed to the action handler; the doc comment above names it
        // Appliquer.
        for (GuiButton b : panel.field_146292_n) if (b.field_146127_k == 30) panel.func_146284_a(b);
    }
}
