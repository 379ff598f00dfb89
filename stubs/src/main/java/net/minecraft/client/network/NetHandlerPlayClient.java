// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;

/**
 * The local client's connection: the tab list (host adds/removes players) and packets the client sends, handed
 * to {@link #serverbound} when the host set it (else dropped).
 */
public class NetHandlerPlayClient {
    private final Map<UUID, NetworkPlayerInfo> players = new LinkedHashMap<>();
    private final NetworkManager manager;
    public Consumer<Packet<?>> serverbound;

    public NetHandlerPlayClient(NetworkManager manager) { this.manager = manager; }
    public NetworkManager func_147298_b() { return manager; }                 // getNetworkManager
    public Collection<NetworkPlayerInfo> func_175106_d() { return players.values(); } // getPlayerInfoMap
    public NetworkPlayerInfo func_175102_a(UUID id) { return players.get(id); } // getPlayerInfo
    public void func_147297_a(Packet<?> p) { if (serverbound != null) serverbound.accept(p); } // sendPacket

    /** Host-facing: tab list maintenance. */
    public void addPlayer(GameProfile p) { players.put(p.getId(), new NetworkPlayerInfo(p)); }
    public void removePlayer(UUID id) { players.remove(id); }
}
