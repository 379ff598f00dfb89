/*
 * Opens the ATM screen through ScreenDriver and checks that its buttons change the EconomyManager
 * balance and the billets in the inventory together. Before each test setUp sets the balance to 3
 * and the allegiance points to 7 and gives 8 billets, and every figure asserted follows from
 * those. As the numbers show, button 1 withdraws and button 2 deposits.
 */
package fr.selvira.haven47.client.gui;

import static fr.selvira.haven47.client.gui.ScreenDriver.click;
import static fr.selvira.haven47.client.gui.ScreenDriver.count;
import static fr.selvira.haven47.client.gui.ScreenDriver.fill;
import static fr.selvira.haven47.client.gui.ScreenDriver.open;
import static fr.selvira.haven47.client.gui.ScreenDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** C1: the ATM block opens GuiATM; withdraw and deposit move the bank balance and the billets (PacketATMAction). */
@RunWith(HostRunner.class)
public class ATMJobTest {
    private EntityPlayerMP dev;
    private GuiATM atm;

    @Before
    public void setUp() {
        dev = Game.dev();
        EconomyManager.setBalance(dev, 3);
        PlayerRNIProperties.get(dev).setAllegiancePoints(7);
        // open returns the screen that the last use brings up, cast here to GuiATM.
        atm = (GuiATM) open("setblock 2010 64 2010 haven47:atm", "tp Dev 2010 65 2012", "give Dev haven47:billet 8",
                "hold Dev 0", "use Dev 2010 64 2010 up");
    }

    @After
    public void tearDown() {
        // Closes the screen so that the next test starts with none.
        Game.mc().func_147108_a(null);
    }

    @Test
    public void depositThenWithdraw() throws Exception {
        String screen = shown();
        assertTrue(screen, screen.contains("§7Solde : §f3 §7billets"));
        assertTrue(screen, screen.contains("§7Points d'allégeance : §e7"));

        // Depositing 5 takes the balance from 3 to 8 and the billets from 8 to 3.
        fill(atm, "amountField", "5");
        click(atm, 2);
        assertEquals(8.0, EconomyManager.getBalance(dev), 0);
        assertEquals(3, count(dev, InitItemMod.billet));
        screen = shown();
        assertTrue(screen, screen.contains("§7Solde : §f8 §7billets"));

        // Withdrawing 6 takes the balance from 8 to 2 and the billets from 3 to 9.
        fill(atm, "amountField", "6");
        click(atm, 1);
        assertEquals(2.0, EconomyManager.getBalance(dev), 0);
        assertEquals(9, count(dev, InitItemMod.billet));
        assertTrue(shown().contains("§7Solde : §f2 §7billets"));
    }

    /** [empty or bad amount; more than the balance]: nothing moves, on either button. */
    @Test
    public void badAmountsAndOverdraftMoveNothing() throws Exception {
        // Withdrawals of an empty, non-numeric or negative amount, or of 4 when the bank holds
        // only 3, are all refused.
        for (String amount : new String[] {"", "a1", "-5", "4"}) {
            fill(atm, "amountField", amount);
            click(atm, 1);
        }
        // Deposits are refused the same way, including 9 when only 8 billets are held.
        for (String amount : new String[] {"", "2x", "-5", "9"}) {
            fill(atm, "amountField", amount);
            click(atm, 2);
        }
        // Balance, billets and the text on the screen must all still show the starting figures.
        assertEquals(3.0, EconomyManager.getBalance(dev), 0);
        assertEquals(8, count(dev, InitItemMod.billet));
        assertTrue(shown().contains("§7Solde : §f3 §7billets"));
    }
}
