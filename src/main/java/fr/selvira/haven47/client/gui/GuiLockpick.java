/*
 * Runs a client-side lock-picking minigame for one block position. A normalized pressure value
 * sweeps between 0 and 1 on each update, and the player must press Space while it lies inside the
 * current pin's green zone. Zones and the starting direction are randomized, and each locked pin
 * advances currentPin, narrows the next zone and raises the sweep speed. Rendering reads the same
 * shared state (pressure, jitter, currentPin, pinSet, finished) to draw pins, bar and labels. The
 * first success or failure sends one PacketLockpickResult to the server and schedules the screen
 * to close after a fixed delay.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketLockpickResult;

import java.io.IOException;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import org.lwjgl.input.Keyboard;

/**
 * Mini-jeu de crochetage de serrure.
 *
 * MECANIQUE :
 * - La barre de pression monte et descend AUTOMATIQUEMENT
 * - Espace brut — pas de hold, on ne peut que choisir le moment
 * - Zone verte se retrecit a chaque goupille bloquee
 * - Vitesse de pression augmente progressivement
 * - Un seul appui hors de la zone verte casse le lockpick
 */
@SideOnly(Side.CLIENT)
public class GuiLockpick extends GuiScreen {

    private static final int PIN_COUNT      = 5;
    private static final int PIN_WIDTH      = 24;
    private static final int PIN_SPACING    = 16;
    private static final int PIN_MAX_HEIGHT = 80;
    private static final int PIN_BASE_Y_OFFSET = 20;
    /**
     * Equals the pin row's total width, 5 × 24 + 4 × 16 = 184, so the pins line up exactly above
     * the pressure bar.
     */
    private static final int BAR_WIDTH      = 184;
    private static final int BAR_HEIGHT     = 14;

    /**
     * Zone sizes are fractions of the bar; shrinking by 0.7 each pin gives 0.18, 0.126, 0.0882,
     * 0.0617, then 0.0432, which is raised to the 0.055 floor for the fifth pin.
     */
    private static final float INITIAL_ZONE_SIZE = 0.18f;
    private static final float MIN_ZONE_SIZE     = 0.055f;
    private static final float ZONE_SHRINK       = 0.700f;

    /** Vitesse de base de la pression, par tick */
    private static final float BASE_SPEED    = 0.023f;
    /** Accroissement de vitesse par goupille (plus tendu = plus rapide) */
    private static final float SPEED_INC_FACTOR = 0.35f;
    /** Oscillation residuelle, croissante avec la goupille en cours */
    private static final float JITTER_BASE   = 0.004f;
    /**
     * At the fifth pin (index 4) the display jitter amplitude reaches 0.004 + 0.006 × 4 = 0.028.
     */
    private static final float JITTER_INC    = 0.006f;
    /** Probabilite d'inversion aleatoire de direction par tick (finesse) */
    private static final float INVERSION_CHANCE = 0.008f;

    private static final long BREAK_ANIM_MS  = 900L;
    /**
     * Both success and failure close the screen this long after they occur; it is longer than
     * BREAK_ANIM_MS, so the shake ends about 200 ms before closing.
     */
    private static final long CLOSE_DELAY_MS = 1100L;

    private final BlockPos pos;
    private final EnumHand hand;
    private final Random rand = new Random();

    /**
     * Set flags per pin; drawPins and buildPinLabel read them to colour each pin.
     */
    private final boolean[] pinSet = new boolean[PIN_COUNT];
    /**
     * Ranges from 0 to PIN_COUNT; it equals PIN_COUNT only after the last lock, when finished is
     * already true, so code that indexes the zone arrays checks finished or the bound first.
     */
    private int currentPin = 0;

    private final float[] zoneStart = new float[PIN_COUNT];
    private final float[] zoneEnd   = new float[PIN_COUNT];

