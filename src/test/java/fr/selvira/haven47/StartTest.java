package fr.selvira.haven47;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.client.utils.ServerPing;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A: the start, each in a process of its own started with the launcher's main class. */
public class StartTest {

    /** A2: the dedicated server loads the mod with its CommonProxy, runs its commands and answers status pings. */
    @Test
    public void dedicatedServerRunsTheCommandsAndAnswersPings() throws Exception {
        // A free port per test, so the status port does not clash with other processes.
        int port = Launched.freePort();
        try (Launched server = new Launched("server", "haven47.statusPort=" + port)) {
            // Console lines: "join Bob" adds a player, then the command is run from the console.
            server.send("join Bob", "/jobs set livreur Bob");
            String out = server.await("[Bob] Ton métier est désormais : LIVREUR");
            assertTrue(out, out.contains("[Bob] Ton métier est désormais : LIVREUR"));
            // The dedicated server must never load the client proxy.
            assertFalse(out, out.contains("ClientProxy"));
            ServerPing ping = new ServerPing("127.0.0.1", port);
            ping.pingServer();
            // One player was joined through the console.
            assertEquals(1, ping.getOnlinePlayers());
        }
    }

    /** A1: coremod, ClientProxy (title, options, presence, ping of the server the setting names), custom main menu. */
    @Test
    public void clientStartsToTheCustomMainMenu() throws Exception {
        int port = Launched.freePort();
        try (Launched server = new Launched("server", "haven47.statusPort=" + port)) {
            // Two players, so the client's ping of this server shows 2.
            server.send("join Ann", "join Bob");
            server.await("Bob joined the game");
            // The client is pointed at this server's status port.
            try (Launched client = new Launched(null, "haven47.server=127.0.0.1:" + port)) {
                client.send("tick 2", "screen", "stop");
                // Waits for the stop line so the whole run's output is there.
                String out = client.await("[Host] stopped");
                assertTrue(out, out.contains("[Haven47] PATCHING renderWorld"));
                assertTrue(out, out.contains("[discord] presence"));
                assertTrue(out, out.contains("Joueurs en ligne : 2"));
                assertTrue(out, out.contains("[screen] fr.selvira.haven47.client.gui.CustomMainMenu"));
                assertTrue(out, out.contains("[screen] window 'Haven47 - Minecraft 1.12.2'"));
                String options = new String(Files.readAllBytes(new File(client.dir, "run/options.txt").toPath()), "UTF-8");
                // The client writes guiScale 2 into its own options file.
                assertTrue(options, options.contains("guiScale:2"));
            }
        }
    }

    /** A3: solo starts the integrated server; the local player joins and the mod's commands answer. */
    @Test
    public void soloStartsTheIntegratedServer() throws Exception {
        try (Launched client = new Launched(null, "haven47.server=127.0.0.1:1", "haven47.player=Zoe")) {
            client.send("world", "tick 2", "Zoe /roll", "stop");
            String out = client.await("[Host] stopped");
            assertTrue(out, out.contains("[Host] world started"));
            assertTrue(out, out.contains("[Zoe] Zoe joined the game"));
            // The "[Zoe]" prefix marks lines printed to that player.
            assertTrue(out, out.contains("[Zoe] [ROLL] AucunNom > "));
        }
    }
}
