/*
 * Paints an animated 2D backdrop with immediate-mode OpenGL: a layered sky, a sun halo, drifting
 * clouds and fog, two rows of city silhouettes, ground, a bridge, a river, lava cracks, a glowing
 * monolith, swaying tentacles, scan lines, particles and a vignette. The caller passes the screen
 * size, a tick counter and a list of Ember particles to draw. draw sets GL state, calls the layer
 * methods back to front so later layers blend over earlier ones, then runs a closing block of
 * state calls. Every layer is a pure function of tick and size through sines. The only state
 * carried between frames is in the Ember objects, which draw reads but never moves; their update
 * method does that.
 */
package fr.selvira.haven47.client.gui;

import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/**
 * Renderer OpenGL 2D.
 * Contient toutes les fonctions de dessin GL11 statiques.
 */
public class GlRenderer {

    /**
     * A rising particle whose public fields drawEmbers reads directly. wobble serves both as the
     * sine phase for sway and flicker and as the input to the colour choice in drawEmbers.
     */
    public static class Ember {
        public float x, y, speed, alpha, size, wobble;
        /**
         * New embers are spread over the full height (rY true), so the screen is already filled on
         * the first frame instead of waiting for particles to rise from the bottom.
         */
        public Ember(int w, int h, Random r) { reset(w, h, r, true); }
        public void reset(int w, int h, Random r, boolean rY) {
            // With rY false the ember restarts at y = h+4, below the bottom edge. Since size never
            // exceeds 4, a recycled ember appears from off-screen.
            x = r.nextFloat()*w; y = rY ? r.nextFloat()*h : h+4;
            // Ranges: speed 0.25 to 0.95 units per update, alpha 0.45 to 0.95, size 1.5 to 4.0,
            // and wobble 0 to about one full sine period (6.28 rad).
            speed = 0.25f + r.nextFloat()*0.70f; alpha = 0.45f + r.nextFloat()*0.50f;
            size = 1.5f + r.nextFloat()*2.5f; wobble = r.nextFloat()*6.28f;
        }
        public void update(int w, int h, Random r, long t) {
            // Each call moves the ember up by speed and adds a sine offset of at most 0.5 to x.
            // The offset is phase-shifted by wobble so neighbours don't sway in step, and x is
            // never clamped or wrapped.
            y -= speed; x += (float)Math.sin(t*0.035f+wobble)*0.5f;
            // Once the ember is more than 4 above the top edge its whole square is off-screen.
            // reset then draws a fresh x, speed, alpha, size and wobble and places it below the
            // bottom.
            if (y < -4) reset(w, h, r, false);
        }
    }

