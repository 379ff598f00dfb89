/*
 * Runs a client-side minigame with three stages, in which the player spots a word, and reports one
 * win or loss for a block position to the server. Setup picks three different word sets. loadStage
 * turns the current set into a shuffled list of six choices, a countdown for that stage and a new
 * 100-line scrolling stream in which four lines hold the target word. The update method drives the
 * countdown, the scrolling, the click feedback and the delayed advance or failure. Rendering reads
 * that shared state each frame, and the click handler rebuilds the same layout to find which
 * button was hit. triggerEnd sends the result once, and the screen closes itself 950 ms later.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketHackResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * HackTimingGui — streaming log style.
 *
 * The stream scrolls continuously. A few hex lines carry the stage's target
 * word. You must identify it and click the matching choice before the timer
 * runs out.
 *
 * Layout:
 *   - Title bar
 *   - Scrolling hex stream (left panel)
 *   - Right panel: timer bar, stage dots, 6 choice buttons
 *   - Status bar
 */
@SideOnly(Side.CLIENT)
public class GuiHackTiming extends GuiScreen {

    /**
     * Each row is one word set: index 0 is the correct target and the other five are decoys.
     * loadStage shuffles the row, so a button's position says nothing about whether it is correct.
     */
    private static final String[][] ALL_STAGES = {
        { "KERNEL",  "KERNAL",  "K3RNEL",  "MALLOC",   "THREAD",   "INODE"   },
        { "CIPHER",  "C1PHER",  "CYPHER",  "BUFFER",   "SIGNAL",   "MUTEX"   },
        { "BYPASS",  "BYPAS5",  "BYP4SS",  "DAEMON",   "MODULE",   "SOCKET"  },
        { "ROOTKIT", "R00TKIT", "ROOTK1T", "EXPLOIT",  "PAYLOAD",  "TROJAN"  },
        { "INVOKE",  "1NVOKE",  "INVOK3",  "STRUCT",   "EXPORT",   "SPAWN"   },
        { "INJECT",  "1NJECT",  "INJEC7",  "PATCH",    "GRANT",    "REVOKE"  },
        { "SECTOR",  "5ECTOR",  "SECT0R",  "VNODE",    "FRAME",    "BLOCK"   },
        { "PACKET",  "PACKE7",  "P4CKET",  "NONCE",    "TOKEN",    "CHAIN"   },
        { "SYSCALL", "SYSC4LL", "5YSCALL", "RAWIO",    "DEVNL",    "PROBE"   },
        { "VECTOR",  "VECT0R",  "V3CTOR",  "EPOCH",    "DELTA",    "FLUSH"   }
    };

    private static final String[] STAGE_LABELS = {
        "LAYER 1 — AUTH BYPASS",
        "LAYER 2 — ENCRYPTION",
        "LAYER 3 — FIREWALL"
    };

    /**
     * Countdown length, in update calls, for stages 0, 1 and 2. The display divides by 20 to get
     * seconds, so 200 reads as 10s.
     */
    private static final int[] STAGE_TIMERS = { 200, 160, 120 };  // 10s / 8s / 6s

    private static final String[] FAKE_PREFIX = {"0xFF","SYS_","PTR_","ERR_","NET_","PKT_","REG_","INT_","MOD_","DRV_","0xAA","ACK_","IRQ_","DMA_","MEM_","CPU_","BUS_","0x4E","SEC_","CRC_"};
    private static final String[] FAKE_ROOT   = {"ALLOC","MUTEX","INODE","VNODE","STACK","QUEUE","FRAME","BLOCK","CHUNK","RANGE","DELTA","EPOCH","FLUSH","RESET","PROBE","SPAWN","YIELD","ABORT","FAULT","SYSFS","CRYPT","NONCE","TOKEN","CHAIN","GRANT","PATCH","DEVNL","RAWIO","REVOK","WATCH","FETCH","STORE","WRITE","READ0","SCAN_","SYNC_","LOCK_","FREE_","SWAP_","DUMP_"};
    private static final String[] FAKE_SUFFIX = {"_OK","_ERR","_FAIL","_NULL","_RDY","_INIT","_END","_ACK","_SET","_CLR","_RST","_INT","_IRQ","_DMA","_BUF","_PTR"};

