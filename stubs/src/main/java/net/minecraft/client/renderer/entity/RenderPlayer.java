// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/** Fires RenderPlayerEvent.Pre and, unless cancelled, RenderLivingEvent.Specials.Pre for the name tag. */
public class RenderPlayer extends Render<AbstractClientPlayer> {
    public RenderPlayer(RenderManager rm, boolean smallArms) { super(rm); }
    @Override public void func_76986_a(AbstractClientPlayer p, double x, double y, double z, float yaw, float pt) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, this, pt))) return;
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre<>(p, this, x, y, z));
    }
    @Override protected ResourceLocation func_110775_a(AbstractClientPlayer p) { return DefaultPlayerSkin.func_177335_a(); }
}
