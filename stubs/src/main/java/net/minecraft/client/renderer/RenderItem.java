// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

/** Draws nothing. */
public class RenderItem {
    public void func_180450_b(ItemStack s, int x, int y) {} // renderItemAndEffectIntoGUI
    public void func_175042_a(ItemStack s, int x, int y) {} // renderItemIntoGUI
    public void func_181564_a(ItemStack s, ItemCameraTransforms.TransformType t) {} // renderItem
    public void func_180453_a(FontRenderer f, ItemStack s, int x, int y, String text) {} // renderItemOverlayIntoGUI
}
