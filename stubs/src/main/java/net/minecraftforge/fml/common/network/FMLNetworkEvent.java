// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.network;

public class FMLNetworkEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    /** Fired on the client when it leaves a world/server. */
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {}
}
