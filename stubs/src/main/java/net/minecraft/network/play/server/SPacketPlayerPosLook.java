// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.play.server;

import java.util.Set;
import net.minecraft.network.Packet;

/** Teleports the client player; flagged values are relative. */
public class SPacketPlayerPosLook implements Packet<Object> {
    public enum EnumFlags { X, Y, Z, Y_ROT, X_ROT }

    public final double x, y, z;
    public final float yaw, pitch;
    public final Set<EnumFlags> flags;
    public final int teleportId;

    public SPacketPlayerPosLook(double x, double y, double z, float yaw, float pitch, Set<EnumFlags> flags, int teleportId) {
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; this.flags = flags; this.teleportId = teleportId;
    }
}
