// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;

/** The packs of the game dir's resourcepacks/ (zips and folders; one Entry per name); the active ones start as options.txt names them. */
public class ResourcePackRepository {
    private final Map<String, Entry> known = new HashMap<>();
    private List<Entry> active;
    public List<Entry> func_110609_b() { // getRepositoryEntriesAll
        List<Entry> all = new ArrayList<>();
        File[] files = new File(Minecraft.func_71410_x().field_71412_D, "resourcepacks").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) if (f.isDirectory() || f.getName().endsWith(".zip")) all.add(known.computeIfAbsent(f.getName(), Entry::new));
        }
        return all;
    }
    public List<Entry> func_110613_c() { // getRepositoryEntries
        if (active == null) {
            active = new ArrayList<>();
            func_110609_b();
            for (String name : Minecraft.func_71410_x().field_71474_y.field_151453_l) if (known.containsKey(name)) active.add(known.get(name));
        }
        return active;
    }
    public void func_148527_a(List<Entry> l) { active = new ArrayList<>(l); } // setRepositories

    public static class Entry {
        private final String name;
        public Entry(String name) { this.name = name; }
        public String func_110515_d() { return name; } // getResourcePackName
        public String func_110519_e() { return ""; }  // getTexturePackDescription
    }
}
