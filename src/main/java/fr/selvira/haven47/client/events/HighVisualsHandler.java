/*
 * Distorts the client's view while the player has the ModPotions.HIGH effect. Each event handler
 * first calls intensity, which returns a strength k of 0 when the effect is absent. Otherwise k is
 * built from fade-in and fade-out ramps, a slow flicker and how fast the player moves. The
 * handlers then scale camera roll and pitch, the FOV, fog color, full-screen overlays and a hotbar
 * shade by k. The static fields are shared by every call, and intensity runs several times per
 * frame, so its once-per-tick flicker update is guarded by lastTick.
 */
package fr.selvira.haven47.client.events;

import fr.selvira.haven47.init.ModPotions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HighVisualsHandler {
    /**
     * Ticks from the start of the effect until rampIn reaches 1, so the effect fades in over about
     * six seconds.
     */
    private static final int RAMP_IN_TICKS = 120;
    /**
     * Once fewer than this many ticks remain, rampOut falls linearly toward 0: 80 ticks left gives
     * 0.5.
     */
    private static final int RAMP_OUT_TICKS = 160;
    private static final float BASE_INTENSITY = 0.95F;
    /**
     * Scales the extra dark layer drawn at the end of onOverlay.
     */
    private static final float POST_FLICKER_STRENGTH = 0.55F;

    /**
     * Tracks whether the previous intensity call saw the effect, so the first call of a new effect
     * can reset the duration and yaw state.
     */
    private static boolean wasHigh = false;
    /**
     * Duration captured at the first call of an effect, used to work out elapsed ticks. It is at
     * least 1.
     */
    private static int highTotalDuration = 0;
    /**
     * Last tick on which the flicker advanced, so the several intensity calls in one tick step it
     * only once.
     */
    private static int lastTick = -1;
    /**
     * Current flicker factor, eased toward flickerTarget by 25% per tick.
     */
    private static float flicker = 1F;
    private static float flickerTarget = 1F;
    /**
     * Yaw from the previous updateYawTrail call, used to measure how far the view turned since
     * then.
     */
    private static float lastYaw = 0F;
    private static float yawTrail = 0F;

    /**
     * Fills a w by h quad from the origin using mode 7 (GL_QUADS) with position and color
     * vertices, in the current blend and matrix state set by the caller.
     */
    private void drawFullScreenColor(int w, int h, float r, float g, float b, float a) {
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder vb = tess.func_178180_c();
        vb.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        vb.func_181662_b(0,h,0).func_181666_a(r,g,b,a).func_181675_d();
        vb.func_181662_b(w,h,0).func_181666_a(r,g,b,a).func_181675_d();
        vb.func_181662_b(w,0,0).func_181666_a(r,g,b,a).func_181675_d();
        vb.func_181662_b(0,0,0).func_181666_a(r,g,b,a).func_181675_d();
        tess.func_78381_a();
    }

    private void drawRectColor(int x, int y, int w, int h, float r, float g, float b, float a) {
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder vb = tess.func_178180_c();
        vb.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        vb.func_181662_b(x,y+h,0).func_181666_a(r,g,b,a).func_181675_d();
        vb.func_181662_b(x+w,y+h,0).func_181666_a(r,g,b,a).func_181675_d();
        vb.func_181662_b(x+w,y,0).func_181666_a(r,g,b,a).func_181675_d();
        vb.func_181662_b(x,y,0).func_181666_a(r,g,b,a).func_181675_d();
        tess.func_78381_a();
    }

    // xorshift hash mapped to [0, 1)
    private float hash01(int x) {
        // Three xorshift steps scramble the input bits; masking off the sign bit and dividing by
        // 2^31 maps the result into the unit range.
        x ^= (x << 13); x ^= (x >>> 17); x ^= (x << 5);
        int v = x & 0x7fffffff;
        return v / 2147483648f;
    }

    private float clamp01(float v) { return v < 0F ? 0F : (v > 1F ? 1F : v); }

    /**
     * Smooths the turn speed toward a target once per call: a 10 degree turn gives a target of
     * 0.4, and from 0 the trail moves to 0.1 on this call. It is called once per overlay frame, so
     * the easing rate depends on frame rate.
     */
    private float updateYawTrail(Minecraft mc, float k) {
        float yaw = mc.field_71439_g.field_70177_z;
        float delta = Math.abs(yaw - lastYaw);
        // Folds a jump across the ±180 boundary into the short way round, so 350 degrees counts as
        // 10.
        if (delta > 180F) delta = 360F - delta;
        lastYaw = yaw;
        float target = Math.min(delta * 0.04F, 1.2F);
        yawTrail += (target - yawTrail) * 0.25F;
        return yawTrail * k;
    }

    private float intensity(Minecraft mc) {
        if (mc.field_71439_g == null || ModPotions.HIGH == null) return 0F;
        PotionEffect eff = mc.field_71439_g.func_70660_b(ModPotions.HIGH);
        boolean active = eff != null;
        if (active && !wasHigh) {
            // At onset the duration is the effect's current remaining time. Then elapsed is 0, so
            // rampIn and k start at 0.
            highTotalDuration = Math.max(1, eff.func_76459_b());
            lastYaw = mc.field_71439_g.field_70177_z;
            yawTrail = 0F;
        }
        wasHigh = active;
        if (!active) return 0F;

        int remaining = Math.max(0, eff.func_76459_b());
        // If the effect is refreshed to a longer time, the total is moved to remaining plus the
        // ramp. Elapsed then comes out at exactly RAMP_IN_TICKS, so the fade-in stays complete
        // instead of restarting.
        if (remaining > highTotalDuration) highTotalDuration = remaining + RAMP_IN_TICKS;
        int total = Math.max(1, highTotalDuration);
        int elapsed = Math.max(0, total - remaining);
        // Example with a 600 tick effect: at 540 remaining, elapsed is 60 and rampIn is 0.5.
        float rampIn = clamp01((float) elapsed / Math.max(1, RAMP_IN_TICKS));
        float rampOut = clamp01((float) remaining / Math.max(1, RAMP_OUT_TICKS));

        int tick = mc.field_71439_g.field_70173_aa;
        if (tick != lastTick) {
            lastTick = tick;
            if (tick % 7 == 0) {
                // Picks a new target every 7 ticks from a hash of the tick, in the range 0.88 to
                // 1.08.
                flickerTarget = 0.88F + hash01(tick * 1337) * 0.20F;
            }
            flicker += (flickerTarget - flicker) * 0.25F;
        }
        float k = BASE_INTENSITY * rampIn * rampOut * flicker;

        // Horizontal speed squared, with no square root. moveMul stays between 1.0 and 1.6, and
        // sprinting raises it up to 2.56.
        float moveSpeed = (float)(mc.field_71439_g.field_70159_w * mc.field_71439_g.field_70159_w + mc.field_71439_g.field_70179_y * mc.field_71439_g.field_70179_y);
        float moveMul = 1.0F + Math.min(moveSpeed * 6.0F, 0.6F);
        if (mc.field_71439_g.func_70051_ag()) moveMul *= 1.6F;
        k *= moveMul;

        // The final k lies between 0 and 1.6. Unclamped at full ramp it could reach about 0.95 *
        // 1.08 * 2.56, roughly 2.6.
        if (k < 0F) k = 0F;
        if (k > 1.6F) k = 1.6F;
        return k;
    }

    @SubscribeEvent
    public void onCameraSetup(EntityViewRenderEvent.CameraSetup e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        float k = intensity(mc);
        if (k <= 0F) return;
        // Time in ticks plus the partial tick, so the sine waves move smoothly between ticks.
        float t = mc.field_71439_g.field_70173_aa + mc.func_184121_ak();
        float moveSpeed = (float)(mc.field_71439_g.field_70159_w * mc.field_71439_g.field_70159_w + mc.field_71439_g.field_70179_y * mc.field_71439_g.field_70179_y);
        float sprintMul = 1.0F + Math.min(moveSpeed * 8.0F, 0.8F);
        if (mc.field_71439_g.func_70051_ag()) sprintMul *= 1.7F;
        // Roll in degrees with an amplitude of 0.40 * k * sprintMul. A sprint multiplier of up to
        // 1.8 * 1.7 means fast sprinting at k 1.6 tilts by up to about 2 degrees. Pitch uses a
        // different rate and a 1.7 radian phase so the two don't move in step.
        float roll = (float)(Math.sin(t * 0.030F) * 0.40F * k * sprintMul);
        float pitch = (float)(Math.sin(t * 0.021F + 1.7F) * 0.22F * k * sprintMul);
        e.setRoll(e.getRoll() + roll);
        e.setPitch(e.getPitch() + pitch);
    }

    @SubscribeEvent
    public void onFov(FOVUpdateEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        float k = intensity(mc);
        if (k <= 0F) return;
        float t = mc.field_71439_g.field_70173_aa + mc.func_184121_ak();
        float moveSpeed = (float)(mc.field_71439_g.field_70159_w * mc.field_71439_g.field_70159_w + mc.field_71439_g.field_70179_y * mc.field_71439_g.field_70179_y);
        float sprintMul = 1.0F + Math.min(moveSpeed * 10.0F, 1.0F);
        if (mc.field_71439_g.func_70051_ag()) sprintMul *= 1.8F;
        // The FOV is scaled by 1 plus or minus 0.05 * k * sprintMul: at k 1 standing still it
        // swings by 5%, and with sprintMul at its 3.6 maximum by 18%.
        float pulse = 0.05F * (float)Math.sin(t * 0.060F) * k * sprintMul;
        e.setNewfov(e.getNewfov() * (1.0F + pulse));
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post e) {
        // Post events fire for each HUD element, so this handler only draws once per frame, after
        // the whole HUD.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        float k = intensity(mc);
        if (k <= 0F) return;

        ScaledResolution sr = new ScaledResolution(mc);
        int w = sr.func_78326_a();
        int h = sr.func_78328_b();
        float t = mc.field_71439_g.field_70173_aa + mc.func_184121_ak();

        // Called here and nowhere else, so the yaw trail advances once per rendered frame while
        // the overlay is drawn.
        float trail = updateYawTrail(mc, k);

        // Turns off depth testing and depth writes and turns on alpha blending for the translucent
        // layers. The three calls at the end undo this so later rendering is not affected.
        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        float vignetteA = (0.22F + 0.05F * (float)Math.sin(t * 0.040F)) * k;
        drawFullScreenColor(w, h, 0.0F, 0.0F, 0.0F, vignetteA);

        float ringA = 0.09F * k;
        // Darkens a 24 pixel band at the top and a 36 pixel band at the bottom on top of the
        // full-screen tint.
        drawRectColor(0, 0, w, 24, 0F, 0F, 0F, ringA);
        drawRectColor(0, h-36, w, 36, 0F, 0F, 0F, ringA);

        float hazeA = (0.06F + 0.02F * (float)Math.sin(t * 0.020F)) * k;
        drawFullScreenColor(w, h, 0.55F, 0.78F, 0.55F, hazeA);

        float glowA = (0.05F + 0.02F * (float)Math.sin(t * 0.030F)) * k;
        drawFullScreenColor(w, h, 1.0F, 1.0F, 1.0F, glowA * 0.25F);

        // The shifted copies use pushMatrix and translate, which leave a strip of a pixel or two
        // at one edge uncovered and give a wobbling edge. Each pop restores the matrix for the
        // next layer.
        int driftX = (int)Math.round(Math.sin(t * 0.015F) * 2.0 * k);
        int driftY = (int)Math.round(Math.cos(t * 0.013F) * 1.0 * k);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(driftX, driftY, 0.0F);
        drawFullScreenColor(w, h, 0.55F, 0.78F, 0.55F, hazeA * 0.35F);
        GlStateManager.func_179121_F();

        float ghostA = (0.04F + 0.02F * (float)Math.sin(t * 0.070F)) * k;
        int gx = (int)Math.round(Math.sin(t * 0.090F) * 2.0 * k);
        int gy = (int)Math.round(Math.cos(t * 0.080F) * 1.0 * k);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(gx, gy, 0.0F);
        drawFullScreenColor(w, h, 1.0F, 1.0F, 1.0F, ghostA);
        GlStateManager.func_179121_F();

        // Brightness and sideways shift follow the yaw trail, so turning quickly leaves a
        // stronger, wider white smear of up to 6 * trail pixels.
        float trailA = 0.06F * trail;
        int tx = (int)Math.round(Math.sin(t * 0.020F) * 6.0 * trail);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(tx, 0.0F, 0.0F);
        drawFullScreenColor(w, h, 1.0F, 1.0F, 1.0F, trailA);
        GlStateManager.func_179121_F();

        float rgbA = 0.025F * k;
        int rdx = (int)Math.round(Math.sin(t * 0.055F) * 2.0 * k);
        // Red and blue copies move in opposite directions by the same amount to fake color
        // fringing.
        int bdx = -rdx;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(rdx, 0.0F, 0.0F);
        drawFullScreenColor(w, h, 1.0F, 0.2F, 0.2F, rgbA);
        GlStateManager.func_179121_F();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(bdx, 0.0F, 0.0F);
        drawFullScreenColor(w, h, 0.2F, 0.2F, 1.0F, rgbA);
        GlStateManager.func_179121_F();

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder vb = tess.func_178180_c();
        vb.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // All grains go into one draw call as 1 pixel quads, 85 * k of them, so 136 at k 1.6. They
        // use the world's random source, so positions change every frame.
        int grains = (int)(85 * k);
        for (int i = 0; i < grains; i++) {
            float px = mc.field_71439_g.field_70170_p.field_73012_v.nextFloat() * w;
            float py = mc.field_71439_g.field_70170_p.field_73012_v.nextFloat() * h;
            float cx = (px / w) - 0.5F, cy = (py / h) - 0.5F;
            // Distance from the centre in screen fractions times 1.7, capped at 1. A corner is
            // about 0.71 * 1.7, so it reaches 1, and grains get brighter toward the edges: alpha
            // runs from 0.012k at the centre to 0.032k.
            float edge = Math.min(1F, (float)Math.sqrt(cx*cx + cy*cy) * 1.7F);
            float alpha = (0.012F + 0.020F * edge) * k;
            vb.func_181662_b(px, py, 0).func_181666_a(1,1,1, alpha).func_181675_d();
            vb.func_181662_b(px+1, py, 0).func_181666_a(1,1,1, alpha).func_181675_d();
            vb.func_181662_b(px+1, py+1, 0).func_181666_a(1,1,1, alpha).func_181675_d();
            vb.func_181662_b(px, py+1, 0).func_181666_a(1,1,1, alpha).func_181675_d();
        }
        tess.func_78381_a();

        // Positive only while k is under 1.10, so it darkens mostly during the ramps and flicker
        // dips. At k 0.5 the alpha is 0.6 * 0.55 * 0.5 = 0.165.
        float darkPost = (1.10F - k) * POST_FLICKER_STRENGTH * k;
        if (darkPost > 0F) {
            drawFullScreenColor(w, h, 0.0F, 0.0F, 0.0F, darkPost);
        }

        GlStateManager.func_179084_k();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();
    }

    @SubscribeEvent
    public void onFogColor(EntityViewRenderEvent.FogColors e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        float k = intensity(mc);
        if (k <= 0F) return;
        float t = mc.field_71439_g.field_70173_aa + mc.func_184121_ak();
        // Tints fog green by lowering red and blue and raising green. At k 1 the pulse peaks at
        // 0.03, giving factors of 0.94 and 1.06.
        float pulse = 0.03F * (float)Math.sin(t * 0.020F) * k;
        e.setRed(e.getRed()   * (0.97F - pulse));
        e.setGreen(e.getGreen() * (1.03F + pulse));
        e.setBlue(e.getBlue()  * (0.97F - pulse));
    }

    @SubscribeEvent
    public void onHotbar(RenderGameOverlayEvent.Post e) {
        // Runs after the vanilla hotbar is drawn, to shade it.
        if (e.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        float k = intensity(mc);
        if (k <= 0F) return;
        ScaledResolution sr = new ScaledResolution(mc);
        int sw = sr.func_78326_a();
        int sh = sr.func_78328_b();
        float t = mc.field_71439_g.field_70173_aa + mc.func_184121_ak();
        // 182 by 22 matches the vanilla hotbar size, centred at the screen's bottom. The shaded
        // box extends 2 pixels past every side, including below the screen edge.
        int barW = 182, barH = 22, x = sw/2 - barW/2, y = sh - 22;
        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        float darkA = (0.25F + 0.05F * (float)Math.sin(t * 0.05F)) * k;
        drawRectColor(x-2, y-2, barW+4, barH+4, 0F, 0F, 0F, darkA);
        GlStateManager.func_179084_k();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();
    }
}
