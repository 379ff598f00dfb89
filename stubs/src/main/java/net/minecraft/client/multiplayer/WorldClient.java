// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

/** The client world (isRemote true), mirroring the server world of its dimension; filled by the host. */
public class WorldClient extends World {
    public WorldClient(int dimension) { super(dimension, true); }
    /** sendQuittingDisconnectingPacket: nothing to send in one process (the host stops the server when the world is unloaded). */
    public void func_72882_A() {}
}
