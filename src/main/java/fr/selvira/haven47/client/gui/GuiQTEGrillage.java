/*
 * Runs a timed click challenge on the client: eight square targets are scattered over the screen,
 * and the player must click every one within ten seconds. func_73866_w_ resets all state and
 * places the targets. func_73863_a starts the clock on its first call, checks for timeout, then
 * paints the timer bar, the counter and the targets. func_73864_a marks the targets under a click.
 * Success or failure sets endTime 800 ms ahead, and once func_73863_a sees that moment pass it
 * calls func_71053_j on the client player.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketQTEGrillageDone;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;

public class GuiQTEGrillage extends GuiScreen {

    private static final int POINT_COUNT    = 8;
    private static final int POINT_SIZE     = 14;
    private static final long TIME_LIMIT_MS = 10000;
    /**
     * Spacing is 42 pixels, measured between top-left corners on each axis separately.
     */
    private static final int MIN_DIST_BETWEEN = POINT_SIZE * 3;
    private static final int CLOSE_DELAY_MS = 800;
    private static final int MARGIN         = 18;
    private static final int HEADER_HEIGHT  = 30;

    private final EntityPlayer player;
    private final BlockPos blockPos;

    private final List<QTEPoint> points = new ArrayList<>();
    private final Random rand;

    private boolean completed = false;
    private boolean failed    = false;
    /**
     * A value of -1 means not yet set; the ten seconds count from the first func_73863_a call, not
     * from construction.
     */
    private long startTime    = -1L;
    private long endTime      = -1L;

    private static class QTEPoint {
        private final int x, y;
        private boolean clicked = false;
        public QTEPoint(int x, int y) { this.x = x; this.y = y; }
    }

    public GuiQTEGrillage(EntityPlayer player, BlockPos pos) {
        this.player = player;
        this.blockPos = pos;
        // Seeding from nanoTime gives a different layout on each opening.
        this.rand = new Random(System.nanoTime());
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73866_w_() {
        // Clearing everything here lets a repeat call start a fresh round with a new layout and
        // clock.
        points.clear();
        startTime = -1L;
        endTime = -1L;
        completed = false;
        failed    = false;

        // Up to 200 random tries are made to place non-overlapping targets; a crowded small screen
        // can use them all up.
        int maxAttempts = POINT_COUNT * 25;
        int attempts = 0;

        while (points.size() < POINT_COUNT && attempts < maxAttempts) {
            // For a width of 320, nextInt(284) puts x in 18..301, and y starts at 48, below the
            // 30-pixel header.
            int x = MARGIN + rand.nextInt(field_146294_l - MARGIN * 2);
            int y = MARGIN + HEADER_HEIGHT + rand.nextInt(field_146295_m - MARGIN * 2 - HEADER_HEIGHT);

            if (!overlapsExisting(x, y)) points.add(new QTEPoint(x, y));
            attempts++;
        }

        // Complète sans contrôle de chevauchement si les essais sont épuisés
        while (points.size() < POINT_COUNT) {
            // Math.max(1, ...) keeps the nextInt bound positive, so a very small screen puts
            // points at the margin instead of throwing.
            int x = MARGIN + rand.nextInt(Math.max(1, field_146294_l - MARGIN * 2));
            int y = MARGIN + HEADER_HEIGHT + rand.nextInt(Math.max(1, field_146295_m - MARGIN * 2 - HEADER_HEIGHT));
            points.add(new QTEPoint(x, y));
        }
    }

    private boolean overlapsExisting(int x, int y) {
        for (QTEPoint p : points) {
            int dxx = Math.abs(p.x - x);
            int dyy = Math.abs(p.y - y);
            // A candidate is rejected only when it is close on both axes, so (100,100) and
            // (130,200) can coexist.
            if (dxx < MIN_DIST_BETWEEN && dyy < MIN_DIST_BETWEEN) return true;
        }
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();

        if (startTime < 0) startTime = now;

        long elapsed = now - startTime;
        long remaining = TIME_LIMIT_MS - elapsed;

        // Timeout applies only while undecided, so a finish in the last frame stays a success.
        if (!(completed || failed) && remaining <= 0) triggerFail();

        if ((completed || failed) && endTime > 0 && now >= endTime) {
            field_146297_k.field_71439_g.func_71053_j();
            // Returning here skips all painting once the close has been requested.
            return;
        }

        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xBB000000);

        drawTimerBar(remaining);

        // The count is recomputed on every call from the clicked flags.
        int remainingPoints = (int) points.stream().filter(p -> !p.clicked).count();
        func_73732_a(field_146289_q, "Points restants : " + remainingPoints, field_146294_l / 2, 10, 0xFFFFFFFF);

        for (QTEPoint p : points) drawQTEPoint(p, mouseX, mouseY);

        if (completed)
            func_73732_a(field_146289_q, "QTE Reussi !", field_146294_l / 2, field_146295_m / 2 - 6, 0xFF55FF55);
        else if (failed)
            func_73732_a(field_146289_q, "QTE Echoue !", field_146294_l / 2, field_146295_m / 2 - 6, 0xFFFF5555);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawTimerBar(long remainingMs) {
        // Negative time clamps to zero; for example, 3000 ms left gives 0.3, which falls in the
        // orange band (above 0.25, at most 0.5).
        float ratio = Math.max(0, remainingMs) / (float) TIME_LIMIT_MS;

        int barX = 10;
        int barY = 20;
        int barWidth = field_146294_l - 20;
        int barHeight = 5;

        func_73734_a(barX, barY, barX + barWidth, barY + barHeight, 0xFF333333);

        int color;
        if (ratio > 0.5f) color = 0xFF55FF55;
        else if (ratio > 0.25f) color = 0xFFFFAA00;
        else color = 0xFFFF4444;

        // Truncated width; a 320-wide screen gives a 300-pixel bar, so 0.3 fills 90 pixels.
        int filledWidth = (int)(barWidth * ratio);
        if (filledWidth > 0)
            func_73734_a(barX, barY, barX + filledWidth, barY + barHeight, color);
    }

    private void drawQTEPoint(QTEPoint p, int mouseX, int mouseY) {
        // Bounds are inclusive at both ends, so the hit area is 15 pixels wide, matching the test
        // in func_73864_a.
        boolean hovered = !p.clicked && mouseX >= p.x && mouseX <= p.x + POINT_SIZE && mouseY >= p.y && mouseY <= p.y + POINT_SIZE;

        int color;
        if (p.clicked) color = 0xFF00CC44;
        else if (hovered) color = 0xFFFFDD00;
        else color = 0xFFFF4444;

        // A one-pixel border rectangle goes first, and the body is painted over it.
        func_73734_a(p.x - 1, p.y - 1, p.x + POINT_SIZE + 1, p.y + POINT_SIZE + 1, 0x88FFFFFF);
        func_73734_a(p.x, p.y, p.x + POINT_SIZE, p.y + POINT_SIZE, color);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (completed || failed) return;

        // One click can mark several targets when the fallback placement stacked them.
        for (QTEPoint p : points)
            if (!p.clicked && mouseX >= p.x && mouseX <= p.x + POINT_SIZE && mouseY >= p.y && mouseY <= p.y + POINT_SIZE)
                p.clicked = true;

        // Checked after every click; triggerSuccess's own guard keeps the packet from being sent
        // twice.
        if (points.stream().allMatch(p -> p.clicked)) triggerSuccess();

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    private void triggerSuccess() {
        if (completed || failed) return;
        completed = true;
        endTime = System.currentTimeMillis() + CLOSE_DELAY_MS;
        // The server receives only the block position; no packet is sent on failure.
        NetworkHandler.INSTANCE.sendToServer(
                new PacketQTEGrillageDone(blockPos));
    }

    private void triggerFail() {
        if (completed || failed) return;
        failed = true;
        endTime = System.currentTimeMillis() + CLOSE_DELAY_MS;
    }
}
