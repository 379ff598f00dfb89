/*
 * Pays each online player a wage for their role once per interval of server ticks and notifies
 * them. onServerTick counts its calls; when the count reaches the interval, it resets the count
 * and runs paySalary for every player in the list. paySalary reads the role from the player's
 * properties, lowercases it and looks up the wage and display name in two tables. It then credits
 * the balance and sends a coloured notice. Roles missing from the wage table receive nothing.
 */
package fr.selvira.haven47.economy;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSalaryNotification;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class SalaryManager {

    private static final Map<String, Double> SALARIES = new HashMap<>();
    private static final Map<String, String> GRADE_NAMES = new HashMap<>();

    static {
        SALARIES.put("citizen",    1.0);
        SALARIES.put("ec1",        8.0);
        SALARIES.put("ec2",       11.0);
        SALARIES.put("ec3",       15.0);
        SALARIES.put("medecin",   18.0);

        SALARIES.put("rcc",       16.0);
        SALARIES.put("rce",       18.0);
        SALARIES.put("rca",       20.0);
        SALARIES.put("rcw",       22.0);
        SALARIES.put("rco",       24.0);
        SALARIES.put("rcm",       27.0);
        SALARIES.put("rcsc",      30.0);

        SALARIES.put("prefect",   30.0);
        SALARIES.put("chancellor", 40.0);
        SALARIES.put("dictateur", 55.0);
    }

    static {
        GRADE_NAMES.put("citizen",    "Citoyen");
        GRADE_NAMES.put("ec1",        "Enforcer Civils Recrue");
        GRADE_NAMES.put("ec2",        "Enforcer Civils Intermediaire");
        GRADE_NAMES.put("ec3",        "Enforcer Civils Confirmé");
        GRADE_NAMES.put("medecin",    "Médecin");
        GRADE_NAMES.put("rcc",        "Regime Control Corps");
        GRADE_NAMES.put("rce",        "Regime Control Enforcer");
        GRADE_NAMES.put("rca",        "Regime Control Agent");
        GRADE_NAMES.put("rcw",        "Regime Control Wars");
        GRADE_NAMES.put("rco",        "Regime Control Overseer");
        GRADE_NAMES.put("rcm",        "Regime Control Marshal");
        GRADE_NAMES.put("rcsc",       "Regime Control Supreme Commander");
        GRADE_NAMES.put("prefect",    "Préfet");
        GRADE_NAMES.put("chancellor", "Chancelier");
        GRADE_NAMES.put("dictateur",  "Dictateur");
    }

    /**
     * 20 × 60 × 60 = 72000 ticks, which is one hour at 20 ticks per second.
     */
    private static final int SALARY_INTERVAL_TICKS = 20 * 60 * 60;
    /**
     * One counter is shared by all players, so everyone is paid on the same tick. It starts at 0
     * when the class loads, so the first payment comes a full interval later.
     */
    private static int tickCounter = 0;

    public static void onServerTick(MinecraftServer server) {
        tickCounter++;
        // Example: calls 1 to 71999 return here, and the 72000th call resets the counter to 0 and
        // pays.
        if (tickCounter < SALARY_INTERVAL_TICKS) return;
        tickCounter = 0;

        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            paySalary(player);
        }
    }

    private static void paySalary(EntityPlayerMP player) {
        PlayerRNIProperties props = PlayerRNIProperties.get(player);
        if (props == null) return;

        String role = props.getRole();
        if (role == null || role.isEmpty()) return;

        // The role is lowercased before lookup, so "EC1" and "ec1" earn the same wage.
        Double salary = SALARIES.get(role.toLowerCase());
        if (salary == null) return;

        EconomyManager.addMoney(player, salary);

        // Every key in the wage table also has a display name, so the upper-case fallback is used
        // only if the two tables diverge.
        String gradeName = GRADE_NAMES.getOrDefault(role.toLowerCase(), role.toUpperCase());
        // The cast drops the fractional part, e.g. a wage of 1.0 shows as "+1"; all current wages
        // are whole numbers.
        String notifMsg = "§b\u2726 §7Salaire versé : §a+" + (int) salary.doubleValue() + " §7crédits §8(§f" + gradeName + "§8)";
        NetworkHandler.INSTANCE.sendTo(new PacketSalaryNotification(notifMsg), player);
    }

    /**
     * Retourne le salaire d'un rôle donné.
     *
     * @param role Le rôle du joueur (stocké dans PlayerRNIProperties)
     *
     * @return Le montant de crédits versé à chaque paie
     */
    public static double getSalaryForRole(String role) {
        // Null or unknown roles give 0.0 instead of failing, and the lookup is case-insensitive,
        // as in paySalary.
        if (role == null) return 0.0;
        Double s = SALARIES.get(role.toLowerCase());
        return s != null ? s : 0.0;
    }
}
