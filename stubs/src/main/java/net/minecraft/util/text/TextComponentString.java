// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    public String func_150265_g() { return text; } // getText
    @Override public String func_150261_e() { return text; }
}