    /**
     * W and H are in the same units as the glVertex2f coordinates, and tick drives every
     * animation. The call order below is the painter's order, so moving a layer changes what
     * covers what.
     */
    public static void draw(int W, int H, long tick, List<Ember> embers) {
        // The GlStateManager calls and the blend function with fixed arguments in this block set
        // up the state the drawing below relies on. A second block at the end runs after all
        // layers, so keep the two blocks in step when changing either.
        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        GlStateManager.func_179097_i();
        GlStateManager.func_179129_p();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        // Smooth shading makes GL interpolate per-vertex colours, which turns quad, ellipse, fog
        // and glow strips into gradients. Under flat shading each primitive would take a single
        // colour.
        GL11.glShadeModel(GL11.GL_SMOOTH);

        // gy is the horizon: sky above it, ground below, and buildings and monolith standing on
        // it. For example, H = 480 gives gy = 288.
        float gy = H * 0.60f;

        drawSky(W, H, gy, tick);
        drawSunHalo(W, H, tick);
        drawClouds(W, H, tick);
        drawFog(W, H, gy, tick);
        drawBuildings(W, H, gy, tick);
        drawGround(W, H, gy);
        drawBridge(W, H, gy);
        drawRiver(W, H, gy, tick);
        drawLavaCracks(W, H, gy, tick);
        drawMonolith(W, H, gy, tick);
        drawTentacles(W, H, gy, tick);
        drawScanLines(W, H);
        drawEmbers(embers, tick);
        drawVignette(W, H);

        // Resetting glColor to opaque white means whatever draws next doesn't inherit the last
        // vignette colour.
        GL11.glShadeModel(GL11.GL_FLAT);
        GlStateManager.func_179098_w();
        GlStateManager.func_179126_j();
        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    // ── CIEL ──────────────────────────────────────────────────────────────────
    private static void drawSky(int W, int H, float gy, long tick) {
        // Three gradient bands cover 0 to 30%, 30 to 65% and 65 to 100% of gy, and each band's top
        // colour equals the bottom colour of the band above, so there is no visible seam. With gy
        // = 288 the bands break at 86.4 and 187.2.
        quad(0,0,W,gy*0.30f, 0.000f,0.000f,0.000f,1f, 0.050f,0.010f,0.000f,1f);
        quad(0,gy*0.30f,W,gy*0.65f, 0.050f,0.010f,0.000f,1f, 0.180f,0.040f,0.010f,1f);
        quad(0,gy*0.65f,W,gy, 0.180f,0.040f,0.010f,1f, 0.380f,0.130f,0.020f,1f);
    }

    // ── HALO SOLEIL ───────────────────────────────────────────────────────────
    private static void drawSunHalo(int W, int H, long tick) {
        // The halo is centred horizontally at 35% of the height. p breathes between 0.95 and 1.05
        // and scales both the rays and the discs.
        float cx = W*0.5f, cy = H*0.35f;
        float p = 1f + 0.05f*(float)Math.sin(tick*0.02f);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        for (int i = 0; i < 12; i++) {
            // Twelve rays spaced 30 degrees apart.
            double a = (2*Math.PI*i)/12;
            // Ray length swings between 50 and 130 before scaling by p, and adding i to the phase
            // keeps the rays from pulsing together.
            float ln = (90+40*(float)Math.sin(tick*0.015f+i))*p;
            // Scaling y by 0.4 flattens the star of rays into a wide ellipse.
            float ex = cx+ln*(float)Math.cos(a), ey = cy+ln*0.4f*(float)Math.sin(a);
            // Ray alpha stays between 0.02 and 0.05, so the rays remain a faint glow even when
            // summed additively.
            float al = 0.035f+0.015f*(float)Math.sin(tick*0.025f+i);
            GL11.glBegin(GL11.GL_TRIANGLES);
            GL11.glColor4f(0.90f,0.35f,0.04f,al);
            // Each ray is a thin triangle with a base 6 wide at the centre. Its tip vertex has
            // alpha 0, so the ray fades out along its length.
            GL11.glVertex2f(cx-3,cy); GL11.glColor4f(0.90f,0.35f,0.04f,al);
            GL11.glVertex2f(cx+3,cy); GL11.glColor4f(0.90f,0.35f,0.04f,0f);
            GL11.glVertex2f(ex,ey);
            GL11.glEnd();
        }
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Each row holds radius, r, g, b and alpha. The discs are drawn largest first, so the
        // smaller and brighter cores land on top.
        float[][] h = {
            {100,0.55f,0.18f,0.03f,0.22f},{60,0.70f,0.28f,0.05f,0.38f},
            {32,0.85f,0.40f,0.05f,0.50f},{15,0.96f,0.58f,0.06f,0.60f},
            {7,1.00f,0.85f,0.22f,0.72f},{2,1.00f,0.96f,0.65f,0.90f},
        };
        for (float[] c : h) circle(cx,cy,c[0]*p,c[1],c[2],c[3],c[4]);
    }

    // ── NUAGES ────────────────────────────────────────────────────────────────
    private static void drawClouds(int W, int H, long tick) {
        // Each row holds centre y as a fraction of H, half-width as a fraction of W, half-height
        // as a fraction of H, speed per tick, r, g, b and alpha.
        float[][] c = {
            {0.04f,0.30f,0.09f,0.10f,0.28f,0.05f,0.01f,0.65f},
            {0.09f,0.25f,0.07f,0.07f,0.22f,0.04f,0.01f,0.55f},
            {0.14f,0.35f,0.10f,0.06f,0.32f,0.06f,0.01f,0.50f},
            {0.18f,0.28f,0.08f,0.09f,0.20f,0.04f,0.01f,0.45f},
            {0.06f,0.22f,0.07f,0.11f,0.25f,0.05f,0.01f,0.58f},
            {0.22f,0.40f,0.11f,0.05f,0.18f,0.04f,0.01f,0.38f},
            {0.25f,0.33f,0.09f,0.08f,0.15f,0.03f,0.01f,0.32f},
        };
        // Starting x fractions, one per row of c. The two arrays must have the same length.
        float[] sx = {0.05f,0.32f,0.60f,0.80f,0.18f,0.45f,0.70f};
        for (int i = 0; i < c.length; i++) {
            float[] cl = c[i];
            float cy = cl[0]*H, rw = cl[1]*W, rh = cl[2]*H;
            // The cloud moves right at cl[3] per tick and wraps modulo W+2rw, then shifts left by
            // rw, so it enters fully off the left edge and leaves fully off the right. For
            // example, with W = 800 the first cloud has rw = 240 and a period of 1280, giving cx =
            // -200 at tick 0.
            float cx = (sx[i]*W + tick*cl[3]) % (W+rw*2) - rw;
            // A body ellipse plus three smaller puffs above it at lower alpha build the cloud
            // shape.
            ellipse(cx,cy,rw,rh,cl[4],cl[5],cl[6],cl[7]);
            ellipse(cx-rw*0.30f,cy-rh*0.40f,rw*0.65f,rh*0.75f,cl[4],cl[5],cl[6],cl[7]*0.70f);
            ellipse(cx+rw*0.30f,cy-rh*0.35f,rw*0.60f,rh*0.70f,cl[4],cl[5],cl[6],cl[7]*0.70f);
            ellipse(cx,cy-rh*0.65f,rw*0.45f,rh*0.55f,cl[4],cl[5],cl[6],cl[7]*0.50f);
        }
    }

    // ── BRUME ─────────────────────────────────────────────────────────────────
    private static void drawFog(int W, int H, float gy, long tick) {
        // 3 couches de brume à vitesses différentes, chacune avec 2 passes pour scroll infini
        for (int fi = 0; fi < 3; fi++) {
            // The three layers move at 0.08, 0.12 and 0.16 per tick, with alphas of 0.05, 0.038
            // and 0.026, so the faster layers are fainter.
            float spd = 0.08f + fi * 0.04f;
            // shift stays within [0, W).
            float shift = (tick * spd) % W;
            float alpha = 0.05f - fi * 0.012f;
            for (int pass = 0; pass < 2; pass++) {
                // The second copy sits one screen width to the left, so the pair always covers 0
                // to W without a gap. For example, with shift = 300 and W = 800 the copies span
                // 300 to 1100 and -500 to 300.
                float ox = (pass == 0) ? shift : shift - W;
                GL11.glBegin(GL11.GL_QUADS);
                // Each band runs from fully transparent 50 above the horizon to its alpha 15 below
                // it.
                GL11.glColor4f(0.18f, 0.04f, 0.01f, 0f);
                GL11.glVertex2f(ox, gy - 50f);
                GL11.glVertex2f(ox + W, gy - 50f);
                GL11.glColor4f(0.18f, 0.04f, 0.01f, alpha);
                GL11.glVertex2f(ox + W, gy + 15f);
                GL11.glVertex2f(ox, gy + 15f);
                GL11.glEnd();
            }
        }
    }

    // ── DÉCOR URBAIN ──────────────────────────────────────────────────────────
    private static void drawBuildings(int W, int H, float gy, long tick) {
        // Each row holds x and width as fractions of W, height as a fraction of gy, floor count,
        // and a flag where values above 0.5 mean ruined. The left row ends at 0.41 and the right
        // row starts at 0.59, leaving the centre free for the bridge and monolith.
        float[][] left = {
            {0.00f,0.08f,0.44f,8,1},{0.07f,0.07f,0.56f,9,1},{0.12f,0.09f,0.35f,6,0},
            {0.19f,0.06f,0.50f,7,1},{0.23f,0.09f,0.28f,5,0},{0.30f,0.07f,0.40f,6,1},
            {0.36f,0.05f,0.22f,4,0},
        };
        float[][] right = {
            {0.59f,0.05f,0.24f,4,0},{0.63f,0.08f,0.36f,5,1},{0.70f,0.07f,0.45f,7,1},
            {0.75f,0.09f,0.30f,5,0},{0.82f,0.08f,0.52f,8,1},{0.88f,0.07f,0.38f,6,1},
            {0.93f,0.07f,0.44f,7,0},
        };

        for (float[][] group : new float[][][]{left, right}) {
            for (float[] bd : group) {
                // by is the roof line. For example, W = 800 and gy = 288 give the first building
                // bx = 0, bw = 64, bh = 126.72 and by = 161.28.
                float bx = bd[0]*W, bw = bd[1]*W, bh = bd[2]*gy, by = gy-bh;
                int floors = (int)bd[3]; boolean ruined = bd[4] > 0.5f;

                // Silhouette
                GL11.glBegin(GL11.GL_QUADS);
                // The façade is slightly darker at the roof than at the base.
                GL11.glColor4f(0.06f,0.016f,0.005f,1f); GL11.glVertex2f(bx, by);
                GL11.glColor4f(0.06f,0.016f,0.005f,1f); GL11.glVertex2f(bx+bw, by);
                GL11.glColor4f(0.09f,0.025f,0.008f,1f); GL11.glVertex2f(bx+bw, gy);
                GL11.glColor4f(0.09f,0.025f,0.008f,1f); GL11.glVertex2f(bx, gy);
                GL11.glEnd();

                // Créneaux (ou pointes irrégulières si en ruine)
                if (!ruined) {
                    // Intact roofs get merlons about 7 wide, with at least 2 slots, and only every
                    // other slot filled. For example, bw = 72 gives n = 10 and cw = 7.2, with
                    // merlons at slots 0, 2, 4, 6 and 8, each 6 tall.
                    int n = (int)(bw / 7f); if (n < 2) n = 2;
                    float cw = bw / n;
                    for (int c = 0; c < n; c += 2) {
                        GL11.glBegin(GL11.GL_QUADS);
                        GL11.glColor4f(0.06f,0.016f,0.005f,1f);
                        GL11.glVertex2f(bx+c*cw, by-6); GL11.glVertex2f(bx+c*cw+cw, by-6);
                        GL11.glVertex2f(bx+c*cw+cw, by); GL11.glVertex2f(bx+c*cw, by);
                        GL11.glEnd();
                    }
                } else {
                    // Ruined roofs get at least 3 triangular spikes about 5 wide.
                    int n = (int)(bw / 5f); if (n < 3) n = 3;
                    float sw = bw / n;
                    for (int s = 0; s < n; s++) {
                        // Spike height is built only from integers, with no tick or randomness, so
                        // the outline is identical every frame. It ranges from 3 to 13.8.
                        float hv = 3f + ((s*7+(int)by)%7)*1.8f;
                        GL11.glBegin(GL11.GL_TRIANGLES);
                        GL11.glColor4f(0.06f,0.016f,0.005f,1f);
                        GL11.glVertex2f(bx+s*sw, by); GL11.glVertex2f(bx+s*sw+sw, by);
                        GL11.glVertex2f(bx+s*sw+sw/2, by-hv);
                        GL11.glEnd();
                    }
                }

                // Fenêtres
                float flH = bh / (floors + 1);
                // Dividing by floors+1 and cols+1 leaves a margin above the top and bottom windows
                // and at both sides. There is about one column per 9 units, with at least 1, so bw
                // = 64 gives 7 columns spaced 8 apart.
                int cols = (int)(bw / 9f); if (cols < 1) cols = 1;
                float cW = bw / (cols + 1);
                for (int fl = 1; fl <= floors; fl++) {
                    // Each 3 by 4 window sits just above its floor line.
                    float wy = by + fl*flH - 2;
                    for (int col = 1; col <= cols; col++) {
                        float wx = bx + col*cW - 1.5f;
                        // The hash depends only on floor, column and building x, so a given window
                        // keeps its identity across frames.
                        int hash = fl*13+col*7+(int)bx;
                        // Windows whose hash is divisible by 5 are always dark. The rest go dark
                        // for 3 of every 40 steps of tick/30, which is 90 ticks out of every 1200,
                        // each window at its own offset.
                        if (hash%5 != 0 && (hash+tick/30)%40 < 37) {
                            // Lit windows flicker with alpha between 0.22 and 0.78, and the halo
                            // ellipse uses 18% of that alpha.
                            float wa = 0.50f+0.28f*(float)Math.sin(tick*0.07f+hash);
                            GL11.glBegin(GL11.GL_QUADS);
                            GL11.glColor4f(0.80f,0.48f,0.08f,wa);
                            GL11.glVertex2f(wx,wy); GL11.glVertex2f(wx+3,wy);
                            GL11.glVertex2f(wx+3,wy+4); GL11.glVertex2f(wx,wy+4);
                            GL11.glEnd();
                            // Halo fenêtre
                            ellipse(wx+1.5f, wy+2, 6, 5, 0.80f,0.42f,0.05f, wa*0.18f);
                        }
                    }
                }

                // Lueur rougeoyante en bas de façade
                GL11.glBegin(GL11.GL_QUADS);
                // The glow rises from 65% down the façade to its base, fading from alpha 0 to
                // 0.10.
                GL11.glColor4f(0.45f,0.12f,0.01f,0f); GL11.glVertex2f(bx, by+bh*0.65f);
                GL11.glColor4f(0.45f,0.12f,0.01f,0f); GL11.glVertex2f(bx+bw, by+bh*0.65f);
                GL11.glColor4f(0.45f,0.12f,0.01f,0.10f); GL11.glVertex2f(bx+bw, gy);
                GL11.glColor4f(0.45f,0.12f,0.01f,0.10f); GL11.glVertex2f(bx, gy);
                GL11.glEnd();
            }
        }
    }

    // ── SOL ───────────────────────────────────────────────────────────────────
    private static void drawGround(int W, int H, float gy) {
        // A vertical gradient from the horizon to the bottom edge.
        quad(0,gy,W,H, 0.110f,0.030f,0.008f,1f, 0.040f,0.010f,0.003f,1f);

        // Each row holds x0, y0, x1 and y1 as fractions of W and H. Each strip is 0.5% of H tall
        // (2.4 at H = 480), and every y starts below the 0.60 horizon.
        float[][] cr = {
            {0.05f,0.620f,0.38f,0.625f},{0.42f,0.660f,0.75f,0.665f},
            {0.10f,0.720f,0.44f,0.725f},{0.55f,0.770f,0.88f,0.775f},
            {0.08f,0.840f,0.50f,0.845f},{0.60f,0.890f,0.95f,0.895f},
        };
        for (float[] c : cr) {
            GL11.glBegin(GL11.GL_QUADS);
            // The colour is translucent black, so the cracks darken whatever lies beneath them.
            GL11.glColor4f(0,0,0,0.5f);
            GL11.glVertex2f(c[0]*W,c[1]*H); GL11.glVertex2f(c[2]*W,c[1]*H);
            GL11.glVertex2f(c[2]*W,c[3]*H); GL11.glVertex2f(c[0]*W,c[3]*H);
            GL11.glEnd();
        }
    }

    // ── PONT ──────────────────────────────────────────────────────────────────
    private static void drawBridge(int W, int H, float gy) {
        // The deck is a trapezoid that narrows from 30% of W at the bottom edge to 7% at the
        // horizon, giving a perspective look. For example, W = 800 gives 56 at the top and 240 at
        // the bottom.
        float cx = W/2f;
        float tw = W*0.07f, bw = W*0.30f, ty = gy, by = H;

        // Tablier
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(0.080f,0.022f,0.007f,1f);
        GL11.glVertex2f(cx-tw/2,ty); GL11.glVertex2f(cx+tw/2,ty);
        GL11.glColor4f(0.100f,0.028f,0.008f,1f);
        GL11.glVertex2f(cx+bw/2,by); GL11.glVertex2f(cx-bw/2,by);
        GL11.glEnd();

        // Joints transversaux du tablier
        for (int i = 0; i <= 16; i++) {
            // Seventeen joints at t = 0, 1/16, …, 1, including both ends. Each joint's width is
            // interpolated like the deck's, so it spans the deck exactly at its own height.
            float t = i/16f, py = ty+(by-ty)*t, pw = tw+(bw-tw)*t;
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(0.040f,0.010f,0.003f,0.75f);
            GL11.glVertex2f(cx-pw/2,py); GL11.glVertex2f(cx+pw/2,py);
            GL11.glVertex2f(cx+pw/2,py+1.5f); GL11.glVertex2f(cx-pw/2,py+1.5f);
            GL11.glEnd();
        }

        // Parapets
        for (int side = -1; side <= 1; side += 2) {
            for (int i = 0; i <= 16; i++) {
                // pw is the half-width of the deck at height py, so each post sits on the deck
                // edge. Posts are 2 wide and run from 7 above to 2 below py.
                float t = i/16f, py = ty+(by-ty)*t, pw = (tw+(bw-tw)*t)/2;
                float px = cx + side*pw;
                GL11.glBegin(GL11.GL_QUADS);
                GL11.glColor4f(0.070f,0.018f,0.005f,1f);
                GL11.glVertex2f(px-1,py-7); GL11.glVertex2f(px+1,py-7);
                GL11.glVertex2f(px+1,py+2); GL11.glVertex2f(px-1,py+2);
                GL11.glEnd();
            }
        }
    }

    // ── FLEUVE ────────────────────────────────────────────────────────────────
    private static void drawRiver(int W, int H, float gy, long tick) {
        // The river runs from 5% of W at the horizon to 22% at the bottom, narrower than the
        // bridge. It is drawn after the bridge, so at alpha 0.9 it mostly covers the deck's
        // middle.
        float cx = W/2f, rw = W*0.05f, rb = W*0.22f, ry = gy, ry2 = H;

        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(0.030f,0.060f,0.100f,0.90f);
        GL11.glVertex2f(cx-rw/2,ry); GL11.glVertex2f(cx+rw/2,ry);
        GL11.glColor4f(0.040f,0.080f,0.130f,0.90f);
        GL11.glVertex2f(cx+rb/2,ry2); GL11.glVertex2f(cx-rb/2,ry2);
        GL11.glEnd();

        // Reflet lave
        float rip = (float)Math.sin(tick*0.04f)*3f;
        // The reflection is two-fifths of the river's width. Only its top edge shifts, by rip (up
        // to ±3), so the strip seems to sway from its base.
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(0.50f,0.18f,0.02f,0f); GL11.glVertex2f(cx-rw/5+rip,ry);
        GL11.glColor4f(0.50f,0.18f,0.02f,0f); GL11.glVertex2f(cx+rw/5+rip,ry);
        GL11.glColor4f(0.50f,0.18f,0.02f,0.20f); GL11.glVertex2f(cx+rb/5,ry2);
        GL11.glColor4f(0.50f,0.18f,0.02f,0.20f); GL11.glVertex2f(cx-rb/5,ry2);
        GL11.glEnd();

        for (int i = 0; i < 5; i++) {
            // Each line starts at fraction t of the river height and adds an offset that grows
            // with tick, wrapped to the river height. Sums beyond the bottom are skipped at the
            // next line, not wrapped, so fewer than five lines can be visible. For example, with
            // gy = 288 and H = 480, i = 4 gives 441.6 + 80 = 521.6 at tick 0, so it is skipped.
            float t = i/5f, wy = ry+(ry2-ry)*t+((tick*0.5f+i*20)%(ry2-ry));
            if (wy >= ry2) continue;
            // Line width comes from the river width at the nominal fraction t, not at the line's
            // actual y.
            float ww = (rw+(rb-rw)*t)*0.38f;
            // Ripple alpha stays between 0 and 0.07.
            float wa = 0.07f*Math.abs((float)Math.sin(tick*0.05f+i));
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(0.35f,0.11f,0.02f,wa); GL11.glVertex2f(cx-ww/2,wy);
            GL11.glColor4f(0.35f,0.11f,0.02f,wa); GL11.glVertex2f(cx+ww/2,wy);
            GL11.glColor4f(0.35f,0.11f,0.02f,wa); GL11.glVertex2f(cx+ww/2,wy+1.5f);
            GL11.glColor4f(0.35f,0.11f,0.02f,wa); GL11.glVertex2f(cx-ww/2,wy+1.5f);
            GL11.glEnd();
        }
    }

    // ── FISSURES DE LAVE ──────────────────────────────────────────────────────
    private static void drawLavaCracks(int W, int H, float gy, long tick) {
        // Each row holds x as a fraction of W, top and bottom y as fractions of H (1 is the bottom
        // edge), and the half-width in absolute units.
        float[][] cr = {
            {0.12f,0.52f,1f,3.5f},{0.20f,0.62f,1f,2.5f},{0.75f,0.50f,1f,4.0f},
            {0.82f,0.61f,1f,2.5f},{0.36f,0.70f,1f,2.0f},{0.65f,0.68f,1f,3.0f},
            {0.45f,0.76f,1f,1.5f},{0.56f,0.82f,1f,1.5f},
        };
        for (int i = 0; i < cr.length; i++) {
            float[] c = cr[i];
            // Pulse runs from 0.24 to 1.0. Each crack gets its own frequency (0.04 + 0.009i) and
            // phase, so no two throb together.
            float p = 0.62f+0.38f*(float)Math.sin(tick*(0.04f+i*0.009f)+i*0.85f);
            float cx = c[0]*W, y1 = c[1]*H, y2 = c[2]*H, hw = c[3];

            // There are three nested strips at 10, 4 and 1 times hw: a wide red glow, an orange
            // middle and a bright core. The two outer strips fade from transparent at the top,
            // while the core is partly lit even at its top. For example, hw = 3.5 gives widths of
            // 35, 14 and 3.5.
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(0.90f,0.20f,0.00f,0f); GL11.glVertex2f(cx-hw*5,y1);
            GL11.glColor4f(0.90f,0.20f,0.00f,0f); GL11.glVertex2f(cx+hw*5,y1);
            GL11.glColor4f(0.90f,0.20f,0.00f,0.12f*p); GL11.glVertex2f(cx+hw*5,y2);
            GL11.glColor4f(0.90f,0.20f,0.00f,0.12f*p); GL11.glVertex2f(cx-hw*5,y2);
            GL11.glEnd();

            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(1.00f,0.42f,0.00f,0f); GL11.glVertex2f(cx-hw*2,y1);
            GL11.glColor4f(1.00f,0.42f,0.00f,0f); GL11.glVertex2f(cx+hw*2,y1);
            GL11.glColor4f(1.00f,0.42f,0.00f,0.38f*p); GL11.glVertex2f(cx+hw*2,y2);
            GL11.glColor4f(1.00f,0.42f,0.00f,0.38f*p); GL11.glVertex2f(cx-hw*2,y2);
            GL11.glEnd();

            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(1.00f,0.88f,0.28f,0.38f*p); GL11.glVertex2f(cx-hw*0.5f,y1);
            GL11.glColor4f(1.00f,0.88f,0.28f,0.38f*p); GL11.glVertex2f(cx+hw*0.5f,y1);
            GL11.glColor4f(1.00f,0.95f,0.38f,0.92f*p); GL11.glVertex2f(cx+hw*0.5f,y2);
            GL11.glColor4f(1.00f,0.95f,0.38f,0.92f*p); GL11.glVertex2f(cx-hw*0.5f,y2);
            GL11.glEnd();
        }
    }

    // ── MONOLITHE (multi-couches) ─────────────────────────────────────────────
    private static void drawMonolith(int W, int H, float gy, long tick) {
        // mW is the half-width at the base. The spire is 72% of gy tall and its tip half-width is
        // 28% of the base. For example, W = 800 and gy = 288 give mW = 32, topW ≈ 8.96 and topY ≈
        // 80.6.
        float cx = W*0.5f;
        float mW = W*0.040f;
        float mH = gy*0.72f;
        float baseY = gy;
        float topY  = gy - mH;
        float topW  = mW*0.28f;

        // pulse ranges from 0.7 to 1.0 and pulse2 from 0.6 to 1.0. Their different frequencies and
        // offset keep the base and tip out of sync.
        float pulse  = 0.85f+0.15f*(float)Math.sin(tick*0.025f);
        float pulse2 = 0.80f+0.20f*(float)Math.sin(tick*0.018f+1.5f);

        // ── Aura extérieure large — 2 couches
        ellipse(cx, baseY, mW*7.0f*pulse, H*0.035f*pulse, 0.12f,0.55f,0.22f,0.20f);
        // Both auras are centred on the horizon at the monolith's foot. Only the first one
        // breathes with pulse.
        ellipse(cx, baseY, mW*4.5f,        H*0.020f,        0.25f,0.85f,0.35f,0.14f);

        // ── Structure obsidienne effilée
        GL11.glBegin(GL11.GL_QUADS);
        // The vertices go base-left, base-right, top-right, top-left, so the quad is a tapered
        // trapezoid.
        GL11.glColor4f(0.008f,0.008f,0.018f,1f); GL11.glVertex2f(cx-mW, baseY);
        GL11.glColor4f(0.008f,0.008f,0.018f,1f); GL11.glVertex2f(cx+mW, baseY);
        GL11.glColor4f(0.015f,0.015f,0.035f,1f); GL11.glVertex2f(cx+topW, topY);
        GL11.glColor4f(0.015f,0.015f,0.035f,1f); GL11.glVertex2f(cx-topW, topY);
        GL11.glEnd();

        // ── Reflet rouge côté gauche
        GL11.glBegin(GL11.GL_QUADS);
        // A sliver reaching 3 outside the left edge, transparent on its outer side, so the red
        // light fades off the silhouette.
        GL11.glColor4f(0.60f,0.14f,0.01f,0f); GL11.glVertex2f(cx-mW-3, baseY);
        GL11.glColor4f(0.60f,0.14f,0.01f,0.28f*pulse); GL11.glVertex2f(cx-mW, baseY);
        GL11.glColor4f(0.50f,0.10f,0.01f,0.22f*pulse); GL11.glVertex2f(cx-topW, topY);
        GL11.glColor4f(0.50f,0.10f,0.01f,0f); GL11.glVertex2f(cx-topW-2, topY);
        GL11.glEnd();

        // ── Ombre côté droit
        GL11.glBegin(GL11.GL_QUADS);
        // The right side mirrors this with a weaker, darker tint, fading 2 outward.
        GL11.glColor4f(0.30f,0.08f,0.01f,0.18f*pulse); GL11.glVertex2f(cx+mW, baseY);
        GL11.glColor4f(0.30f,0.08f,0.01f,0f); GL11.glVertex2f(cx+mW+2, baseY);
        GL11.glColor4f(0.20f,0.05f,0.01f,0f); GL11.glVertex2f(cx+topW+2, topY);
        GL11.glColor4f(0.20f,0.05f,0.01f,0.14f*pulse); GL11.glVertex2f(cx+topW, topY);
        GL11.glEnd();

        // ── FISSURES D'ÉNERGIE — 5 veines colorées et animées
        // Chaque veine va de la base du monolithe jusqu'à la pointe
        // en ondulant, avec une couleur alternée (vert / violet) selon la veine
        int VEINS = 5;
        for (int v = 0; v < VEINS; v++) {
            // Dividing by VEINS-1 puts the first and last veins exactly on the edges: vt is 0,
            // 0.25, 0.5, 0.75 and 1. This needs VEINS of at least 2.
            float vt  = (float)v / (VEINS-1);          // 0..1 position horizontale
            float vxB = cx - mW + 2.0f*mW*vt;           // x à la base
            float vxT = cx - topW + 2.0f*topW*vt;       // x au sommet (converge)

            float phase = v * 1.3f;
            // Vein brightness runs from 0.1 to 1.0, and each vein's phase is offset by 1.3 rad.
            float va    = 0.55f + 0.45f*(float)Math.sin(tick*0.040f + phase);

            // Couleur alternée selon la veine — vert (paires) / violet (impaires)
            float vr = (v%2==0) ? 0.10f : 0.55f;
            // Even-numbered veins are green and odd ones violet, so with 5 veins there are three
            // green and two violet.
            float vg = (v%2==0) ? 0.92f : 0.10f;
            float vb = (v%2==0) ? 0.32f : 0.92f;

            // Veine ondulée — plusieurs segments avec offset sinusoïde
            int   STEPS = 16;
            // The half-width breathes between 0.5 and 1.3.
            float hw    = 0.9f + 0.4f*(float)Math.sin(tick*0.06f+phase);

            for (int s = 1; s <= STEPS; s++) {
                float t0 = (float)(s-1)/STEPS, t1 = (float)s/STEPS;
                float y0 = baseY + (topY-baseY)*t0, y1 = baseY + (topY-baseY)*t1;
                // The wiggle of ±1.2 uses the same formula at both ends, so a segment's x1 equals
                // the next segment's x0 and the vein stays continuous.
                float x0 = vxB+(vxT-vxB)*t0 + (float)Math.sin(tick*0.05f+t0*4+phase)*1.2f;
                float x1 = vxB+(vxT-vxB)*t1 + (float)Math.sin(tick*0.05f+t1*4+phase)*1.2f;
                // Alpha depends on t0, falling from the full va at the base to 35% of va near the
                // tip.
                float sa = va * (0.35f + 0.65f*(1f-t0)); // s'atténue vers la pointe

                // Halo large
                GL11.glBegin(GL11.GL_QUADS);
                // The halo is 4·hw wide at a quarter alpha, and the core drawn next is hw wide at
                // full alpha.
                GL11.glColor4f(vr,vg,vb,sa*0.25f);
                GL11.glVertex2f(x0-hw*2f,y0); GL11.glVertex2f(x0+hw*2f,y0);
                GL11.glVertex2f(x1+hw*2f,y1); GL11.glVertex2f(x1-hw*2f,y1);
                GL11.glEnd();
                // Cœur brillant
                GL11.glBegin(GL11.GL_QUADS);
                GL11.glColor4f(vr,vg,vb,sa);
                GL11.glVertex2f(x0-hw*0.5f,y0); GL11.glVertex2f(x0+hw*0.5f,y0);
                GL11.glVertex2f(x1+hw*0.5f,y1); GL11.glVertex2f(x1-hw*0.5f,y1);
                GL11.glEnd();
            }
        }

        // ── Pointe lumineuse — 3 couches concentriques
        float cp = 1.0f+0.22f*(float)Math.sin(tick*0.05f);
        // cp swings between 0.78 and 1.22 and scales the two outer glows. The white innermost spot
        // keeps a fixed size.
        ellipse(cx, topY, mW*3.5f*cp, mW*1.8f*cp, 0.20f,1.00f,0.50f,0.38f*pulse2);
        ellipse(cx, topY, mW*1.6f*cp, mW*0.9f*cp, 0.55f,1.00f,0.72f,0.62f*pulse2);
        ellipse(cx, topY, mW*0.6f,    mW*0.4f,    1.00f,1.00f,1.00f,0.80f*pulse2);

        // ── ANNEAUX ORBITAUX — lignes lumineuses elliptiques autour de la pointe
        // Deux anneaux de tailles différentes tournant en sens opposés à des vitesses différentes
        drawOrbitalRing(cx, topY, mW*5.5f, mW*5.5f*0.35f, 0.25f,1f,0.55f, 0.30f*pulse2, tick*0.015f, 48);
        // The second ring is smaller, spins the other way at a different rate, and starts a
        // quarter turn (1.57 rad) ahead. Both rings have a height 35% of their width, matching the
        // flattened look of the halo.
        drawOrbitalRing(cx, topY, mW*4.0f, mW*4.0f*0.35f, 0.70f,0.28f,1f, 0.28f*pulse2, -tick*0.021f+1.57f, 48);
    }

    // ── Anneau orbital — ligne lumineuse elliptique animée ─────────────────────
    private static void drawOrbitalRing(float cx, float cy,
                                        float rw, float rh,
                                        float r, float g, float b, float a,
                                        float rot, int segs) {
        // The ellipse outline is drawn as segs short quads, each 1.6 thick and offset along the
        // segment's normal. rot shifts every angle, which turns the ring.
        for (int i = 0; i < segs; i++) {
            double a0 = 2*Math.PI*i/segs + rot;
            double a1 = 2*Math.PI*(i+1)/segs + rot;
            float x0 = cx + rw*(float)Math.cos(a0), y0 = cy + rh*(float)Math.sin(a0);
            float x1 = cx + rw*(float)Math.cos(a1), y1 = cy + rh*(float)Math.sin(a1);
            // fa runs from -0.2 to 1.0. Fixed-function GL clamps colour to [0,1], so segments
            // where it is negative are fully transparent. Because a0 includes rot, the bright and
            // dark arcs travel with the rotation.
            float fa = 0.4f + 0.6f*(float)Math.sin(a0*2); // scintillement
            // Segment de ligne via un quad
            float dx = x1-x0, dy = y1-y0, len = (float)Math.sqrt(dx*dx+dy*dy);
            // A near-zero length would make the normal divide by zero, so such segments are
            // skipped.
            if (len < 0.001f) continue;
            // This is the unit normal: the segment direction rotated 90 degrees and divided by its
            // length.
            float nx = -dy/len, ny = dx/len; // normale perpendiculaire
            float hw = 0.8f;
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(r,g,b,a*fa);
            GL11.glVertex2f(x0+nx*hw, y0+ny*hw);
            GL11.glVertex2f(x0-nx*hw, y0-ny*hw);
            GL11.glVertex2f(x1-nx*hw, y1-ny*hw);
            GL11.glVertex2f(x1+nx*hw, y1+ny*hw);
            GL11.glEnd();
        }
    }

    // ── TENTACULES ────────────────────────────────────────────────────────────
    private static void drawTentacles(int W, int H, float gy, long tick) {
        // Roots sit on the bottom edge. Each one's index in this array also sets its sway and fade
        // phase, so reordering changes the animation.
        float[] rootsX = {0.11f, 0.82f, 0.34f, 0.67f};
        for (int ti = 0; ti < rootsX.length; ti++) {
            float rx  = rootsX[ti]*W, ry = H;
            // Each tentacle is 28% of H tall, built from 14 chained segments.
            float len = H*0.28f;
            int   SEG = 14;
            float curX = rx, curY = ry;

            for (int s = 0; s < SEG; s++) {
                float t     = (float)(s+1)/SEG;
                // Sinusoïde amplifiée avec déphasage par tentacule
                float sway  = (float)Math.sin(tick*0.030f + ti*2.1f + t*5f)*12f*t;
                // Sway grows with t, from 0 at the root to ±12 at the tip. Each segment starts
                // where the previous one ended (curX, curY), so the chain stays joined.
                float nx    = rootsX[ti]*W + sway, ny = H - len*t;
                // Thickness tapers from about 1.5 near the root to 0.3 at the tip, times a 0.9 to
                // 1.1 pulse, and never drops below 0.15.
                float thick = Math.max(0.15f, (1.6f - t*1.3f)*(1f+0.1f*(float)Math.sin(tick*0.05f+s)));
                // Alpha falls from 0.65 at the root to 0.05 at the tip, times a 0.4 to 1.0
                // flicker, and is clamped at 0.
                float ta    = Math.max(0f, (0.65f - t*0.60f)*(0.7f+0.3f*(float)Math.sin(tick*0.04f+ti)));

                // Halo vert large
                GL11.glBegin(GL11.GL_QUADS);
                // The halo quad is transparent at the segment's start and reaches 22% of ta at its
                // end.
                GL11.glColor4f(0.18f,0.58f,0.10f,0f);
                GL11.glVertex2f(curX-thick*3,curY); GL11.glVertex2f(curX+thick*3,curY);
                GL11.glColor4f(0.18f,0.58f,0.10f,ta*0.22f);
                GL11.glVertex2f(nx+thick*3,ny); GL11.glVertex2f(nx-thick*3,ny);
                GL11.glEnd();
                // Cœur sombre
                GL11.glBegin(GL11.GL_QUADS);
                GL11.glColor4f(0.05f,0.22f,0.04f,ta);
                GL11.glVertex2f(curX-thick,curY); GL11.glVertex2f(curX+thick,curY);
                GL11.glVertex2f(nx+thick,ny); GL11.glVertex2f(nx-thick,ny);
                GL11.glEnd();
                // The end point becomes the next segment's start.
                curX = nx; curY = ny;
            }
        }
    }

    // ── Scan lines ────────────────────────────────────────────────────────────
    private static void drawScanLines(int W, int H) {
        // Every strip goes into a single glBegin/glEnd batch. Each is 1 tall, placed every 3
        // units, at alpha 0.05, so H = 480 gives 160 strips.
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(0,0,0,0.05f);
        for (int y = 0; y < H; y += 3) {
            GL11.glVertex2f(0,y); GL11.glVertex2f(W,y);
            GL11.glVertex2f(W,y+1); GL11.glVertex2f(0,y+1);
        }
        GL11.glEnd();
    }

    // ── Braises + biolum ──────────────────────────────────────────────────────
    private static void drawEmbers(List<Ember> embers, long tick) {
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glBegin(GL11.GL_QUADS);
        for (Ember e : embers) {
            // Flicker runs from 0.1 to 1.0, and wobble sets each ember's phase.
            float fl = 0.55f+0.45f*(float)Math.sin(tick*0.12f+e.wobble);
            float a  = e.alpha*fl, s = e.size;
            // The colour test uses only wobble, which changes only in reset, so an ember keeps its
            // colour until it is recycled. For example, wobble 2.1 gives 21 % 7 = 0, which makes
            // it green.
            boolean bio = ((int)(e.wobble*10))%7 == 0;
            if (bio) {
                // Green embers get 70% alpha. The orange ones vary their green channel from 0.50
                // to 0.88 with the flicker.
                GL11.glColor4f(0.28f,0.92f+fl*0.08f,0.18f,a*0.70f);
            } else {
                GL11.glColor4f(1.00f,0.50f+fl*0.38f,0.05f,a);
            }
            // Each ember is a square of side size whose top-left corner is (x, y).
            GL11.glVertex2f(e.x,e.y);         GL11.glVertex2f(e.x+s,e.y);
            GL11.glVertex2f(e.x+s,e.y+s);     GL11.glVertex2f(e.x,e.y+s);
        }
        GL11.glEnd();
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    // ── Vignette ──────────────────────────────────────────────────────────────
    private static void drawVignette(int W, int H) {
        // 4 bordures dégradées — gauche, droit, haut, bas
        GL11.glShadeModel(GL11.GL_SMOOTH);

        // The bands are a fifth of W and of H, using integer division, so W = 801 gives vW = 160.
        int vW = W/5, vH = H/5; // largeur des bandes latérales, hauteur des bandes haut/bas

        // ── Gauche : noir→transparent de gauche à droite
        GL11.glBegin(GL11.GL_QUADS);
        // glColor is current state, so the colour set before the first vertex also applies to the
        // second. The band is darkest (0.30) at the edge and transparent at vW.
        GL11.glColor4f(0,0,0,0.30f); GL11.glVertex2f(0,0);
        GL11.glVertex2f(0,H);
        GL11.glColor4f(0,0,0,0f);    GL11.glVertex2f(vW,H);
        GL11.glVertex2f(vW,0);
        GL11.glEnd();

        // ── Droit
        GL11.glBegin(GL11.GL_QUADS);
        // The right band mirrors the left.
        GL11.glColor4f(0,0,0,0f);    GL11.glVertex2f(W-vW,0);
        GL11.glVertex2f(W-vW,H);
        GL11.glColor4f(0,0,0,0.30f); GL11.glVertex2f(W,H);
        GL11.glVertex2f(W,0);
        GL11.glEnd();

        // ── Haut
        GL11.glBegin(GL11.GL_QUADS);
        // Top and bottom bands are slightly weaker (0.25 and 0.22). Where bands overlap at the
        // corners they stack, so the corners end up darkest.
        GL11.glColor4f(0,0,0,0.25f); GL11.glVertex2f(0,0);
        GL11.glColor4f(0,0,0,0.25f); GL11.glVertex2f(W,0);
        GL11.glColor4f(0,0,0,0f);    GL11.glVertex2f(W,vH);
        GL11.glColor4f(0,0,0,0f);    GL11.glVertex2f(0,vH);
        GL11.glEnd();

        // ── Bas
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(0,0,0,0f);    GL11.glVertex2f(0,H-vH);
        GL11.glColor4f(0,0,0,0f);    GL11.glVertex2f(W,H-vH);
        GL11.glColor4f(0,0,0,0.22f); GL11.glVertex2f(W,H);
        GL11.glColor4f(0,0,0,0.22f); GL11.glVertex2f(0,H);
        GL11.glEnd();

        GL11.glShadeModel(GL11.GL_FLAT);
    }

    // ── Primitives ────────────────────────────────────────────────────────────
    private static void quad(float x0,float y0,float x1,float y1,
                              float r0,float g0,float b0,float a0,
                              float r1,float g1,float b1,float a1) {
        // An axis-aligned rectangle with a vertical gradient: the y0 edge takes colour 0 and the
        // y1 edge colour 1.
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(r0,g0,b0,a0); GL11.glVertex2f(x0,y0);
        GL11.glColor4f(r0,g0,b0,a0); GL11.glVertex2f(x1,y0);
        GL11.glColor4f(r1,g1,b1,a1); GL11.glVertex2f(x1,y1);
        GL11.glColor4f(r1,g1,b1,a1); GL11.glVertex2f(x0,y1);
        GL11.glEnd();
    }

    /**
     * A triangle fan with its centre at alpha a and its rim at alpha 0, so the result is a soft
     * radial glow, not a solid disc. The loop runs to 24 inclusive so the last rim vertex repeats
     * the first and closes the fan.
     */
    private static void ellipse(float cx,float cy,float rw,float rh,
                                 float r,float g,float b,float a) {
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glColor4f(r,g,b,a); GL11.glVertex2f(cx,cy);
        GL11.glColor4f(r,g,b,0f);
        for (int i = 0; i <= 24; i++) {
            double ang = 2*Math.PI*i/24;
            GL11.glVertex2f(cx+rw*(float)Math.cos(ang), cy+rh*(float)Math.sin(ang));
        }
        GL11.glEnd();
    }

    /**
     * A circle is simply an ellipse with equal radii, so it also fades to transparent at its rim.
     */
    private static void circle(float cx,float cy,float r,
                                float cr,float cg,float cb,float a) {
        ellipse(cx,cy,r,r,cr,cg,cb,a);
    }
}
