/*
 * Keeps two independent access flags, HasRCC and HasEC, in the Haven47Data sub-compound of the
 * player's entity data, the same sub-compound PlayerJobNBT uses for the job. Each getter reads one
 * flag. Each setter fetches the sub-compound, changes one key and stores it back under the same
 * name, so the other flag and the job entry are kept.
 */
package fr.selvira.haven47.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Gestion propre des accès (RCC / EC)
 * NBT structuré :
 * Haven47Data {
 *    HasRCC: true/false
 *    HasEC:  true/false
 * }
 */
public final class PlayerAccessNBT {

    private PlayerAccessNBT() {
        // Empêcher l'instanciation (classe utilitaire pure)
    }

    private static final String TAG = "Haven47Data";
    private static final String KEY_RCC = "HasRCC";
    private static final String KEY_EC  = "HasEC";

    // ---- RCC ----

    public static boolean hasRCC(EntityPlayer player) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound sub = root.func_74775_l(TAG);
        return sub.func_74767_n(KEY_RCC);
    }

    public static void setRCC(EntityPlayer player, boolean enabled) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound sub = root.func_74775_l(TAG);

        sub.func_74757_a(KEY_RCC, enabled);
        // Writing the sub-compound back under TAG makes the change land in the entity data even
        // when Haven47Data was not yet stored there.
        root.func_74782_a(TAG, sub);
    }

    // ---- EC ----

    public static boolean hasEC(EntityPlayer player) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound sub = root.func_74775_l(TAG);
        return sub.func_74767_n(KEY_EC);
    }

    public static void setEC(EntityPlayer player, boolean enabled) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound sub = root.func_74775_l(TAG);

        sub.func_74757_a(KEY_EC, enabled);
        root.func_74782_a(TAG, sub);
    }
}
