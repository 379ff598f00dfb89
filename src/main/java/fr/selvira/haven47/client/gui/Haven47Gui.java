package fr.selvira.haven47.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/**
 * @noinspection unused
 */
public abstract class Haven47Gui extends GuiScreen {

	// =========================================================================
	// TAILLES — calculées dynamiquement selon la résolution
	// =========================================================================

	private static final int MARGIN = 8; // marge minimale autour du panel

	protected int panelWMax() {
		return 340;
	}

	protected int panelHMax() {
		return 360;
	}

	/** Largeur finale = min(max, écran - marges) */
	protected int panelW() {
		// Example: with field_146294_l at 300, the result is min(340, 300 - 16) = 284.
		return Math.min(panelWMax(), this.field_146294_l - MARGIN * 2);
	}

	/** Hauteur finale = min(max, écran - marges) */
	protected int panelH() {
		return Math.min(panelHMax(), this.field_146295_m - MARGIN * 2);
	}

	/** Centré — toujours recalculé depuis la résolution courante */
	protected int panelX() {
		// Integer division gives any odd leftover pixel to the right. Example: (427 - 340) / 2 =
		// 43.
		return (this.field_146294_l - panelW()) / 2;
	}

	protected int panelY() {
		return (this.field_146295_m - panelH()) / 2;
	}

	// =========================================================================
	// PARTICULES FLOTTANTES
	// =========================================================================

	protected static class Particle {
		float x, y, speed, alpha, size;

		Particle(int w, int h, Random r) {
			x = r.nextFloat() * w;
			y = r.nextFloat() * h;
			// speed is 0.15..0.5 px per update, alpha 0.12..0.40, and size 1.0..2.5.
			speed = 0.15f + r.nextFloat() * 0.35f;
			alpha = 0.12f + r.nextFloat() * 0.28f;
			size = 1.0f + r.nextFloat() * 1.5f;
		}
	}

	private final List<Particle> particles = new ArrayList<>();
	private final Random rng = new Random();
	private boolean particlesInit = false;

	// Scan-line
	protected float scanY = 0;
	protected long tick = 0;

	// Palette
	protected static final int COL_CYAN = 0xFF00CFFF;
	protected static final int COL_CYAN_DIM = 0x55006688;
	protected static final int COL_BG = 0xEE070E18;
	protected static final int COL_OVERLAY = 0xAA000D1A;
	protected static final int COL_BORDER2 = 0x22004455;

	// =========================================================================
	// INIT / UPDATE
	// =========================================================================

	@Override
	public void func_73866_w_() {
		// The guard keeps the list at exactly 24 particles however often this method runs.
		// Particles keep the field_146294_l and field_146295_m seen on the first call until they
		// wrap.
		if (!particlesInit) {
			for (int i = 0; i < 24; i++)
				particles.add(new Particle(this.field_146294_l, this.field_146295_m, rng));
			particlesInit = true;
		}
	}

	@Override
	public void func_73876_c() {
		// tick drives the particle pulse phase. scanY moves 1.3 px per call and restarts at 0 once
		// past field_146295_m.
		tick++;
		scanY += 1.3f;
		if (scanY > this.field_146295_m)
			scanY = 0;
		for (Particle p : particles) {
			// Particles only move up. One that passes the top respawns on the bottom row with a
			// new x, so the count never changes.
			p.y -= p.speed;
			if (p.y < 0) {
				p.y = this.field_146295_m;
				p.x = rng.nextFloat() * this.field_146294_l;
			}
		}
	}

