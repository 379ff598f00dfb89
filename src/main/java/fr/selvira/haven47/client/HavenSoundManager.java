package fr.selvira.haven47.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

public class HavenSoundManager {
    private static float musicVolume = 0.5F;

    // Chemin vers le fichier de configuration du volume dans le jeu
    private static final File FILE = new File(Minecraft.func_71410_x().field_71412_D, "haven47_music_volume.txt");

    public static float getVolume() {
        return musicVolume;
    }

    public static void setVolume(float v) {
        musicVolume = Math.max(0f, Math.min(1f, v)); // Limite la valeur entre 0.0 et 1.0
        save();
    }

    // Chargement du volume depuis le fichier, si le fichier existe
    public static void load() {
        if (!FILE.exists()) return;

        try (BufferedReader br = new BufferedReader(new FileReader(FILE))) {
            String line = br.readLine();
            if (line != null) musicVolume = Float.parseFloat(line.trim());
        } catch (Exception ignored) {

        }
    }

    public static void save() {
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(FILE))) {
            bw.write(Float.toString(musicVolume));
        } catch (Exception ignored) {

        }
    }
}
