// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

public class RenderWorldLastEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final float partialTicks;
    public RenderWorldLastEvent(float partialTicks) { this.partialTicks = partialTicks; }
    public float getPartialTicks() { return partialTicks; }
}
