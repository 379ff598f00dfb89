// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network;

/** A vanilla packet; here a plain carrier of values (nothing is serialized). */
public interface Packet<T> {
}