    /**
     * Length of the stream. With 10-pixel lines, the scroll wraps every 1000 pixels.
     */
    private static final int TOTAL_LINES   = 100;
    private static final int MAX_STAGE     = 3;
    private static final int NB_CHOICES    = 6;

    // Choice button sizes (right panel)
    private static final int BUTTON_W      = 112;
    private static final int BUTTON_H      = 16;
    private static final int BUTTON_GAP    = 4;

    /**
     * FEEDBACK_TICKS is how long a clicked button stays highlighted, and ADVANCE_DELAY is how long
     * until the click is resolved. Because 10 < 14, the highlight clears before the next stage
     * loads.
     */
    private static final int FEEDBACK_TICKS = 10;
    private static final int ADVANCE_DELAY  = 14;
    private static final long CLOSE_DELAY_MS = 950;

    // Colors
    private static final int C_BG      = 0xFF060E06;
    private static final int C_PANEL   = 0xFF030B03;
    private static final int C_BORDER  = 0xFF1E4D1E;
    private static final int C_GREEN   = 0xFF00FF41;
    private static final int C_DGREEN  = 0xFF00AA2A;
    private static final int C_DIM     = 0xFF1E5C1E;
    private static final int C_MID     = 0xFF2E7C2E;
    private static final int C_DIMMER  = 0xFF0D250D;
    private static final int C_AMBER   = 0xFFFFAA00;
    private static final int C_RED     = 0xFFFF2244;
    private static final int C_BTN_NORM  = 0xFF0A200A;
    private static final int C_BTN_HOVER = 0xFF1A4A1A;
    private static final int C_BTN_WRONG = 0xFF2A0008;
    private static final int C_BTN_OK    = 0xFF003A10;

    // State
    private final BlockPos targetPos;
    private final EnumHand hand;
    private final Random rand = new Random();
    private final int[] stageIndices = new int[3];
    private int stage = 0;
    private int timerTicks = 0;
    private boolean gameActive = false;
    private boolean finished = false;
    private boolean success = false;
    /**
     * Wall-clock time at which the screen closes; -1 means no close is scheduled.
     */
    private long endTime = -1L;

    /**
     * An empty target also serves as the "not yet set up" marker checked in setup.
     */
    private String targetWord = "";
    private List<String> choices = new ArrayList<>();
    private static class StreamLine {
        final String text;
        final boolean hasTarget;
        StreamLine(String text, boolean hasTarget) { this.text = text; this.hasTarget = hasTarget; }
    }

    private final List<StreamLine> streamLines = new ArrayList<>();
    private float scrollOffset = 0;
    private float scrollSpeed = 0.7f;

    /**
     * feedbackIdx is the highlighted button, or -1 for none. advanceTimer counts down to resolving
     * a click and is -1 when idle. pendingFail records whether that resolution is a loss.
     */
    private int feedbackIdx = -1;
    private boolean feedbackWrong = false;
    private int feedbackTimer = 0;
    private int advanceTimer = -1;
    private boolean pendingFail = false;

    public GuiHackTiming(BlockPos targetPos, EnumHand hand) {
        this.targetPos = targetPos;
        this.hand = hand;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Returning early keeps the running game when this method runs again on a screen that is
        // already set up, instead of reshuffling the stages mid-game.
        if (!targetWord.isEmpty()) return;
        List<Integer> pool = new ArrayList<>();
        for (int i = 0; i < ALL_STAGES.length; i++) pool.add(i);
        // Shuffling all ten indices and taking the first three gives three different word sets, so
        // no set repeats within a game.
        Collections.shuffle(pool, rand);
        for (int i = 0; i < MAX_STAGE; i++) stageIndices[i] = pool.get(i);
        loadStage();
    }

    @Override
    public boolean func_73868_f() { return false; }

