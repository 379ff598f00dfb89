/*
 * Replaces the built-in debug text with two panel columns whenever the game-settings flag read
 * below is set. The left column shows a title, the username, block coordinates, facing and yaw,
 * and FPS. The right column shows heap usage as text and as a bar, then up to four branding lines.
 * Each column keeps its own vertical cursor, ly and ry, which is raised by a panel's height plus a
 * 4 px gap, so the panels stack in the order they are drawn. The handler is static and registered
 * through Mod.EventBusSubscriber.
 */
package fr.selvira.haven47.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(Side.CLIENT)
public class DebugOverlayModifier {

    @SubscribeEvent
    public static void onRenderPre(RenderGameOverlayEvent.Text event) {
        Minecraft mc = Minecraft.func_71410_x();

        // With the flag off, the event is left alone and the normal text overlay is drawn.
        if (!mc.field_71474_y.field_74330_P) return;

        // Cancelling the Text event suppresses the built-in lines that this handler replaces.
        event.setCanceled(true);

        FontRenderer fontRenderer = mc.field_71466_p;
        ScaledResolution scaled = new ScaledResolution(mc);
        int sw = scaled.func_78326_a();

        // ── Palette ────────────────────────────────────────────────
        final int CYAN   = 0x00CFFF;
        final int WHITE  = 0xFFFFFF;
        final int GRAY   = 0xAAAAAA;
        final int DGRAY  = 0x555555;
        final int GREEN  = 0x55FF55;
        final int YELLOW = 0xFFFF55;
        final int RED    = 0xFF5555;
        final int ORANGE = 0xFFAA00;

        final int BG_HEAD  = 0xBB001020;
        final int BG_ROW   = 0xAA000D1A;
        final int BORDER   = 0xFF00CFFF;

        // Left column cursor: panels start 6 px from the top-left, are 160 px wide, and each text
        // line takes 11 px.
        int lx = 6;
        int ly = 6;
        int w  = 160;
        int lineH = 11;

        drawPanel(fontRenderer, lx, ly, w, 12, BG_HEAD);
        drawBorderLine(lx, ly, w, BORDER);
        fontRenderer.func_175063_a("\u00a7b\u00a7lHAVEN47 \u00a78| \u00a771.12.2", lx + 4, ly + 2, CYAN);
        ly += 16;

        // Joueur
        String username = mc.func_110432_I().func_111285_a();
        drawPanel(fontRenderer, lx, ly, w, lineH * 2 + 8, BG_ROW);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77Joueur  \u00a7f" + username, lx + 4, ly + 2, WHITE);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77server.example", lx + 4, ly + 2 + lineH, CYAN);
        ly += lineH * 2 + 12;

