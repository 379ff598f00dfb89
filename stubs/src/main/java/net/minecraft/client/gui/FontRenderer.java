// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Draws nothing: records each string drawn in the current frame (host reads and clears {@link #drawn}). 6 px a char. */
public class FontRenderer {
    public int field_78288_b = 9; // FONT_HEIGHT
    /** Strings drawn since the host last cleared the list. */
    public static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());

    public static List<String> frameStrings() { synchronized (drawn) { return new ArrayList<>(drawn); } }
    public static void clearFrame() { drawn.clear(); }

    private int record(String s, float x) {
        if (s == null) return 0;
        if (drawn.size() < 10000) drawn.add(s);
        return (int) x + func_78256_a(s);
    }
    public int func_175063_a(String s, float x, float y, int color) { return record(s, x); } // drawStringWithShadow
    public int func_78276_b(String s, int x, int y, int color) { return record(s, x); } // drawString

    /** getStringWidth: 6 px a char, § and the char after it not counted. */
    public int func_78256_a(String s) {
        if (s == null) return 0;
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\u00a7' && i + 1 < s.length()) { i++; continue; }
            w += 6;
        }
        return w;
    }

    /** trimStringToWidth */
    public String func_78269_a(String s, int width) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7' && i + 1 < s.length()) { b.append(c).append(s.charAt(++i)); continue; }
            if (func_78256_a(b.toString() + c) > width) break;
            b.append(c);
        }
        return b.toString();
    }
}
