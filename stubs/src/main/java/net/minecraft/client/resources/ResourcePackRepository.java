// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;

/** No resource packs: both lists are empty. */
public class ResourcePackRepository {
    private List<Entry> active = new ArrayList<>();
    public List<Entry> func_110609_b() { return new ArrayList<>(); } // getRepositoryEntriesAll
    public List<Entry> func_110613_c() { return active; }            // getRepositoryEntries
    public void func_148527_a(List<Entry> l) { active = new ArrayList<>(l); } // setRepositories

    public static class Entry {
        private final String name;
        public Entry(String name) { this.name = name; }
        public String func_110515_d() { return name; } // getResourcePackName
        public String func_110519_e() { return ""; }  // getTexturePackDescription
    }
}
