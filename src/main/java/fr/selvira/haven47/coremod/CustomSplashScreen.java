/*
 * Runs an animated loading screen on its own daemon thread through an LWJGL SharedDrawable, so
 * frames keep being drawn while the thread that owns the display is busy. startIfNeeded creates
 * the shared context and the thread. The thread loads the logo and a generated glyph atlas once,
 * then calls renderFrame about every 16 ms until stop sets the done flag. renderFrame reads the
 * last ProgressManager bar for the label and percentage, and keeps animation state (particles,
 * eased progress) in static fields that only the render thread touches.
 */
package fr.selvira.haven47.coremod;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraftforge.fml.common.ProgressManager;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.Drawable;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.SharedDrawable;

public class CustomSplashScreen {

    /**
     * Volatile because stop writes it on the caller's thread while the render loop polls it on its
     * own thread.
     */
    private static volatile boolean done = false;
    /**
     * Guards startIfNeeded against a second start. It is cleared by stop or by a failed context
     * creation.
     */
    private static volatile boolean running = false;
    private static Thread renderThread;
    private static Drawable sharedDrawable;

    /**
     * GL texture names. 0 means the resource was absent or loading failed, and the drawing code
     * then skips the logo or all text.
     */
    private static int logoTexID = 0;
    private static int fontTexID = 0;
    private static boolean texLoaded = false;

    /**
     * Glyph cell size in pixels. 16 columns by 6 rows hold the 96 codes 32 to 127, giving a 128 x
     * 96 atlas.
     */
    private static final int CHAR_W = 8;
    private static final int CHAR_H = 16;
    private static final int ATLAS_COLS = 16;
    private static final int ATLAS_ROWS = 6;

    /**
     * Placeholder progress that creeps up while no real progress is reported. It is synced to the
     * real value once that value is above 0.01.
     */
    private static float fakeProgress = 0f;
    private static float smoothProgress = 0f;

    /**
     * Particle state as parallel arrays indexed 0..PC-1: position, per-frame velocity, radius and
     * base alpha.
     */
    private static final int PC = 60;
    private static final float[] px = new float[PC], py = new float[PC];
    private static final float[] pvx = new float[PC], pvy = new float[PC];
    private static final float[] pSz = new float[PC], pA = new float[PC];
    /**
     * Set once by initParticles, so the layout comes from the first frame's size and is not
     * rebuilt on resize.
     */
    private static boolean particlesOk = false;

    /**
     * Two accent colours: the CY_* triple is used for outlines and corner marks, and the OR_*
     * triple for particles and the bar fill.
     */
    private static final float CY_R = 0f;
    private static final float CY_G = 0.81f;
    private static final float CY_B = 1f;
    private static final float OR_R = 1f;
    private static final float OR_G = 0.52f;
    private static final float OR_B = 0.08f;

