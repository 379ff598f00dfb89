// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

import net.minecraft.util.text.ITextComponent;

public interface IWorldNameable {
    String func_70005_c_();               // getName
    boolean func_145818_k_();             // hasCustomName
    ITextComponent func_145748_c_();      // getDisplayName
}
