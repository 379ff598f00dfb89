// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    ITextComponent func_150255_a(Style style); // setStyle
    Style func_150256_b(); // getStyle
    ITextComponent func_150258_a(String text); // appendText
    ITextComponent func_150257_a(ITextComponent sibling); // appendSibling
    String func_150261_e(); // getUnformattedComponentText: this component's own text
    String func_150260_c(); // getUnformattedText: own text then the siblings', § codes inside the text kept
    String func_150254_d(); // getFormattedText: each part with its style's § codes, followed by §r
    List<ITextComponent> func_150253_a(); // getSiblings
}