    /**
     * Fraction of the bar from 0 to 1; the hit test in the key handler uses this raw value, not
     * the jittered display value.
     */
    private float pressure    = 0.0f;
    private int   pressDir    = 1;
    private float currentSpeed = BASE_SPEED;
    /**
     * Display-only offset added to pressure when drawing the cursor and the current pin's height.
     */
    private float jitterOffset = 0.0f;

    private boolean finished  = false;
    private boolean success   = false;
    private boolean breaking  = false;
    private long    breakStart = -1;
    /**
     * Close deadline in milliseconds; -1 means no close is scheduled.
     */
    private long    endTime    = -1;
    private int     shakeX = 0;
    private int     shakeY = 0;

    public GuiLockpick(BlockPos pos, EnumHand hand) {
        this.pos  = pos;
        this.hand = hand;
        // Zones must exist before resetPressureForPin, because it caps the speed at the current
        // zone's width.
        generateZones();
        resetPressureForPin(0);
    }

    /* ------------------------------------------------------------------ */
    /*  Generation des zones vertes (decroissantes de la 1re a la 5e)     */
    /* ------------------------------------------------------------------ */

    private void generateZones() {
        float size = INITIAL_ZONE_SIZE;
        for (int i = 0; i < PIN_COUNT; i++) {
            // The margin keeps every zone at least 0.02 from either end of the bar: for size 0.18
            // the centre falls in [0.11, 0.89], so the zone starts no lower than 0.02.
            float margin = (size / 2f) + 0.02f;
            float center = margin + rand.nextFloat() * (1.0f - margin * 2.0f);
            zoneStart[i] = center - size / 2f;
            zoneEnd[i]   = center + size / 2f;
            // The size computed after the last iteration is never used.
            size = Math.max(MIN_ZONE_SIZE, size * ZONE_SHRINK);
        }
    }

    /**
     * Prepares the sweep for a pin: speed grows as 0.023 × 1.35^pin (0.023, 0.031, 0.042, 0.057,
     * 0.076), and capping it at the zone width means a crossing cannot step over the whole zone.
     * Only the fifth pin is capped, from 0.076 down to 0.055.
     */
    private void resetPressureForPin(int pin) {
        // Vitesse croissante avec la goupille
        currentSpeed = BASE_SPEED * (float) Math.pow(1.0f + SPEED_INC_FACTOR, pin);
        // Le pas par tick ne depasse pas la largeur de la zone verte
        currentSpeed = Math.min(currentSpeed, zoneEnd[pin] - zoneStart[pin]);
        // Direction de depart aleatoire
        if (rand.nextBoolean()) {
            // Starting at an edge with a random direction prevents the player from learning a
            // fixed timing after each lock.
            pressure = 0.0f;
            pressDir = +1;
        } else {
            pressure = 1.0f;
            pressDir = -1;
        }
        jitterOffset = 0.0f;
    }

    /* ------------------------------------------------------------------ */
    /*  Entres / Sorties                                                   */
    /* ------------------------------------------------------------------ */

    @Override
    public boolean func_73868_f() { return false; }

    /* ------------------------------------------------------------------ */
    /*  Mise a jour (par tick)                                             */
    /* ------------------------------------------------------------------ */

