package fr.selvira.haven47.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * CustomHUDRenderer.
 *
 *  - Cancels vanilla EXPERIENCE, HEALTH, FOOD, ARMOR and HOTBAR elements.
 *  - Draws a centered horizontal hotbar (9 slots) with selection highlight.
 *  - Draws independent Health and Food panels side by side, above the hotbar.
 *  - All drawing uses classic RenderHelper, GlStateManager without MatrixStack.
 */
public class CustomHUDRenderer {

    // Steak ItemStack
    private static final ItemStack STEAK = new ItemStack(Items.field_151157_am);

    // Cancel vanilla elements

    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent.Pre event) {
        switch (event.getType()) {
            case EXPERIENCE:
            case HEALTH:
            case FOOD:
            case ARMOR:
            case HOTBAR:
                event.setCanceled(true);
                break;
            default:
                break;
        }
    }

    // Draw custom elements

    @SubscribeEvent
    public void onRenderPost(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) return;

        ScaledResolution sr = new ScaledResolution(mc);
        int sw = sr.func_78326_a();
        int sh = sr.func_78328_b();

        // Save matrix and GL attributes around each drawing part
        GlStateManager.func_179094_E();
        GlStateManager.func_179123_a();

        renderHotbar(mc, player, sw, sh);

        GlStateManager.func_179099_b();
        GlStateManager.func_179121_F();

        // Only show health/food when the player is NOT in creative / spectator
        if (!player.field_71075_bZ.field_75098_d && !player.func_175149_v()) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179123_a();

            renderHealthAndFood(mc, player, sw, sh);

            GlStateManager.func_179099_b();
            GlStateManager.func_179121_F();
        }

        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179140_f();
        GlStateManager.func_179126_j();
        GlStateManager.func_179141_d();
    }

    // Horizontal hotbar

    private void renderHotbar(Minecraft mc, EntityPlayer player, int sw, int sh) {
        final int slotSize  = 20;
        final int slotCount = 9;
        final int hotbarW   = slotCount * slotSize + 2;
        final int hotbarH   = slotSize + 2;
        final int hotbarX   = sw / 2 - hotbarW / 2;
        final int hotbarY   = sh - hotbarH - 2; // 2px margin from bottom

        int selected = player.field_71071_by.field_70461_c;

        // Background + tech borders
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

        // Outer background
        drawRect(hotbarX, hotbarY, hotbarX + hotbarW, hotbarY + hotbarH, 0xCC000D1A);
        // Top accent line
        drawRect(hotbarX, hotbarY, hotbarX + hotbarW, hotbarY + 1, 0xFF00CFFF);
        // Bottom accent line
        drawRect(hotbarX, hotbarY + hotbarH - 1, hotbarX + hotbarW, hotbarY + hotbarH, 0xFF00CFFF);
        // Left accent
        drawRect(hotbarX, hotbarY, hotbarX + 1, hotbarY + hotbarH, 0xFF00CFFF);
        // Right accent
        drawRect(hotbarX + hotbarW - 1, hotbarY, hotbarX + hotbarW, hotbarY + hotbarH, 0xFF00CFFF);

        // Slot backgrounds
        for (int i = 0; i < slotCount; i++) {
            int sx = hotbarX + 1 + i * slotSize;
            int sy = hotbarY + 1;

            // Slot background
            drawRect(sx, sy, sx + slotSize, sy + slotSize - 2, 0xFF040D18);
            // Vertical separator between slots
            if (i > 0) {
                drawRect(sx, sy + 2, sx + 1, sy + slotSize - 4, 0x33FFFFFF);
            }

            // Highlight selected slot
            if (i == selected) {
                drawRect(sx, sy, sx + slotSize, sy + slotSize - 2, 0x4400CFFF);
                drawRect(sx, sy, sx + slotSize, sy + 1, 0xFF00CFFF);
                drawRect(sx, sy + slotSize - 3, sx + slotSize, sy + slotSize - 2, 0xFF00CFFF);
                drawRect(sx, sy, sx + 1, sy + slotSize - 2, 0xFF00CFFF);
                drawRect(sx + slotSize - 1, sy, sx + slotSize, sy + slotSize - 2, 0xFF00CFFF);
            }
        }

        // Enable item rendering for the slot icons
        RenderHelper.func_74520_c();
        GlStateManager.func_179126_j();
        GlStateManager.func_179141_d();

        for (int i = 0; i < slotCount; i++) {
            int sx = hotbarX + 3 + i * slotSize;
            int sy = hotbarY + 3;

            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (!stack.func_190926_b()) {
                mc.func_175599_af().func_175042_a(stack, sx, sy);
                mc.func_175599_af().func_180453_a(mc.field_71466_p, stack, sx, sy, null);
            }
        }

        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();
        GlStateManager.func_179118_c();
    }

    // Health + Food panels

    private void renderHealthAndFood(Minecraft mc, EntityPlayer player, int sw, int sh) {
        final int panelW  = 72;   // width of each panel
        final int panelH  = 22;   // height of each panel
        final int gap     = 6;    // gap between the two panels
        final int hotbarH = 22;   // hotbar height (used for offset)

        // Position: centered above the hotbar with a 4px gap
        int baseX = sw / 2 - (panelW * 2 + gap) / 2;
        int baseY = sh - hotbarH - 2 - panelH - 4;

        int health    = (int) player.func_110143_aJ();
        int maxHealth = (int) player.func_110138_aP();
        int food      = player.func_71024_bL().func_75116_a();
        int maxFood   = 20;

        float healthPct = (float) health / maxHealth;
        float foodPct   = (float) food   / maxFood;

        // Format values as percentages
        String healthVal = ((int)(healthPct * 100)) + "%";
        String foodVal   = ((int)(foodPct   * 100)) + "%";

        // Health color: green → orange → red
        int healthColor = healthPct > 0.6f ? 0xFF00FF88
                : healthPct > 0.3f ? 0xFFFFAA00
                : 0xFFFF3333;

        // Food color: cyan → orange → red
        int foodColor = foodPct > 0.6f ? 0xFF00CFFF
                : foodPct > 0.3f ? 0xFFFFAA00
                : 0xFFFF3333;

        // --- Health panel (left) ---
        drawStatPanel(mc, baseX, baseY, panelW, panelH,
                "\u00a7c\u2764", healthVal, healthColor, healthPct);

        // --- Food panel (right) ---
        drawStatPanel(mc, baseX + panelW + gap, baseY, panelW, panelH,
                null, foodVal, foodColor, foodPct);

        // Steak item as the food panel icon
        RenderHelper.func_74520_c();
        GlStateManager.func_179126_j();
        mc.func_175599_af().func_175042_a(STEAK, baseX + panelW + gap + 2, baseY + 3);
        mc.func_175599_af().func_180453_a(mc.field_71466_p, STEAK,
                baseX + panelW + gap + 2, baseY + 3, null);
        GlStateManager.func_179097_i();
        RenderHelper.func_74518_a();
    }

    /**
     * Draws a single stat panel:
     *  - Outer dark background
     *  - 1px border, bottom edge and top corners in the stat color
     *  - Fill bar at the bottom (width proportional to pct)
     *  - Icon text | Value text separated by a thin vertical line
     */
    private void drawStatPanel(Minecraft mc, int x, int y, int w, int h,
                               String icon, String value,
                               int accentColor, float pct) {
        final int cs = 3; // corner accent size in pixels

        // Background
        drawRect(x, y, x + w, y + h, 0xCC000D1A);

        // Fill bar
        final int barH = 2;
        int barY  = y + h - barH;
        int fillW = (int)((w - 2) * pct);

        // Bar track background
        drawRect(x + 1, barY, x + w - 1, barY + barH, 0xFF001020);

        // Filled portion
        if (fillW > 0) {
            drawRect(x + 1, barY, x + 1 + fillW, barY + barH, accentColor);
        }

        // Full panel border (1px), bottom edge in the stat color
        drawRect(x,         y,         x + w,     y + 1,     0xFF00CFFF);
        drawRect(x,         y + h - 1, x + w,     y + h,     accentColor);
        drawRect(x,         y,         x + 1,     y + h,     0xFF00CFFF);
        drawRect(x + w - 1, y,         x + w,     y + h,     0xFF00CFFF);

        //Corner accents (use the stat color)
        // Top-left
        drawRect(x,         y,         x + cs,  y + 1,    accentColor);
        drawRect(x,         y,         x + 1,   y + cs,   accentColor);
        // Top-right
        drawRect(x + w - cs, y,        x + w,   y + 1,    accentColor);
        drawRect(x + w - 1,  y,        x + w,   y + cs,   accentColor);

        //Vertical separator between icon area and value area
        int sepX = x + 18;
        drawRect(sepX,     y + 3, sepX + 1, y + h - 3, 0x44FFFFFF);

        //Icon text (Health panel only)
        if (icon != null) {
            mc.field_71466_p.func_175063_a(icon, x + 5, y + (h - 8) / 2, 0xFFFFFF);
        }

        // Value (percentage)
        mc.field_71466_p.func_175063_a(value, sepX + 4, y + (h - 8) / 2, accentColor);
    }

    // Draw helpers

    private static void drawRect(int x1, int y1, int x2, int y2, int color) {
        Gui.func_73734_a(x1, y1, x2, y2, color);
    }
}
