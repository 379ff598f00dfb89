/*
 * Checks the periodic salary. Four players with different roles start at balance 2, and the clock
 * advances in 1000-tick steps until the first payment lands. Each balance is then compared with
 * its role's pay. It also checks that only a paid player gets the notification packet, that the
 * client frame shows the salary box, and that no second payment comes within the following 71000
 * ticks.
 */
package fr.selvira.haven47.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

/** C2: every 72000 ticks each online player is paid the salary of their role, and the local client shows the box. */
@RunWith(HostRunner.class)
public class SalaryJobTest {

    @Test
    public void salaryPaidByRole() {
        Game.world();
        Game.mc().func_147108_a(null);
        // Players left over from an earlier test are reused rather than joined twice.
        for (String name : new String[] {"Cassius", "Camille", "Capucine"})
            if (Game.player(name) == null) Game.run("join " + name);
        Game.run("/setrole Dev citizen", "/setrole Cassius rcc", "/setrole Camille EC1", "/setrole Capucine touriste");
        EntityPlayerMP dev = Game.player("Dev"), rcc = Game.player("Cassius"), ec1 = Game.player("Camille"), none = Game.player("Capucine");
        // A common start of 2 makes each gain easy to read.
        for (EntityPlayerMP p : new EntityPlayerMP[] {dev, rcc, ec1, none}) EconomyManager.setBalance(p, 2);

        String out = "";
        // The loop stops at the first step in which Cassius is paid, so it runs at most 73000
        // ticks, more than one 72000-tick period. Only that last step's output is kept in out, and
        // it holds the packet lines.
        for (int i = 0; i < 73 && EconomyManager.getBalance(rcc) == 2; i++) out = Game.run("tick 1000");
        // Gains from 2: rcc +16, EC1 +8, citizen +1, touriste nothing.
        assertEquals(18.0, EconomyManager.getBalance(rcc), 0);
        assertEquals(10.0, EconomyManager.getBalance(ec1), 0);
        assertEquals(3.0, EconomyManager.getBalance(dev), 0);
        assertEquals(2.0, EconomyManager.getBalance(none), 0);
        assertTrue(out, out.contains("[to Cassius] PacketSalaryNotification") && !out.contains("[to Capucine] PacketSalaryNotification"));
        // Draws one client frame so the salary box can be read from it.
        Host.instance.frame();
        assertTrue(Host.instance.lastFrame.toString(),
                Host.instance.lastFrame.contains("§b\u2726 §7Salaire versé : §a+1 §7crédits §8(§fCitoyen§8)"));

        // 71000 more ticks, less than a full period, must add nothing.
        Game.run("tick 71000");
        assertEquals(18.0, EconomyManager.getBalance(rcc), 0);
    }
}
