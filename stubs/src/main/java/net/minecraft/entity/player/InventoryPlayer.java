// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.player;

import java.util.*;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.items.ItemStackHandler;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armor (feet..head), 40 offhand; plus the stack held by the mouse. */
public class InventoryPlayer implements net.minecraft.inventory.IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a); // mainInventory
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);  // armorInventory
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a); // offHandInventory
    private final List<NonNullList<ItemStack>> all = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;                                // currentItem
    public EntityPlayer field_70458_d;                       // player
    private ItemStack itemStack = ItemStack.field_190927_a;  // held by the mouse

    public InventoryPlayer(EntityPlayer player) { field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; } // getCurrentItem
    public ItemStack func_70445_o() { return itemStack; }                    // getItemStack
    public void func_70437_b(ItemStack s) { itemStack = s; }                // setItemStack

    private NonNullList<ItemStack> listFor(int index) {
        if (index < 36) return field_70462_a;
        return index < 40 ? field_70460_b : field_184439_c;
    }
    private int local(int index) { return index < 36 ? index : index < 40 ? index - 36 : index - 40; }

    public int func_70302_i_() { return 41; }                               // getSizeInventory
    public boolean func_191420_l() {                                         // isEmpty
        for (List<ItemStack> l : all) for (ItemStack s : l) if (!s.func_190926_b()) return false;
        return true;
    }
    public ItemStack func_70301_a(int index) {                               // getStackInSlot
        return index < 0 || index >= 41 ? ItemStack.field_190927_a : listFor(index).get(local(index));
    }
    public void func_70299_a(int index, ItemStack stack) {                  // setInventorySlotContents
        if (index >= 0 && index < 41) listFor(index).set(local(index), stack == null ? ItemStack.field_190927_a : stack);
    }
    public ItemStack func_70298_a(int index, int count) {                   // decrStackSize
        ItemStack s = func_70301_a(index);
        if (s.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack out = s.func_77946_l();
        out.func_190920_e(Math.min(count, s.func_190916_E()));
        s.func_190918_g(out.func_190916_E());
        if (s.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
        return out;
    }
    public ItemStack func_70304_b(int index) {                              // removeStackFromSlot
        ItemStack s = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return s;
    }
    public int func_70297_j_() { return 64; }                               // getInventoryStackLimit
    /**
     * Does nothing here; vanilla increments a change counter.
     */
    public void func_70296_d() { }                                          // markDirty
    /**
     * Only the owner's dead flag counts; vanilla also requires the given player within 8 blocks.
     */
    public boolean func_70300_a(EntityPlayer p) { return !field_70458_d.field_70128_L; } // isUsableByPlayer
    public void func_174889_b(EntityPlayer p) { }                           // openInventory
    public void func_174886_c(EntityPlayer p) { }                           // closeInventory
    public boolean func_94041_b(int index, ItemStack stack) { return true; } // isItemValidForSlot
    public int func_174887_a_(int id) { return 0; }                         // getField
    public void func_174885_b(int id, int value) { }                        // setField
    public int func_174890_g() { return 0; }                                // getFieldCount
    public void func_174888_l() { for (List<ItemStack> l : all) Collections.fill(l, ItemStack.field_190927_a); } // clear
    /** decrementAnimations: each stack's onUpdate, "selected" when its index in its list is the held slot (as in vanilla). */
    public void func_70429_k() {
        for (List<ItemStack> l : all) for (int i = 0; i < l.size(); i++) if (!l.get(i).func_190926_b()) l.get(i).func_77945_a(field_70458_d.field_70170_p, field_70458_d, i, field_70461_c == i);
    }
    public String func_70005_c_() { return "container.inventory"; }         // getName
    public boolean func_145818_k_() { return false; }                       // hasCustomName
    public ITextComponent func_145748_c_() { return new TextComponentTranslation(func_70005_c_()); } // getDisplayName

    /** deleteStack: removes that very stack object wherever it is. */
    public void func_184437_d(ItemStack stack) {
        for (List<ItemStack> l : all) for (int i = 0; i < l.size(); i++) if (l.get(i) == stack) l.set(i, ItemStack.field_190927_a);
    }

    /** addItemStackToInventory: merges into matching stacks (held item, offhand, then main), then empty main slots.
     *  The stack shrinks by what was stored; true when all of it was stored. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        int[] order = new int[38];
        order[0] = field_70461_c; order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int index : order) {
            ItemStack s = func_70301_a(index);
            if (s.func_190926_b() || !ItemStack.func_179545_c(s, stack) || !ItemStack.func_77970_a(s, stack)) continue;
            int room = Math.min(s.func_77976_d(), func_70297_j_()) - s.func_190916_E();
            if (room <= 0) continue;
            int n = Math.min(room, stack.func_190916_E());
            s.func_190917_f(n);
            stack.func_190918_g(n);
            if (stack.func_190926_b()) return true;
        }
        for (int i = 0; i < 36; i++) {
            if (!field_70462_a.get(i).func_190926_b()) continue;
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(Math.min(stack.func_190916_E(), stack.func_77976_d()));
            field_70462_a.set(i, put);
            stack.func_190918_g(put.func_190916_E());
            if (stack.func_190926_b()) return true;
        }
        // Lacks vanilla's creative-mode case, which empties the leftover stack and returns true.
        return false;
    }

    /** The whole inventory as NBT (41 slots, through ItemStackHandler's format), with the selected slot. */
    public NBTTagCompound writeInventory() {
        ItemStackHandler h = new ItemStackHandler(41);
        for (int i = 0; i < 41; i++) h.setStackInSlot(i, func_70301_a(i));
        NBTTagCompound c = h.serializeNBT();
        c.func_74768_a("SelectedItemSlot", field_70461_c);
        return c;
    }
    public void readInventory(NBTTagCompound c) {
        ItemStackHandler h = new ItemStackHandler(41);
        h.deserializeNBT(c);
        for (int i = 0; i < 41; i++) func_70299_a(i, h.getStackInSlot(i));
        field_70461_c = c.func_74762_e("SelectedItemSlot");
    }
}
