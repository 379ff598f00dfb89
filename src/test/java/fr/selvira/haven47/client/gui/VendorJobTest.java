/*
 * Opens vendor and medic screens for Dev through the op-only /open-gui-haven47 command. It checks
 * what a purchase or a heal does to Dev's billets, items and health. The screen helpers are shared
 * with MachineJobTest. open is given the expected screen class and the commands that should bring
 * that screen up. click, clickButton, count and enabled then act on the returned screen and on
 * Dev's inventory. Dev's health is set to 20 both before and after each test, so a lowered health
 * never carries over.
 */
package fr.selvira.haven47.client.gui;

import static fr.selvira.haven47.client.gui.MachineJobTest.click;
import static fr.selvira.haven47.client.gui.MachineJobTest.clickButton;
import static fr.selvira.haven47.client.gui.MachineJobTest.count;
import static fr.selvira.haven47.client.gui.MachineJobTest.enabled;
import static fr.selvira.haven47.client.gui.MachineJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** G2: an admin opens a vendor (PacketBuyRequest: billets for an item) or the medic (PacketMedicHeal, then GuiBlackFade). */
@RunWith(HostRunner.class)
public class VendorJobTest {
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        dev = Game.dev();
        dev.func_70606_j(20.0F);
        // Hugo joins as an op and Gus without op, the two sides of the permission check in
        // openGuiAndPriceRules.
        Game.run("join Hugo op", "join Gus", "tp Dev 5010 65 5002", "hold Dev 0");
    }

    @After
    public void tearDown() {
        dev.func_70606_j(20.0F);
        Game.mc().func_147108_a(null);
    }

    @Test
    public void vendorOneSellsTheDrillAtItsPrice() {
        GuiIllegalVendor gui = open(GuiIllegalVendor.class, "give Dev haven47:billet 40", "Hugo /open-gui-haven47 illegal1 Dev");
        // This is the width of one item column. On a 400 wide screen it is (200 - 20 - 10) / 2 =
        // 85, so the click below lands at x 118, y 50, inside the second column's first row.
        int colW = ((gui.field_146294_l / 2 - 20) - 10) / 2;
        click(gui, 20 + colW + 8 + 5, 45 + 5); // "Perceuse V1", after "Scie a métaux"
        Game.run("tick");
        clickButton(gui, 0);
        Game.run("tick");
        assertEquals(1, count(dev, InitItemMod.drill));
        // Dev was given 40 billets and the drill costs 32, so 8 remain.
        assertEquals(40 - 32, count(dev, InitItemMod.billet));
    }

    @Test
    public void medicHealsForTenBilletsThenFades() {
        // Health of 8 out of 20 leaves room for the heal to show; after it, health must be the
        // full 20.
        dev.func_70606_j(8.0F);
        GuiMedic gui = open(GuiMedic.class, "give Dev haven47:billet 12", "Hugo /open-gui-haven47 medic Dev");
        clickButton(gui, 0);
        String out = Game.run("tick");
        assertTrue(out, out.contains("[Dev] Vous avez été soigné."));
        assertEquals(20.0F, dev.func_110143_aJ(), 0.0F);
        // 12 billets given minus 10 for the heal leaves 2.
        assertEquals(2, count(dev, InitItemMod.billet));
        assertTrue(String.valueOf(Game.mc().field_71462_r), Game.mc().field_71462_r instanceof GuiBlackFade);
        // After 100 ticks the fade screen must have closed by itself, with no screen left.
        Game.run("tick 100");
        assertNull(Game.mc().field_71462_r);
    }

    /** [op 2; unknown gui or player; not enough billets: ACHETER and the heal button are disabled] */
    @Test
    public void openGuiAndPriceRules() {
        String out = Game.run("Gus /open-gui-haven47 medic Dev", "Hugo /open-gui-haven47 illegal6 Dev",
                "Hugo /open-gui-haven47 illegal2 Gux", "Hugo /open-gui-haven47 medic", "tick");
        assertNull(Game.mc().field_71462_r);
        // For Gus the test checks only that this reply is absent.
        assertFalse(out, out.contains("[Gus] Commande réservée."));
        assertTrue(out, out.contains("[Hugo] GUI inconnu : illegal6"));
        assertTrue(out, out.contains("[Hugo] Joueur introuvable : Gux"));
        assertTrue(out, out.contains("[Hugo] Usage : /open-gui-haven47 <gui> <player>"));

        // Dev's health is lowered first, so that if the disabled button still healed, the health
        // check below would see it.
        dev.func_70606_j(8.0F);
        GuiMedic medic = open(GuiMedic.class, "give Dev haven47:billet 9", "Hugo /open-gui-haven47 medic Dev");
        // 9 billets is one short of the 10 the heal costs, so the button is off and the click must
        // leave health at 8.
        assertFalse(enabled(medic, 0));
        clickButton(medic, 0);
        Game.run("tick");
        assertEquals(8.0F, dev.func_110143_aJ(), 0.0F);
        GuiIllegalVendor5 vendor = open(GuiIllegalVendor5.class, "Hugo /open-gui-haven47 illegal5 Dev");
        // The same 9 billets are still held, short of the Scie's 10, so no billet is spent and no
        // scie is added.
        assertFalse("Scie costs 10", enabled(vendor, 0));
        clickButton(vendor, 0);
        Game.run("tick");
        assertEquals(9, count(dev, InitItemMod.billet));
        assertEquals(0, count(dev, InitItemMod.scie));
    }
}