    /**
     * Synchronized together with the running check so that concurrent calls create only one
     * context and one thread. The drawable is built here on the caller's thread from the display's
     * drawable, and is made current on the new thread.
     */
    public static synchronized void startIfNeeded() {
        if (running) return;
        running = true;
        done = false;

        try {
            sharedDrawable = new SharedDrawable(Display.getDrawable());
        } catch (LWJGLException e) {
            e.printStackTrace();
            running = false;
            return;
        }

        renderThread = new Thread(() -> {
            try {
                sharedDrawable.makeCurrent();
            } catch (LWJGLException e) {
                e.printStackTrace();
                return;
            }

            // Textures are loaded only after makeCurrent, because GL calls need a current context
            // on this thread.
            loadTextures();

            long startTime = System.currentTimeMillis();

            // A frame that throws is logged and skipped instead of ending the loop. The loop exits
            // only when done becomes true.
            while (!done) {
                try {
                    renderFrame(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // At most about 60 frames per second, since render time adds to the 16 ms sleep.
                try { Thread.sleep(16); } catch (InterruptedException ignored) {}
            }

            try {
                // Releasing the context here lets stop destroy the drawable once join returns.
                sharedDrawable.releaseContext();
            } catch (LWJGLException ignored) {}

        }, "Haven47-SplashThread");

        // Daemon, so a loop that is never stopped does not keep the JVM alive.
        renderThread.setDaemon(true);
        renderThread.start();
    }

    /**
     * Not synchronized. The join waits at most 3 seconds before the drawable is destroyed and
     * running is cleared, after which startIfNeeded may start a new thread.
     */
    public static void stop() {
        done = true;
        if (renderThread != null) {
            try {
                renderThread.join(3000);
            } catch (InterruptedException ignored) {}
        }
        if (sharedDrawable != null) {
            try {
                sharedDrawable.destroy();
            } catch (Exception ignored) {}
            sharedDrawable = null;
        }
        running = false;
    }

    private static void loadTextures() {
        // The flag is set before loading, so a failed load is not retried on a later start, and
        // texture names survive stop.
        if (texLoaded) return;
        texLoaded = true;

        try {
            InputStream is = CustomSplashScreen.class
                    .getResourceAsStream("/assets/haven47/textures/gui/logo.png");
            // A missing resource leaves logoTexID at 0, which disables the logo quad in
            // renderFrame.
            if (is != null) {
                BufferedImage img = ImageIO.read(is);
                logoTexID = TextureUtil.func_110989_a(TextureUtil.func_110996_a(), img, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int atlasW = CHAR_W * ATLAS_COLS;
            int atlasH = CHAR_H * ATLAS_ROWS;
            // Glyphs are drawn white on a transparent background, so the glColor set in
            // drawBitmapString tints them through the default texture modulation.
            BufferedImage atlas = new BufferedImage(atlasW, atlasH, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = atlas.createGraphics();

            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

            g.setColor(new Color(0, 0, 0, 0));
            g.fillRect(0, 0, atlasW, atlasH);

            g.setColor(Color.WHITE);
            Font font = new Font("Monospaced", Font.PLAIN, 13);
            g.setFont(font);

            FontMetrics fm = g.getFontMetrics();

            for (int i = 0; i < 96; i++) {
                char c = (char)(32 + i);
                int col = i % ATLAS_COLS;
                int row = i / ATLAS_COLS;
                // Centers each glyph in its 8-pixel cell. Because of integer division, a
                // 7-pixel-wide glyph gets (8-7)/2 = 0 offset.
                int dx = (CHAR_W - fm.charWidth(c)) / 2;
                // The baseline sits 3 pixels above each cell's bottom, leaving room below it for
                // descenders.
                g.drawString(String.valueOf(c), col * CHAR_W + dx, row * CHAR_H + CHAR_H - 3);
            }
            g.dispose();

            fontTexID = TextureUtil.func_110989_a(TextureUtil.func_110996_a(), atlas, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void renderFrame(long startTime) {
        int W = Display.getWidth(), H = Display.getHeight();
        // A minimized or zero-size display skips the whole frame, including Display.update.
        if (W <= 0 || H <= 0) return;

        long ms = System.currentTimeMillis() - startTime;
        float t = ms / 1000f;
        // Fade-in factor rising from 0 to 1 over the first 900 ms; at 450 ms it is 0.5. It scales
        // most alphas below.
        float fade = Math.min(1f, ms / 900f);

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glViewport(0, 0, W, H);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // Pixel coordinates with the origin at the top left and y growing downward, which all the
        // rectangle helpers assume.
        GL11.glOrtho(0, W, H, 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        GL11.glClearColor(0.05f, 0.08f, 0.12f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

        // Fond de l'écran
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0.05f, 0.08f, 0.12f, 1f);
        drawRect(0, 0, W, H);
        GL11.glColor4f(1f, 1f, 1f, 0.025f);
        // Faint horizontal lines every 40 pixels, followed by a scan band that moves down 80
        // pixels per second and wraps at H.
        for (int i = 0; i < H; i += 40) drawRect(0, i, W, i + 1);

        float scanY = (t * 80f) % H;
        GL11.glColor4f(1f, 1f, 1f, 0.06f);
        drawRect(0, (int)scanY, W, (int)scanY + 2);

        if (!particlesOk) initParticles(W, H);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        for (int i = 0; i < PC; i++) {
            px[i] += pvx[i]; py[i] += pvy[i];
            // Particles only rise, since pvy is always negative. A particle leaving the top
            // respawns just below the bottom at a random x, and x wraps around both sides.
            if (py[i] < -10) { py[i] = H + 5; px[i] = (float)(Math.random() * W); }
            if (px[i] < -10) px[i] = W + 5;
            if (px[i] > W + 10) px[i] = -5;
            // Alpha twinkles between 60% and 100% of the particle's base value, with the phase
            // shifted by index so the particles do not pulse together.
            float a = pA[i] * fade * (0.6f + 0.4f * (float)Math.sin(t * 1.1f + i));
            GL11.glColor4f(OR_R, OR_G, OR_B, a * 0.5f);
            drawCircle(px[i], py[i], pSz[i], 8);
        }

        drawVignette(W, H);

        // Logo
        float logoY = (H - 210f) / 2f - 80f;
        // The glow center logoY + 105 equals H/2 - 80, which is also the logo quad's center ly +
        // lh/2, so the two stay aligned whatever the pulse.
        drawRadialGlow(W / 2f, logoY + 105f, 220f, 1f, 0.45f, 0.05f, (0.28f + 0.06f * (float)Math.sin(t * 1.8f)) * fade);

        if (logoTexID != 0) {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            // The pulse scales the 260-pixel logo by up to 1.2% either way around its fixed
            // center.
            float pulse = 1f + (float)Math.sin(t * 1.5f) * 0.012f;
            float baseSize = 260f;
            float lw = baseSize * pulse, lh = baseSize * pulse;
            float lx = (W - lw) / 2f, ly = (H - lh) / 2f - 80f;
            GL11.glColor4f(1f, 1f, 1f, fade);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, logoTexID);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0); GL11.glVertex2f(lx, ly);
            GL11.glTexCoord2f(1, 0); GL11.glVertex2f(lx + lw, ly);
            GL11.glTexCoord2f(1, 1); GL11.glVertex2f(lx + lw, ly + lh);
            GL11.glTexCoord2f(0, 1); GL11.glVertex2f(lx, ly + lh);
            GL11.glEnd();
            GL11.glDisable(GL11.GL_TEXTURE_2D);
        }

        // Lignes
        drawHudCorners(W, H, fade);

        // Progress bar
        int panelW = 420;
        int panelH = 56;
        int panelX = (W - panelW) / 2;
        // The panel is centered horizontally and starts 60 pixels below the screen middle, just
        // under the logo's bottom edge at about H/2 + 50.
        int panelY = H / 2 + 60;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0.05f, 0.05f, 0.1f, 0.73f * fade);
        drawRect(panelX, panelY, panelX + panelW, panelY + panelH);
        GL11.glColor4f(CY_R, CY_G, CY_B, 0.7f * fade);
        drawHLine(panelX, panelX + panelW, panelY);
        drawHLine(panelX, panelX + panelW, panelY + panelH);
        drawVLine(panelX, panelY, panelY + panelH);
        drawVLine(panelX + panelW, panelY, panelY + panelH);

        int cs = 4;
        GL11.glColor4f(CY_R, CY_G, CY_B, fade);
        // Brighter 4-pixel corner marks are drawn over the dimmer outline.
        drawHLine(panelX, panelX + cs, panelY);             drawVLine(panelX, panelY, panelY + cs);
        drawHLine(panelX + panelW - cs, panelX + panelW, panelY); drawVLine(panelX + panelW, panelY, panelY + cs);
        drawHLine(panelX, panelX + cs, panelY + panelH);   drawVLine(panelX, panelY + panelH - cs, panelY + panelH);
        drawHLine(panelX + panelW - cs, panelX + panelW, panelY + panelH); drawVLine(panelX + panelW, panelY + panelH - cs, panelY + panelH);

        float real = getProgress();
        // While real progress is 0.01 or less, the placeholder grows 0.0015 per frame and is
        // capped at 0.95, reached after about 633 frames. Once real progress appears, the
        // placeholder is synced to it, so a later drop back to zero resumes from that value.
        if (real <= 0.01f) { fakeProgress += 0.0015f; real = Math.min(fakeProgress, 0.95f); }
        else fakeProgress = real;
        // Eases 7% toward the target each frame, so jumps in reported progress animate over many
        // frames.
        smoothProgress += (real - smoothProgress) * 0.07f;

        int barW = panelW - 20, barH = 4;
        int barX = panelX + 10, barY = panelY + panelH - 10;
        GL11.glColor4f(0.05f, 0.05f, 0.1f, 1f);
        drawRect(barX, barY, barX + barW, barY + barH);
        int filled = Math.max(0, (int)(smoothProgress * barW));
        // The shimmer is a 20-pixel band that sweeps back and forth across the filled part. It is
        // drawn only while it fits entirely inside the fill.
        if (filled > 2) {
            GL11.glColor4f(OR_R, OR_G, OR_B, 1f);
            drawRect(barX, barY, barX + filled, barY + barH);
            float shimX = barX + (float)(Math.sin(t * 2.5) * 0.5 + 0.5) * filled - 10f;
            if (shimX > barX && shimX + 20f < barX + filled) {
                GL11.glColor4f(1f, 0.9f, 0.6f, 0.4f);
                drawRect((int)shimX, barY, (int)(shimX+20f), barY + barH);
            }
        }
        GL11.glColor4f(CY_R, CY_G, CY_B, 0.2f * fade);
        drawHLine(barX, barX + barW, barY); drawHLine(barX, barX + barW, barY + barH);
        drawVLine(barX, barY, barY + barH); drawVLine(barX + barW, barY, barY + barH);

        // --- TEXTE ---
        if (fontTexID != 0) {
            String label = getForgeBarLabel();
            // Animated dots: the phase advances every 400 ms through 0 to 3 dots, so at 1000 ms
            // phase 2 gives "..".
            int phase = (int)((ms / 400) % 4);
            String dots = "....".substring(0, phase);
            String line1 = label + dots;
            String pct = (int)(smoothProgress * 100) + "%";
            float sc = 1.1f;
            float charScW = CHAR_W * sc;
            float charScH = CHAR_H * sc;

            // At scale 1.1 a glyph is 8.8 pixels wide, so (400 / 8.8) truncates to 45 characters
            // per line.
            String displayLine1 = truncate(line1, (int)((panelW - 20) / charScW));

            drawBitmapString(displayLine1, panelX + 10, panelY + 8, sc, 0f, 0.76699996f, 1f, fade);

            float pctW = pct.length() * charScW;
            float pctX = panelX + panelW - 10 - pctW;
            // The percentage is right-aligned to the panel's inner edge and sits just above the
            // bar.
            float pctY = barY - charScH - 2f;

            drawBitmapString(pct, pctX, pctY, sc, 1f, 0.566f, 0.38f, fade);
        }

        Display.update();
    }


    private static void drawHudCorners(int W, int H, float fade) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Places 12-pixel corner marks inset 8 pixels from each screen corner.
        int cs = 12, margin = 8;
        GL11.glColor4f(CY_R, CY_G, CY_B, fade);
        drawHLine(margin, margin+cs, margin);         drawVLine(margin, margin, margin+cs);
        drawHLine(W-margin-cs, W-margin, margin);     drawVLine(W-margin, margin, margin+cs);
        drawHLine(margin, margin+cs, H-margin);       drawVLine(margin, H-margin-cs, H-margin);
        drawHLine(W-margin-cs, W-margin, H-margin);   drawVLine(W-margin, H-margin-cs, H-margin);
    }

    /**
     * Uses only the last bar from the iterator, as step/steps without the +1 offsets, so 3 of 4
     * gives 0.75. No bar, no steps or any exception give 0, which starts the placeholder in
     * renderFrame.
     */
    private static float getProgress() {
        try {
            java.util.Iterator<ProgressManager.ProgressBar> it = ProgressManager.barIterator();
            ProgressManager.ProgressBar last = null;
            while(it.hasNext()) last = it.next();
            if(last == null || last.getSteps() <= 0) return 0f;
            return (float)last.getStep() / last.getSteps();
        } catch(Exception e) { return 0f; }
    }

    /**
     * Builds "title: message (step/steps)" from the last bar and leaves out empty parts. Returns
     * "Initialisation" when no bar exists, and "Chargement" when every part is empty or the
     * iteration throws.
     */
    private static String getForgeBarLabel() {
        try {
            java.util.Iterator<ProgressManager.ProgressBar> it = ProgressManager.barIterator();
            ProgressManager.ProgressBar last = null;
            while(it.hasNext()) last = it.next();
            if(last == null) return "Initialisation";
            String title = last.getTitle(), msg = last.getMessage();
            int step = last.getStep(), steps = last.getSteps();
            StringBuilder sb = new StringBuilder();
            if(title != null && !title.isEmpty()) sb.append(title);
            if(msg != null && !msg.isEmpty()) sb.append(": ").append(msg);
            if(steps > 0) sb.append(" (").append(step).append("/").append(steps).append(")");
            return sb.length() > 0 ? sb.toString() : "Chargement";
        } catch(Exception e) { return "Chargement"; }
    }

    /**
     * Draws one textured quad per character from the atlas built in loadTextures, advancing a
     * fixed CHAR_W * scale each time. For example, 'A' (65) maps to index 33, which is column 1,
     * row 2, so u spans 0.0625 to 0.125 and v spans 0.333 to 0.5.
     */
    private static void drawBitmapString(String text, float x, float y, float scale, float r, float g, float b, float a) {
        if (fontTexID == 0) return;

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, fontTexID);
        GL11.glColor4f(r, g, b, a);

        int atlasW = CHAR_W * ATLAS_COLS;
        int atlasH = CHAR_H * ATLAS_ROWS;
        float cx = x;

        for (int i = 0; i < text.length(); i++) {
            int code = (int) text.charAt(i) - 32;
            if (code < 0 || code >= 96) {
                cx += CHAR_W * scale; // Avance simple si char inconnu
                continue;
            }

            int col = code % ATLAS_COLS;
            int row = code / ATLAS_COLS;
            
            float u0 = (float) (col * CHAR_W) / atlasW;
            float u1 = (float) (col * CHAR_W + CHAR_W) / atlasW;
            float v0 = (float) (row * CHAR_H) / atlasH;
            float v1 = (float) (row * CHAR_H + CHAR_H) / atlasH;

            float px0 = cx, px1 = cx + CHAR_W * scale;
            float py0 = y, py1 = y + CHAR_H * scale;

            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(u0, v0); GL11.glVertex2f(px0, py0);
            GL11.glTexCoord2f(u1, v0); GL11.glVertex2f(px1, py0);
            GL11.glTexCoord2f(u1, v1); GL11.glVertex2f(px1, py1);
            GL11.glTexCoord2f(u0, v1); GL11.glVertex2f(px0, py1);
            GL11.glEnd();

            cx += CHAR_W * scale;
        }

        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Keeps room for the three-dot suffix: 50 characters with a limit of 45 become 42 plus "...".
     * Limits under 4 yield an empty string.
     */
    private static String truncate(String s, int maxChars) {
        if (maxChars < 4) return "";
        if (s.length() <= maxChars) return s;
        return s.substring(0, maxChars - 3) + "...";
    }

    private static void initParticles(int w, int h) {
        // A fixed seed gives the same particle layout on every run.
        java.util.Random rng = new java.util.Random(42);
        for (int i = 0; i < PC; i++) {
            px[i] = rng.nextFloat() * w;
            py[i] = rng.nextFloat() * h;
            pvx[i] = (rng.nextFloat() - 0.5f) * 0.4f;
            pvy[i] = -(rng.nextFloat() * 0.3f + 0.1f);
            pSz[i] = rng.nextFloat() * 2.5f + 0.5f;
            pA[i] = rng.nextFloat() * 0.4f + 0.1f;
        }
        particlesOk = true;
    }

    private static void drawRect(int x1, int y1, int x2, int y2) {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y1); GL11.glVertex2f(x2, y1);
        GL11.glVertex2f(x2, y2); GL11.glVertex2f(x1, y2);
        GL11.glEnd();
    }
    private static void drawHLine(int x1, int x2, int y) { drawRect(x1, y, x2, y+1); }
    private static void drawVLine(int x, int y1, int y2) { drawRect(x, y1, x+1, y2); }

    private static void drawCircle(float cx, float cy, float r, int seg) {
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glVertex2f(cx, cy);
        // The loop runs to seg inclusive, so the last rim vertex repeats the first and closes the
        // fan.
        for (int i = 0; i <= seg; i++) {
            double a = 2 * Math.PI * i / seg;
            GL11.glVertex2f(cx + r * (float)Math.cos(a), cy + r * (float)Math.sin(a));
        }
        GL11.glEnd();
    }

    private static void drawRadialGlow(float cx, float cy, float maxR, float r, float g, float b, float a) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Draws 18 concentric discs from largest to smallest. Alpha grows as (1 - ratio)^2, so the
        // outermost disc is invisible and blending stacks the inner discs into a brighter center.
        for (int i = 18; i >= 1; i--) {
            float ratio = i / 18f;
            GL11.glColor4f(r, g, b, a * (1f - ratio) * (1f - ratio));
            drawCircle(cx, cy, maxR * ratio, 40);
        }
    }

    private static void drawVignette(int W, int H) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Stacks 20 translucent edge strips of growing width, up to 35% of the smaller side, and
        // darkness accumulates toward the edges where they overlap. For 800x600 the margin is 210,
        // and step 10 draws 105-pixel strips at alpha 0.00625.
        int margin = (int)(Math.min(W, H) * 0.35f);
        for (int i = 0; i < 20; i++) {
            float ratio = (float)i / 20f;
            float alpha = 0.5f * ratio * ratio / 20f;
            int m = (int)(margin * ratio);
            GL11.glColor4f(0, 0, 0, alpha);
            drawRect(0, 0, W, m); drawRect(0, H - m, W, H);
            drawRect(0, 0, m, H); drawRect(W - m, 0, W, H);
        }
    }
}