    @Override
    public void func_73876_c() {
        // Checked before anything else, so the screen closes even while the break shake is still
        // running.
        if (endTime > 0 && System.currentTimeMillis() >= endTime) {
            closeGui();
            return;
        }

        // Tremblement pendant l'animation de cassage
        if (breaking && breakStart > 0) {
            long elapsed = System.currentTimeMillis() - breakStart;
            if (elapsed < BREAK_ANIM_MS) {
                // Random offsets in [-4, 4] horizontally and [-3, 3] vertically, shifting the
                // whole drawing each update until BREAK_ANIM_MS has passed.
                shakeX = rand.nextInt(9) - 4;
                shakeY = rand.nextInt(7) - 3;
            } else {
                shakeX = 0;
                shakeY = 0;
            }
        }

        // Once finished, pressure stops moving, but the shake and the close timer above keep
        // running.
        if (finished) return;

        // ----- Oscillation automatique -----
        pressure += pressDir * currentSpeed;

        // Legere oscillation residuelle de la goupille (augmente avec les goupilles)
        float jitterAmp = JITTER_BASE + JITTER_INC * currentPin;
        // A new random offset in [-jitterAmp, jitterAmp] on every update; it is cleared whenever
        // the sweep bounces at an edge.
        jitterOffset = (rand.nextFloat() * 2f - 1f) * jitterAmp;

        // Finesse : inversion aleatoire de direction a partir de la 2e goupille
        if (currentPin >= 1 && pressure > 0.15f && pressure < 0.85f) {
            // Random reversals happen only away from the edges (0.15 to 0.85) and never on the
            // first pin, at 0.8% per update.
            if (rand.nextFloat() < INVERSION_CHANCE) {
                pressDir = -pressDir;
            }
        }

        // Rebond aux bords
        if (pressure >= 1.0f) { pressure = 1.0f; pressDir = -1; jitterOffset = 0f; }
        // Clamping and reversing at both ends keeps pressure in [0, 1], so the sweep bounces back
        // and forth indefinitely.
        if (pressure <= 0.0f) { pressure = 0.0f; pressDir =  1; jitterOffset = 0f; }
    }

    /* ------------------------------------------------------------------ */
    /*  Rendu                                                              */
    /* ------------------------------------------------------------------ */

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        // The shake offsets are added to the centre, so every element moves together during the
        // break animation.
        int cx = (field_146294_l / 2) + shakeX;
        int cy = (field_146295_m / 2) + shakeY;

        int barsLeft    = cx - BAR_WIDTH / 2;
        int pressureBarTop = cy - BAR_HEIGHT / 2;
        // The pins stand on a baseline 20 pixels above the pressure bar.
        int pinsBot     = pressureBarTop - PIN_BASE_Y_OFFSET;

        // --- Goupilles ---
        drawPins(barsLeft, pinsBot);

        // --- Barre de pression ---
        func_73734_a(barsLeft, pressureBarTop, barsLeft + BAR_WIDTH, pressureBarTop + BAR_HEIGHT, 0xFF2A2A2A);

        // Zone verte
        if (!finished && currentPin < PIN_COUNT) {
            // Zone fractions are converted to pixels by truncation, so the drawn edges can sit up
            // to a pixel inside the zone tested.
            int zs = barsLeft + (int)(zoneStart[currentPin] * BAR_WIDTH);
            int ze = barsLeft + (int)(zoneEnd[currentPin]   * BAR_WIDTH);
            func_73734_a(zs, pressureBarTop, ze, pressureBarTop + BAR_HEIGHT, 0xFF22BB55);
            // One-pixel lighter borders mark both zone edges.
            func_73734_a(zs, pressureBarTop, zs + 1, pressureBarTop + BAR_HEIGHT, 0xFF55FF88);
            func_73734_a(ze - 1, pressureBarTop, ze, pressureBarTop + BAR_HEIGHT, 0xFF55FF88);
        }

        // Curseur (position = pression + jitter)
        if (!finished) {
            // Clamped because jitter can push the display value slightly outside [0, 1] near the
            // edges.
            float displayPressure = Math.max(0f, Math.min(1f, pressure + jitterOffset));
            int cursorX = barsLeft + (int)(displayPressure * BAR_WIDTH);
            // Orange when the raw pressure is within 0.05 of the zone or inside it, red otherwise.
            int cursorColor = isNearZone() ? 0xFFFFAA22 : 0xFFFF4444;
            // Curseur large et visible
            func_73734_a(cursorX - 2, pressureBarTop - 4, cursorX + 2, pressureBarTop + BAR_HEIGHT + 4, cursorColor);
            // Petits reperes au-dessus et en-dessous
            func_73734_a(cursorX - 1, pressureBarTop - 6, cursorX + 1, pressureBarTop - 4, cursorColor);
            func_73734_a(cursorX - 1, pressureBarTop + BAR_HEIGHT + 4, cursorX + 1, pressureBarTop + BAR_HEIGHT + 6, cursorColor);
        }