    private void loadStage() {
        String[] data = ALL_STAGES[stageIndices[stage]];
        targetWord = data[0];
        choices = new ArrayList<>(Arrays.asList(data));
        Collections.shuffle(choices, rand);
        timerTicks = STAGE_TIMERS[stage];
        // Scroll speed rises with each stage: 0.7, 1.2 and 1.7 pixels per update.
        scrollSpeed = 0.7f + stage * 0.5f;
        buildStreamLines();
        scrollOffset = 0;
        // Turns input and the countdown back on. The resets below clear any feedback or pending
        // advance left over from the previous stage's click.
        gameActive = true;
        feedbackIdx = -1;
        advanceTimer = -1;
        pendingFail = false;
    }

    private void buildStreamLines() {
        streamLines.clear();
        boolean[] isTarget = new boolean[TOTAL_LINES];
        // One target line falls in each range: 2–9, 20–29, 45–54 and 68–77. The ranges don't
        // overlap, so exactly four of the 100 lines hold the word, and the bound check below can
        // never fail.
        int[] positions = { 2 + rand.nextInt(8), 20 + rand.nextInt(10), 45 + rand.nextInt(10), 68 + rand.nextInt(10) };
        for (int p : positions) if (p < TOTAL_LINES) isTarget[p] = true;

        for (int i = 0; i < TOTAL_LINES; i++) {
            boolean ht = isTarget[i];
            String text;
            // A target line places the word between two noise tokens, so it carries one more token
            // than an ordinary line.
            if (ht) text = fakeHex() + "  " + fakeToken() + "  " + targetWord + "  " + fakeToken();
            else     text = fakeHex() + "  " + fakeToken() + "  " + fakeToken();
            streamLines.add(new StreamLine(text, ht));
        }
    }

    /**
     * nextInt can return a negative value, but %08X prints the int's unsigned bits, so the result
     * is always 0x followed by exactly eight hex digits.
     */
    private String fakeHex()   { return String.format("0x%08X", rand.nextInt()); }
    private String fakeToken() { return FAKE_PREFIX[rand.nextInt(FAKE_PREFIX.length)] + FAKE_ROOT[rand.nextInt(FAKE_ROOT.length)] + FAKE_SUFFIX[rand.nextInt(FAKE_SUFFIX.length)]; }

    @Override
    public void func_73876_c() {
        // The scheduled close is checked first and returns, so nothing else updates once the close
        // time has passed.
        if (endTime > 0 && System.currentTimeMillis() >= endTime) { closeGui(); return; }
        // A pending click resolves when advanceTimer reaches zero. A wrong pick ends the game as a
        // loss, a right pick moves to the next stage, and passing the third stage ends the game as
        // a win.
        if (advanceTimer > 0) {
            advanceTimer--;
            if (advanceTimer == 0) {
                advanceTimer = -1;
                if (pendingFail) { triggerEnd(false); }
                else {
                    stage++;
                    if (stage >= MAX_STAGE) triggerEnd(true);
                    else loadStage();
                }
            }
        }
        scrollOffset += scrollSpeed;
        // Wraps the offset by one full stream length (100 lines × 10 px = 1000), so the stream
        // loops without end; for example, 999.5 + 0.7 becomes 0.2.
        if (scrollOffset >= streamLines.size() * 10f) scrollOffset -= streamLines.size() * 10f;

        // The countdown runs only while a pick is awaited. handleChoice clears gameActive, so time
        // stops during feedback.
        if (gameActive) {
            timerTicks--;
            if (timerTicks <= 0) { gameActive = false; triggerEnd(false); return; }
        }
        if (feedbackIdx >= 0) { feedbackTimer--; if (feedbackTimer <= 0) feedbackIdx = -1; }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, field_146294_l, field_146295_m, C_BG);
        // Every third row gets a faint one-pixel strip, giving a scanline look.
        for (int y = 0; y < field_146295_m; y += 3) func_73734_a(0, y, field_146294_l, y + 1, 0x0A000000);

        int cx = field_146294_l / 2, cy = field_146295_m / 2;
        // The terminal is at most 560 wide and shrinks to leave 16 pixels on each side on narrow
        // screens. Its height is fixed at 260.
        int termW = Math.min(560, field_146294_l - 32);
        int termH = 260;
        int tx = cx - termW / 2, ty = cy - termH / 2;

