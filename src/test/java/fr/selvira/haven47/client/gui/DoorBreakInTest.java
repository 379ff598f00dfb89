/*
 * Checks opening doors by four routes, using inventory slots, door block states and two minigame
 * screens. `door` places a two-block door, `use` right-clicks its upper half with a chosen item in
 * hand, and `open` reads the lower half's open property. The hack and lockpick screens are played
 * through their private fields, read with `get`. Keys, a won minigame and the ram should change
 * the door, while a wrong key or a lost minigame must leave it shut. Inventory slots double as the
 * record of which tools were used up.
 */
package fr.selvira.haven47.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.items.ItemCitizenKey;
import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.block.BlockDoor;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** E3: RCC and EC doors and their keys, the hack tool, the lockpick and the battering ram. */
@RunWith(HostRunner.class)
public class DoorBreakInTest {

    @Before
    public void dev() {
        Game.world();
        // Clears Dev's inventory, so that `slotOf` and `count` see only what each test gives.
        Game.player("Dev").field_71071_by.func_174888_l();
        Game.run("sneak Dev off", "tp Dev 3022 64 3021");
    }

    @After
    public void leave() {
        Game.run("sneak Dev off");
        Game.mc().func_147108_a(null);
    }

    /** Keys open their doors; a won hack opens the RCC door, a picked lock the citizen door (its keys still work); the ram toggles. */
    @Test
    public void keysHackLockpickAndRamOpenTheDoors() throws Exception {
        // Each door stands at its own x, so the doors in one test do not touch.
        BlockPos rcc = door(3020, "door_rcc"), ec = door(3023, "door_ec"), citizen = door(3026, "door_citizen");
        // Items fill slots in the order they are given; the final tick lets the inventory reach
        // the client.
        Game.run("give Dev haven47:keyrcc", "give Dev haven47:keyec", "give Dev haven47:hack_tool", "give Dev haven47:lockpick 5",
                "give Dev haven47:belier", "tick 1");
        use(InitItemMod.keyrcc, rcc);
        use(InitItemMod.keyec, ec);
        assertTrue(open(rcc) && open(ec));
        // Using the same key a second time closes the door again.
        use(InitItemMod.keyrcc, rcc);
        assertFalse(open(rcc));

        use(InitItemMod.hack_tool, rcc);
        GuiHackTiming hack = (GuiHackTiming) Game.mc().field_71462_r;
        // The hack has three stages; in each one the choice whose text equals `targetWord` is
        // clicked, and 15 ticks are let pass before the next stage.
        for (int stage = 0; stage < 3; stage++) {
            clickChoice(hack, get(hack, "choices", List.class).indexOf(get(hack, "targetWord", String.class)));
            Game.run("tick 15");
        }
        Game.run("tick 1");
        assertTrue(open(rcc));
        // A won hack uses up the hack tool.
        assertEquals(-1, slotOf(InitItemMod.hack_tool));

        TileEntityCitizenDoor tile = (TileEntityCitizenDoor) Game.player("Dev").field_70170_p.func_175625_s(citizen);
        ItemStack key = new ItemStack(InitItemMod.keycitizen);
        // The key is built by hand: it is tied to this door's UUID and given an id that the door
        // registers under an owner name.
        ItemCitizenKey.bindToDoor(key, tile.getDoorUUID());
        ItemCitizenKey.setKeyId(key, tile.addKeyEntry("Evelyn"));
        Game.player("Dev").field_71071_by.func_70299_a(slotOf(Items.field_190931_a), key); // where the hack tool was
        // A perfect player: space while the pin is in the green zone. About one lock in six cannot be picked (the last
        // pin's steps jump over its zone), so that player gives up (Escape breaks the lockpick) and takes another.
        int broken = 0;
        // Each attempt uses a fresh lockpick. The loop stops early once the door is open, and
        // gives up after five attempts.
        for (int attempt = 0; attempt < 5 && !open(citizen); attempt++) {
            use(InitItemMod.lockpick, citizen);
            GuiLockpick pick = (GuiLockpick) Game.mc().field_71462_r;
            // Space (key code 57) is pressed only while `pressure` lies strictly inside the
            // current pin's zone; otherwise one tick passes. After 300 passes without `finished`,
            // the lock counts as unpickable.
            for (int t = 0; t < 300 && !get(pick, "finished", Boolean.class); t++) {
                int pin = get(pick, "currentPin", Integer.class);
                float p = get(pick, "pressure", Float.class);
                if (p > get(pick, "zoneStart", float[].class)[pin] && p < get(pick, "zoneEnd", float[].class)[pin]) pick.func_73869_a(' ', 57);
                else Game.run("tick 1");
            }
            // Key code 1 is Escape; closing on an unfinished lock breaks that pick.
            if (!get(pick, "finished", Boolean.class)) { pick.func_73869_a('\0', 1); broken++; }
            Game.run("tick 1");
            Game.mc().func_147108_a(null);
        }
        assertTrue(open(citizen));
        // A pick that opens the lock is not consumed, so only the broken picks are missing from
        // the five.
        assertEquals(5 - broken, count(InitItemMod.lockpick));
        // The bound key still toggles the picked door, here closing it.
        use(InitItemMod.keycitizen, citizen);
        assertFalse(open(citizen));

        Game.run("sneak Dev on");
        // Sneaking with the ram closes both doors that the keys and the hack opened.
        use(InitItemMod.belier, rcc);
        assertFalse(open(rcc));
        use(InitItemMod.belier, ec);
        assertFalse(open(ec));
    }

