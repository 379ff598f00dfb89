package fr.selvira.haven47.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class FadeEffect {

    private static float alpha = 0.7F; // Transparence initiale (semi-transparent)
    /**
     * -1 means no fade has run since the world was last unloaded, so the fade plays once per world
     * join.
     */
    private static long fadeStartTime = -1;
    private static final long FADE_DURATION = 5000; // 5 secondes pour le fade

    private static boolean isFading = false;

    public static void startFade() {
        // A second call while fading does not restart the timer.
        if (!isFading) {
            fadeStartTime = System.currentTimeMillis();
            isFading = true;
        }
    }

    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (isFading) {
            long elapsedTime = System.currentTimeMillis() - fadeStartTime;
            // The fade runs from 1.0 down to 0 over FADE_DURATION, whatever the initial alpha;
            // 2500 ms elapsed gives 0.5.
            alpha = 1.0F - (float) elapsedTime / FADE_DURATION;

            // The frame that reaches zero still draws, at alpha 0.
            if (alpha <= 0) {
                alpha = 0;
                isFading = false; // Fin du fade
            }

            // Récupérer la résolution de l'écran
            ScaledResolution res = new ScaledResolution(Minecraft.func_71410_x());
            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_179112_b(770, 771);
            GlStateManager.func_179131_c(0.1F, 0.1F, 0.1F, alpha); // Gris foncé avec transparence progressive

            // Dessiner une overlay grise qui est liée à la transparence
            GlStateManager.func_179090_x();
            Minecraft.func_71410_x().field_71456_v.func_73729_b(0, 0, 0, 0,
                    res.func_78326_a(), res.func_78328_b());

            GlStateManager.func_179098_w();
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }
    }

    public static void onTick(TickEvent.ClientTickEvent event) {
        // Démarrer l'effet de chute de transparence quand le monde et le joueur sont chargés
        if (Minecraft.func_71410_x().field_71441_e != null && Minecraft.func_71410_x().field_71439_g != null && !isFading && fadeStartTime == -1) {
            startFade();
        } else if (Minecraft.func_71410_x().field_71441_e == null) {
            // Clearing the marker lets the next world join fade again.
            fadeStartTime = -1;
        }
    }
}
