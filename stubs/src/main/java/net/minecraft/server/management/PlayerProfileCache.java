// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/** Names and UUIDs of every player seen, kept in a text file ("uuid name" a line) in the game folder. */
public class PlayerProfileCache {
    private final File file;
    private final Map<String, UUID> byName = new LinkedHashMap<>();

    public PlayerProfileCache(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] p = line.trim().split(" ", 2);
                    if (p.length == 2) byName.put(p[1], UUID.fromString(p[0]));
                }
            } catch (IOException | IllegalArgumentException e) { System.out.println("[usercache] unreadable " + file + ": " + e); }
        }
    }

    /** The UUID an offline-mode server gives this name. */
    public static UUID offlineUUID(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public void addEntry(String name, UUID uuid) {
        if (uuid.equals(byName.get(name))) return;
        byName.put(name, uuid);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, UUID> e : byName.entrySet()) sb.append(e.getValue()).append(' ').append(e.getKey()).append('\n');
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) { System.out.println("[usercache] cannot write " + file + ": " + e); }
    }

    public UUID getUUID(String name) { return byName.get(name); }
    /**
     * Case-sensitive, null on a miss; the game lowercases names and fetches a missing profile.
     */
    public GameProfile func_152655_a(String name) { UUID id = byName.get(name); return id == null ? null : new GameProfile(id, name); } // getGameProfileForUsername
    public String[] func_152654_a() { return byName.keySet().toArray(new String[0]); } // getUsernames
}
