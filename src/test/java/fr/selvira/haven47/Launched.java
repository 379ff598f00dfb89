/*
 * Starts the game as a separate JVM on the test's own class path, with Launch as its main class.
 * Each property is passed as a -D flag, and the game directory is placed under a fresh temp
 * folder. A daemon thread copies every output line into a shared buffer that await polls; send
 * writes console lines and close stops the process. StartTest passes a null mode to start a client
 * and "server" for a dedicated server.
 */
package fr.selvira.haven47;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The game started in a process of its own with the launcher's main class, driven through its console. */
final class Launched implements AutoCloseable {
    final File dir;
    private final Process process;
    private final Writer console;
    /**
     * StringBuffer is synchronized, which this needs because the reader thread appends while await
     * reads from the test thread.
     */
    private final StringBuffer output = new StringBuffer();

    Launched(String mode, String... properties) throws IOException {
        dir = Files.createTempDirectory("haven47").toFile();
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dhaven47.gameDir=" + new File(dir, "run"));
        for (String p : properties) cmd.add("-D" + p);
        cmd.add("net.minecraft.launchwrapper.Launch");
        if (mode != null) cmd.add(mode);
        // Standard error is merged into standard output, so await also sees lines written to the
        // error stream.
        process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) output.append(line).append('\n');
            } catch (IOException ignored) { }
        });
        // Daemon, so a read that never ends cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    void send(String... lines) throws IOException {
        for (String line : lines) console.write(line + "\n");
        // Flushing makes the lines reach the process now instead of sitting in the writer's
        // buffer.
        console.flush();
    }

    /** Waits (60 s at most) until the output holds that text; returns the output. */
    String await(String text) throws InterruptedException {
        // 600 polls of 100 ms give the 60 s limit. The loop also stops early once the text appears
        // or the process exits, so callers must check the returned output themselves.
        for (int i = 0; i < 600 && output.indexOf(text) < 0 && process.isAlive(); i++) Thread.sleep(100);
        return output.toString();
    }

    static int freePort() throws IOException {
        // Port 0 lets the system choose a free port, which is read and then released when the
        // socket closes.
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }

    @Override
    public void close() throws Exception {
        // Asks the game to stop, waits at most 30 s for it to exit, then kills the process
        // whatever state it is in.
        if (process.isAlive()) send("stop");
        process.waitFor(java.util.concurrent.TimeUnit.SECONDS.toMillis(30), java.util.concurrent.TimeUnit.MILLISECONDS);
        process.destroyForcibly();
    }
}
