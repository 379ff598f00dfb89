/*
 * Plays alert sounds (alert levels, curfew on and off, session start, wanted) from the fixed point
 * (0, 100, 0) in the world of dimension 0. Each shortcut hands one ModSounds event to
 * playAlertSound, which gets that world through getOverworld and plays the sound there with the
 * shared volume and pitch constants. The class keeps no mutable state.
 */
package fr.selvira.haven47.utils;

import fr.selvira.haven47.init.ModSounds;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Utilitaire centralisé pour les alertes sonores sur l'île (0,100,0).
 */
public final class AlertSoundUtils {

    /** 📍 Origine des sons d’alerte sur l'île */
    public static final BlockPos ALERT_ORIGIN = new BlockPos(0, 100, 0);

    /** Paramètres son d’alerte */
    private static final float GLOBAL_VOLUME = 100f;
    private static final float DEFAULT_PITCH = 1.0f;

    /**
     * Joue un son d’alerte au point d’origine global de l’île.
     */
    public static void playAlertSound(SoundEvent sound) {
        WorldServer world = getOverworld();
        // A missing world or a null sound ends the call silently, so callers need no checks of
        // their own.
        if (world == null || sound == null) return;

        // The null first argument means no player is passed; the sound goes under the MASTER
        // category.
        world.func_184133_a(
                null,
                ALERT_ORIGIN,
                sound,
                SoundCategory.MASTER,
                GLOBAL_VOLUME,
                DEFAULT_PITCH
        );
    }

    // --- Raccourcis centralisés ---

    public static void playAlertLevel1() {
        // Every shortcut uses the same origin, volume and pitch, so only the sound event differs.
        playAlertSound(ModSounds.ALERT1);
    }

    public static void playAlertLevel2() {
        playAlertSound(ModSounds.ALERT2);
    }

    public static void playAlertLevel3() {
        playAlertSound(ModSounds.ALERT3);
    }

    public static void playCurfewOn() {
        playAlertSound(ModSounds.COUVREFEU_ON);
    }

    public static void playCurfewOff() {
        playAlertSound(ModSounds.COUVREFEU_OFF);
    }

    public static void playSessionStart() {
        playAlertSound(ModSounds.SESSION_ON);
    }

    public static void playWantedAlert() {
        playAlertSound(ModSounds.WANTED);
    }

    /**
     * Récupère le monde principal (overworld).
     */
    private static WorldServer getOverworld() {
        // Dimension 0 is the world every alert sound is played in.
        return FMLCommonHandler.instance()
                .getMinecraftServerInstance()
                .func_71218_a(0);
    }

    /** 🧱 Empêche l’instanciation (classe utilitaire pure). */
    private AlertSoundUtils() {}
}