        // --- Labels ---
        if (!finished) {
            String speedLabel = getSpeedLabel();
            // Placed at 20 + 80 + 14 pixels above the bar, which is 14 pixels above the top of a
            // fully raised pin.
            func_73732_a(field_146289_q, speedLabel, cx, pressureBarTop - PIN_BASE_Y_OFFSET - PIN_MAX_HEIGHT - BAR_HEIGHT, 0xFF888888);
        }

        // Drawn even after finishing, so the final set state of all pins stays visible until the
        // screen closes.
        func_73732_a(field_146289_q, buildPinLabel(), cx, pressureBarTop + BAR_HEIGHT + 14, 0xFFCCCCCC);

        if (!finished) {
            func_73732_a(field_146289_q, "ESPACE : bloquer la goupille dans la zone verte",
                    cx, pressureBarTop + BAR_HEIGHT + 28, 0xFF666666);
        } else {
            // The outcome message replaces the Space instruction at the same height.
            String msg   = success ? "Serrure crochetee !" : "Lockpick brise !";
            int    color = success ? 0xFF55FF55 : 0xFFFF5544;
            func_73732_a(field_146289_q, msg, cx, pressureBarTop + BAR_HEIGHT + 28, color);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /* ------------------------------------------------------------------ */
    /*  Rendu des goupilles                                                */
    /* ------------------------------------------------------------------ */

    private void drawPins(int barsLeft, int pinsBot) {
        for (int i = 0; i < PIN_COUNT; i++) {
            // Pins start at the bar's left edge and are spaced 40 pixels apart (24 width plus 16
            // gap).
            int pinLeft = barsLeft + i * (PIN_WIDTH + PIN_SPACING);

            int bodyColor;
            if (pinSet[i])              bodyColor = 0xFF22BB55;
            else if (i == currentPin && !finished) bodyColor = 0xFFFFCC22;
            else                                    bodyColor = 0xFF444444;

            int pinHeight;
            if (pinSet[i]) {
                pinHeight = PIN_MAX_HEIGHT;
            } else if (i == currentPin && !finished) {
                float displayP = Math.max(0f, Math.min(1f, pressure + jitterOffset));
                // The current pin rises from 20 pixels at pressure 0 to 20 + 0.75 × 80 = 80 pixels
                // at pressure 1, the height of a set pin.
                pinHeight = (int)(PIN_BASE_Y_OFFSET + displayP * PIN_MAX_HEIGHT * 0.75f);
            } else {
                // Pins not yet reached are drawn as short stubs, the same height as the bar.
                pinHeight = BAR_HEIGHT;
            }

            int pinTop = pinsBot - pinHeight;

            func_73734_a(pinLeft, pinTop, pinLeft + PIN_WIDTH, pinsBot, bodyColor);
            // Overlaying white at alpha 0x44 on the body colour gives the 3-pixel highlight strip;
            // for the green channel 0xBB this is (187 × 187 + 255 × 68) / 255 = 205.
            int hl = alphaBlend(bodyColor, 0x44FFFFFF);
            func_73734_a(pinLeft, pinTop, pinLeft + 3, pinsBot, hl);

            // Unlike the body colour, the number stays highlighted on the current pin even after
            // finishing.
            int numColor = pinSet[i] ? 0xFF22BB55 : (i == currentPin ? 0xFFFFCC22 : 0xFF555555);
            func_73732_a(field_146289_q, String.valueOf(i + 1), pinLeft + PIN_WIDTH / 2, pinsBot + 3, numColor);
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Helpers                                                            */
    /* ------------------------------------------------------------------ */

    private boolean isNearZone() {
        // Guards the array access after the last pin is locked.
        if (currentPin >= PIN_COUNT) return false;
        float margin = 0.05f;
        return pressure >= (zoneStart[currentPin] - margin)
                && pressure <= (zoneEnd[currentPin] + margin);
    }

    private String getSpeedLabel() {
        if (currentPin == 0) return "Tension : normale";
        if (currentPin == 1) return "Tension : elevee";
        if (currentPin == 2) return "Tension : forte";
        if (currentPin == 3) return "Tension : critique";
        // Covers the fifth pin (index 4) and any later value.
        return "Tension : extremee";
    }

    private String buildPinLabel() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PIN_COUNT; i++) {
            if (i > 0) sb.append("  ");
            // Each glyph and its formatting-code prefix mark a pin as set, current or pending,
            // following the colour scheme of drawPins.
            sb.append(pinSet[i] ? "\u00A7a\u25A0" : (i == currentPin && !finished ? "\u00A7e\u25A0" : "\u00A77\u25A1"));
        }
        return sb.toString();
    }

    /* ------------------------------------------------------------------ */
    /*  Input                                                              */
    /* ------------------------------------------------------------------ */

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            // Escaping before the result counts as a failure and sends the failure packet; after
            // finishing it only closes at once, ahead of the scheduled delay.
            if (!finished) triggerFail();
            closeGui();
            return;
        }
        // After the result, only Escape is handled.
        if (finished) return;

