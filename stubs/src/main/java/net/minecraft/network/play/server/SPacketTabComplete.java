// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class SPacketTabComplete implements Packet<Object> {
    private final String[] matches;

    public SPacketTabComplete(String[] matches) { this.matches = matches; }

    public String[] func_149630_c() { return matches; } // getMatches
}
