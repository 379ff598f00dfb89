// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/** Slots over inventories, and the clicks a player makes on them (the held stack is the inventory's cursor stack). */
public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<>();   // inventorySlots
    public int field_75152_c;                              // windowId
    public List<ItemStack> field_75153_a = new ArrayList<>(); // inventoryItemStacks

    protected Slot func_75146_a(Slot s) {                  // addSlotToContainer
        s.field_75222_d = field_75151_b.size();
        field_75151_b.add(s); field_75153_a.add(ItemStack.field_190927_a);
        return s;
    }
    public Slot func_75139_a(int i) { return field_75151_b.get(i); } // getSlot
    public abstract boolean func_75145_c(EntityPlayer p);          // canInteractWith
    /** detectAndSendChanges: one process, nothing to send; keeps the last seen stacks. */
    public void func_75142_b() {
        while (field_75153_a.size() < field_75151_b.size()) field_75153_a.add(ItemStack.field_190927_a);
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) field_75153_a.set(i, now.func_77946_l());
        }
    }
    /**
     * Gives empty for every slot; Minecraft's default gives the slot's stack.
     */
    public ItemStack func_82846_b(EntityPlayer p, int index) { return ItemStack.field_190927_a; } // transferStackInSlot
    /** onContainerClosed: the stack held on the cursor is dropped. */
    public void func_75134_a(EntityPlayer p) {
        InventoryPlayer inv = p.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) { p.func_71019_a(inv.func_70445_o(), false); inv.func_70437_b(ItemStack.field_190927_a); }
    }

    private static boolean sameKind(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && (!a.func_77973_b().func_77614_k() || a.func_77952_i() == b.func_77952_i()) && ItemStack.func_77970_a(a, b);
    }

    /** slotClick: PICKUP (left 0 / right 1, slot -999 = outside), QUICK_MOVE, SWAP (button = hotbar 0-8), CLONE, THROW. */
    public ItemStack func_184996_a(int slotId, int button, ClickType type, EntityPlayer p) {
        InventoryPlayer inv = p.field_71071_by;
        ItemStack result = ItemStack.field_190927_a;
        if (type == ClickType.PICKUP && slotId == -999) {
            ItemStack held = inv.func_70445_o();
            if (!held.func_190926_b()) {
                if (button == 0) { p.func_71019_a(held, true); inv.func_70437_b(ItemStack.field_190927_a); }
                else p.func_71019_a(held.func_77979_a(1), true);
            }
            return result;
        }
        // An index past the last slot gives empty here, where Minecraft's list lookup throws.
        if (slotId < 0 || slotId >= field_75151_b.size()) return result;
        Slot slot = field_75151_b.get(slotId);
        ItemStack held = inv.func_70445_o(), in = slot.func_75211_c();
        switch (type) {
            case PICKUP: {
                if (!in.func_190926_b()) result = in.func_77946_l();
                if (in.func_190926_b()) {
                    if (!held.func_190926_b() && slot.func_75214_a(held)) {
                        int n = Math.min(button == 0 ? held.func_190916_E() : 1, slot.func_178170_b(held));
                        slot.func_75215_d(held.func_77979_a(n));
                    }
                } else if (slot.func_82869_a(p)) {
                    if (held.func_190926_b()) {
                        int n = button == 0 ? in.func_190916_E() : (in.func_190916_E() + 1) / 2;
                        ItemStack taken = slot.func_75209_a(n);
                        inv.func_70437_b(taken);
                        slot.func_190901_a(p, taken);
                    } else if (slot.func_75214_a(held)) {
                        if (sameKind(in, held)) {
                            int n = Math.min(button == 0 ? held.func_190916_E() : 1, Math.min(slot.func_178170_b(held), held.func_77976_d()) - in.func_190916_E());
                            if (n > 0) { held.func_190918_g(n); in.func_190917_f(n); }
                        } else if (held.func_190916_E() <= slot.func_178170_b(held)) {
                            slot.func_75215_d(held); inv.func_70437_b(in);
                        }
                    } else if (held.func_77976_d() > 1 && sameKind(in, held)) {
                        int n = in.func_190916_E();
                        if (n + held.func_190916_E() <= held.func_77976_d()) {
                            held.func_190917_f(n);
                            slot.func_75209_a(n);
                            slot.func_190901_a(p, inv.func_70445_o());
                        }
                    }
                }
                slot.func_75218_e();
                break;
            }
            case QUICK_MOVE: {
                if (!slot.func_82869_a(p)) break;
                ItemStack moved = func_82846_b(p, slotId);
                // The cap of 64 rounds is not in Minecraft, which repeats until the move stops.
                for (int guard = 0; !moved.func_190926_b() && guard < 64; guard++) {
                    result = moved.func_77946_l();
                    if (!ItemStack.func_179545_c(slot.func_75211_c(), moved)) break;
                    moved = func_82846_b(p, slotId);
                }
                break;
            }
            case SWAP: {
                if (button < 0 || button >= 9) break;
                ItemStack hot = inv.func_70301_a(button);
                if (hot.func_190926_b() && in.func_190926_b()) break;
                if (hot.func_190926_b()) {
                    if (slot.func_82869_a(p)) { inv.func_70299_a(button, in); slot.func_75215_d(ItemStack.field_190927_a); slot.func_190901_a(p, in); }
                } else if (in.func_190926_b()) {
                    if (slot.func_75214_a(hot)) {
                        int lim = slot.func_178170_b(hot);
                        if (hot.func_190916_E() > lim) slot.func_75215_d(hot.func_77979_a(lim));
                        else { slot.func_75215_d(hot); inv.func_70299_a(button, ItemStack.field_190927_a); }
                    }
                } else if (slot.func_82869_a(p) && slot.func_75214_a(hot) && hot.func_190916_E() <= slot.func_178170_b(hot)) {
                    slot.func_75215_d(hot); inv.func_70299_a(button, in); slot.func_190901_a(p, in);
                }
                break;
            }
            case CLONE: {
                if (p.field_71075_bZ.field_75098_d && held.func_190926_b() && !in.func_190926_b()) {
                    ItemStack c = in.func_77946_l(); c.func_190920_e(c.func_77976_d()); inv.func_70437_b(c);
                }
                break;
            }
            case THROW: {
                if (held.func_190926_b() && !in.func_190926_b() && slot.func_82869_a(p)) {
                    ItemStack d = slot.func_75209_a(button == 0 ? 1 : in.func_190916_E());
                    slot.func_190901_a(p, d);
                    p.func_71019_a(d, true);
                }
                break;
            }
            default: break; // QUICK_CRAFT (drag) and PICKUP_ALL are not simulated
        }
        return result;
    }

    /** mergeItemStack: first onto matching stacks, then into empty slots, in [start, end) (backwards if reverse). */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int k = 0; k < end - start && !stack.func_190926_b(); k++) {
                Slot s = field_75151_b.get(reverse ? end - 1 - k : start + k);
                ItemStack t = s.func_75211_c();
                if (!t.func_190926_b() && sameKind(t, stack)) {
                    int max = Math.min(s.func_178170_b(stack), stack.func_77976_d());
                    int n = Math.min(stack.func_190916_E(), max - t.func_190916_E());
                    if (n > 0) { t.func_190917_f(n); stack.func_190918_g(n); s.func_75218_e(); moved = true; }
                }
            }
        }
        // Fills as many empty slots as needed; Minecraft puts the rest into the first fitting
        // empty slot and stops.
        for (int k = 0; k < end - start && !stack.func_190926_b(); k++) {
            Slot s = field_75151_b.get(reverse ? end - 1 - k : start + k);
            if (s.func_75211_c().func_190926_b() && s.func_75214_a(stack)) {
                int n = Math.min(stack.func_190916_E(), Math.min(s.func_178170_b(stack), stack.func_77976_d()));
                s.func_75215_d(stack.func_77979_a(n));
                moved = true;
            }
        }
        return moved;
    }
}
