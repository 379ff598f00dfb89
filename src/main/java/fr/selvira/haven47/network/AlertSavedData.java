/*
 * Holds the global alert level and curfew flag as world saved data under the key haven47_alert, in
 * the overworld's map storage. get() returns the stored instance or creates and registers one, so
 * callers share one object per server. The fields are public and set directly, so a change reaches
 * disk only once the instance is marked dirty.
 */
package fr.selvira.haven47.network;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

// ═══════════════════════════════════════════════════════════
//  WORLD DATA  — état persisté sur disque
// ═══════════════════════════════════════════════════════════
public class AlertSavedData extends WorldSavedData {

    private static final String NAME = "haven47_alert";

    /** Niveau d'alerte global (0 à 3) */
    public int  alertLevel   = 0;
    /** True si le couvre-feu est actif */
    public boolean curfewActive = false;

    public AlertSavedData()        { super(NAME); }
    /**
     * MapStorage loads saved data through a constructor taking the name, so existing data needs
     * this one.
     */
    public AlertSavedData(String n){ super(n); }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Missing keys fall back to level 0 and curfew off, matching the field defaults.
        alertLevel   = nbt.func_74764_b("alertLevel") ? nbt.func_74762_e("alertLevel") : 0;
        curfewActive = nbt.func_74764_b("curfewActive") && nbt.func_74767_n("curfewActive");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        compound.func_74768_a("alertLevel",   alertLevel);
        compound.func_74757_a("curfewActive", curfewActive);
        return compound;
    }

    /** Raccourci pour obtenir l'instance stockée dans le monde. */
    public static AlertSavedData get(MinecraftServer srv) {
        MapStorage storage = srv.func_71218_a(0).func_175693_T();
        AlertSavedData data = (AlertSavedData) storage.func_75742_a(AlertSavedData.class, NAME);
        if (data == null) {
            data = new AlertSavedData();
            // Registering the new instance makes later get() calls return it and lets the world
            // save it.
            storage.func_75745_a(NAME, data);
        }
        return data;
    }
}