        if (keyCode == Keyboard.KEY_SPACE) {
            // Bounds are inclusive and the raw pressure is tested, so the drawn cursor can be up
            // to jitterAmp away from the value judged.
            boolean inZone = pressure >= zoneStart[currentPin]
                    && pressure <= zoneEnd[currentPin];
            if (inZone) {
                lockPin();
            } else {
                triggerFail();
            }
        }
    }

    /**
     * Marks the current pin set and moves on; locking the fifth pin ends the game as a success,
     * otherwise the sweep restarts for the next pin.
     */
    private void lockPin() {
        pinSet[currentPin] = true;
        currentPin++;
        if (currentPin >= PIN_COUNT) {
            triggerSuccess();
        } else {
            resetPressureForPin(currentPin);
        }
    }

    /**
     * The finished guard ensures that at most one result packet is sent per screen from either
     * success or failure.
     */
    private void triggerSuccess() {
        if (finished) return;
        finished = true;
        success  = true;
        endTime  = System.currentTimeMillis() + CLOSE_DELAY_MS;
        NetworkHandler.INSTANCE.sendToServer(new PacketLockpickResult(pos, true));
    }

    private void triggerFail() {
        if (finished) return;
        finished   = true;
        success    = false;
        breaking   = true;
        // breakStart drives the shake timing in the update method; endTime schedules the close.
        breakStart = System.currentTimeMillis();
        endTime    = System.currentTimeMillis() + CLOSE_DELAY_MS;
        NetworkHandler.INSTANCE.sendToServer(new PacketLockpickResult(pos, false));
    }

    /**
     * Reached either from the update method after endTime or directly from Escape.
     */
    private void closeGui() {
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_147108_a(null);
        // The second call on the player happens only if the current screen is still this one after
        // the first call.
        if (mc.field_71462_r == this && mc.field_71439_g != null) {
            mc.field_71439_g.func_71053_j();
        }
    }

    /* ------------------------------------------------------------------ */
/*  Utils                                                              */
    /* ------------------------------------------------------------------ */

    private static int alphaBlend(int base, int overlay) {
        // The overlay's alpha weights every channel blend; the base colour's own alpha is ignored.
        int a  = (overlay >> 24) & 0xFF;
        int r  = blendChannel((base >> 16) & 0xFF, (overlay >> 16) & 0xFF, a);
        int g  = blendChannel((base >>  8) & 0xFF, (overlay >>  8) & 0xFF, a);
        int b  = blendChannel( base        & 0xFF,  overlay        & 0xFF, a);
        // The result is always fully opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int blendChannel(int base, int over, int alpha) {
        // Linear mix in integer arithmetic: alpha 0 returns base and alpha 255 returns over, with
        // the division truncating.
        return (base * (255 - alpha) + over * alpha) / 255;
    }
}
