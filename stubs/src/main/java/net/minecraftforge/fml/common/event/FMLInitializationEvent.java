// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLEvent {
}
