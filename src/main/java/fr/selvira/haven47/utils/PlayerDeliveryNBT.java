/*
 * Enforces a 450 000 ms delay between deliveries with a wall-clock timestamp kept under
 * H47_LastDelivery. markDelivered stamps the time, and the other two methods measure against that
 * stamp.
 */
package fr.selvira.haven47.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PlayerDeliveryNBT {
    private static final String KEY = "H47_LastDelivery";
    private static final long COOLDOWN_MS = 450_000L; // 7 min 30 s

    public static boolean canTakeNew(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        // With no stamp yet the value read is 0, so the elapsed time is huge and a delivery is
        // allowed.
        long lastTime = data.func_74763_f(KEY);
        return System.currentTimeMillis() - lastTime >= COOLDOWN_MS;
    }

    public static void markTaken(EntityPlayer player) {
        // rien pour l’instant
    }

    public static void markDelivered(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        data.func_74772_a(KEY, System.currentTimeMillis());
    }

    public static long getRemaining(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        long lastTime = data.func_74763_f(KEY);
        long elapsed = System.currentTimeMillis() - lastTime;
        // Example: a delivery 100 000 ms ago leaves 350 000 ms; once the cooldown has passed the
        // difference is negative and is clamped to 0.
        return Math.max(0, COOLDOWN_MS - elapsed);
    }
}
