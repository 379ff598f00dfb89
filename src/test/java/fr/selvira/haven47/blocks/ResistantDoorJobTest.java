/*
 * Exercises the resistant door through console commands. door places both halves, players sneak
 * empty-handed to forge a key from metal fragments, and open reads the open property of the lower
 * half. A forge also claims the door for that player, and the second test checks this by having
 * another player refused on it. The helpers scan the first 36 slots to find or count items.
 */
package fr.selvira.haven47.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.block.BlockDoor;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** E1: the resistant door and the key made from metal fragments. */
@RunWith(HostRunner.class)
public class ResistantDoorJobTest {

    @Before
    public void players() {
        Game.world();
        // Both players start not sneaking and with a reset inventory, because sneaking with an
        // empty hand is what turns a use into a forge.
        Game.run("join Eve", "join Evan", "sneak Eve off", "sneak Evan off");
        Game.player("Eve").field_71071_by.func_174888_l();
        Game.player("Evan").field_71071_by.func_174888_l();
    }

    /** Sneaking empty-handed with 5 fragments makes the key [not enough first]; the key opens and closes the door. */
    @Test
    public void fragmentsMakeTheKeyThatOpensTheDoor() {
        BlockPos door = door(3000);
        // Slot 8 is the empty hand; four fragments are one short of the five needed.
        String out = Game.run("give Eve haven47:metalfrag 4", "hold Eve 8", "sneak Eve on", "use Eve 3000 65 3000 north");
        assertTrue(out, out.contains("[Eve] Pas assez de ferraille (5 nécessaires)."));
        // Two more make six; the forge uses five and leaves the one checked below.
        out = Game.run("give Eve haven47:metalfrag 2", "use Eve 3000 65 3000 north", "sneak Eve off");
        assertTrue(out, out.contains("[Eve] Clé résistant créée."));
        EntityPlayerMP eve = Game.player("Eve");
        assertEquals(1, eve.field_71071_by.func_70301_a(slotOf(eve, InitItemMod.metalfrag)).func_190916_E());

        // The key is held from whichever slot it landed in. A use on either half toggles the door,
        // so the three uses give open, closed, open.
        Game.run("hold Eve " + slotOf(eve, InitItemMod.keyresi), "use Eve 3000 65 3000 north");
        assertTrue(open(door));
        Game.run("use Eve 3000 64 3000 north");
        assertFalse(open(door));
        Game.run("use Eve 3000 64 3000 north");
        assertTrue(open(door));
    }

    /** [other owner]: refused; the owner may make a second key; a key opens only its own door. */
    @Test
    public void anotherOwnerIsRefusedAndAKeyOpensOnlyItsDoor() {
        BlockPos first = door(3003), second = door(3006);
        // Each player gets 10 fragments, enough for two keys. The first use claims the first door
        // for the first player.
        Game.run("give Eve haven47:metalfrag 10", "give Evan haven47:metalfrag 10", "hold Eve 8", "hold Evan 8",
                "sneak Eve on", "sneak Evan on", "use Eve 3003 64 3003 north");
        // The second player is refused on the first door and forges nothing there, then claims the
        // second door, while the first player forges a second key. Five fragments left confirms
        // the second player forged only once.
        String out = Game.run("use Evan 3003 64 3003 north", "use Eve 3003 64 3003 north", "use Evan 3006 64 3006 north");
        assertTrue(out, out.contains("[Evan] Cette porte appartient déjà à un autre joueur."));
        assertEquals(2, count(Game.player("Eve"), InitItemMod.keyresi));
        assertEquals(1, count(Game.player("Evan"), InitItemMod.keyresi));
        assertEquals(5, count(Game.player("Evan"), InitItemMod.metalfrag));

        // With sneaking off, the key acts as a key: it leaves the other player's door shut and
        // opens its own.
        Game.run("sneak Evan off", "hold Evan " + slotOf(Game.player("Evan"), InitItemMod.keyresi), "use Evan 3003 64 3003 north");
        assertFalse(open(first));
        Game.run("use Evan 3006 64 3006 north");
        assertTrue(open(second));
    }

    /**
     * Places the lower half at y 64 and the upper half at y 65, both at x = z = c, and returns the
     * lower half that open reads.
     */
    private static BlockPos door(int c) {
        Game.run("setblock " + c + " 64 " + c + " haven47:door_resi 0", "setblock " + c + " 65 " + c + " haven47:door_resi 8");
        return new BlockPos(c, 64, c);
    }

    private static boolean open(BlockPos lower) {
        return Game.player("Eve").field_70170_p.func_180495_p(lower).func_177229_b(BlockDoor.field_176519_b);
    }

    /**
     * Returns the first slot holding the item, or -1 when none of the 36 does.
     */
    private static int slotOf(EntityPlayerMP p, Item item) {
        for (int i = 0; i < 36; i++) if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) return i;
        return -1;
    }

    /**
     * Sums stack sizes, so a stack of five fragments counts as 5.
     */
    private static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        for (int i = 0; i < 36; i++) { ItemStack s = p.field_71071_by.func_70301_a(i); if (s.func_77973_b() == item) n += s.func_190916_E(); }
        return n;
    }
}