	// =========================================================================
	// DRAW PRINCIPAL — fond écran + particules
	// =========================================================================

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.func_146270_b(0);
		this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xAA000D1A);
		drawParticles();

		// ── Reset des états GL pour les classes enfants ───────────────────────
		GlStateManager.func_179098_w(); // texture 2D ON
		GlStateManager.func_179147_l(); // blend ON
		GlStateManager.func_179118_c(); // alpha test OFF
		GlStateManager.func_179140_f(); // lighting OFF
		GlStateManager.func_179106_n(); // fog OFF

		// ── Restaurer SourceAlpha blend pour les rendus 2D ────────────────────
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		// Colour blends by source alpha, while the alpha channel takes the source value (ONE,
		// ZERO). State is left this way so subclasses drawing after super get plain 2D blending.
		GlStateManager.func_187428_a(
				GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ZERO);
	}

	// =========================================================================
	// HELPERS DE DESSIN
	// =========================================================================

	/** Panel principal avec bordure cyan + scan-line turquoise */
	protected void drawPanel(int px, int py, int pw, int ph, int cut) {
		// Halo externe cyan
		drawGlowRect(px - 3, py - 3, px + pw + 3, py + ph + 3, 0.0f, 0.8f, 1.0f, 0.08f);

		// Fond octagonal
		drawOctagon(px, py, pw, ph, cut, COL_BG);

		// Bordure 2px cyan
		drawOctagonBorder(px, py, pw, ph, cut, COL_CYAN, 2);

		// Liseré intérieur
		drawOctagonBorder(px + 4, py + 4, pw - 8, ph - 8, cut - 2, COL_BORDER2, 1);

		// ── Scan-line : reset avant ── SourceAlpha permet la transparence ──────
		GlStateManager.func_179098_w();
		GlStateManager.func_179147_l();
		// Alpha test stays off so faint colours such as the 0x04 scan-line rows are not discarded.
		GlStateManager.func_179118_c();
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_187428_a(
				GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ZERO);
		// The scan-line is drawn only while scanY lies strictly inside the panel and above its
		// last 2 rows. It spans px + cut to px + pw - cut so it stays clear of the cut corners.
		int sl = (int) scanY;
		if (sl > py && sl < py + ph - 2) {
			for (int i = 4; i >= 0; i--) {
				int a = 0x04 + i * 0x06;
				this.func_73734_a(px + cut, sl - i, px + pw - cut, sl - i + 1, (a << 24) | 0xFFFFFF);
			}
			this.func_73734_a(px + cut, sl, px + pw - cut, sl + 1, 0x30FFFFFF);
		}
	}

	/**
	 * Titre centré avec underline cyan.
	 */
	protected void drawPanelHeader(int px, int py, int pw, String title) {
		// Reset états OpenGL avant le rendu de police
		GlStateManager.func_179098_w(); // REFORCE: texture 2D ON
		GlStateManager.func_179118_c(); // alpha test OFF
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f); // couleur blanche pure

		// Titre
		this.func_73732_a(this.field_146289_q, title, this.field_146294_l / 2, py + 14, 0xFFFFFF);

		// Underline avec diamants
		int lw = Math.min(200, pw - 28);
		int lx = (this.field_146294_l - lw) / 2;
		int ly = py + 26;
		this.func_73734_a(lx, ly, lx + lw, ly + 1, COL_CYAN);
		this.func_73734_a(lx - 4, ly - 1, lx, ly + 2, COL_CYAN);
		this.func_73734_a(lx + lw, ly - 1, lx + lw + 4, ly + 2, COL_CYAN);
	}

	/** Coins technologiques */
	protected void drawHudCorners(int px, int py, int pw, int ph) {
		final int cs = 12, mg = 8;
		// Corner marks sit 8 px outside the panel, with 12 px arms and a 3×3 dot at each corner.
		int ex = px - mg, ey = py - mg, ew = pw + mg * 2, eh = ph + mg * 2;

		this.func_73730_a(ex, ex + cs, ey, COL_CYAN);
		this.func_73728_b(ex, ey, ey + cs, COL_CYAN);
		this.func_73730_a(ex + ew - cs, ex + ew, ey, COL_CYAN);
		this.func_73728_b(ex + ew, ey, ey + cs, COL_CYAN);
		this.func_73730_a(ex, ex + cs, ey + eh, COL_CYAN);
		this.func_73728_b(ex, ey + eh - cs, ey + eh, COL_CYAN);
		this.func_73730_a(ex + ew - cs, ex + ew, ey + eh, COL_CYAN);
		this.func_73728_b(ex + ew, ey + eh - cs, ey + eh, COL_CYAN);

		int dot = 0xFF00FFCC;
		this.func_73734_a(ex - 1, ey - 1, ex + 2, ey + 2, dot);
		this.func_73734_a(ex + ew - 1, ey - 1, ex + ew + 2, ey + 2, dot);
		this.func_73734_a(ex - 1, ey + eh - 1, ex + 2, ey + eh + 2, dot);
		this.func_73734_a(ex + ew - 1, ey + eh - 1, ex + ew + 2, ey + eh + 2, dot);
	}

	/** Badge "HAVEN 47" sur la bordure basse */
	protected void drawBadge(int px, int py, int pw, int ph, int cut) {
		// Reset explicite des états GL
		GlStateManager.func_179098_w();
		GlStateManager.func_179118_c();
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

		int bw = 96, bh = 14;
		int bx = (this.field_146294_l - bw) / 2;
		// The 96×14 badge is placed 20 px above the panel bottom, so it stays within it.
		int by = py + ph - 20;
		this.func_73734_a(bx, by, bx + bw, by + bh, 0xFF060D16);
		this.func_73734_a(bx, by, bx + bw, by + 1, COL_CYAN);
		this.func_73734_a(bx, by + bh - 1, bx + bw, by + bh, COL_CYAN);
		this.func_73734_a(bx, by, bx + 1, by + bh, COL_CYAN);
		this.func_73734_a(bx + bw - 1, by, bx + bw, by + bh, COL_CYAN);

		// Séparateurs technologiques
		this.func_73734_a(px + cut + 4, by + bh / 2, bx - 4, by + bh / 2 + 1, COL_CYAN_DIM);
		this.func_73734_a(bx + bw + 4, by + bh / 2, px + pw - cut - 4, by + bh / 2 + 1, COL_CYAN_DIM);

		// Texte
		this.func_73732_a(this.field_146289_q, "§b§lHAVEN 47", this.field_146294_l / 2, by + 3, 0x00CFFF);
	}

	/**
	 * Slider tactique cyan.
	 * Seul le remplissage et la poignée dépendent de `ratio`. Le fond et le texte
	 * sont toujours opaques/lisibles.
	 */
	protected void drawHavenSlider(int sx, int sy, int sw, int sh, float ratio, String label) {
		// Reset des états GL
		GlStateManager.func_179098_w(); // REFORCE: texture 2D ON
		GlStateManager.func_179118_c(); // alpha test OFF
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

		// Fond — opaque, jamais modifié (la couleur est cachée sous le remplissage)
		this.func_73734_a(sx, sy, sx + sw, sy + sh, 0xFF001020);

		// Bordure cyan
		this.func_73734_a(sx, sy, sx + sw, sy + 1, COL_CYAN);
		this.func_73734_a(sx, sy + sh - 1, sx + sw, sy + sh, COL_CYAN);
		this.func_73734_a(sx, sy, sx + 1, sy + sh, COL_CYAN);
		this.func_73734_a(sx + sw - 1, sy, sx + sw, sy + sh, COL_CYAN);

		// ── Remplissage proportionnel à ratio ──────────────────────────────────
		// Dégradé du cyan (gauche) vers bleu (droite)
		int fillW = (int) (ratio * (sw - 2));
		for (int i = 0; i < fillW; i++) {
			// Math.max(1, ...) avoids dividing by zero when fillW is 1. t runs from 0 on the first
			// column to 1 on the last, taking green from 0xCF down to 0x64.
			float t = (float) i / Math.max(1, fillW - 1);
			int g = (int) (0xCF * (1f - t) + 0x64 * t); // 0xCF → 0x64
			int b2 = 0xFF;
			this.func_73734_a(sx + 1 + i, sy + 1, sx + 2 + i, sy + sh - 1,
					0xFF000000 | (g << 8) | b2);
		}

		// Poignée toujours visible à la fin du remplissage
		int thumbX = Math.max(sx + 1, Math.min(sx + sw - 5, sx + 1 + fillW - 3));
		// Fond poignée = couleur du fond opaque
		this.func_73734_a(thumbX, sy + 1, thumbX + 5, sy + sh - 1, 0xFF001020);
		// Bordures poignée
		this.func_73734_a(thumbX, sy + 1, thumbX + 5, sy + 2, 0xFF00FFCC);
		this.func_73734_a(thumbX, sy + sh - 2, thumbX + 5, sy + sh - 1, 0xFF00FFCC);
		this.func_73734_a(thumbX, sy + 1, thumbX + 1, sy + sh - 1, 0xFF00FFCC);
		this.func_73734_a(thumbX + 4, sy + 1, thumbX + 5, sy + sh - 1, 0xFF00FFCC);

		// Label centré — jamais modifié par ratio
		int lw = this.field_146289_q.func_78256_a(label);
		// Vertical centring assumes 8 px tall text: (sh - 8) / 2.
		this.field_146289_q.func_175063_a(label, sx + sw / 2 - lw / 2, sy + (sh - 8) / 2, 0xFFFFFF);
	}

	/** Ligne de séparateur cyan */
	protected void drawSeparator(int px, int py, int pw, String label, int relY) {
		// Reset des états GL
		GlStateManager.func_179098_w();
		GlStateManager.func_179118_c();
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

		int sy = py + relY;
		this.func_73734_a(px + 14, sy, px + pw - 14, sy + 1, 0xFF001A2E);
		this.func_73732_a(this.field_146289_q, label, this.field_146294_l / 2, sy + 4, 0x336688);
	}

	// =========================================================================
	// PARTICULES INTERNES
	// =========================================================================

	private void drawParticles() {
		// Blend alpha standard
		GlStateManager.func_179147_l();
		GlStateManager.func_187428_a(
				GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ZERO);
		// Texture is off for these untextured quads and is switched back on at the end, since text
		// drawn later needs it.
		GlStateManager.func_179090_x(); // désactive texture pour les rectangles colorés

		for (Particle p : particles) {
			// pulse stays in 0..1, and its phase is offset by x so particles do not pulse
			// together. Alpha ends between 60% and 100% of p.alpha.
			float pulse = 0.5f + 0.5f * (float) Math.sin(tick * 0.04f + p.x * 0.1f);
			GL11.glColor4f(0f, 0.8f, 1f, p.alpha * (0.6f + 0.4f * pulse));
			// Sizes of 1.0..2.5 are truncated, so each particle is 1 or 2 px square.
			int s = (int) p.size;
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2f(p.x, p.y);
			GL11.glVertex2f(p.x, p.y + s);
			GL11.glVertex2f(p.x + s, p.y + s);
			GL11.glVertex2f(p.x + s, p.y);
			GL11.glEnd();
		}

		// Restaure couleur et texture
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_179098_w(); // REFORCE: texte et items après particules
	}

	// =========================================================================
	// PRIMITIVES DE DESSIN
	// =========================================================================

	protected void drawGlowRect(int x1, int y1, int x2, int y2, float r, float g, float b, float maxA) {
		// Texture désactivée pour les rectangles colorés — reset blend+tex ensemble
		GlStateManager.func_179147_l();
		GlStateManager.func_187428_a(
				GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ZERO);
		GlStateManager.func_179090_x(); // désactive texture 2D pour le glow
		// Three overlapping quads grow by 0, 3 and 7 px with falling alpha. The inner area is
		// covered too, and drawPanel paints the octagon over it.
		float[] alphas = { maxA, maxA * 0.55f, maxA * 0.25f };
		int[] offsets = { 0, 3, 7 };
		for (int i = 0; i < 3; i++) {
			int o = offsets[i];
			GL11.glColor4f(r, g, b, alphas[i]);
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2f(x1 - o, y1 - o);
			GL11.glVertex2f(x1 - o, y2 + o);
			GL11.glVertex2f(x2 + o, y2 + o);
			GL11.glVertex2f(x2 + o, y1 - o);
			GL11.glEnd();
		}
		// Restaure couleur et texture
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_179098_w();
	}

	protected void drawOctagon(int x, int y, int w, int h, int cut, int color) {
		for (int row = 0; row < h; row++) {
			// Rows within cut of the top or bottom are indented. With cut 4, rows 0..3 get 4, 3,
			// 2, 1, and the last row mirrors row 0.
			int indent = 0;
			if (row < cut)
				indent = cut - row;
			else if (row >= h - cut)
				indent = cut - (h - 1 - row);
			this.func_73734_a(x + indent, y + row, x + w - indent, y + row + 1, color);
		}
	}

	protected void drawOctagonBorder(int x, int y, int w, int h, int cut, int color, int t) {
		for (int row = 0; row < h; row++) {
			int indent = 0;
			if (row < cut)
				indent = cut - row;
			else if (row >= h - cut)
				indent = cut - (h - 1 - row);
			int x1 = x + indent, x2 = x + w - indent;
			// The first and last t rows are full spans. Other rows draw only t px at each edge,
			// leaving the inside untouched.
			if (row < t || row >= h - t) {
				this.func_73734_a(x1, y + row, x2, y + row + 1, color);
			} else {
				this.func_73734_a(x1, y + row, x1 + t, y + row + 1, color);
				this.func_73734_a(x2 - t, y + row, x2, y + row + 1, color);
			}
		}
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}
}
