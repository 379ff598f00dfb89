/*
 * Applies a shader pass over whatever is in the framebuffer: each onPostRender call copies the
 * window into a texture and redraws it as a full-window quad through a program built from two
 * resource files, sending elapsed seconds as a time uniform. The program, texture and vertex
 * buffer are created lazily on the first call with both checked client fields set, and a failure
 * sets broken so init is not retried every frame. A window size change rebuilds the texture
 * storage and quad. cleanup only raises a flag; deletion happens on the next onPostRender, and the
 * call after that initializes again.
 */
package fr.selvira.haven47.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;

@SideOnly(Side.CLIENT)
public class ColorGradingRenderer {

    /**
     * GL object names; -1 means not created, which doCleanup checks before deleting.
     */
    private static int    programId = -1;
    private static int    vboId     = -1;
    private static int    texId     = -1;

    /**
     * Uniform locations found by init; GL ignores uniform calls at location -1, so a missing
     * uniform is skipped rather than reported.
     */
    private static int    locSampler = -1;
    private static int    locTime    = -1;

    /**
     * ready means every GL object exists; broken means init failed and stays unretried until
     * doCleanup clears it; needsCleanup is the request raised by cleanup.
     */
    private static boolean ready        = false;
    private static boolean broken       = false;
    private static boolean needsCleanup = false;

    /**
     * Time origin at class load; applyGrading sends seconds elapsed since then.
     */
    private static final long START_MS = System.currentTimeMillis();

    // Quad : x y u v
    private static final FloatBuffer VBO_BUF = BufferUtils.createFloatBuffer(16);

    /**
     * Size last passed to resizeTargets; -1 forces a rebuild on the first drawn frame and again
     * after cleanup.
     */
    private static int lastW = -1, lastH = -1;

    // ── API ───────────────────────────────────────────────────────────────────

    public static void onPostRender(float partialTicks) {
        // Nettoyage différé : appelé depuis le bon contexte GL
        if (needsCleanup) {
            // The frame that performs deletion draws no grading; the next call starts init again
            // because doCleanup clears both ready and broken.
            doCleanup();
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        // Nothing is drawn while either of these client fields is null.
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;

        // broken keeps a failed init from repeating every frame.
        if (!ready && !broken) init();
        if (!ready) return;

        int w = mc.field_71443_c;
        int h = mc.field_71440_d;
        if (w <= 0 || h <= 0) return;

        // A changed size, or the -1 start values, rebuilds the texture storage and the quad
        // vertices.
        if (w != lastW || h != lastH) {
            resizeTargets(w, h);
            lastW = w; lastH = h;
        }

        applyGrading(w, h);
    }

    /**
     * Se contente de lever un flag — le vrai cleanup sera fait dans onPostRender
     * depuis le thread GL.
     */
    public static void cleanup() {
        needsCleanup = true;
    }

    private static void doCleanup() {
        // Each id is reset to -1 so a repeated cleanup deletes nothing twice.
        if (texId     != -1) { GL11.glDeleteTextures(texId);     texId     = -1; }
        if (vboId     != -1) { GL15.glDeleteBuffers(vboId);      vboId     = -1; }
        if (programId != -1) { GL20.glDeleteProgram(programId);  programId = -1; }
        // Clearing broken lets init retry, and resetting lastW/lastH makes the new texture get
        // storage on its first frame.
        ready        = false;
        broken       = false;
        needsCleanup = false;
        lastW = -1; lastH = -1;
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    private static void init() {
        try {
            String vshPath = "/assets/haven47/shaders/colorgrating.vsh";
            String fshPath = "/assets/haven47/shaders/colorgrating.fsh";

            // Checked before compiling so a missing file is logged by path and sets broken without
            // going through the exception path.
            if (ColorGradingRenderer.class.getResourceAsStream(vshPath) == null) {
                System.err.println("[Haven47] ERREUR : fichier introuvable : " + vshPath);
                broken = true; return;
            }
            if (ColorGradingRenderer.class.getResourceAsStream(fshPath) == null) {
                System.err.println("[Haven47] ERREUR : fichier introuvable : " + fshPath);
                broken = true; return;
            }

            // compile throws on a read or compile failure; the catch below turns that into broken.
            int vert = compile(vshPath, GL20.GL_VERTEX_SHADER);
            int frag = compile(fshPath, GL20.GL_FRAGMENT_SHADER);

            programId = GL20.glCreateProgram();
            GL20.glAttachShader(programId, vert);
            GL20.glAttachShader(programId, frag);
            GL20.glLinkProgram(programId);
            // The shaders are only flagged for deletion here; GL keeps them while they are
            // attached to the program.
            GL20.glDeleteShader(vert);
            GL20.glDeleteShader(frag);

            // On link failure programId stays set, so doCleanup still deletes it.
            if (GL20.glGetProgrami(programId, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
                System.err.println("[Haven47] Shader link error: "
                        + GL20.glGetProgramInfoLog(programId, 512));
                broken = true; return;
            }

            locSampler = GL20.glGetUniformLocation(programId, "texSampler");
            locTime    = GL20.glGetUniformLocation(programId, "time");
            System.out.println("[Haven47] Uniforms -> sampler=" + locSampler
                    + " time=" + locTime);

            // Only names are generated here; storage and vertex data come from resizeTargets,
            // which the first frame always runs because lastW is -1.
            texId = GL11.glGenTextures();
            vboId = GL15.glGenBuffers();

            ready = true;
            System.out.println("[Haven47] Color grading OK.");

        } catch (Exception e) {
            System.err.println("[Haven47] Init color grading FAILED: " + e.getMessage());
            e.printStackTrace();
            broken = true;
        }
    }

    private static void resizeTargets(int w, int h) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texId);
        // Allocates w×h RGB storage with no pixel data; applyGrading fills it each frame.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB,
                w, h, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        // Linear filtering with edge clamping keeps samples at the borders from wrapping to the
        // opposite edge.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

        VBO_BUF.clear();
        // Four vertices of x, y, u, v in window pixels, counter-clockwise from the bottom-left;
        // for 1920x1080 they are (0,0,0,0), (1920,0,1,0), (1920,1080,1,1) and (0,1080,0,1). The
        // bottom-left origin matches both the glOrtho projection and the framebuffer copy, so the
        // image is not flipped.
        VBO_BUF.put(0f); VBO_BUF.put(0f); VBO_BUF.put(0f); VBO_BUF.put(0f);
        VBO_BUF.put((float) w); VBO_BUF.put(0f); VBO_BUF.put(1f); VBO_BUF.put(0f);
        VBO_BUF.put((float) w); VBO_BUF.put((float) h); VBO_BUF.put(1f); VBO_BUF.put(1f);
        VBO_BUF.put(0f); VBO_BUF.put((float) h); VBO_BUF.put(0f); VBO_BUF.put(1f);
        // flip sets the limit to 16 floats, so glBufferData uploads exactly 64 bytes.
        VBO_BUF.flip();

        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, VBO_BUF, GL15.GL_STATIC_DRAW);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
    }

