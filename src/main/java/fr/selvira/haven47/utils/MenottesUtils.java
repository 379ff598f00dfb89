/*
 * Reads and writes a per-player cuffed flag inside a PlayerPersisted sub-compound of the player's
 * entity data. Reading yields false for a null player or a missing sub-compound and never creates
 * it; writing creates the sub-compound first when absent.
 */
package fr.selvira.haven47.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public final class MenottesUtils {

    private static final String CUFF_KEY = "haven47_cuffed";

    private MenottesUtils() {}

    // =========================================================
    // LECTURE
    // =========================================================
    public static boolean isCuffed(EntityPlayer player) {
        if (player == null) return false;

        NBTTagCompound data = player.getEntityData();
        // A never-cuffed player reads as not cuffed, and their data is left untouched.
        if (!data.func_74764_b("PlayerPersisted")) return false;

        NBTTagCompound persisted = data.func_74775_l("PlayerPersisted");
        return persisted.func_74767_n(CUFF_KEY);
    }

    // =========================================================
    // ÉCRITURE
    // =========================================================
    public static void setCuffed(EntityPlayer player, boolean cuffed) {
        if (player == null) return;

        NBTTagCompound data = player.getEntityData();
        // The sub-compound must exist before the next line fetches it, or the flag would have no
        // place to be stored.
        if (!data.func_74764_b("PlayerPersisted")) {
            data.func_74782_a("PlayerPersisted", new NBTTagCompound());
        }

        NBTTagCompound persisted = data.func_74775_l("PlayerPersisted");
        persisted.func_74757_a(CUFF_KEY, cuffed);
    }
}
