// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.server.integrated;

import java.io.File;

/** The server run inside the client process. */
public class IntegratedServer extends net.minecraft.server.MinecraftServer {
    public IntegratedServer(File gameDir, File worldDir) { super(gameDir, worldDir); }
}
