/*
 * Gives a player 10 circuits and 2 paper, uses the recycler once per item, then reconciles the
 * chat output with the inventory. Every use must print either the success line or the failure
 * line, no recyclable may remain, and the billets held must equal the successes. Since the payout
 * is random, only these totals are checked, not the 40 % rate.
 */
package fr.selvira.haven47.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;

import org.junit.Test;
import org.junit.runner.RunWith;

/** C3: a recyclable item used on the recycler is consumed and pays a billet 40 % of the time. */
@RunWith(HostRunner.class)
public class RecyclerJobTest {

    @Test
    public void recyclablesConsumedSomeForABillet() {
        Game.world();
        // The player joins only if absent, as the world may already hold them from an earlier
        // test.
        if (Game.player("Carmen") == null) Game.run("join Carmen");
        EntityPlayerMP p = Game.player("Carmen");
        p.field_71071_by.func_174888_l();
        Game.run("setblock 2020 64 2020 haven47:recycler", "tp Carmen 2020 65 2022",
                "give Carmen haven47:circuit 10", "give Carmen minecraft:paper 2", "hold Carmen 0");
        String out = "";
        // Ten uses consume the circuits from slot 0; two more from slot 1 consume the paper.
        for (int i = 0; i < 10; i++) out += Game.run("use Carmen 2020 64 2020 up");
        out += Game.run("hold Carmen 1", "use Carmen 2020 64 2020 up", "use Carmen 2020 64 2020 up");

        // The limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // match count even when a message ends the text.
        int won = out.split("\\[Carmen\\] Recyclage réussi : crédit obtenu\\.", -1).length - 1;
        int lost = out.split("\\[Carmen\\] Recyclage échoué\\.", -1).length - 1;
        assertEquals(out, 12, won + lost);
        assertEquals(0, count(p, InitItemMod.circuit) + count(p, Items.field_151121_aF));
        assertEquals(won, count(p, InitItemMod.billet));

        // Neither an empty hand nor an item that is not recyclable (the billets) is taken.
        p.field_71071_by.func_174888_l();
        // The billet is expected in slot 0, so using from slot 8 tests the empty hand and slot 0
        // tests the non-recyclable item; a count of 1 afterwards shows it was not taken.
        out = Game.run("give Carmen haven47:billet 1", "hold Carmen 8", "use Carmen 2020 64 2020 up", "hold Carmen 0",
                "use Carmen 2020 64 2020 up");
        assertTrue(out, out.contains("[Carmen] Vous devez tenir un objet pour le recycler."));
        assertTrue(out, out.contains("[Carmen] Cet objet n'est pas recyclable ici."));
        assertEquals(1, count(p, InitItemMod.billet));
    }

    /**
     * Sums stack sizes over every slot rather than counting slots.
     */
    private static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) n += p.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }
}
