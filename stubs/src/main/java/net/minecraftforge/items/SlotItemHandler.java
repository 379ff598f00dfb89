// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

/** A container slot over an IItemHandler slot. */
public class SlotItemHandler extends net.minecraft.inventory.Slot {
    private final IItemHandler handler; private final int index;
    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(new InventoryBasic("[Null]", true, 0), index, x, y);
        this.handler = handler; this.index = index;
    }
    public IItemHandler getItemHandler() { return handler; }
    @Override public ItemStack func_75211_c() { return handler.getStackInSlot(index); }
    @Override public void func_75215_d(ItemStack s) { ((IItemHandlerModifiable) handler).setStackInSlot(index, s); func_75218_e(); }
    @Override public void func_75218_e() { }
    @Override public int func_75219_a() { return handler.getSlotLimit(index); }
    /**
     * Just the smaller of max stack size and slot limit; Forge simulates inserting a full stack
     * into the emptied slot instead.
     */
    @Override public int func_178170_b(ItemStack s) { return Math.min(s.func_77976_d(), handler.getSlotLimit(index)); }
    @Override public boolean func_75214_a(ItemStack s) { return !s.func_190926_b() && handler.isItemValid(index, s) && handler.insertItem(index, s, true).func_190916_E() < s.func_190916_E(); }
    @Override public boolean func_82869_a(EntityPlayer p) { return !handler.extractItem(index, 1, true).func_190926_b(); }
    @Override public ItemStack func_75209_a(int n) { return handler.extractItem(index, n, false); }
}
