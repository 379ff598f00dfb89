// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78847_a; // serverName
    public String field_78845_b; // serverIP
    public ServerData(String name, String ip, boolean lan) { field_78847_a = name; field_78845_b = ip; }
}