    private static void applyGrading(int w, int h) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texId);
        // Copies the current w×h framebuffer into the texture; this has to precede the draw, since
        // the shader samples this copy.
        GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, 0, 0, w, h, 0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

        // Depth test off so the quad is not rejected against the existing depth buffer; blending
        // off so shader output replaces the pixels.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        // Both matrices are pushed and reset so the orthographic projection maps the VBO's pixel
        // coordinates onto the window; they are popped after drawing.
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glOrtho(0, w, 0, h, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();

        GL20.glUseProgram(programId);

        // Sampler value 0 matches texture unit 0 activated here.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texId);
        GL20.glUniform1i(locSampler, 0);

        // "time" en secondes — évite le float qui perd en précision avec millis
        float timeSec = (System.currentTimeMillis() - START_MS) / 1000f;
        // For example, 90,500 ms after class load this sends 90.5.
        GL20.glUniform1f(locTime, timeSec);

        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);
        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

        // 16-byte stride per vertex, with position at offset 0 and texture coordinates at offset 8
        // in the bound VBO.
        final int STRIDE = 4 * Float.BYTES;
        GL11.glVertexPointer(2, GL11.GL_FLOAT, STRIDE, 0L);
        GL11.glTexCoordPointer(2, GL11.GL_FLOAT, STRIDE, 2L * Float.BYTES);

        GL11.glDrawArrays(GL11.GL_QUADS, 0, 4);

        // Client states, buffer and program are unbound so later rendering does not inherit them.
        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        GL20.glUseProgram(0);

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        // Pops modelview, then projection, and leaves modelview as the current matrix mode.
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);

        // Depth test and blending end up enabled whatever their earlier state, with color blended
        // by source alpha and the source alpha written unchanged.
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL14.glBlendFuncSeparate(
                GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
                GL11.GL_ONE,       GL11.GL_ZERO);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static int compile(String path, int type) throws Exception {
        InputStream is = ColorGradingRenderer.class.getResourceAsStream(path);
        // init's catch turns this into broken.
        if (is == null) throw new RuntimeException("Introuvable : " + path);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int    n;
        while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
        String src = out.toString(StandardCharsets.UTF_8.name());

        int id = GL20.glCreateShader(type);
        GL20.glShaderSource(id, src);
        GL20.glCompileShader(id);

        // A compile failure throws with up to 512 characters of the shader info log.
        if (GL20.glGetShaderi(id, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE)
            throw new RuntimeException("Erreur compile [" + path + "]: "
                    + GL20.glGetShaderInfoLog(id, 512));

        return id;
    }
}
