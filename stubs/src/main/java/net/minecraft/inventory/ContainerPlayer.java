// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/** The player's own container, vanilla slot numbers: 0 craft result, 1-4 craft grid, 5-8 armour (head first), 9-35 main, 36-44 hotbar, 45 off hand. */
public class ContainerPlayer extends Container {
    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};
    private final EntityPlayer player;
    private final InventoryBasic craft = new InventoryBasic("container.crafting", false, 5);

    public ContainerPlayer(InventoryPlayer inv, boolean localWorld, EntityPlayer player) {
        this.player = player;
        // Nothing ever fills this result slot and it takes no item, so no recipe is crafted here;
        // vanilla matches grid recipes into it.
        func_75146_a(new Slot(craft, 0, 154, 28) { @Override public boolean func_75214_a(ItemStack s) { return false; } });
        for (int r = 0; r < 2; r++) for (int c = 0; c < 2; c++) func_75146_a(new Slot(craft, 1 + c + r * 2, 98 + c * 18, 18 + r * 18));
        for (int k = 0; k < 4; k++) {
            final EntityEquipmentSlot eq = ARMOR[k];
            func_75146_a(new Slot(inv, 39 - k, 8, 8 + k * 18) {
                @Override public int func_75219_a() { return 1; }
                @Override public boolean func_75214_a(ItemStack s) { return s.func_77973_b().isValidArmor(s, eq, player); }
            });
        }
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) func_75146_a(new Slot(inv, c + (r + 1) * 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(inv, c, 8 + c * 18, 142));
        func_75146_a(new Slot(inv, 40, 77, 62));
    }
    @Override public boolean func_75145_c(EntityPlayer p) { return true; }
    @Override public ItemStack func_82846_b(EntityPlayer p, int index) {
        Slot s = field_75151_b.get(index);
        if (s == null || !s.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack st = s.func_75211_c(), orig = st.func_77946_l();
        boolean ok;
        // Shift-clicking never sends armour to the armour slots or anything to the off hand, as
        // vanilla does.
        if (index < 9) ok = func_75135_a(st, 9, 45, index == 0);
        else if (index < 36) ok = func_75135_a(st, 36, 45, false);
        else if (index < 45) ok = func_75135_a(st, 9, 36, false);
        else ok = func_75135_a(st, 9, 45, false);
        if (!ok) return ItemStack.field_190927_a;
        if (st.func_190926_b()) s.func_75215_d(ItemStack.field_190927_a); else s.func_75218_e();
        if (st.func_190916_E() == orig.func_190916_E()) return ItemStack.field_190927_a;
        s.func_190901_a(p, st);
        return orig;
    }
    /** The crafting grid empties back into the player's inventory. */
    @Override public void func_75134_a(EntityPlayer p) {
        super.func_75134_a(p);
        for (int i = 1; i < 5; i++) {
            ItemStack s = craft.func_70304_b(i);
            if (!s.func_190926_b() && !p.field_71071_by.func_70441_a(s) && !s.func_190926_b()) p.func_71019_a(s, false);
        }
    }
}
