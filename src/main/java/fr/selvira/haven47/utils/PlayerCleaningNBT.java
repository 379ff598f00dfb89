package fr.selvira.haven47.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PlayerCleaningNBT {
    private static final String TAG = "haven47:clean_cooldown";
    private static final long COOLDOWN_MS = 180_000L; // 3 min = 180 000 ms

    /**
     * Vérifie si le joueur peut nettoyer.
     */
    public static boolean canClean(EntityPlayer player) {
        return getRemaining(player) <= 0;
    }

    /**
     * Retourne le temps restant du cooldown (en ms).
     */
    public static long getRemaining(EntityPlayer player) {
        long now = System.currentTimeMillis();
        NBTTagCompound tag = player.getEntityData();
        long last = tag.func_74763_f(TAG);
        return Math.max(0, (last + COOLDOWN_MS) - now);
    }

    /**
     * Met à jour le cooldown (après nettoyage réussi).
     */
    public static void markCleaned(EntityPlayer player) {
        player.getEntityData().func_74772_a(TAG, System.currentTimeMillis());
    }
}
