/*
 * Draws an animated banner on alert panel blocks showing the alert level held in a shared client
 * cache. The render method picks a label and colours from that level, derives pulse, blink and
 * scan-line values from the wall clock, moves onto the panel's face from its facing, then draws
 * layered quads and centred text. The colour helpers derive alpha and dimmed variants of one base
 * colour. Each state change is undone before the matrix is popped, so other renderers are
 * unaffected.
 */
package fr.selvira.haven47.render;

import fr.selvira.haven47.blocks.BlockAlertPanel;
import fr.selvira.haven47.client.AlertClientCache;
import fr.selvira.haven47.tileentity.TileEntityAlertPanel;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.util.EnumFacing;

import org.lwjgl.opengl.GL11;

public class TESRAlertPanel extends TileEntitySpecialRenderer<TileEntityAlertPanel> {

    @Override
    public boolean func_188185_a(TileEntityAlertPanel te) {
        return true;
    }

    @Override
    public void func_192841_a(TileEntityAlertPanel te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        if (te == null || te.func_145831_w() == null) return;

        // The level is one static value, so every panel shows the same banner; at level 0 nothing
        // is drawn.
        int level = AlertClientCache.alertLevel;
        if (level == 0) return;

        IBlockState state = te.func_145831_w().func_180495_p(te.func_174877_v());
        EnumFacing facing = (EnumFacing) state.func_177229_b(BlockAlertPanel.FACING);

        String label;
        int color;
        int bgColor;

        switch (level) {
            case 1 -> { label = "NIVEAU D'ALERTE: 1"; color = 0xFFAA00; bgColor = 0xFF1A0A00; }
            case 2 -> { label = "NIVEAU D'ALERTE: 2"; color = 0xFFFF55; bgColor = 0xFF1A1400; }
            case 3 -> { label = "ALERTE MAXIMALE"; color = 0xFF5555; bgColor = 0xFF1A0000; }
            // Levels above 3 still draw the background and frame, but with an empty label.
            default -> { label = ""; color = 0xFFFFFF; bgColor = 0xFF0A0A0A; }
        }

        long time = System.currentTimeMillis();
        // Sine with a 1200 ms period mapped to 0..1; on levels 1 and 2 it gives a text alpha of
        // 0.55 to 1.0.
        float pulse = (float) (Math.sin(time / 1200.0 * Math.PI * 2.0) * 0.5 + 0.5);

        float textAlpha;
        if (level == 3) {
            // Niveau 3 : clignotement rapide
            float fastPulse = (float) (Math.sin(time / 400.0 * Math.PI * 2.0) * 0.5 + 0.5);
            // The blink flips every 300 ms: at time 1000, 1000/300 = 3 is odd, so text alpha is 0
            // and the text and pulsing inner border vanish.
            boolean blink = (time / 300L) % 2L == 0L;
            textAlpha = blink ? 0.7f + fastPulse * 0.3f : 0f;
        } else {
            // Autres niveaux : simple pulse lent
            textAlpha = 0.55f + pulse * 0.45f;
        }

        // Effet scan-line défilante
        float scanY = (float) ((time % 1800L) / 1800.0 * 20.0 - 10.0);

        GlStateManager.func_179094_E();

        // The offsets sit near the block edge opposite the facing direction.
        switch (facing) {
            case NORTH -> GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.86);
            case SOUTH -> GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.14);
            case WEST  -> GlStateManager.func_179137_b(x + 0.15, y + 0.5, z + 0.5);
            case EAST  -> GlStateManager.func_179137_b(x + 0.85, y + 0.5, z + 0.5);
            default    -> { }
        }

        float yaw = switch (facing) {
            case NORTH -> 0f;
            case SOUTH -> 180f;
            case WEST  -> 90f;
            case EAST  -> -90f;
            default    -> 0f;
        };
        GlStateManager.func_179114_b(yaw, 0f, 1f, 0f);
        if (facing == EnumFacing.EAST || facing == EnumFacing.WEST) {
            // The y scale is negated so panel y grows downward like text; x is negated only for
            // north and south.
            GlStateManager.func_179152_a(0.010625f, -0.010625f, 0.010625f);
        } else {
            GlStateManager.func_179152_a(-0.010625f, -0.010625f, 0.010625f);
        }
        GlStateManager.func_179109_b(0f, 0f, 0.1f);
        GlStateManager.func_179129_p();
        GlStateManager.func_179140_f();
        GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
        // A negative offset pulls the quads toward the viewer so they don't fight the depth of the
        // block face behind them.
        GL11.glPolygonOffset(-1f, -10f);

        // 184 by 20 units; at a scale of 0.010625 that is about 1.96 blocks wide.
        int x1 = -92, y1 = -10, x2 = 92, y2 = 10;

        drawRect3D(x1, y1, x2, y2, bgColor);

        int borderOuter = dimColor(color, 0.45f) | 0xFF000000;
        // The outer frame is dimmed to 45% and sits one unit outside the panel, leaving a one-unit
        // gap.
        drawRect3D(x1 - 2, y1 - 2, x2 + 2, y1 - 1, borderOuter);
        drawRect3D(x1 - 2, y2 + 1, x2 + 2, y2 + 2, borderOuter);
        drawRect3D(x1 - 2, y1 - 2, x1 - 1, y2 + 2, borderOuter);
        drawRect3D(x2 + 1, y1 - 2, x2 + 2, y2 + 2, borderOuter);

        int borderColor = blendAlpha(color | 0xFF000000, textAlpha);
        drawRect3D(x1, y1, x2, y1 + 1, borderColor);
        drawRect3D(x1, y2 - 1, x2, y2, borderColor);
        drawRect3D(x1, y1, x1 + 1, y2, borderColor);
        drawRect3D(x2 - 1, y1, x2, y2, borderColor);

        // The 7-unit corner brackets stay fully opaque, even while the inner border blinks out.
        int cornerColor = color | 0xFF000000;
        drawRect3D(x1, y1, x1 + 7, y1 + 1, cornerColor);   // top-left horiz
        drawRect3D(x1, y1, x1 + 1, y1 + 7, cornerColor);   // top-left vert
        drawRect3D(x2 - 7, y1, x2, y1 + 1, cornerColor);   // top-right horiz
        drawRect3D(x2 - 1, y1, x2, y1 + 7, cornerColor);   // top-right vert
        drawRect3D(x1, y2 - 1, x1 + 7, y2, cornerColor);   // bot-left horiz
        drawRect3D(x1, y2 - 7, x1 + 1, y2, cornerColor);   // bot-left vert
        drawRect3D(x2 - 7, y2 - 1, x2, y2, cornerColor);   // bot-right horiz
        drawRect3D(x2 - 1, y2 - 7, x2, y2, cornerColor);   // bot-right vert

        float scanAlpha = 0.35f;
        int scanColor = blendAlpha(color | 0xFF000000, scanAlpha);
        drawRect3DFloat(x1 + 1, scanY - 0.5f, x2 - 1, scanY + 0.5f, scanColor);
        // Scan-line lueur douce
        int scanGlow = blendAlpha(color | 0xFF000000, scanAlpha * 0.3f);
        drawRect3DFloat(x1 + 1, scanY - 2.0f, x2 - 1, scanY, scanGlow);

        GlStateManager.func_179098_w();
        // The last rect left its colour set; resetting to opaque white keeps the font colour from
        // being tinted.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        if (textAlpha > 0f) {
            GlStateManager.func_179147_l();
            GlStateManager.func_179112_b(770, 771);
            // Ombre du texte
            int shadowColor = blendAlpha(dimColor(color | 0xFF000000, 0.3f), textAlpha * 0.8f);
            int tw = func_147498_b().func_78256_a(label);
            // The shadow is drawn one unit right and below first, so the main text covers it.
            func_147498_b().func_78276_b(label, -tw / 2 + 1, -3, shadowColor);
            // Texte principal
            int textColor = blendAlpha(color | 0xFF000000, textAlpha);
            func_147498_b().func_78276_b(label, -tw / 2, -4, textColor);
            GlStateManager.func_179084_k();
        }

        // Undoes the changes above before the matrix pop.
        GL11.glPolygonOffset(0f, 0f);
        GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
        GlStateManager.func_179089_o();
        GlStateManager.func_179145_e();

        GlStateManager.func_179121_F();
    }

    // ── Helpers couleur ────────────────────────────────────────────────────

    /** Applique un multiplicateur d'alpha sur une couleur ARGB. */
    private int blendAlpha(int argb, float alpha) {
        // Scales only the alpha byte: 0xFFFF5555 at 0.5 gives 255*0.5 = 127, so 0x7FFF5555.
        int a = (int) (((argb >> 24) & 0xFF) * alpha);
        return (argb & 0x00FFFFFF) | (a << 24);
    }

    /** Assombrit les composantes RGB d'une couleur en conservant l'alpha. */
    private int dimColor(int argb, float factor) {
        // Each channel is scaled and truncated: 0xAA at 0.45 is 170*0.45 = 76.5, kept as 76.
        int r = (int) (((argb >> 16) & 0xFF) * factor);
        int g = (int) (((argb >> 8)  & 0xFF) * factor);
        int b = (int) ((argb         & 0xFF) * factor);
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    // ── Primitives de rendu ────────────────────────────────────────────────

    private void drawRect3D(int x1, int y1, int x2, int y2, int color) {
        drawRect3DFloat(x1, y1, x2, y2, color);
    }

    /**
     * Sets up its own blend and colour per call and draws at z 0, so rect order alone decides
     * which is on top.
     */
    private void drawRect3DFloat(float x1, float y1, float x2, float y2, int color) {
        float a = ((color >> 24) & 0xFF) / 255f;
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8)  & 0xFF) / 255f;
        float b = (color         & 0xFF) / 255f;

        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(770, 771);
        GlStateManager.func_179131_c(r, g, b, a);

        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex3f(x1, y1, 0);
        GL11.glVertex3f(x2, y1, 0);
        GL11.glVertex3f(x2, y2, 0);
        GL11.glVertex3f(x1, y2, 0);
        GL11.glEnd();

        GlStateManager.func_179084_k();
    }
}
