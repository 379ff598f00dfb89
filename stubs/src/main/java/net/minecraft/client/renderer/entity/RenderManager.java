// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Finds an entity's renderer (RenderingRegistry factories, players: RenderPlayer) and runs it. */
public class RenderManager {
    /**
     * Unlike Minecraft, which also draws the shadow and fire and turns a renderer's failure into a
     * crash report, this stub only calls the renderer and ignores the last flag, so a renderer's
     * exception reaches the caller.
     */
    public float field_78735_i;                // playerViewY
    private boolean renderShadow = true;
    private final Map<Class<?>, Render<?>> renders = new HashMap<>();
    private RenderPlayer playerRender;

    public void func_178631_a(float y) { field_78735_i = y; }       // setPlayerViewY
    public void func_178633_a(boolean b) { renderShadow = b; }       // setRenderShadow

    @SuppressWarnings("unchecked")
    private <T extends Entity> Render<T> renderFor(Entity e) {
        if (e instanceof AbstractClientPlayer) {
            // Every player gets this one RenderPlayer built with small arms off, whereas Minecraft
            // keeps a default and a slim player renderer and picks one by skin type.
            if (playerRender == null) playerRender = new RenderPlayer(this, false);
            return (Render<T>) (Render<?>) playerRender;
        }
        for (Class<?> c = e.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Render<?> r = renders.get(c);
            if (r == null && RenderingRegistry.factory(c) != null) renders.put(c, r = RenderingRegistry.factory(c).createRenderFor(this));
            if (r != null) return (Render<T>) r;
        }
        return null;
    }
    /** renderEntity */
    public void func_188391_a(Entity e, double x, double y, double z, float yaw, float pt, boolean debug) {
        Render<Entity> r = renderFor(e);
        if (r != null) r.func_76986_a(e, x, y, z, yaw, pt);
    }

    /**
     * One world frame (called by EntityRenderer.b): camera, fog and FOV events, the players' and tile entities'
     * renderers (their events and logic; nothing is drawn), then RenderWorldLastEvent.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderWorld(EntityRenderer er, Minecraft mc, float pt) {
        if (mc.field_71441_e == null) return;
        EntityPlayer view = mc.field_71439_g;
        post(new EntityViewRenderEvent.CameraSetup(er, view, pt, view == null ? 0 : view.field_70177_z, view == null ? 0 : view.field_70125_A, 0f));
        post(new EntityViewRenderEvent.FogColors(er, view, pt, 0.7f, 0.8f, 1f));
        if (view != null) post(new FOVUpdateEvent(view, 1f));
        for (EntityPlayer p : new java.util.ArrayList<>(mc.field_71441_e.field_73010_i)) {
            if (p == view) continue;
            try { func_188391_a(p, p.field_70165_t - (view == null ? 0 : view.field_70165_t), p.field_70163_u - (view == null ? 0 : view.field_70163_u), p.field_70161_v - (view == null ? 0 : view.field_70161_v), p.field_70177_z, pt, false); }
            catch (RuntimeException ex) { report(ex); }
        }
        for (TileEntity te : new java.util.ArrayList<>(mc.field_71441_e.field_147482_g)) {
            TileEntitySpecialRenderer r = ClientRegistry.renderer(te.getClass());
            if (r == null) continue;
            try { r.func_192841_a(te, te.func_174877_v().func_177958_n(), te.func_174877_v().func_177956_o(), te.func_174877_v().func_177952_p(), pt, -1, 1f); }
            catch (RuntimeException ex) { report(ex); }
        }
        post(new RenderWorldLastEvent(pt));
    }
    private static final java.util.Set<String> REPORTED = new java.util.HashSet<>();
    private static void report(RuntimeException ex) { if (REPORTED.add(String.valueOf(ex.getStackTrace().length > 0 ? ex.getStackTrace()[0] : ex))) ex.printStackTrace(); } // once per place
    private static void post(Event e) {
        try { MinecraftForge.EVENT_BUS.post(e); } catch (RuntimeException ex) { report(ex); }
    }
}
