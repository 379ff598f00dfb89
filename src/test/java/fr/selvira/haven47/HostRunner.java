package fr.selvira.haven47;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.launchwrapper.Launch;

import org.junit.runners.BlockJUnit4ClassRunner;

/**
 * Runs a test class inside the game, started once per test JVM as the launcher starts it (client, window): the
 * coremod's class loader loads the test class, so the test sees the same classes as the game.
 */
public class HostRunner extends BlockJUnit4ClassRunner {
    private static boolean started;

    public HostRunner(Class<?> testClass) throws Exception {
        super(load(testClass));
    }

    private static synchronized Class<?> load(Class<?> testClass) throws Exception {
        // Synchronized with the flag so the game is started once per JVM, whatever the number of
        // test classes.
        if (!started) {
            System.setProperty("haven47.gameDir", Files.createTempDirectory("haven47").toString());
            System.setProperty("haven47.server", "127.0.0.1:1");
            Launch.host().getMethod("start", boolean.class).invoke(null, true);
            started = true;
        }
        // Loaded through the game's class loader so the test sees the game's classes, not separate
        // copies loaded by JUnit.
        return Class.forName(testClass.getName(), true, Launch.classLoader);
    }

    /** A free directory for a test's own files. */
    static File tempDir() throws Exception { return Files.createTempDirectory("haven47").toFile(); }
}
