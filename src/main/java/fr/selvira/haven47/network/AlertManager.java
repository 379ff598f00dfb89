package fr.selvira.haven47.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

// ═══════════════════════════════════════════════════════════
//  ALERT MANAGER  — lecture/écriture état RP
// ═══════════════════════════════════════════════════════════
public final class AlertManager {

    private AlertManager() {}

    // ── Couvre-feu ────────────────────────────────────────────

    /** True si le couvre-feu est activé sur le serveur. */
    public static boolean isCurfew(MinecraftServer srv) {
        return AlertSavedData.get(srv).curfewActive;
    }

    /**
     * Active ou désactive le couvre-feu.
     */
    public static void setCurfew(MinecraftServer srv, boolean active) {
        AlertSavedData d = AlertSavedData.get(srv);
        d.curfewActive = active;
        d.func_76185_a();
    }

    // ── Niveau d'alerte ───────────────────────────────────────

    /** Niveau d'alerte actuel (0 à 3). */
    public static int getAlertLevel(MinecraftServer srv) {
        return AlertSavedData.get(srv).alertLevel;
    }

    /**
     * Définit le niveau d'alerte (0–3).
     * Les valeurs hors bornes sont silencieusement ignorées.
     */
    public static void setAlertLevel(MinecraftServer srv, int level) {
        if (level < 0 || level > 3) return;
        AlertSavedData d = AlertSavedData.get(srv);
        d.alertLevel = level;
        d.func_76185_a();
    }

    // ── Broadcast ─────────────────────────────────────────────

    /**
     * Envoie un message systeme a tous les joueurs.
     */
    public static void broadcast(MinecraftServer srv, String message) {
        if (srv != null)
            srv.func_184103_al().func_148539_a(new TextComponentString(message));
    }
}
