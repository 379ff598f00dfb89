package fr.selvira.haven47;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.Host;

/** The running game as the tests drive it: console lines, with what they print. */
public final class Game {
    private Game() { }

    /** Runs console lines (see STANDIN.md) and returns what they printed. */
    public static String run(String... lines) {
        // System.out is swapped so everything the console lines print is captured; finally
        // restores it even if a line throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            for (String line : lines) Host.instance.console.exec(line);
        } finally {
            System.setOut(out);
        }
        String printed = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        // Echoed to the real output so it still shows in the test log.
        out.print(printed);
        return printed;
    }

    /** The world started once (the local player has joined). */
    public static void world() {
        // The world is started once per JVM; "tick 2" lets the local player join.
        if (Host.instance.server == null) run("world", "tick 2");
    }

    /** The local player Dev in a started world, no screen open, an empty inventory. */
    public static EntityPlayerMP dev() {
        world();
        // Closes any open screen.
        mc().func_147108_a(null);
        EntityPlayerMP dev = player("Dev");
        // Clears the inventory so counts start at zero.
        dev.field_71071_by.func_174888_l();
        return dev;
    }

    public static EntityPlayerMP player(String name) {
        return Host.instance.server.func_184103_al().func_152612_a(name);
    }

    public static Minecraft mc() { return Host.instance.mc; }
}
