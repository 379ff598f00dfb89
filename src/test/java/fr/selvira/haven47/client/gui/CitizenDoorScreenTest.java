/*
 * Tests the citizen door's management screen as the dev player. door places a door and teleports
 * the player one block along z from it. openScreen uses the lower half with the empty hand in slot
 * 8 to open GuiCitizenDoor, and type and click drive the screen's own key and mouse handlers.
 * Results are read from the door's tile entity, its open property and the chat output that click
 * returns after one tick. The EC1 right is switched on inside tests and off in leave, so it does
 * not carry into the next test.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.block.BlockDoor;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** E2: the citizen door's management screen (keys created, revoked, owner reset) and its keys. */
@RunWith(HostRunner.class)
public class CitizenDoorScreenTest {

    @Before
    public void dev() {
        Game.world();
        EntityPlayerMP dev = Game.player("Dev");
        dev.field_71071_by.func_174888_l();
        // Slot 8 is kept as the empty hand that opens the screen.
        Game.run("sneak Dev off", "hold Dev 8", "tick 1");
    }

    @After
    public void leave() {
        // Takes the EC1 right away again so the next test starts without it.
        PlayerRNIProperties.get(Game.player("Dev")).setEC1Activated(false);
        Game.mc().func_147108_a(null);
    }

    /** An EC1 creates a key on the screen; the key opens and closes the door; once revoked it opens the screen instead. */
    @Test
    public void screenCreatesAndRevokesTheKeyThatOpensTheDoor() throws Exception {
        BlockPos door = door(3010);
        // With EC1 on, button 1 creates a key for the typed name: the screen closes, the door
        // takes that name as its owner and the key arrives in slot 0.
        PlayerRNIProperties.get(Game.player("Dev")).setEC1Activated(true);
        GuiCitizenDoor gui = openScreen(3010);
        type(gui, "Evan");
        String out = click(gui, 1);
        assertTrue(out, out.contains("[Dev] Clé de Evan créée."));
        assertEquals(null, Game.mc().field_71462_r);
        TileEntityCitizenDoor tile = tile(door);
        assertEquals("Evan", tile.getOwnerName());
        assertEquals(1, tile.getKeyCount());
        assertEquals(InitItemMod.keycitizen, Game.player("Dev").field_71071_by.func_70301_a(0).func_77973_b());

        // Holding the key from slot 0, a use on the upper half opens the door and a use on the
        // lower half closes it.
        Game.run("hold Dev 0", "tick 1", "use Dev 3010 65 3010 north", "tick 1");
        assertTrue(open(door));
        Game.run("use Dev 3010 64 3010 north", "tick 1");
        assertFalse(open(door));

        gui = openScreen(3010);
        assertEquals("Evan", tile(door).getKeyEntries().get(0).pseudo);
        // Button id 100 revokes the first key entry, which the line above shows belongs to the
        // typed name.
        out = click(gui, 100);
        assertTrue(out, out.contains("[Dev] Clé de Evan révoquée."));
        assertEquals(0, tile(door).getKeyCount());
        Game.mc().func_147108_a(null);
        // Once revoked, the same key leaves the door shut and opens the management screen instead.
        Game.run("hold Dev 0", "tick 1", "use Dev 3010 64 3010 north", "tick 1");
        assertFalse(open(door));
        assertTrue(Game.mc().field_71462_r instanceof GuiCitizenDoor);
    }

    /** [EC1–3 rights]: refused without them; resetting the owner revokes every key made so far. */
    @Test
    public void onlyEnforcersManageAndResetRevokesEveryKey() throws Exception {
        BlockPos door = door(3014);
        GuiCitizenDoor gui = openScreen(3014);
        type(gui, "Eve");
        // With no enforcer right, button 1 is refused: no key appears in slot 0 and the owner name
        // stays empty.
        String out = click(gui, 1);
        assertTrue(out, out.contains("[Dev] Vous n'avez pas la permission."));
        assertTrue(Game.player("Dev").field_71071_by.func_70301_a(0).func_190926_b());
        assertEquals("", tile(door).getOwnerName());

        PlayerRNIProperties.get(Game.player("Dev")).setEC1Activated(true);
        // Two keys are created for two names, then button 2 resets the door: the owner is cleared,
        // the door is unlinked, and neither key in slot 0 or slot 1 opens it.
        type(openScreen(3014), "Eve");
        click((GuiCitizenDoor) Game.mc().field_71462_r, 1);
        type(openScreen(3014), "Evan");
        click((GuiCitizenDoor) Game.mc().field_71462_r, 1);
        assertEquals(2, tile(door).getKeyCount());
        out = click(openScreen(3014), 2);
        assertTrue(out, out.contains("[Dev] Porte réinitialisée."));
        assertEquals("", tile(door).getOwnerName());
        assertFalse(tile(door).isLinked());
        for (int slot = 0; slot < 2; slot++) {
            // The screen is closed before each use so that the use reaches the door.
            Game.mc().func_147108_a(null);
            Game.run("hold Dev " + slot, "tick 1", "use Dev 3014 64 3014 north", "tick 1");
            assertFalse(open(door));
        }
    }

    /**
     * Places the lower half at y 64 and the upper half at y 65, then moves the player to z + 1 so
     * it stands beside the door.
     */
    private static BlockPos door(int c) {
        Game.run("setblock " + c + " 64 " + c + " haven47:door_citizen 0", "setblock " + c + " 65 " + c + " haven47:door_citizen 8",
                "tp Dev " + c + " 64 " + (c + 1), "tick 1");
        return new BlockPos(c, 64, c);
    }

    /** Right-click with the empty hand: the management screen. */
    private static GuiCitizenDoor openScreen(int c) {
        Game.mc().func_147108_a(null);
        Game.run("hold Dev 8", "tick 1", "use Dev " + c + " 64 " + c + " north", "tick 1");
        return (GuiCitizenDoor) Game.mc().field_71462_r;
    }

    private static void type(GuiCitizenDoor gui, String text) throws Exception {
        // Thirty-two backspaces (key code 14) clear a name of up to 32 characters before the new
        // one is typed.
        for (int i = 0; i < 32; i++) gui.func_73869_a('\b', 14);
        for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
    }

    private static String click(GuiCitizenDoor gui, int id) throws Exception {
        // Clicks two pixels inside the top-left corner of each button whose id matches, so an
        // unknown id clicks nothing. The tick that follows returns the chat output.
        for (GuiButton b : gui.field_146292_n) if (b.field_146127_k == id) gui.func_73864_a(b.field_146128_h + 2, b.field_146129_i + 2, 0);
        return Game.run("tick 1");
    }

    private static TileEntityCitizenDoor tile(BlockPos pos) {
        // Reads the door's tile entity from the dev player's world at the lower half.
        return (TileEntityCitizenDoor) Game.player("Dev").field_70170_p.func_175625_s(pos);
    }

    private static boolean open(BlockPos lower) {
        return Game.player("Dev").field_70170_p.func_180495_p(lower).func_177229_b(BlockDoor.field_176519_b);
    }
}