        //Coordonnée
        int px = MathHelper.func_76128_c(mc.field_71439_g.field_70165_t);
        int playerY = MathHelper.func_76128_c(mc.field_71439_g.field_70163_u);
        int pz = MathHelper.func_76128_c(mc.field_71439_g.field_70161_v);
        drawPanel(fontRenderer, lx, ly, w, lineH * 3 + 8, BG_ROW);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77X  \u00a7a" + px, lx + 4, ly + 2, WHITE);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77Y  \u00a7a" + playerY, lx + 4, ly + 2 + lineH, WHITE);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77Z  \u00a7a" + pz, lx + 4, ly + 2 + lineH * 2, WHITE);
        ly += lineH * 3 + 12;

        // Direction
        int dirIndex = MathHelper.func_76128_c((double)(mc.field_71439_g.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
        String direction = EnumFacing.func_176731_b(dirIndex).func_176610_l().toUpperCase();
        float yaw = MathHelper.func_76142_g(mc.field_71439_g.field_70177_z);
        drawPanel(fontRenderer, lx, ly, w, lineH * 2 + 8, BG_ROW);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77Dir  \u00a7b" + direction + " \u00a78(" + dirIndex + ")", lx + 4, ly + 2, WHITE);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77Yaw  \u00a7b" + String.format("%.1f", yaw) + "\u00b0", lx + 4, ly + 2 + lineH, WHITE);
        ly += lineH * 2 + 12;

        // FPS
        String fpsStr = mc.field_71426_K.split(" ")[0];
        drawPanel(fontRenderer, lx, ly, w, lineH + 8, BG_ROW);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77FPS  \u00a7e" + fpsStr, lx + 4, ly + 2, WHITE);

        long maxMem   = Runtime.getRuntime().maxMemory();
        long totalMem = Runtime.getRuntime().totalMemory();
        long freeMem  = Runtime.getRuntime().freeMemory();
        long usedMem  = totalMem - freeMem;

        // Both percentages are relative to maxMemory: 512 MB used of a 2048 MB maximum gives 25,
        // and the values are truncated toward zero.
        int usedPct  = (int)(usedMem  * 100L / maxMem);
        int allocPct = (int)(totalMem * 100L / maxMem);

        int panelW = 170;
        // The right column is anchored 6 px from the screen's right edge, so it follows the scaled
        // width.
        int rx = sw - panelW - 6;
        int ry = 6;

        drawPanel(fontRenderer, rx, ry, panelW, 12, BG_HEAD);
        drawBorderLine(rx, ry, panelW, BORDER);
        fontRenderer.func_175063_a("\u00a7b\u00a7lSYST\u00c8ME", rx + 4, ry + 2, CYAN);
        ry += 16;

        String memLine1 = "RAM  \u00a7a" + (usedMem / 1024L / 1024L) + "\u00a77/" + (maxMem / 1024L / 1024L) + "MB \u00a78(" + usedPct + "%)";
        String memLine2 = "Alloc  \u00a7e" + (totalMem / 1024L / 1024L) + "MB \u00a78(" + allocPct + "%)";

        drawPanel(fontRenderer, rx, ry, panelW, lineH * 2 + 8, BG_ROW);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77" + memLine1, rx + 4, ry + 2, WHITE);
        fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77" + memLine2, rx + 4, ry + 2 + lineH, WHITE);
        ry += lineH * 2 + 12;

        // Barre RAM
        drawPanel(fontRenderer, rx, ry, panelW, 14, BG_ROW);
        int barW = panelW - 8;
        // The fill width is the bar width scaled by the used percentage: 25% of 162 px gives 40
        // px, with a 1 px highlight drawn over the top.
        int barFill = (int)(barW * (usedPct / 100.0f));
        // Above 80% the bar is red, above 50% it is orange, and otherwise it uses the border
        // colour.
        int barColor = usedPct > 80 ? 0xFFFF5555 : (usedPct > 50 ? 0xFFFFAA00 : BORDER);
        Gui.func_73734_a(rx + 4, ry + 4, rx + 4 + barW,   ry + 10, 0xFF001020);
        Gui.func_73734_a(rx + 4, ry + 4, rx + 4 + barFill, ry + 10, barColor);
        Gui.func_73734_a(rx + 4, ry + 4, rx + 4 + barW,   ry + 5, 0x33FFFFFF);
        ry += 18;

        // forge
        List<String> brandings = FMLCommonHandler.instance().getBrandings(true);
        int bCount = Math.min(brandings.size(), 4);
        if (bCount > 0) {
            drawPanel(fontRenderer, rx, ry, panelW, lineH * bCount + 8, BG_ROW);
            for (int i = 0; i < bCount; i++) {
                fontRenderer.func_175063_a("\u00a78\u25b8 \u00a77" + brandings.get(i), rx + 4, ry + 2 + i * lineH, GRAY);
            }
        }
    }

    /**
     * The fontRenderer argument is not read; the panel is only a filled rectangle.
     */
    private static void drawPanel(FontRenderer fontRenderer, int x, int y, int w, int h, int color) {
        Gui.func_73734_a(x, y, x + w, y + h, color);
    }

    private static void drawBorderLine(int x, int y, int w, int color) {
        Gui.func_73734_a(x, y, x + w, y + 1, color);
    }
}
