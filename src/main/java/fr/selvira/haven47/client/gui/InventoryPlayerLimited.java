/*
 * Extends the player inventory so that insertion and the two scans only look at indices 0 to 26.
 * Insertion copies the stack into the first slot that tests empty, or tops up matching slots
 * there. Writes to indices 27–35 are dropped. One scan returns the first empty index and the other
 * reports whether all 27 slots are at their limit.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class InventoryPlayerLimited extends InventoryPlayer {

    public InventoryPlayerLimited(EntityPlayer player) {
        super(player);
    }

    @Override
    public boolean func_70441_a(ItemStack stack) {
        // Slots are scanned in index order, so an empty slot that comes before a partial match
        // takes the whole stack, and the later match is never topped up.
        for (int i = 0; i < 27; i++) {
            ItemStack slot = this.func_70301_a(i);
            if (slot.func_190926_b()) {
                // A copy is stored and the caller's stack is then set to 0 through func_190920_e,
                // so the caller holds nothing once this returns true.
                this.func_70299_a(i, stack.func_77946_l());
                stack.func_190920_e(0);
                return true;
            } else if (ItemStack.func_179545_c(slot, stack) && ItemStack.func_77970_a(slot, stack)) {
                if (slot.func_190916_E() < slot.func_77976_d()) {
                    // The amount moved is the smaller of the incoming func_190916_E and the room
                    // left under func_77976_d; with 40 incoming, a limit of 64 and 50 held, 14
                    // moves and 26 stay in the caller's stack.
                    int transfer = Math.min(stack.func_190916_E(), slot.func_77976_d() - slot.func_190916_E());
                    slot.func_190917_f(transfer);
                    stack.func_190918_g(transfer);
                    if (stack.func_190926_b()) return true;
                }
            }
        }
        // This means no slot in 0–26 took the whole stack; partial top-ups already made stay in
        // place.
        return false;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Writes to 27–35 are silently ignored, including any made by the insertion method through
        // this override; other indices pass through.
        if (index >= 27 && index <= 35) return;
        super.func_70299_a(index, stack);
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return super.func_70301_a(index);
    }

    public int func_70447_i() {
        for (int i = 0; i < 27; i++) {
            if (this.func_70301_a(i).func_190926_b()) return i;
        }
        // -1 means none of indices 0–26 tests empty.
        return -1;
    }
    public boolean isFull() {
        for (int i = 0; i < 27; i++) {
            ItemStack stack = func_70301_a(i);
            if (stack.func_190926_b() || stack.func_190916_E() < stack.func_77976_d()) return false;
        }
        return true;
    }
}
