// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.text;

/** Colour and decorations of a text component; unset values come from the parent style (the one it was appended to). */
public class Style {
    private Style parent;
    private TextFormatting color;
    private Boolean bold, italic, underlined, strikethrough, obfuscated;

    public TextFormatting func_150215_a() { return color != null ? color : parent != null ? parent.func_150215_a() : null; } // getColor
    public boolean func_150223_b() { return bold != null ? bold : parent != null && parent.func_150223_b(); } // getBold
    public boolean func_150242_c() { return italic != null ? italic : parent != null && parent.func_150242_c(); } // getItalic
    public boolean func_150236_d() { return strikethrough != null ? strikethrough : parent != null && parent.func_150236_d(); } // getStrikethrough
    public boolean func_150234_e() { return underlined != null ? underlined : parent != null && parent.func_150234_e(); } // getUnderlined
    public boolean func_150233_f() { return obfuscated != null ? obfuscated : parent != null && parent.func_150233_f(); } // getObfuscated

    public Style func_150238_a(TextFormatting c) { color = c; return this; } // setColor
    public Style func_150227_a(Boolean b) { bold = b; return this; } // setBold
    public Style func_150217_b(Boolean b) { italic = b; return this; } // setItalic
    public Style func_150225_c(Boolean b) { strikethrough = b; return this; } // setStrikethrough
    public Style func_150228_d(Boolean b) { underlined = b; return this; } // setUnderlined
    public Style func_150237_e(Boolean b) { obfuscated = b; return this; } // setObfuscated
    public Style func_150221_a(Style p) { parent = p; return this; } // setParentStyle

    /** The § codes for this style (colour first), "" when plain. */
    public String func_150218_j() { // getFormattingCode
        StringBuilder b = new StringBuilder();
        if (func_150215_a() != null) b.append(func_150215_a());
        if (func_150223_b()) b.append(TextFormatting.BOLD);
        if (func_150242_c()) b.append(TextFormatting.ITALIC);
        if (func_150234_e()) b.append(TextFormatting.UNDERLINE);
        if (func_150233_f()) b.append(TextFormatting.OBFUSCATED);
        if (func_150236_d()) b.append(TextFormatting.STRIKETHROUGH);
        return b.toString();
    }
}
