// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    private final String label;
    private ItemStack icon;
    public CreativeTabs(String label) { this.label = label; }
    public abstract ItemStack func_78016_d();                                   // getTabIconItem
    public ItemStack func_151244_d() { if (icon == null) icon = func_78016_d(); return icon; } // getIconItemStack
    public String func_78013_b() { return label; }                              // getTabLabel
}