    /** [wrong key; failed hack: message, tool used up; failure breaks the lockpick]: the doors stay shut. */
    @Test
    public void wrongKeyFailedHackAndBrokenLockpickLeaveTheDoorsShut() throws Exception {
        BlockPos rcc = door(3030, "door_rcc"), ec = door(3033, "door_ec");
        Game.run("give Dev haven47:keyec", "give Dev haven47:hack_tool", "give Dev haven47:lockpick 2", "tick 1");
        use(InitItemMod.keyec, rcc);
        assertFalse(open(rcc));

        use(InitItemMod.hack_tool, rcc);
        GuiHackTiming hack = (GuiHackTiming) Game.mc().field_71462_r;
        List<?> choices = get(hack, "choices", List.class);
        // Clicks a wrong choice on purpose: choice 1 if the target is at 0, otherwise choice 0.
        clickChoice(hack, choices.indexOf(get(hack, "targetWord", String.class)) == 0 ? 1 : 0);
        // The 15 ticks let the stage time out and the extra tick delivers the failure message; the
        // tool is used up even on failure.
        String out = Game.run("tick 15", "tick 1");
        assertTrue(out, out.contains("[Dev] Piratage échoué ! La porte reste verrouillée."));
        assertFalse(open(rcc));
        assertEquals(-1, slotOf(InitItemMod.hack_tool));

        Game.mc().func_147108_a(null);
        // Space is pressed at once, before any pin pressure has built up, so the pick fails and
        // one of the two picks breaks.
        use(InitItemMod.lockpick, ec);
        ((GuiLockpick) Game.mc().field_71462_r).func_73869_a(' ', 57);
        Game.run("tick 1");
        assertFalse(open(ec));
        assertEquals(1, count(InitItemMod.lockpick));
    }

    private static BlockPos door(int x, String name) {
        // Places the lower half at y 64 and the upper half at y 65, each with its own block data
        // value.
        Game.run("setblock " + x + " 64 3020 haven47:" + name + " 0", "setblock " + x + " 65 3020 haven47:" + name + " 8");
        return new BlockPos(x, 64, 3020);
    }

    /** Right-click on the upper half with that item in hand. */
    private static void use(Item item, BlockPos lower) {
        // The tick after `hold` lets the slot change take effect before the click. The click goes
        // to y 65, the upper half, on its north face.
        Game.run("hold Dev " + slotOf(item), "tick 1", "use Dev " + lower.func_177958_n() + " 65 " + lower.func_177952_p() + " north", "tick 1");
    }

    private static void clickChoice(GuiHackTiming gui, int index) throws Exception {
        // The terminal is at most 560 wide with 16-pixel margins each side. The choice column
        // starts 162 pixels from its right edge, and its rows are 20 pixels apart; each click
        // lands 5 pixels inside its row.
        int termW = Math.min(560, gui.field_146294_l - 32);
        int x = gui.field_146294_l / 2 - termW / 2 + termW - 162 + 5, y = gui.field_146295_m / 2 - 130 + 119 + index * 20 + 5;
        gui.func_73864_a(x, y, 0);
    }

    private static <T> T get(Object gui, String name, Class<T> type) throws Exception {
        Field f = gui.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // `type.cast` turns a wrong field type into a `ClassCastException` at the read, rather
        // than later in the test.
        return type.cast(f.get(gui));
    }

    private static boolean open(BlockPos lower) {
        // Only the lower half is queried for the door's open property.
        return Game.player("Dev").field_70170_p.func_180495_p(lower).func_177229_b(BlockDoor.field_176519_b);
    }

    private static int slotOf(Item item) {
        EntityPlayerMP dev = Game.player("Dev");
        // Searches the 36 main inventory slots and returns the first match, or -1 if there is
        // none. Empty slots hold air, so `slotOf(Items.field_190931_a)` finds the first free slot.
        for (int i = 0; i < 36; i++) if (dev.field_71071_by.func_70301_a(i).func_77973_b() == item) return i;
        return -1;
    }

    private static int count(Item item) {
        int n = 0;
        // Sums stack sizes over the 36 main slots, so picks spread over several stacks are all
        // counted.
        for (int i = 0; i < 36; i++) { ItemStack s = Game.player("Dev").field_71071_by.func_70301_a(i); if (s.func_77973_b() == item) n += s.func_190916_E(); }
        return n;
    }
}
