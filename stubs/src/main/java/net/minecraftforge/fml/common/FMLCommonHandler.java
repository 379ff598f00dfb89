// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private Side side = Side.SERVER;
    private Side effectiveSide;
    private MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }
    /** Process side: CLIENT when a window client runs (set by the host), SERVER otherwise. */
    public Side getSide() { return side; }
    public void setSide(Side side) { this.side = side; }
    /** The side whose code is running now (set by the host and the network); SERVER when none was set. */
    public Side getEffectiveSide() { return effectiveSide != null ? effectiveSide : Side.SERVER; }
    public void setEffectiveSide(Side s) { effectiveSide = s; }
    public MinecraftServer getMinecraftServerInstance() { return server; }
    public void setMinecraftServerInstance(MinecraftServer s) { server = s; }
    public EventBus bus() { return MinecraftForge.EVENT_BUS; }
    public List<String> getBrandings(boolean includeMC) {
        List<String> l = new ArrayList<>();
        if (includeMC) l.add("Minecraft 1.12.2");
        l.add("Forge 14.23 (stand-in)");
        l.add("1 mod loaded, 1 mod active");
        return l;
    }
}
