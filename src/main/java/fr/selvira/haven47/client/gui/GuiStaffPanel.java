/*
 * A staff panel screen with three tabs: a scrolling player table, a scrolling report list with
 * per-row action buttons, and a form that sends a role change for a named player. The setup method
 * builds the tab buttons and the form, then sends a PacketRequestStaffData to the server. Every
 * frame, the render method draws the frame and the active tab from the static players and reports
 * lists, so whatever those lists hold at draw time is what appears. Table rows get fresh buttons
 * each frame whose ids encode the list index, and the button handler decodes those ids back into
 * PacketStaffAction messages. Scroll offsets, the active tab and the form feedback timer are
 * per-instance state shared between the input handlers and the draw methods.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketRequestStaffData;
import fr.selvira.haven47.network.PacketStaffAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiStaffPanel extends GuiScreen {

    /**
     * One row of the player table; every field is drawn as it is, and role also picks the grade
     * color through roleColor.
     */
    public static class PlayerEntry {
        public String name, role, rpName;
        public int rni, allegiancePoints; public double balance;
        public PlayerEntry(String name, String role, String rpName, int rni, int allegiancePoints, double balance) {
            this.name = name; this.role = role; this.rpName = rpName;
            this.rni = rni; this.allegiancePoints = allegiancePoints; this.balance = balance;
        }
    }

    /**
     * One report row; id is what the close action sends back, while target is the name used by the
     * Moi and Lui buttons.
     */
    public static class ReportEntry {
        public int id; public String reporter, target, reason;
        public ReportEntry(int id, String reporter, String target, String reason) {
            this.id = id; this.reporter = reporter; this.target = target; this.reason = reason;
        }
    }

    /**
     * Static and public, so they outlive any one screen instance; the draw methods read them every
     * frame and the close button removes entries from reports directly.
     */
    public static List<PlayerEntry> players = new ArrayList<PlayerEntry>();
    public static List<ReportEntry> reports = new ArrayList<ReportEntry>();
    /**
     * Shown in the header; serverUptime is in seconds, and zero or less prints as N/A.
     */
    public static int onlineCount = 0;
    public static long serverUptime = 0;

    /**
     * Tab button ids are these values plus 10, and the render loop uses them as slot indexes 0 to
     * 2 in the tab strip.
     */
    private static final int TAB_PLAYERS = 0;
    private static final int TAB_REPORTS = 1;
    private static final int TAB_SETROLE = 2;

    private int activeTab = TAB_PLAYERS;
    /**
     * Index of the first visible row; the wheel only floors these at zero, and the upper bound,
     * total minus visible rows, is applied when drawing.
     */
    private int scrollPlayers = 0, scrollReports = 0;

    private GuiTextField setRoleNameField, setRoleRoleField;
    private GuiButton     setRoleBtn;
    private String        setRoleFeedback = null;
    /**
     * Lifetime of the feedback message in ticks: 60 after an error, 80 after a send, counted down
     * once per tick and faded over its last 20 ticks.
     */
    private int           setRoleFeedbackTicks = 0;
    private boolean       setRoleFeedbackOk = false;

    /**
     * scanY moves 1.2 pixels per tick and wraps once past PANEL_H, so one sweep of the scan line
     * takes about 290 / 1.2 ≈ 242 ticks.
     */
    private long  tick  = 0;
    private float scanY = 0;

    /**
     * Panel size in GUI pixels; below the tab strip and the header this leaves 290 - 18 - 24 = 248
     * pixels of content height.
     */
    private static final int PANEL_W  = 430;
    private static final int PANEL_H  = 290;
    private static final int TAB_H    = 18;
    private static final int HDR_H    = 24;
    private static final int ROW_H    = 16;
    private static final int HEAD_S   = 10;

    /**
     * Column x offsets from the panel's left edge, each the previous one plus a fixed width: 4,
     * 18, 95, 175, 228, 272, 312 and 372; the 44-pixel TP button at 372 ends at 416, inside the
     * 430-pixel panel.
     */
    private static final int C_HEAD   = 4;
    private static final int C_NAME   = C_HEAD + HEAD_S + 4;
    private static final int C_RPNAME = C_NAME + 77;
    private static final int C_GRADE  = C_RPNAME + 80;
    private static final int C_RNI    = C_GRADE + 53;
    private static final int C_ALLEG  = C_RNI + 44;
    private static final int C_CREDITS= C_ALLEG + 40;
    private static final int C_TP     = C_CREDITS + 60;

    /**
     * Report column offsets; reasons at 175 are clipped to 90 pixels, so they end at 265, before
     * the first action button at 276.
     */
    private static final int R_ID = 6, R_AUTHOR = 26, R_TARGET = 100, R_REASON = 175;

    /**
     * Top-left corner of the centred panel, recomputed on every call so the layout follows the
     * current screen size.
     */
    private int px() { return this.field_146294_l / 2 - PANEL_W / 2; }
    private int py() { return this.field_146295_m / 2 - PANEL_H / 2; }

    /**
     * Builds the three tab buttons, the two form fields and the apply button, then asks the server
     * for fresh data. The apply button is created each time but only put in the button list while
     * the SetRole tab is active, the same rule rebuildButtons keeps.
     */
    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        this.field_146292_n.clear();
        // 430 / 3 = 143, so tabs start at 0, 143 and 286; the first two are one pixel narrower to
        // leave a gap, while the last keeps all 143 because no gap follows it.
        int tabW = PANEL_W / 3;
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(10, px(),              py(), tabW - 1, TAB_H, "\u00a7f\u2699 Joueurs", true));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(11, px() + tabW,       py(), tabW - 1, TAB_H, "\u00a7c\u2691 Reports",  true));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(12, px() + tabW * 2,   py(), tabW,     TAB_H, "\u00a7b\u270E SetRole", true));

        int labelX = px() + 14;
        int fieldX = labelX + 120;
        int fieldW = PANEL_W - 120 - 30;
        // These positions must match drawTabSetRole, which puts each label 4 pixels below its
        // field and the grade list under the button at startY + 78.
        int startY = py() + TAB_H + HDR_H + 12;

        setRoleNameField = new GuiTextField(20, this.field_146289_q, fieldX, startY, fieldW, 16);
        setRoleNameField.func_146203_f(40);
        setRoleRoleField = new GuiTextField(21, this.field_146289_q, fieldX, startY + 30, fieldW, 16);
        setRoleRoleField.func_146203_f(20);
        setRoleBtn = new CustomMainMenu.GuiButtonHUD(30, fieldX, startY + 58, fieldW, 16, "\u00a7aAppliquer", true);
        if (activeTab == TAB_SETROLE) this.field_146292_n.add(setRoleBtn);
        NetworkHandler.INSTANCE.sendToServer(new PacketRequestStaffData());
    }

    /**
     * Advances the scan line, counts the feedback timer down to zero and gives both text fields
     * their per-tick update.
     */
    @Override
    public void func_73876_c() {
        tick++;
        scanY += 1.2f;
        if (scanY > PANEL_H) scanY = 0;
        if (this.setRoleFeedbackTicks > 0) this.setRoleFeedbackTicks--;
        if (this.setRoleNameField != null) this.setRoleNameField.func_146178_a();
        if (this.setRoleRoleField != null) this.setRoleRoleField.func_146178_a();
    }

    /**
     * Draws back to front: the dimmed screen, panel body and border, scan line, header, corner
     * brackets, the active tab's content, the tab highlights, then the superclass pass, and last
     * the text fields so they sit over everything else.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xAA000D1A);

        int px = px(), py = py();
        int contentY = py + TAB_H + HDR_H;
        int contentH = PANEL_H - TAB_H - HDR_H;

        this.func_73734_a(px, py + TAB_H, px + PANEL_W, py + PANEL_H, 0xEE060D16);

        this.func_73734_a(px,           py + TAB_H,         px + PANEL_W,       py + TAB_H + 1,     0xFF00CFFF);
        this.func_73734_a(px,           py + PANEL_H - 1,   px + PANEL_W,       py + PANEL_H,       0xFF00CFFF);
        this.func_73734_a(px,           py + TAB_H,         px + 1,             py + PANEL_H,       0xFF00CFFF);
        this.func_73734_a(px + PANEL_W - 1, py + TAB_H,    px + PANEL_W,       py + PANEL_H,       0xFF00CFFF);

        // Skipped whenever it would land on the top or bottom border row, for example at scanY 0.
        int sl = py + TAB_H + (int) scanY;
        if (sl > py + TAB_H && sl < py + PANEL_H - 1)
            this.func_73734_a(px + 1, sl, px + PANEL_W - 1, sl + 1, 0x18FFFFFF);

        this.func_73734_a(px + 1, py + TAB_H + 1, px + PANEL_W - 1, py + TAB_H + HDR_H, 0xCC001828);

        this.func_73731_b(this.field_146289_q, "\u00A7b\u00A7lPANEL STAFF \u00A78\u2014 \u00A77HAVEN47", px + 10, py + TAB_H + 8, 0x00CFFF);

        String uptime = formatUptime(serverUptime);
        String stats  = "\u00A78En ligne: \u00A7f" + onlineCount + "  \u00A78Uptime: \u00A7f" + uptime;
        // Right-aligned: the measured string width is subtracted, so the text ends 10 pixels from
        // the panel's right edge.
        this.func_73731_b(this.field_146289_q, stats, px + PANEL_W - this.field_146289_q.func_78256_a(stats) - 10, py + TAB_H + 8, 0xFFFFFF);

        this.func_73734_a(px + 6, py + TAB_H + HDR_H, px + PANEL_W - 6, py + TAB_H + HDR_H + 1, 0xFF003344);

        // The corner brackets sit mg = 6 pixels outside the panel, with arms cs = 8 pixels long,
        // and each corner gets one horizontal and one vertical line.
        int hc = 0xFF00CFFF, cs = 8, mg = 6;
        int ex = px - mg, ey = py - mg, ew = PANEL_W + mg * 2, eh = PANEL_H + mg * 2;
        func_73730_a(ex,        ex + cs,        ey,      hc); func_73728_b(ex,        ey,      ey + cs,  hc);
        func_73730_a(ex+ew-cs,  ex + ew,        ey,      hc); func_73728_b(ex + ew,   ey,      ey + cs,  hc);
        func_73730_a(ex,        ex + cs,        ey + eh, hc); func_73728_b(ex,        ey+eh-cs,ey + eh,  hc);
        func_73730_a(ex+ew-cs,  ex + ew,        ey + eh, hc); func_73728_b(ex + ew,   ey+eh-cs,ey + eh,  hc);

        // The list tabs are clipped to the content area so scrolled rows cannot spill over the
        // border; the form tab needs no clip.
        if (activeTab == TAB_PLAYERS || activeTab == TAB_REPORTS) {
            enableScissor(px + 1, contentY + 1, PANEL_W - 2, contentH - 2);
            if (activeTab == TAB_PLAYERS) drawTabPlayers(px, contentY, contentH);
            else drawTabReports(px, contentY, contentH);
            // Must come before the tab highlights and the superclass pass, or the scissor would
            // clip those as well.
            disableScissor();
        } else {
            drawTabSetRole(px, contentY);
        }

        int tabW = PANEL_W / 3;
        for (int i = 0; i < 3; i++) {
            if (i == activeTab)
                this.func_73734_a(px + i * tabW, py, px + i * tabW + (i == 2 ? tabW : tabW - 1), py + TAB_H, 0xCC001828);
            if (i == activeTab)
                this.func_73734_a(px + i * tabW, py + TAB_H - 1, px + i * tabW + (i == 2 ? tabW : tabW - 1), py + TAB_H, 0xFF00CFFF);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (activeTab == TAB_SETROLE) {
            drawStyledField(setRoleNameField);
            drawStyledField(setRoleRoleField);
        }
    }

    /**
     * Draws the header and the visible slice of players. maxRows = (248 - 16) / 16 = 14; with 20
     * players and scrollPlayers at 10, start = min(10, 20 - 14) = 6, so rows 6 to 19 show.
     */
    private void drawTabPlayers(int px, int contentY, int contentH) {
        int maxRows = (contentH - ROW_H) / ROW_H;
        int total   = players.size();
        int start   = Math.max(0, Math.min(scrollPlayers, Math.max(0, total - maxRows)));

        int hy = contentY + 3;
        this.func_73731_b(this.field_146289_q, "\u00A78Joueur",  px + C_NAME,    hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78Nom RP",  px + C_RPNAME,  hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78Grade",   px + C_GRADE,   hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78RNI",     px + C_RNI,     hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78All\u00E9g.", px + C_ALLEG,   hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78Cr\u00E9dits", px + C_CREDITS, hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78TP",    px + C_TP + 8,  hy, 0x336688);
        this.func_73734_a(px + C_NAME, contentY + ROW_H - 4, px + PANEL_W - 8, contentY + ROW_H - 3, 0xFF001A2E);

        // Row buttons are recreated every frame at the current scroll position, so the previous
        // frame's TP buttons, ids 500 and up, are dropped first.
        this.field_146292_n.removeIf(b -> b.field_146127_k >= 500);

        for (int i = start; i < total && i < start + maxRows; i++) {
            PlayerEntry p = players.get(i);
            // The first data row starts one row height below the header line; placement uses the
            // offset from start, not the list index.
            int ry = contentY + ROW_H - 1 + (i - start) * ROW_H;

            if (i % 2 == 0) this.func_73734_a(px + 1, ry - 1, px + PANEL_W - 1, ry + ROW_H - 1, 0x0AFFFFFF);

            drawPlayerHead(p.name, px + C_HEAD, ry + 3);

            int ty = ry + ROW_H / 2 - 4;
            // Each cell is clipped to the gap before the next column, so long text ends in an
            // ellipsis instead of overlapping its neighbour.
            this.func_73731_b(this.field_146289_q, "\u00A7f" + truncate(p.name, 52), px + C_NAME,    ty, 0xDDEEFF);
            this.func_73731_b(this.field_146289_q, "\u00A77" + truncate(p.rpName, 58), px + C_RPNAME, ty, 0xDDEEFF);
            // Precondition: role is non-null, since it is upper-cased before truncate sees it;
            // only roleColor tolerates null.
            this.func_73731_b(this.field_146289_q, roleColor(p.role) + truncate(p.role.toUpperCase(), 44), px + C_GRADE, ty, 0xFFFFFF);
            this.func_73731_b(this.field_146289_q, "\u00A77" + p.rni, px + C_RNI, ty, 0xDDEEFF);
            this.func_73731_b(this.field_146289_q, "\u00A7a" + p.allegiancePoints, px + C_ALLEG, ty, 0xDDEEFF);
            // %.0f rounds the balance to a whole number, e.g. 1234.56 prints as 1235.
            this.func_73731_b(this.field_146289_q, "\u00A7e" + String.format("%.0f", p.balance), px + C_CREDITS, ty, 0xDDEEFF);

            // The id carries the absolute list index i, so the handler recovers the player as
            // players.get(id - 500) whatever the scroll offset.
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(500 + i, px + C_TP, ry, 44, ROW_H - 2, "\u00A7eTP", true));
        }

        drawScrollbar(px + PANEL_W - 5, contentY + ROW_H - 2, contentH - ROW_H, total, maxRows, start);
    }

    /**
     * Finds the player's entry in the connection's player info list by case-insensitive name and
     * draws the face from its skin. A player not in that list, or any exception while drawing,
     * gets a plain grey square instead.
     */
    private void drawPlayerHead(String playerName, int x, int y) {
        try {
            NetworkPlayerInfo info = null;
            for (NetworkPlayerInfo npi : this.field_146297_k.field_71439_g.field_71174_a.func_175106_d()) {
                if (npi.func_178845_a().getName().equalsIgnoreCase(playerName)) { info = npi; break; }
            }
            if (info == null) { this.func_73734_a(x, y, x + HEAD_S, y + HEAD_S, 0xFF334455); return; }

            ResourceLocation skin = info.func_178837_g();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            GlStateManager.func_179147_l();
            this.field_146297_k.func_110434_K().func_110577_a(skin);

            // Texture coordinates are skin pixel positions scaled by 1/64 on both axes, which
            // treats the skin as a 64 by 64 texture.
            double s = 1.0 / 64.0;
            drawFaceQuad(x, y, s);
            drawHatQuad(x, y, s);
        } catch (Exception e) {
            this.func_73734_a(x, y, x + HEAD_S, y + HEAD_S, 0xFF334455);
        }
    }

    /**
     * Face region of the skin, pixels 8 to 16 on both axes, stretched to HEAD_S = 10 screen
     * pixels; the vertices run bottom-left, bottom-right, top-right, top-left, with v = 16 on the
     * bottom edge.
     */
    private void drawFaceQuad(int x, int y, double s) {
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        buf.func_181662_b(x,           y + HEAD_S, 0).func_187315_a(8  * s, 16 * s).func_181675_d();
        buf.func_181662_b(x + HEAD_S,  y + HEAD_S, 0).func_187315_a(16 * s, 16 * s).func_181675_d();
        buf.func_181662_b(x + HEAD_S,  y,           0).func_187315_a(16 * s, 8  * s).func_181675_d();
        buf.func_181662_b(x,           y,           0).func_187315_a(8  * s, 8  * s).func_181675_d();
        tess.func_78381_a();
    }

    /**
     * Same quad with u shifted to 40 to 48, the hat layer, drawn after the face so it lies on top
     * of it.
     */
    private void drawHatQuad(int x, int y, double s) {
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        buf.func_181662_b(x,           y + HEAD_S, 0).func_187315_a(40 * s, 16 * s).func_181675_d();
        buf.func_181662_b(x + HEAD_S,  y + HEAD_S, 0).func_187315_a(48 * s, 16 * s).func_181675_d();
        buf.func_181662_b(x + HEAD_S,  y,           0).func_187315_a(48 * s, 8  * s).func_181675_d();
        buf.func_181662_b(x,           y,           0).func_187315_a(40 * s, 8  * s).func_181675_d();
        tess.func_78381_a();
    }

    /**
     * Report rows are 18 pixels tall, so maxRows = (248 - 16) / 18 = 12. Each visible row gets
     * three buttons whose id bases 100, 200 and 300 are added to the absolute report index.
     */
    private void drawTabReports(int px, int contentY, int contentH) {
        int rowH    = ROW_H + 2;
        int maxRows = (contentH - ROW_H) / rowH;
        int total   = reports.size();
        int start   = Math.max(0, Math.min(scrollReports, Math.max(0, total - maxRows)));

        // Clears the last frame's report buttons, ids 100 to 499, before the empty check, so no
        // stale buttons stay when the list becomes empty.
        this.field_146292_n.removeIf(b -> b.field_146127_k >= 100 && b.field_146127_k < 500);

        if (total == 0) {
            this.func_73732_a(this.field_146289_q, "\u00A7aAucun report en cours", px + PANEL_W / 2, contentY + contentH / 2 - 4, 0x00FF88);
            return;
        }

        int hy = contentY + 3;
        this.func_73731_b(this.field_146289_q, "\u00A78ID",      px + R_ID,     hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78Auteur",  px + R_AUTHOR, hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78Cible",   px + R_TARGET, hy, 0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A78Raison",  px + R_REASON, hy, 0x336688);
        this.func_73734_a(px + R_ID, contentY + ROW_H - 4, px + PANEL_W - 8, contentY + ROW_H - 3, 0xFF001A2E);

        int btnW = 46, btnGap = 4;
        // Buttons are laid out right to left from 8 pixels inside the right edge: Fermer at 376,
        // Lui at 326 and Moi at 276 from the panel's left.
        int bxFerm = px + PANEL_W - btnW - 8;
        int bxLui  = bxFerm - btnGap - btnW;
        int bxMoi  = bxLui  - btnGap - btnW;

        for (int i = start; i < total && i < start + maxRows; i++) {
            ReportEntry r = reports.get(i);
            int ry = contentY + ROW_H + (i - start) * rowH;

            if (i % 2 == 0)
                this.func_73734_a(px + 1, ry - 1, px + PANEL_W - 1, ry + rowH, 0x0AFFFFFF);

            // (18 - 8) / 2 = 5 centres the 8-pixel text line vertically in the row.
            int ty = ry + (rowH - 8) / 2;
            this.func_73731_b(this.field_146289_q, "\u00A77#" + r.id, px + R_ID,     ty, 0xDDEEFF);
            this.func_73731_b(this.field_146289_q, "\u00A7b" + truncate(r.reporter, 62), px + R_AUTHOR, ty, 0xDDEEFF);
            this.func_73731_b(this.field_146289_q, "\u00A7c" + truncate(r.target,   62), px + R_TARGET, ty, 0xDDEEFF);
            this.func_73731_b(this.field_146289_q, "\u00A7f" + truncate(r.reason,   90), px + R_REASON, ty, 0xDDEEFF);

            int bh = rowH;
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(200 + i, bxMoi,  ry, btnW, bh, "\u00A7eMoi",  true));
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(300 + i, bxLui,  ry, btnW, bh, "\u00A76Lui",  true));
            this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(100 + i, bxFerm, ry, btnW, bh, "\u00A7cFermer", true));
        }

        drawScrollbar(px + PANEL_W - 5, contentY + ROW_H - 2, contentH - ROW_H, total, maxRows, start);
    }

    /**
     * Draws the labels, the list of grade names and the fading feedback line; the text fields
     * themselves are drawn later by the render method.
     */
    private void drawTabSetRole(int px, int contentY) {
        int labelX = px + 14;
        int startY = py() + TAB_H + HDR_H + 12;

        this.func_73731_b(this.field_146289_q, "\u00A77Nom du joueur :", labelX, startY + 4,      0x8899AA);
        this.func_73731_b(this.field_146289_q, "\u00A77Nouveau grade :", labelX, startY + 4 + 30, 0x8899AA);

        int gradesY = startY + 58 + 20;
        this.func_73734_a(labelX, gradesY, px + PANEL_W - 14, gradesY + 1, 0xFF003344);
        this.func_73731_b(this.field_146289_q, "\u00A78Grades disponibles :",           labelX, gradesY + 5,  0x336688);
        this.func_73731_b(this.field_146289_q, "\u00A77citizen, ec1  ec2  ec3  medecin", labelX, gradesY + 16, 0x556677);
        this.func_73731_b(this.field_146289_q, "\u00A77rcc  rce  rca  rcw  rco",       labelX, gradesY + 26, 0x556677);
        this.func_73731_b(this.field_146289_q, "\u00A77rcm  rcsc  prefect",             labelX, gradesY + 36, 0x556677);
        this.func_73731_b(this.field_146289_q, "\u00A77chancellor  dictateur",          labelX, gradesY + 46, 0x556677);

        if (setRoleFeedbackTicks > 0 && setRoleFeedback != null) {
            // Full opacity until the last 20 ticks, then a linear fade; with 10 ticks left, alpha
            // is 0.5 and a is 127, which goes into the top byte of the color.
            float alpha = Math.min(1f, setRoleFeedbackTicks / 20f);
            int a = (int)(alpha * 255);
            int col = setRoleFeedbackOk ? ((a << 24) | 0x00FF88) : ((a << 24) | 0xFF4444);
            this.func_73731_b(this.field_146289_q, setRoleFeedback, labelX, gradesY + 60, col);
        }
    }

    /**
     * Draws a dark frame 2 pixels larger on each side with a one-pixel outline, then lets the
     * field draw itself on top; null is ignored, so this can run before the fields exist.
     */
    private void drawStyledField(GuiTextField f) {
        if (f == null) return;
        int fx = f.field_146209_f - 2, fy = f.field_146210_g - 2;
        int fw = f.field_146218_h + 4,  fh = f.field_146219_i + 4;
        this.func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
        this.func_73734_a(fx, fy,        fx + fw, fy + 1,  0xFF00CFFF);
        this.func_73734_a(fx, fy+fh-1,   fx + fw, fy + fh, 0xFF00CFFF);
        this.func_73734_a(fx, fy,        fx + 1,  fy + fh, 0xFF00CFFF);
        this.func_73734_a(fx+fw-1, fy,   fx + fw, fy + fh, 0xFF00CFFF);
        f.func_146194_f();
    }

    /**
     * Nothing is drawn when every row fits. Thumb height is proportional to visible / total, with
     * a 10-pixel floor; for players, h = 232, total 20 and visible 14 give 232 * 14 / 20 = 162,
     * and start 6 of a maximum 6 puts the thumb at y + 70, the bottom.
     */
    private void drawScrollbar(int x, int y, int h, int total, int visible, int scroll) {
        if (total <= visible) return;
        this.func_73734_a(x, y, x + 3, y + h, 0xFF001828);
        int barH = Math.max(10, h * visible / Math.max(1, total));
        int barY = y + (h - barH) * scroll / Math.max(1, total - visible);
        this.func_73734_a(x, barY, x + 3, barY + barH, 0xFF00CFFF);
    }

    /**
     * glScissor takes window pixels measured from the bottom-left, so the rectangle is scaled by
     * sc and its y is flipped against the screen height; with sc 2, a box 10 high at y 20 on a
     * 240-high screen starts at (240 - 20 - 10) * 2 = 420.
     */
    private void enableScissor(int x, int y, int w, int h) {
        double sc = (double) this.field_146297_k.field_71443_c / this.field_146294_l;
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor((int)(x * sc), (int)((this.field_146295_m - y - h) * sc), (int)(w * sc), (int)(h * sc));
    }

    private void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }

    /**
     * Returns s unchanged if it fits in maxPx; otherwise it drops one trailing character at a time
     * until s plus an ellipsis fits. At least one character is kept, so a very narrow limit can
     * still be exceeded, and null yields an empty string.
     */
    private String truncate(String s, int maxPx) {
        if (s == null) return "";
        if (this.field_146289_q.func_78256_a(s) <= maxPx) return s;
        while (s.length() > 1 && this.field_146289_q.func_78256_a(s + "\u2026") > maxPx)
            s = s.substring(0, s.length() - 1);
        return s + "\u2026";
    }

    /**
     * Maps a role name, case-insensitively, to a color code prefix; null and any unlisted role
     * share the same default.
     */
    private String roleColor(String role) {
        if (role == null) return "\u00A77";
        switch (role.toLowerCase()) {
            case "dictateur":  return "\u00A74";
            case "chancellor": return "\u00A7c";
            case "prefect":    return "\u00A76";
            case "rcsc": case "rcm": return "\u00A7e";
            case "rco": case "rcw": case "rca": case "rce": return "\u00A7b";
            case "rcc": return "\u00A73";
            case "medecin": return "\u00A7a";
            case "ec1": case "ec2": case "ec3": return "\u00A79";
            default: return "\u00A77";
        }
    }

    /**
     * s is in seconds, e.g. 3725 gives 01h02m05s; hours are not folded into days, so they can take
     * more than two digits.
     */
    private String formatUptime(long s) {
        if (s <= 0) return "N/A";
        return String.format("%02dh%02dm%02ds", s / 3600, (s % 3600) / 60, s % 60);
    }

    /**
     * Dispatches by button id: 10 to 12 switch tabs, 500 and up are player TP rows, 100 to 399 are
     * the three report buttons, and 30 submits the form. Each index is checked against the current
     * list size, because the list can shrink between the frame that made the button and the click.
     */
    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        if (btn.field_146127_k == 10) { this.activeTab = TAB_PLAYERS; rebuildButtons(); return; }
        if (btn.field_146127_k == 11) { this.activeTab = TAB_REPORTS; rebuildButtons(); return; }
        if (btn.field_146127_k == 12) { this.activeTab = TAB_SETROLE; rebuildButtons(); return; }

        // Row button ids already carry the absolute list index
        if (btn.field_146127_k >= 500) {
            int idx = btn.field_146127_k - 500;
            if (idx < players.size())
                NetworkHandler.INSTANCE.sendToServer(new PacketStaffAction((byte) 2, 0, players.get(idx).name, ""));
            return;
        }
        if (btn.field_146127_k >= 100 && btn.field_146127_k < 200) {
            int idx = btn.field_146127_k - 100;
            if (idx < reports.size()) {
                // Action 0 carries the report id, not the row index. The entry is removed locally
                // at once and the row buttons cleared, so the next frame rebuilds them with the
                // shifted indexes.
                NetworkHandler.INSTANCE.sendToServer(new PacketStaffAction((byte) 0, reports.get(idx).id, "", ""));
                reports.remove(idx); rebuildButtons();
            }
            return;
        }
        // Moi sends the same action code 2 as the player TP button, with the report's target as
        // the name.
        if (btn.field_146127_k >= 200 && btn.field_146127_k < 300) {
            int idx = btn.field_146127_k - 200;
            if (idx < reports.size())
                NetworkHandler.INSTANCE.sendToServer(new PacketStaffAction((byte) 2, 0, reports.get(idx).target, ""));
            return;
        }
        // Lui sends action code 3 with the report's target.
        if (btn.field_146127_k >= 300 && btn.field_146127_k < 400) {
            int idx = btn.field_146127_k - 300;
            if (idx < reports.size())
                NetworkHandler.INSTANCE.sendToServer(new PacketStaffAction((byte) 3, 0, reports.get(idx).target, ""));
            return;
        }
        if (btn.field_146127_k == 30) {
            // The name is trimmed; the role is also lower-cased, matching the lower-case grade
            // names listed on the tab.
            String name = this.setRoleNameField.func_146179_b().trim();
            String role = this.setRoleRoleField.func_146179_b().trim().toLowerCase();
            if (name.isEmpty() || role.isEmpty()) {
                this.setRoleFeedback = "\u00A7cChamps vides !"; this.setRoleFeedbackTicks = 60; this.setRoleFeedbackOk = false; return;
            }
            NetworkHandler.INSTANCE.sendToServer(new PacketStaffAction((byte) 1, 0, name, role));
            this.setRoleFeedback = "\u00A7aEnvoy\u00E9 : " + name + " \u2192 " + role;
            this.setRoleFeedbackTicks = 80; this.setRoleFeedbackOk = true;
            // Both fields are cleared only after a send; an empty field keeps the typed input and
            // shows the error instead.
            this.setRoleNameField.func_146180_a(""); this.setRoleRoleField.func_146180_a("");
        }
    }

    /**
     * Keeps only the three tab buttons and re-adds the apply button on the SetRole tab; row
     * buttons come back on the next frame from the list draw methods.
     */
    private void rebuildButtons() {
        this.field_146292_n.removeIf(b -> b.field_146127_k != 10 && b.field_146127_k != 11 && b.field_146127_k != 12);
        if (activeTab == TAB_SETROLE) this.field_146292_n.add(setRoleBtn);
    }

    /**
     * Key code 1 is handled first on every tab and returns at once, so the fields never receive
     * it. Otherwise, on the SetRole tab, the name field gets the key first and the role field gets
     * it only if the name field does not consume it.
     */
    @Override
    protected void func_73869_a(char c, int code) throws IOException {
        if (code == 1) { this.field_146297_k.func_147108_a(null); return; }
        if (activeTab == TAB_SETROLE) {
            if (!this.setRoleNameField.func_146201_a(c, code)) this.setRoleRoleField.func_146201_a(c, code);
        }
    }

    /**
     * The superclass handles button clicks first; the click then goes to both text fields, but
     * only while the form is shown.
     */
    @Override
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        super.func_73864_a(mx, my, btn);
        if (activeTab == TAB_SETROLE) {
            this.setRoleNameField.func_146192_a(mx, my, btn);
            this.setRoleRoleField.func_146192_a(mx, my, btn);
        }
    }

    /**
     * Each wheel event moves the active tab's offset by one row whatever the size of the delta: a
     * positive delta moves toward the top, a negative one toward the end.
     */
    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int scroll = Mouse.getEventDWheel();
        if (scroll != 0) {
            int dir = scroll > 0 ? -1 : 1;
            if (activeTab == TAB_PLAYERS) scrollPlayers = Math.max(0, scrollPlayers + dir);
            if (activeTab == TAB_REPORTS) scrollReports = Math.max(0, scrollReports + dir);
        }
    }

    @Override public boolean func_73868_f() { return false; }

    /**
     * Turns off the key repeat that the setup method switched on.
     */
    @Override
    public void func_146281_b() { Keyboard.enableRepeatEvents(false); }
}
