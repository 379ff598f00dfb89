// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.text;

import java.util.regex.Pattern;

/** § codes: 16 colours (index 0-15), then the styles and reset. toString() is "§" + code. */
public enum TextFormatting {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char code;

    TextFormatting(char code) { this.code = code; }

    public int func_175746_b() { return ordinal() < 16 ? ordinal() : -1; } // getColorIndex
    public boolean func_96301_b() { return ordinal() < 16; } // isColor
    @Override public String toString() { return "\u00a7" + code; }

    public static String func_110646_a(String text) { return text == null ? null : CODES.matcher(text).replaceAll(""); } // getTextWithoutFormattingCodes
}
