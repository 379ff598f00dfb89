// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** A chest's rows of 9 above the player's inventory (vanilla slot layout). */
public class ContainerChest extends Container {
    private final IInventory chest; private final int rows;
    public ContainerChest(IInventory playerInv, IInventory chest, EntityPlayer player) {
        this.chest = chest; this.rows = chest.func_70302_i_() / 9;
        chest.func_174889_b(player);
        int off = (rows - 4) * 18;
        for (int r = 0; r < rows; r++) for (int c = 0; c < 9; c++) func_75146_a(new Slot(chest, c + r * 9, 8 + c * 18, 18 + r * 18));
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) func_75146_a(new Slot(playerInv, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + off));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(playerInv, c, 8 + c * 18, 161 + off));
    }
    public IInventory func_85151_d() { return chest; } // getLowerChestInventory
    @Override public boolean func_75145_c(EntityPlayer p) { return chest.func_70300_a(p); }
    @Override public ItemStack func_82846_b(EntityPlayer p, int index) {
        Slot s = field_75151_b.get(index);
        if (s == null || !s.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack st = s.func_75211_c(), orig = st.func_77946_l();
        int n = rows * 9;
        if (index < n ? !func_75135_a(st, n, field_75151_b.size(), true) : !func_75135_a(st, 0, n, false)) return ItemStack.field_190927_a;
        if (st.func_190926_b()) s.func_75215_d(ItemStack.field_190927_a); else s.func_75218_e();
        return orig;
    }
    @Override public void func_75134_a(EntityPlayer p) { super.func_75134_a(p); chest.func_174886_c(p); }
}
