// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/** Siblings and style shared by the text components. */
public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>(); // siblings
    private Style style;

    @Override public ITextComponent func_150257_a(ITextComponent sibling) {
        sibling.func_150256_b().func_150221_a(func_150256_b());
        field_150264_a.add(sibling);
        return this;
    }

    @Override public ITextComponent func_150258_a(String text) { return func_150257_a(new TextComponentString(text)); }
    @Override public List<ITextComponent> func_150253_a() { return field_150264_a; }

    @Override public Style func_150256_b() {
        if (style == null) { style = new Style(); for (ITextComponent s : field_150264_a) s.func_150256_b().func_150221_a(style); }
        return style;
    }

    @Override public ITextComponent func_150255_a(Style s) {
        style = s;
        for (ITextComponent c : field_150264_a) c.func_150256_b().func_150221_a(s);
        return this;
    }

    @Override public String func_150260_c() {
        StringBuilder b = new StringBuilder(func_150261_e());
        for (ITextComponent s : field_150264_a) b.append(s.func_150260_c());
        return b.toString();
    }

    @Override public String func_150254_d() {
        StringBuilder b = new StringBuilder();
        appendFormattedOwn(b);
        for (ITextComponent s : field_150264_a) b.append(s.func_150254_d());
        return b.toString();
    }

    /** This component's own part of the formatted text. */
    protected void appendFormattedOwn(StringBuilder b) {
        String t = func_150261_e();
        if (!t.isEmpty()) b.append(func_150256_b().func_150218_j()).append(t).append(TextFormatting.RESET);
    }

    /**
     * Gives the class's simple name and the unformatted text, unlike Minecraft, whose toString
     * lists the style and siblings instead.
     */
    @Override public String toString() { return getClass().getSimpleName() + "{" + func_150260_c() + "}"; }
}
