/*
 * Draws a bordered progress bar in immediate-mode GL. The fill comes from the last bar reported by
 * Forge's ProgressManager, or from a slowly creeping placeholder when no bar with steps exists.
 * Both paths feed an eased value kept across calls, so draw is meant to be called once per frame.
 */
package fr.selvira.haven47.coremod;

import java.util.Iterator;

import net.minecraftforge.fml.common.ProgressManager;

import org.lwjgl.opengl.GL11;

public class CoremodProgressBar {

    /**
     * Eased fill fraction. Each draw moves it 8% of the way toward the target, so going from 0
     * toward 0.6 it becomes 0.048.
     */
    private static float smooth = 0f;
    private static float fake = 0f;

    public static void draw(int x, int y, int width, int height) {

        String text;
        float progress;

        ProgressManager.ProgressBar bar = getLastBar();

        if (bar != null && bar.getSteps() > 0) {

            // The +1 terms keep the bar from reading empty at step 0: step 2 of 4 gives 3/5 = 0.6.
            progress = (bar.getStep() + 1f) / (bar.getSteps() + 1f);

            text = bar.getTitle() + " - "
                    + bar.getMessage()
                    + " (" + bar.getStep() + "/" + bar.getSteps() + ")";

        } else {

            // The placeholder advances 0.0025 per call and stops at 0.98, which it reaches after
            // 392 calls.
            fake += 0.0025f;
            if (fake > 0.98f) fake = 0.98f;

            progress = fake;
            text = "Loading Haven Coremod...";
        }

        smooth += (progress - smooth) * 0.08f;

        // The 2 removes the one-pixel border on each side: width 202 and smooth 0.5 give 100
        // filled pixels.
        int filled = (int) ((width - 2) * smooth);

        // Texturing is off so the quads take the flat glColor.
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        // border
        GL11.glColor3f(0.75f, 0.75f, 0.75f);
        // Border, background and fill are drawn in this order so each one covers the previous.
        drawRect(x, y, x + width, y + height);

        // background
        GL11.glColor3f(1f, 1f, 1f);
        drawRect(x + 1, y + 1, x + width - 1, y + height - 1);

        // fill
        GL11.glColor3f(0.8f, 0.2f, 0.2f);
        drawRect(x + 1, y + 1, x + 1 + filled, y + height - 1);
    }

    /**
     * Uses only the last bar from the iterator, and treats any exception while iterating as no
     * bar.
     */
    private static ProgressManager.ProgressBar getLastBar() {
        try {
            Iterator<ProgressManager.ProgressBar> it = ProgressManager.barIterator();
            ProgressManager.ProgressBar last = null;
            while (it.hasNext()) last = it.next();
            return last;
        } catch (Exception e) {
            return null;
        }
    }

    private static void drawRect(int x1, int y1, int x2, int y2) {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x2, y1);
        GL11.glVertex2f(x2, y2);
        GL11.glVertex2f(x1, y2);
        GL11.glEnd();
    }
}
