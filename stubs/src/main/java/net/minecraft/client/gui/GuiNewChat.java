// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

/**
 * The chat: keeps the lines printed (newest last). The project's coremod patches
 * printChatMessageWithOptionalDeletion(ITextComponent, int) by that name; keep its body branch-light.
 */
public class GuiNewChat extends Gui {
    private final List<String> lines = new ArrayList<>();

    public GuiNewChat(Minecraft mc) {}

    /** printChatMessage */
    public void func_146227_a(ITextComponent c) { printChatMessageWithOptionalDeletion(c, 0); }

    public void printChatMessageWithOptionalDeletion(ITextComponent c, int id) {
        lines.add(c.func_150254_d());
    }
    /** The lines printed so far, formatted (host-facing). */
    public List<String> lines() { return new ArrayList<>(lines); }
}