        // Window
        func_73734_a(tx, ty, tx + termW, ty + termH, C_PANEL);
        drawHollowRect(tx, ty, tx + termW, ty + termH, C_BORDER);

        // Title bar
        final int HDR_H = 20;
        func_73734_a(tx, ty, tx + termW, ty + HDR_H, 0xFF020A02);
        func_73734_a(tx, ty + HDR_H, tx + termW, ty + HDR_H + 1, C_BORDER);
        field_146289_q.func_78276_b("HAVEN-47 // BREACH TERMINAL", tx + 8, ty + 6, C_DIM);
        String stLbl = "STAGE " + (stage + 1) + "/" + MAX_STAGE;
        field_146289_q.func_78276_b(stLbl, tx + termW - field_146289_q.func_78256_a(stLbl) - 8, ty + 6, C_DIM);

        // Blink alert
        if ((System.currentTimeMillis() / 550) % 2 == 0) {
            String alert = "* INTRUSION ACTIVE";
            field_146289_q.func_78276_b(alert, cx - field_146289_q.func_78256_a(alert)/2, ty + 6, C_RED);
        }

        final int STATUS_H = 14;
        int bodyY = ty + HDR_H + 1;
        int bodyH = termH - HDR_H - 1 - STATUS_H;

        // ── STREAM PANEL (left) ───────────────────────────────────────────────
        int rX = tx + termW - 162;   // right panel X
        int rY = bodyY + 6;
        int spW = rX - tx - 14;      // stream panel width
        int sX = tx + 8, sY = bodyY + 6, sH = bodyH - 12;

        func_73734_a(sX, sY, sX + spW, sY + sH, 0xFF020A02);
        drawHollowRect(sX, sY, sX + spW, sY + sH, C_DIMMER);

        renderStreamLines(sX + 4, sY + 3, spW - 8, sH - 6);

        // ── RIGHT PANEL (controls) ────────────────────────────────────────────
        int secsLeft = finished ? 0 : Math.max(0, (timerTicks + 19) / 20);
        int timerColor = secsLeft > 6 ? C_DGREEN : secsLeft > 3 ? C_AMBER : C_RED;
        field_146289_q.func_78276_b("TEMPS", rX, rY, C_DIM);
        String timerStr = secsLeft + "s";
        field_146289_q.func_78276_b(timerStr, rX + 148 - field_146289_q.func_78256_a(timerStr), rY, timerColor);
        int tbY = rY + 12;
        func_73734_a(rX, tbY, rX + 148, tbY + 3, C_DIMMER);
        // The stage check keeps the STAGE_TIMERS lookup in range after stage reaches 3 on a win.
        // fill is clamped to 0–148; for example, 80 of 160 ticks fills 74 pixels.
        if (!finished && stage < MAX_STAGE) {
            int fill = Math.max(0, Math.min(148, (int)(148f * timerTicks / STAGE_TIMERS[stage])));
            func_73734_a(rX, tbY, rX + fill, tbY + 3, timerColor);
        }

        // Stage dots
        int dotY = tbY + 8;
        for (int i = 0; i < MAX_STAGE; i++) {
            int dX = rX + i * 14;
            // A win paints every dot green. Otherwise, past stages are green, the current stage is
            // amber and later stages are dim.
            int dotC = finished && success ? C_DGREEN : i < stage ? C_DGREEN : i == stage ? C_AMBER : C_DIMMER;
            func_73734_a(dX, dotY, dX + 9, dotY + 9, dotC);
            drawHollowRect(dX, dotY, dX + 9, dotY + 9, C_BORDER);
        }
        // stage can reach 3 after the last stage, so it is capped at the last label index.
        field_146289_q.func_78276_b(STAGE_LABELS[Math.min(stage, MAX_STAGE-1)], rX, dotY + 12, C_DIM);

        // Instructions
        int instrY = dotY + 26;
        field_146289_q.func_78276_b("REPERE LE MOT-CLE", rX, instrY, C_DIM);
        field_146289_q.func_78276_b("DANS LE FLUX >", rX, instrY + 10, C_DIM);
        field_146289_q.func_78276_b("PUIS CLIQUE-LE :", rX, instrY + 20, C_DIM);

