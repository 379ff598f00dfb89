/*
 * Stores the player's job as an upper-cased string in the shared Haven47Data sub-compound, with
 * AUCUN as the no-job value.
 */
package fr.selvira.haven47.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public final class PlayerJobNBT {

    private PlayerJobNBT() {
        // classe utilitaire pure
    }

    private static final String KEY = "Job";
    private static final String TAG = "Haven47Data";

    public static String getJob(EntityPlayer player) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound sub = root.func_74775_l(TAG);
        // A missing or empty Job entry reads as AUCUN.
        return sub.func_74779_i(KEY).isEmpty() ? "AUCUN" : sub.func_74779_i(KEY);
    }

    public static void setJob(EntityPlayer player, String jobName) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound sub = root.func_74775_l(TAG);

        // AUCUN in any letter case, or a blank name, removes the key so getJob falls back to
        // AUCUN; "chef" is stored as CHEF.
        if ("AUCUN".equalsIgnoreCase(jobName) || jobName.trim().isEmpty()) {
            sub.func_82580_o(KEY);
        } else {
            sub.func_74778_a(KEY, jobName.toUpperCase());
        }

        root.func_74782_a(TAG, sub);
    }
}
