// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A translation key with arguments. The few vanilla keys the stand-in emits (death messages) are known;
 * any other key is its own format (as the game does with a missing key): %s, %N$s and %% take the arguments.
 */
public class TextComponentTranslation extends TextComponentBase {
    private static final Map<String, String> LANG = new HashMap<>();
    static {
        // Only these six keys translate here; any other vanilla key prints as itself, where the
        // game looks it up in its language files.
        LANG.put("death.attack.outOfWorld", "%1$s fell out of the world");
        LANG.put("death.attack.generic", "%1$s died");
        LANG.put("death.attack.starve", "%1$s starved to death");
        LANG.put("death.attack.magic", "%1$s was killed by magic");
        LANG.put("death.attack.player", "%1$s was slain by %2$s");
        LANG.put("death.attack.mob", "%1$s was slain by %2$s");
    }

    private final String key;
    private final Object[] args;
    private List<ITextComponent> parts;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
        for (Object a : args) if (a instanceof ITextComponent) ((ITextComponent) a).func_150256_b().func_150221_a(func_150256_b());
    }

    public String func_150268_i() { return key; } // getKey
    public Object[] func_150271_j() { return args; } // getFormatArgs

    /** The translated pattern cut into literal pieces and arguments. */
    private List<ITextComponent> parts() {
        if (parts != null) return parts;
        parts = new ArrayList<>();
        String f = LANG.getOrDefault(key, key);
        StringBuilder lit = new StringBuilder();
        int next = 0;
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            if (c != '%' || i + 1 >= f.length()) { lit.append(c); continue; }
            int j = i + 1, n = -1;
            while (j < f.length() && Character.isDigit(f.charAt(j))) j++;
            if (j > i + 1 && j + 1 < f.length() && f.charAt(j) == '$' && f.charAt(j + 1) == 's') { n = Integer.parseInt(f.substring(i + 1, j)) - 1; j += 1; }
            else if (f.charAt(i + 1) == 's') { n = next++; j = i + 1; }
            else if (f.charAt(i + 1) == '%') { lit.append('%'); i++; continue; }
            else { lit.append(c); continue; }
            if (lit.length() > 0) { parts.add(piece(lit.toString())); lit.setLength(0); }
            // An argument index out of range becomes an empty piece here, where vanilla raises a
            // format error.
            Object a = n >= 0 && n < args.length ? args[n] : "";
            parts.add(a instanceof ITextComponent ? (ITextComponent) a : piece(String.valueOf(a)));
            i = j;
        }
        if (lit.length() > 0) parts.add(piece(lit.toString()));
        return parts;
    }

    private ITextComponent piece(String s) {
        TextComponentString t = new TextComponentString(s);
        t.func_150256_b().func_150221_a(func_150256_b());
        return t;
    }

    @Override public String func_150261_e() {
        StringBuilder b = new StringBuilder();
        for (ITextComponent p : parts()) b.append(p.func_150260_c());
        return b.toString();
    }

    @Override protected void appendFormattedOwn(StringBuilder b) {
        for (ITextComponent p : parts()) b.append(p.func_150254_d());
    }

    @Override public ITextComponent func_150255_a(Style s) {
        super.func_150255_a(s);
        for (Object a : args) if (a instanceof ITextComponent) ((ITextComponent) a).func_150256_b().func_150221_a(s);
        parts = null;
        return this;
    }
}