        // Warning
        int warnY = instrY + 33;
        String warn = "! 0 ERREUR TOLEREE";
        field_146289_q.func_78276_b(warn, rX + (148 - field_146289_q.func_78256_a(warn)) / 2, warnY, C_RED);

        // Choice buttons
        int btnY = warnY + 13;
        renderChoiceButtons(rX, btnY, mouseX, mouseY);

        // ── STATUS BAR ────────────────────────────────────────────────────────
        int sbY = ty + termH - STATUS_H;
        func_73734_a(tx, sbY, tx + termW, ty + termH, 0xFF020A02);
        func_73734_a(tx, sbY, tx + termW, sbY + 1, C_DIMMER);
        // This error counter is fixed text and does not read any state.
        field_146289_q.func_78276_b("ERREURS: 0/0", tx + 8, sbY + 3, C_DIM);
        String layerStr = STAGE_LABELS[Math.min(stage, MAX_STAGE-1)];
        field_146289_q.func_78276_b(layerStr, tx + termW - field_146289_q.func_78256_a(layerStr) - 8, sbY + 3, C_DIM);

        // Result overlay
        if (finished) {
            // The result banner is centred below the terminal window and stays up during the 950
            // ms before the screen closes.
            String msg  = success ? "[ PORTE DEVERROUILLEE ]" : "[ BREACH FAILED ]";
            int    mCol = success ? C_GREEN : C_RED;
            int    mW   = field_146289_q.func_78256_a(msg);
            int    mX   = cx - mW / 2, mY = ty + termH + 8;
            func_73734_a(mX - 8, mY - 3, mX + mW + 8, mY + 13, C_PANEL);
            drawHollowRect(mX - 8, mY - 3, mX + mW + 8, mY + 13, success ? C_DGREEN : C_RED);
            field_146289_q.func_78276_b(msg, mX, mY, mCol);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void renderStreamLines(int x, int y, int maxW, int maxH) {
        final int lineH = 10;
        int total = streamLines.size();
        // The two extra lines cover rows that are only partly visible at the top and bottom while
        // scrolling.
        int maxLines = maxH / lineH + 2;
        int startLine = (int)(scrollOffset / lineH);
        int subPixel  = (int)scrollOffset % lineH;

        for (int i = 0; i < maxLines; i++) {
            int drawY = y + i * lineH - subPixel;
            // Skips rows lying entirely outside the panel; rows that straddle an edge are still
            // drawn.
            if (drawY + lineH < y || drawY > y + maxH) continue;
            // The modulo wraps past the end of the stream back to its first lines, matching the
            // wrap in the update method.
            StreamLine sl = streamLines.get((startLine + i) % total);
            String txt = sl.text;
            // Drops one character at a time until the line fits, keeping at least three characters
            // however narrow the panel is.
            while (txt.length() > 3 && field_146289_q.func_78256_a(txt) > maxW)
                txt = txt.substring(0, txt.length() - 1);
            // Target lines use a slightly brighter colour than noise lines, which is the only
            // visual hint besides the word itself.
            int color = sl.hasTarget ? C_MID : C_DIM;
            field_146289_q.func_78276_b(txt, x, drawY, color);
        }
    }

    private void renderChoiceButtons(int x, int y, int mouseX, int mouseY) {
        for (int i = 0; i < choices.size(); i++) {
            int bx = x, by = y + i * (BUTTON_H + BUTTON_GAP);
            // Hover shows only when a click would be accepted, mirroring the guard in the click
            // handler.
            boolean hover  = gameActive && feedbackIdx < 0 && advanceTimer < 0
                           && mouseX >= bx && mouseX <= bx + BUTTON_W
                           && mouseY >= by && mouseY <= by + BUTTON_H;
            boolean isWrong = feedbackIdx == i && feedbackWrong;
            boolean isOk    = feedbackIdx == i && !feedbackWrong;

            int bgCol  = isWrong ? C_BTN_WRONG : isOk ? C_BTN_OK : hover ? C_BTN_HOVER : C_BTN_NORM;
            int bdCol  = isWrong ? C_RED : isOk ? C_GREEN : hover ? C_DGREEN : C_BORDER;
            int txCol  = isWrong ? C_RED : isOk ? C_GREEN : hover ? C_GREEN : C_DIM;

            func_73734_a(bx, by, bx + BUTTON_W, by + BUTTON_H, bgCol);
            drawHollowRect(bx, by, bx + BUTTON_W, by + BUTTON_H, bdCol);
            field_146289_q.func_78276_b(choices.get(i), bx + 6, by + 4, txCol);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Only mouse button 0 counts, and only while a pick is awaited and no earlier click is
        // still being shown or resolved.
        if (!gameActive || mouseButton != 0 || feedbackIdx >= 0 || advanceTimer >= 0) return;

        int cx = field_146294_l / 2;
        int termW = Math.min(560, field_146294_l - 32), termH = 260;
        int tx = cx - termW / 2, ty = field_146295_m / 2 - termH / 2;
        int rX = tx + termW - 162;

        // Rebuilds the right-panel layout from the render method. The 21 is the 20-pixel title bar
        // plus its one-pixel rule. Each offset after it must match the drawing code, or clicks
        // will miss the buttons.
        int bodyY = ty + 21;
        int rY = bodyY + 6;
        int tbY = rY + 12;
        int dotY = tbY + 8;
        int instrY = dotY + 26;
        int warnY = instrY + 33;
        int btnY = warnY + 13;

        for (int i = 0; i < choices.size(); i++) {
            int bx = rX, by = btnY + i * (BUTTON_H + BUTTON_GAP);
            // Hit bounds are inclusive on all sides, the same test used for hover.
            if (mouseX >= bx && mouseX <= bx + BUTTON_W && mouseY >= by && mouseY <= by + BUTTON_H) {
                handleChoice(i); return;
            }
        }
    }

    private void handleChoice(int index) {
        if (!gameActive) return;
        // Freezes input and the countdown, highlights the clicked button and schedules resolution
        // ADVANCE_DELAY updates later. The outcome is stored in pendingFail rather than applied at
        // once.
        feedbackIdx   = index;
        feedbackTimer = FEEDBACK_TICKS;
        gameActive    = false;
        // Correctness comes from comparing the text with data[0] of the current set, not from the
        // button's shuffled position.
        boolean correct = choices.get(index).equals(targetWord);
        feedbackWrong = !correct;
        advanceTimer  = ADVANCE_DELAY;
        pendingFail   = !correct;
    }

    private void triggerEnd(boolean won) {
        // The finished flag makes this body run once. So at most one result packet is sent, even
        // if the timeout, a wrong pick and the key handler all reach it.
        if (finished) return;
        finished = true; success = won; gameActive = false;
        // Schedules the close that is checked at the start of the update method, leaving the
        // result banner visible briefly.
        endTime  = System.currentTimeMillis() + CLOSE_DELAY_MS;
        NetworkHandler.INSTANCE.sendToServer(new PacketHackResult(targetPos, won));
    }

    private void closeGui() {
        // Passes null to func_147108_a. The follow-up call on field_71439_g runs only if
        // field_71462_r still refers to this screen and field_71439_g is not null.
        field_146297_k.func_147108_a(null);
        if (field_146297_k.field_71462_r == this && field_146297_k.field_71439_g != null) field_146297_k.field_71439_g.func_71053_j();
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 abandons an unfinished game as a loss, which sends the result, and then
        // closes the screen at once. All other keys are ignored, because the parent handler is
        // never called.
        if (keyCode == 1) { if (!finished) triggerEnd(false); closeGui(); }
    }

    /**
     * Draws a one-pixel border just inside the given bounds as four strips: top, bottom, left and
     * right.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color) {
        func_73734_a(x1, y1, x2, y1 + 1, color);
        func_73734_a(x1, y2 - 1, x2, y2, color);
        func_73734_a(x1, y1, x1 + 1, y2, color);
        func_73734_a(x2 - 1, y1, x2, y2, color);
    }
}
