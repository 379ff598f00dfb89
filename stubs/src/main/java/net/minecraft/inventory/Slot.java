// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {
    private final int field_75225_a;      // slotIndex (in the inventory)
    public final IInventory field_75224_c; // inventory
    public int field_75222_d;              // slotNumber (in the container)
    public int field_75223_e;              // xPos
    public int field_75221_f;              // yPos

    public Slot(IInventory inv, int index, int x, int y) { field_75224_c = inv; field_75225_a = index; field_75223_e = x; field_75221_f = y; }
    public ItemStack func_75211_c() { return field_75224_c.func_70301_a(field_75225_a); }                 // getStack
    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }                           // getHasStack
    public void func_75215_d(ItemStack s) { field_75224_c.func_70299_a(field_75225_a, s); func_75218_e(); } // putStack
    public void func_75218_e() { field_75224_c.func_70296_d(); }                                        // onSlotChanged
    public int func_75219_a() { return field_75224_c.func_70297_j_(); }                                  // getSlotStackLimit
    public int func_178170_b(ItemStack s) { return func_75219_a(); }                                     // getItemStackLimit
    public boolean func_75214_a(ItemStack s) { return true; }                                            // isItemValid
    public boolean func_82869_a(EntityPlayer p) { return true; }                                         // canTakeStack
    public ItemStack func_75209_a(int n) { return field_75224_c.func_70298_a(field_75225_a, n); }        // decrStackSize
    public ItemStack func_190901_a(EntityPlayer p, ItemStack s) { func_75218_e(); return s; }           // onTake
    public boolean func_111238_b() { return true; }                                                      // isEnabled
}
