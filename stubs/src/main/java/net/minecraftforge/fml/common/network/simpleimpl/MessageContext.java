// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer serverHandler;
    public MessageContext(NetHandlerPlayServer serverHandler, Side side) { this.serverHandler = serverHandler; this.side = side; }
    /** On the server: the sender's connection (getServerHandler().field_147369_b is the sending player). */
    public NetHandlerPlayServer getServerHandler() { return serverHandler; }
    /** On the client: the local player's connection. */
    public NetHandlerPlayClient getClientHandler() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null || mc.field_71439_g == null ? null : mc.field_71439_g.field_71174_a;
    }
}
