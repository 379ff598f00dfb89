// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

/** No translations: a key formats to itself (with its arguments appended when there are any). */
public class I18n {
    public static String func_135052_a(String key, Object... args) { // format
        if (args.length == 0) return key;
        StringBuilder b = new StringBuilder(key);
        for (Object a : args) b.append(' ').append(a);
        return b.toString();
    }
}
