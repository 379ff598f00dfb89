/*
 * Replaces the vanilla player list with a custom panel drawn at the top centre of the screen. The
 * handler for Pre cancels the built-in list. The handler for Post of ALL draws the panel only
 * while key code 15 is held and no screen is set. The panel has a header with the player count,
 * in-game clock and TPS, a grid of player cells, and a footer. Each cell gets its head from
 * drawPlayerHead, and its rank badge and cleaned name from getDisplayName, extractGrade and
 * stripPrefix, which all share GRADE_MAP. The handlers are instance methods, so they fire only for
 * an instance registered on the event bus.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.TpsTracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class CustomTabList {

    /**
     * Colours are ARGB with alpha in the top byte, so 0xCC in COLOR_BG and 0x11 in COLOR_ROW_ALT
     * leave the game partly visible behind them.
     */
    private static final int COLOR_BG           = 0xCC000D1A;
    private static final int COLOR_BG_HEADER    = 0xDD001525;
    private static final int COLOR_BG_FOOTER    = 0xDD001525;
    private static final int COLOR_BORDER       = 0xFF00CFFF;
    private static final int COLOR_BORDER_DIM   = 0x5500CFFF;
    private static final int COLOR_ACCENT       = 0xFF00CFFF;
    private static final int COLOR_TEXT         = 0xFFDDEEFF;
    private static final int COLOR_TEXT_DIM     = 0xFF7799AA;
    private static final int COLOR_ROW_ALT      = 0x11004466;

    /**
     * Layout sizes are in scaled GUI pixels; tableW, tableH and every cell position are built from
     * them.
     */
    private static final int PADDING            = 6;
    private static final int ROW_H              = 14;
    private static final int HEAD_SIZE          = 10;
    private static final int COL_W              = 150;
    private static final int MAX_COLS           = 4;
    private static final int HEADER_H           = 44;
    private static final int FOOTER_H           = 18;
    private static final int PING_W             = 30;

    /**
     * Holds one rank's badge text, the text and border colour, and the badge fill colour;
     * instances live only in GRADE_MAP.
     */
    private static class GradeInfo {
        final String label;
        final int    color;
        final int    bgColor;

        GradeInfo(String label, int color, int bgColor) {
            this.label   = label;
            this.color   = color;
            this.bgColor = bgColor;
        }
    }

    /**
     * LinkedHashMap keeps insertion order, and both lookups return on the first key that prefixes
     * the name, so a key that prefixes a later key must stay listed after it.
     */
    private static final Map<String, GradeInfo> GRADE_MAP = new LinkedHashMap<>();
    static {
        //                     préfixe     label affiché    couleur texte    couleur fond badge
        GRADE_MAP.put("[R-A]", new GradeInfo("Resp.Builder", 0xFFAA00FF,      0x44660099));
        GRADE_MAP.put("[A-T]", new GradeInfo("Archi.Test",   0xFFAA00FF,      0x44660099));
        GRADE_MAP.put("[M-T]", new GradeInfo("ModoTest",     0xFF55FF55,      0x44008833));
        GRADE_MAP.put("[SM]",  new GradeInfo("SuperModo",    0xFFFF5555,      0x44880000));
        GRADE_MAP.put("[M+]",  new GradeInfo("Modo+",        0xFF55FF55,      0x44008833));
        GRADE_MAP.put("[G]",   new GradeInfo("Gérant",       0xFFFF5555,      0x44880000));
        GRADE_MAP.put("[R]",   new GradeInfo("Responsable",  0xFFFF5555,      0x44880000));
        GRADE_MAP.put("[A]",   new GradeInfo("Admin",        0xFFFF5555,      0x44880000));
        GRADE_MAP.put("[D]",   new GradeInfo("Dev",          0xFFFFAA00,      0x44885500));
        GRADE_MAP.put("[M]",   new GradeInfo("Modo",         0xFF55FF55,      0x44008833));
        GRADE_MAP.put("[H]",   new GradeInfo("Helper",       0xFFFFFF55,      0x44888800));
    }

    /**
     * Formatting codes are stripped before matching, so a coloured prefix still matches; null
     * input or no matching key gives null and no badge is drawn.
     */
    private GradeInfo extractGrade(String displayName) {
        if (displayName == null) return null;
        String plain = TextFormatting.func_110646_a(displayName);
        if (plain == null) return null;
        for (Map.Entry<String, GradeInfo> e : GRADE_MAP.entrySet()) {
            if (plain.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    /**
     * Returns the name without formatting codes in every case, with the matched prefix and
     * surrounding spaces removed; for example "[M] Steve" becomes "Steve", and null becomes an
     * empty string.
     */
    private String stripPrefix(String displayName) {
        if (displayName == null) return "";
        String plain = TextFormatting.func_110646_a(displayName);
        if (plain == null) return displayName;
        for (String key : GRADE_MAP.keySet()) {
            if (plain.startsWith(key)) return plain.substring(key.length()).trim();
        }
        return plain;
    }

    /**
     * Uses the entry's own display component when present, then the scoreboard team's formatted
     * name, then the bare profile name.
     */
    private String getDisplayName(Minecraft mc, NetworkPlayerInfo info, String name) {
        if (info.func_178854_k() != null) {
            return info.func_178854_k().func_150254_d();
        }
        Scoreboard sb = mc.field_71441_e.func_96441_U();
        ScorePlayerTeam team = sb.func_96509_i(name);
        return (team != null) ? ScorePlayerTeam.func_96667_a(team, name) : name;
    }

    /**
     * Negative ping is grey, and the bands are half-open: 79 ms is green, 80 yellow, 150 orange
     * and 300 red.
     */
    private int getPingColor(int ping) {
        if (ping < 0)   return 0xFF777777;
        if (ping < 80)  return 0xFF55FF55;
        if (ping < 150) return 0xFFFFFF55;
        if (ping < 300) return 0xFFFF9933;
        return 0xFFFF4444;
    }

    private int getTpsColor(double tps) {
        if (tps >= 18.0) return 0xFF55FF55;
        if (tps >= 12.0) return 0xFFFFFF55;
        if (tps >= 6.0)  return 0xFFFF9933;
        return 0xFFFF4444;
    }

    /**
     * On an integrated server TPS comes from the stored tick durations; otherwise it comes from
     * TpsTracker, and a negative value there is shown as N/A.
     */
    private double getServerTps() {
        IntegratedServer server = Minecraft.func_71410_x().func_71401_C();
        if (server != null) {
            long[] tickTimes = server.field_71311_j;
            if (tickTimes == null || tickTimes.length == 0) return 20.0;
            long avg = 0;
            for (long t : tickTimes) avg += t;
            avg /= tickTimes.length;
            double msPerTick = avg / 1_000_000.0;
            // Tick times are nanoseconds: an average of 25,000,000 gives 25 ms and 40 TPS, capped
            // to 20, while 100 ms gives 10; the floor of 1 ms keeps the division finite.
            return Math.min(20.0, 1000.0 / Math.max(msPerTick, 1.0));
        }
        return TpsTracker.getTps();
    }

    /**
     * Tick 0 of the day reads 06:00. For tick 13500, hours = (13 + 6) % 24 = 19 and minutes = 500
     * * 60 / 1000 = 30, which gives "19:30".
     */
    private String getIngameTime(World world) {
        long time = world.func_72820_D() % 24000L;
        int hours   = (int)((time / 1000L + 6) % 24);
        int minutes = (int)((time % 1000L * 60) / 1000L);
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Cancelling PLAYER_LIST stops the built-in list from drawing, so the panel drawn after ALL is
     * the only one shown.
     */
    @SubscribeEvent
    public void onRenderOverlayPre(RenderGameOverlayEvent.Pre event) {
        if (event.getType() == RenderGameOverlayEvent.ElementType.PLAYER_LIST) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Both the player and the world are read below, for the player list, the scoreboard and
        // the clock, so drawing stops while either is missing.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        if (!Keyboard.isKeyDown(15)) return;
        if (mc.field_71462_r != null) return;

        // The list is copied so that sorting does not reorder the collection held by the
        // connection; names are compared lowercased, so case does not affect the order.
        List<NetworkPlayerInfo> players = new ArrayList<>(mc.field_71439_g.field_71174_a.func_175106_d());
        players.sort(Comparator.comparing(p -> p.func_178845_a().getName().toLowerCase()));

        int playerCount = players.size();
        if (playerCount == 0) return;

        // One column per started block of 20 players, capped at 4: for 45 players, (45 + 19) / 20
        // = 3 columns and ceil(45 / 3) = 15 rows; past 80 players the rows simply grow beyond 20.
        int cols  = Math.min(MAX_COLS, Math.max(1, (playerCount + 19) / 20));
        int rows  = (int) Math.ceil((double) playerCount / cols);
        int tableW = cols * COL_W + PADDING * 2;
        // The height adds the header, the rows, the footer and PADDING, which leaves a 3 px gap
        // between the last row and the footer.
        int tableH = HEADER_H + rows * ROW_H + FOOTER_H + PADDING;

        ScaledResolution sr = event.getResolution();
        int sw = sr.func_78326_a();

        int startX = sw / 2 - tableW / 2;
        int startY = 10;

        Gui.func_73734_a(startX, startY, startX + tableW, startY + tableH, COLOR_BG);
        Gui.func_73734_a(startX, startY, startX + tableW, startY + HEADER_H, COLOR_BG_HEADER);
        Gui.func_73734_a(startX, startY, startX + tableW, startY + 1, COLOR_BORDER);
        Gui.func_73734_a(startX, startY, startX + 1, startY + tableH, COLOR_BORDER);
        Gui.func_73734_a(startX + tableW - 1, startY, startX + tableW, startY + tableH, COLOR_BORDER_DIM);
        Gui.func_73734_a(startX, startY + tableH - 1, startX + tableW, startY + tableH, COLOR_BORDER_DIM);
        // Coins bracket décoratifs
        Gui.func_73734_a(startX, startY, startX + 6, startY + 1, COLOR_BORDER);
        Gui.func_73734_a(startX, startY, startX + 1, startY + 6, COLOR_BORDER);
        // Séparateur header
        Gui.func_73734_a(startX + PADDING, startY + HEADER_H - 1, startX + tableW - PADDING, startY + HEADER_H, COLOR_BORDER_DIM);

        // --- HEADER : titre ---
        String title = "§b✦ §rJoueurs en ligne  §8[§7" + playerCount + "§8]";
        int titleW = mc.field_71466_p.func_78256_a(title);
        mc.field_71466_p.func_175063_a(title, sw / 2.0f - titleW / 2.0f, startY + 5, COLOR_TEXT);

        // --- HEADER : heure in-game ---
        String timeStr = "§8" + getIngameTime(mc.field_71441_e);
        int timeStrW = mc.field_71466_p.func_78256_a(timeStr);
        mc.field_71466_p.func_175063_a(timeStr, sw / 2.0f - timeStrW / 2.0f, startY + 16, COLOR_TEXT_DIM);

        // --- HEADER : TPS ---
        double tps = getServerTps();
        String tpsStr = (tps < 0) ? "§8TPS §7N/A"
                : "§8TPS §r" + String.format("%.1f", tps);
        int tpsCol = (tps < 0) ? COLOR_TEXT_DIM : getTpsColor(tps);
        int tpsStrW = mc.field_71466_p.func_78256_a(tpsStr);
        mc.field_71466_p.func_175063_a(tpsStr, sw / 2.0f - tpsStrW / 2.0f, startY + 27, tpsCol);

        // Paired with func_179084_k at the end of the method, so the blending state covers the row
        // fills, heads, badges and text.
        GlStateManager.func_179147_l();
        // Cells fill left to right and then down, so for 3 columns the sorted players 0, 1 and 2
        // share the first row.
        for (int i = 0; i < playerCount; i++) {
            int col = i % cols;
            int row = i / cols;
            int cellX = startX + PADDING + col * COL_W;
            int cellY = startY + HEADER_H + 3 + row * ROW_H;

            // Shading switches every two rows: rows 0 and 1 are shaded, rows 2 and 3 are not, and
            // rows 4 and 5 are shaded again.
            int visualRow = row / 2;
            if (visualRow % 2 == 0)
                Gui.func_73734_a(cellX, cellY, cellX + COL_W - 2, cellY + ROW_H - 1, COLOR_ROW_ALT);

            NetworkPlayerInfo info = players.get(i);
            String name        = info.func_178845_a().getName();
            String displayName = getDisplayName(mc, info, name);
            GradeInfo grade    = extractGrade(displayName);
            String cleanName   = stripPrefix(displayName);

            drawPlayerHead(mc, info, cellX + 2, cellY + 2);

            int curX = cellX + HEAD_SIZE + 6;

            // --- BADGE GRADE ---
            if (grade != null) {
                // The badge is 3 px wider than the label on each side, and after it curX moves
                // past it plus a 4 px gap, so the name starts right of the badge.
                int badgeW = mc.field_71466_p.func_78256_a(grade.label) + 6;
                int badgeY = cellY + 2;
                Gui.func_73734_a(curX,          badgeY,     curX + badgeW, badgeY + HEAD_SIZE,     grade.bgColor);
                // Masking with 0x88FFFFFF keeps the rank's RGB but lowers its alpha, so the top
                // and left edges are brighter than the right and bottom edges masked with 0x44.
                Gui.func_73734_a(curX,          badgeY,     curX + badgeW, badgeY + 1,             (grade.color & 0x88FFFFFF));
                Gui.func_73734_a(curX,          badgeY,     curX + 1,      badgeY + HEAD_SIZE,     (grade.color & 0x88FFFFFF));
                Gui.func_73734_a(curX + badgeW - 1, badgeY, curX + badgeW, badgeY + HEAD_SIZE, (grade.color & 0x44FFFFFF));
                Gui.func_73734_a(curX,          badgeY + HEAD_SIZE - 1, curX + badgeW, badgeY + HEAD_SIZE, (grade.color & 0x44FFFFFF));
                mc.field_71466_p.func_175063_a(grade.label, curX + 3, cellY + 3, grade.color);
                curX += badgeW + 4;
            }

            // --- NOM JOUEUR ---
            int maxNameW = cellX + COL_W - PING_W - 8 - curX;
            // Characters are dropped from the end until the name fits, but at least one character
            // stays even when it is still too wide.
            while (cleanName.length() > 1 && mc.field_71466_p.func_78256_a(cleanName) > maxNameW)
                cleanName = cleanName.substring(0, cleanName.length() - 1);
            mc.field_71466_p.func_175063_a(cleanName, curX, cellY + 3, COLOR_TEXT);

            // --- PING ---
            int ping = info.func_178853_c();
            String pingStr = ping + "ms";
            // The ping is placed at a fixed offset from the cell's right edge, whatever the name's
            // length, so pings line up in each column.
            int pingX = cellX + COL_W - PING_W;
            mc.field_71466_p.func_175063_a(pingStr, pingX, cellY + 3, getPingColor(ping));
        }
        // --- FOOTER ---
        int footerY = startY + tableH - FOOTER_H;
        Gui.func_73734_a(startX, footerY, startX + tableW, startY + tableH - 1, COLOR_BG_FOOTER);
        Gui.func_73734_a(startX + PADDING, footerY, startX + tableW - PADDING, footerY + 1, COLOR_BORDER_DIM);

        String site = "§8server.example";
        int siteW    = mc.field_71466_p.func_78256_a(site);
        mc.field_71466_p.func_175063_a(site, sw / 2.0f - siteW / 2.0f, footerY + 5.0f, COLOR_TEXT_DIM);

        GlStateManager.func_179084_k();
    }

    /**
     * Draws the face and its overlay layer from the skin texture as two 10 px quads; any exception
     * on the way is caught and a solid square in the border colour is drawn instead.
     */
    private void drawPlayerHead(Minecraft mc, NetworkPlayerInfo info, int x, int y) {
        try {
            ResourceLocation skin = info.func_178837_g();
            // The colour is reset to opaque white so that the tint left by earlier drawing does
            // not colour the skin.
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_179147_l();
            mc.func_110434_K().func_110577_a(skin);
            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();
            // Texture coordinates are given in skin pixels and scaled by 1/64; the first quad
            // samples the 8x8 area from (8,8) to (16,16).
            double s = 1.0 / 64.0;
            buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            buf.func_181662_b(x,             y + HEAD_SIZE, 0).func_187315_a(8.0*s,  16.0*s).func_181675_d();
            buf.func_181662_b(x + HEAD_SIZE, y + HEAD_SIZE, 0).func_187315_a(16.0*s, 16.0*s).func_181675_d();
            buf.func_181662_b(x + HEAD_SIZE, y,             0).func_187315_a(16.0*s, 8.0*s ).func_181675_d();
            buf.func_181662_b(x,             y,             0).func_187315_a(8.0*s,  8.0*s ).func_181675_d();
            tess.func_78381_a();
            // The second quad samples (40,8) to (48,16) at the same screen position, layering that
            // area over the face.
            buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            buf.func_181662_b(x,             y + HEAD_SIZE, 0).func_187315_a(40.0*s, 16.0*s).func_181675_d();
            buf.func_181662_b(x + HEAD_SIZE, y + HEAD_SIZE, 0).func_187315_a(48.0*s, 16.0*s).func_181675_d();
            buf.func_181662_b(x + HEAD_SIZE, y,             0).func_187315_a(48.0*s, 8.0*s ).func_181675_d();
            buf.func_181662_b(x,             y,             0).func_187315_a(40.0*s, 8.0*s ).func_181675_d();
            tess.func_78381_a();
        } catch (Exception ignored) {
            Gui.func_73734_a(x, y, x + HEAD_SIZE, y + HEAD_SIZE, COLOR_BORDER);
        }
    }
}
