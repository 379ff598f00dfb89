// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemStackHandler implements IItemHandlerModifiable {
    /**
     * A plain array here; in Forge stacks is a NonNullList, so subclasses using list methods on it
     * differ.
     */
    protected ItemStack[] stacks;
    public ItemStackHandler() { this(1); }
    public ItemStackHandler(int size) { setSize(size); }
    public void setSize(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.field_190927_a); }

    @Override public int getSlots() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { check(slot); return stacks[slot]; }
    @Override public void setStackInSlot(int slot, ItemStack stack) { check(slot); stacks[slot] = stack; onContentsChanged(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    protected int getStackLimit(int slot, ItemStack stack) { return Math.min(getSlotLimit(slot), stack.func_77976_d()); }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.func_190926_b() || !isItemValid(slot, stack)) return stack;
        check(slot);
        ItemStack cur = stacks[slot];
        int limit = getStackLimit(slot, stack);
        if (!cur.func_190926_b()) {
            if (cur.func_77973_b() != stack.func_77973_b() || cur.func_77952_i() != stack.func_77952_i() || !ItemStack.func_77970_a(cur, stack)) return stack;
            limit -= cur.func_190916_E();
        }
        if (limit <= 0) return stack;
        int n = Math.min(limit, stack.func_190916_E());
        if (!simulate) {
            // Always stores a copy; Forge stores the inserted stack itself when all of it fits.
            if (cur.func_190926_b()) { ItemStack c = stack.func_77946_l(); c.func_190920_e(n); stacks[slot] = c; }
            else cur.func_190917_f(n);
            onContentsChanged(slot);
        }
        if (n == stack.func_190916_E()) return ItemStack.field_190927_a;
        ItemStack rest = stack.func_77946_l(); rest.func_190920_e(stack.func_190916_E() - n); return rest;
    }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return ItemStack.field_190927_a;
        check(slot);
        ItemStack cur = stacks[slot];
        if (cur.func_190926_b()) return ItemStack.field_190927_a;
        int n = Math.min(amount, Math.min(cur.func_190916_E(), cur.func_77976_d()));
        // Always returns a copy; Forge returns the stored stack itself when the whole slot is
        // taken.
        ItemStack out = cur.func_77946_l(); out.func_190920_e(n);
        if (!simulate) {
            if (n == cur.func_190916_E()) stacks[slot] = ItemStack.field_190927_a; else cur.func_190918_g(n);
            onContentsChanged(slot);
        }
        return out;
    }
    /** {"Items": [{"Slot", stack...}], "Size"} */
    public NBTTagCompound serializeNBT() {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].func_190926_b()) {
            NBTTagCompound t = new NBTTagCompound(); t.func_74768_a("Slot", i); stacks[i].func_77955_b(t); list.func_74742_a(t);
        }
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74782_a("Items", list);
        nbt.func_74768_a("Size", stacks.length);
        return nbt;
    }
    public void deserializeNBT(NBTTagCompound nbt) {
        setSize(nbt.func_74764_b("Size") ? nbt.func_74762_e("Size") : stacks.length);
        NBTTagList list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound t = list.func_150305_b(i);
            int s = t.func_74762_e("Slot");
            if (s >= 0 && s < stacks.length) stacks[s] = new ItemStack(t);
        }
        onLoad();
    }
    protected void check(int slot) { if (slot < 0 || slot >= stacks.length) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.length + ")"); }
    protected void onLoad() { }
    protected void onContentsChanged(int slot) { }
}
