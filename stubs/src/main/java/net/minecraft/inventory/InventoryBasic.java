// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.inventory;

import java.util.Arrays;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

/** A plain fixed-size inventory (the player container's crafting slots). */
public class InventoryBasic implements IInventory {
    private final String title; private final boolean custom; private final ItemStack[] stacks;
    public InventoryBasic(String title, boolean customName, int size) {
        this.title = title; this.custom = customName; this.stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.field_190927_a);
    }
    @Override public int func_70302_i_() { return stacks.length; }
    @Override public boolean func_191420_l() { for (ItemStack s : stacks) if (!s.func_190926_b()) return false; return true; }
    @Override public ItemStack func_70301_a(int i) { return i >= 0 && i < stacks.length ? stacks[i] : ItemStack.field_190927_a; }
    @Override public ItemStack func_70298_a(int i, int n) { ItemStack s = ItemStackHelper.func_188382_a(Arrays.asList(stacks), i, n); func_70296_d(); return s; }
    @Override public ItemStack func_70304_b(int i) { ItemStack s = func_70301_a(i); if (i >= 0 && i < stacks.length) stacks[i] = ItemStack.field_190927_a; return s; }
    @Override public void func_70299_a(int i, ItemStack s) { stacks[i] = s; if (!s.func_190926_b() && s.func_190916_E() > func_70297_j_()) s.func_190920_e(func_70297_j_()); func_70296_d(); }
    @Override public int func_70297_j_() { return 64; }
    /**
     * Does nothing here; vanilla's InventoryBasic calls back its registered change listeners,
     * which this class has none of.
     */
    @Override public void func_70296_d() { }
    @Override public boolean func_70300_a(EntityPlayer p) { return true; }
    @Override public void func_174889_b(EntityPlayer p) { }
    @Override public void func_174886_c(EntityPlayer p) { }
    @Override public boolean func_94041_b(int i, ItemStack s) { return true; }
    @Override public int func_174887_a_(int id) { return 0; }
    @Override public void func_174885_b(int id, int v) { }
    @Override public int func_174890_g() { return 0; }
    @Override public void func_174888_l() { Arrays.fill(stacks, ItemStack.field_190927_a); }
    @Override public String func_70005_c_() { return title; }
    @Override public boolean func_145818_k_() { return custom; }
    @Override public ITextComponent func_145748_c_() { return custom ? new TextComponentString(title) : new TextComponentTranslation(title); }
}
