// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

/** The server end of a player's connection: vanilla packets are accepted and dropped (the host syncs the client). */
public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;   // player
    private final MinecraftServer server;

    public NetHandlerPlayServer(MinecraftServer server, EntityPlayerMP player) { this.server = server; field_147369_b = player; }

    public void func_147359_a(Packet<?> packet) { }                // sendPacket

    /** setPlayerLocation */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
    }

    /** disconnect: prints the reason and removes the player from the server. */
    public void func_194028_b(ITextComponent reason) {
        System.out.println("[" + field_147369_b.func_70005_c_() + "] disconnected: " + reason.func_150260_c().replaceAll("\u00a7.", ""));
        server.func_184103_al().leavePlayer(field_147369_b);
    }
}
