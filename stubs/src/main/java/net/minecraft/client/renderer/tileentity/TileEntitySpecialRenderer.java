// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

/** A tile-entity renderer: drawing is a no-op, text goes to the recording font renderer. */
public class TileEntitySpecialRenderer<T extends net.minecraft.tileentity.TileEntity> {
    public void func_192841_a(T te, double x, double y, double z, float pt, int destroyStage, float alpha) {} // render
    public boolean func_188185_a(T te) { return false; } // isGlobalRenderer
    protected FontRenderer func_147498_b() { return Minecraft.func_71410_x().field_71466_p; } // getFontRenderer
}
