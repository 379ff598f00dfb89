/*
 * Drives the parcel-delivery job through Game.run console commands. setUp places one parcel point
 * and five delivery points two blocks apart along x. livreur prepares a player in the job next to
 * them, and each test then uses blocks by coordinates and checks the chat output and the
 * inventory. A colis's destination string is mapped to a delivery point by its index in
 * DESTINATIONS, so that list's order must match the a..e suffixes placed in setUp.
 */
package fr.selvira.haven47.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** F1: a LIVREUR takes a colis at the parcel point and hands it in at the delivery point it names. */
@RunWith(HostRunner.class)
public class DeliveryJobTest {
    /** The destinations the parcel point writes, in the order of deliverypoint_a..e. */
    private static final List<String> DESTINATIONS =
            Arrays.asList("haven47:gare", "haven47:qg enforcer civils", "haven47:entrepot", "haven47:ferme", "haven47:impasse");

    @Before
    public void setUp() {
        Game.world();
        // The second player joins as op because livreur issues the jobs command through that
        // player.
        Game.run("join Fred", "join Frida op", "setblock 4000 64 4000 haven47:pointcolis");
        // Point i sits at x = 4002 + 2i, so deliverypoint_a is at 4002 and deliverypoint_e at
        // 4010; the tests find a destination's x with the same formula.
        for (int i = 0; i < 5; i++) Game.run("setblock " + (4002 + 2 * i) + " 64 4000 haven47:deliverypoint_" + (char) ('a' + i));
    }

    /**
     * Puts the named player in the job, teleports them beside the parcel point and selects hotbar
     * slot 0. The H47_LastDelivery entry is removed first so that a delivery left over from an
     * earlier test cannot affect this one.
     */
    private static EntityPlayerMP livreur(String name) {
        EntityPlayerMP p = Game.player(name);
        p.field_71071_by.func_174888_l();
        p.getEntityData().func_82580_o("H47_LastDelivery");
        Game.run("Frida /jobs set livreur " + name, "tp " + name + " 4001 65 4001", "hold " + name + " 0");
        return p;
    }

    @Test
    public void livreurDeliversTheColisWhereItsDestinationSays() {
        EntityPlayerMP fred = livreur("Fred");
        String out = Game.run("use Fred 4000 64 4000 up");
        ItemStack colis = fred.func_184614_ca();
        assertEquals(InitItemMod.colis, colis.func_77973_b());
        String dest = colis.func_77978_p().func_74779_i("destination");
        int point = DESTINATIONS.indexOf(dest);
        assertTrue(dest, point >= 0);
        // substring(8) drops the eight-character "haven47:" prefix, so "haven47:ferme" is
        // announced as ferme.
        assertTrue(out, out.contains("[Fred] Colis récupéré ➜ Livraison vers " + dest.substring(8)));

        // (point + 1) % 5 always picks another existing point: for point 4 (impasse) it wraps to 0
        // (gare), at x 4002.
        int wrong = (point + 1) % 5;
        out = Game.run("use Fred " + (4002 + 2 * wrong) + " 64 4000 up");
        assertTrue(out, out.contains("[Fred] Ce colis n’est pas pour ce point de livraison."));
        // A refused delivery must leave the colis in the hand.
        assertEquals(InitItemMod.colis, fred.func_184614_ca().func_77973_b());

        // At the right point the colis is replaced in the hand by a billet, and no colis is left
        // anywhere in the inventory.
        out = Game.run("use Fred " + (4002 + 2 * point) + " 64 4000 up");
        assertTrue(out, out.contains("[Fred] Colis livré à "));
        assertTrue(out, out.contains("➜ +1 billet"));
        assertEquals(InitItemMod.billet, fred.func_184614_ca().func_77973_b());
        assertEquals(0, countColis(fred));
    }

    /**
     * Counts the slots holding a colis, not the items in them.
     */
    private static int countColis(EntityPlayerMP p) {
        int n = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() == InitItemMod.colis) n++;
        return n;
    }

    /** [not a LIVREUR; hand not empty; no colis in hand; 7 min 30 s after a delivery] */
    @Test
    public void deliveryRules() {
        // livreur is reused only for its reset and its position. The player is then taken out of
        // the job, so both blocks refuse and the message must appear exactly twice.
        EntityPlayerMP frida = livreur("Frida");
        Game.run("/jobs set aucun Frida");
        String out = Game.run("use Frida 4000 64 4000 up", "use Frida 4002 64 4000 up");
        assertEquals(2, count(out, "[Frida] Tu dois être livreur."));

        // Back in the job but holding a billet: the parcel point refuses because the hand is not
        // empty, and the delivery point refuses because the held item is not a colis.
        Game.run("/jobs set livreur Frida", "give Frida haven47:billet");
        out = Game.run("use Frida 4000 64 4000 up", "use Frida 4002 64 4000 up");
        assertTrue(out, out.contains("[Frida] Pose ton colis actuel avant d’en prendre un nouveau."));
        assertTrue(out, out.contains("[Frida] Tu n’as pas de colis en main."));
        assertEquals(0, countColis(frida));

        frida.field_71071_by.func_174888_l();
        Game.run("use Frida 4000 64 4000 up");
        int point = DESTINATIONS.indexOf(frida.func_184614_ca().func_77978_p().func_74779_i("destination"));
        // After a delivery the billet is held, as the first test shows, so slot 1 is selected to
        // meet the parcel point's empty-hand rule before the waiting message is checked.
        Game.run("use Frida " + (4002 + 2 * point) + " 64 4000 up", "hold Frida 1");
        out = Game.run("use Frida 4000 64 4000 up");
        // Only the start of the waiting message is matched, so the exact time left is not needed.
        assertTrue(out, out.contains("[Frida] Reviens dans 4"));
        assertEquals(0, countColis(frida));
    }

    /**
     * Counts matches by restarting the search one character after each hit, so overlapping matches
     * count too; a part absent from s gives 0.
     */
    private static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }
}
