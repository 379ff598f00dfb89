// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.model.obj;

/** No OBJ models: domains are accepted and ignored. */
public enum OBJLoader {
    INSTANCE;
    public void addDomain(String domain) {}
}
