/*
 * Keeps a nine-slot inventory that is emptied and restocked with one or two random items. The
 * restock happens when onLoad runs and again every REFILL_INTERVAL ticks, in both cases only while
 * field_145850_b's field_72995_K flag is false. refillLoot builds a table that repeats each stack
 * by its weight, then draws from it with field_145850_b's field_73012_v. The IInventory overrides
 * expose the slots directly, and func_70299_a trims stacks above 64.
 */
package fr.selvira.haven47.tileentity;

import fr.selvira.haven47.init.InitItemMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class TileEntityLootCarton extends TileEntity implements ITickable, IInventory {

    private NonNullList<ItemStack> inventory = NonNullList.func_191197_a(9, ItemStack.field_190927_a); // 9 slots de base
    /**
     * tickCounter is not written to NBT, so the interval starts again from zero each time this
     * object is created.
     */
    private int tickCounter = 0;
    private static final int REFILL_INTERVAL = 6000; // 5 min

    @Override
    public void onLoad() {
        if (!this.field_145850_b.field_72995_K) {
            refillLoot();
        }
    }

    @Override
    public void func_73660_a() {
        if (!this.field_145850_b.field_72995_K) {
            tickCounter++;
            // The counter is reset before the refill, so the next refill comes a full 6000 ticks
            // later.
            if (tickCounter >= REFILL_INTERVAL) {
                tickCounter = 0;
                refillLoot();
            }
        }
    }

    private void refillLoot() {
        // Clearing first discards whatever is still in the slots. Slots past the ones filled by
        // this roll stay empty.
        clearInventory();

        List<ItemStack> weightedLoot = new ArrayList<>();
        Map<String, Integer> itemCounts = new HashMap<>();

        // The weights add up to 80, so one draw picks circuit 4/80 = 5% of the time, tubpro 1/80,
        // and each weight-8 item 10%.
        addLoot(weightedLoot, new ItemStack(InitItemMod.circuit), 4);
        addLoot(weightedLoot, new ItemStack(InitItemMod.tubpro), 1);
        addLoot(weightedLoot, new ItemStack(InitItemMod.battery), 4);

        addLoot(weightedLoot, new ItemStack(InitItemMod.fusible), 4);
        addLoot(weightedLoot, new ItemStack(InitItemMod.cable), 4);

        addLoot(weightedLoot, new ItemStack(InitItemMod.woodplank), 8);
        addLoot(weightedLoot, new ItemStack(InitItemMod.tissus), 8);
        addLoot(weightedLoot, new ItemStack(InitItemMod.plastique), 8);
        addLoot(weightedLoot, new ItemStack(InitItemMod.bottle_empty), 8);
        addLoot(weightedLoot, new ItemStack(Items.field_151121_aF), 8);
        addLoot(weightedLoot, new ItemStack(InitItemMod.encre), 6);
        addLoot(weightedLoot, new ItemStack(InitItemMod.metalfrag), 5);

        addLoot(weightedLoot, new ItemStack(InitItemMod.fish_can), 6);
        addLoot(weightedLoot, new ItemStack(InitItemMod.tomato_can), 6);

        // 1 ou 2 objets, au plus 2 exemplaires du même objet
        int rolls = 1 + field_145850_b.field_73012_v.nextInt(2);
        int filled = 0;
        while (filled < rolls && filled < inventory.size()) {
            // Items are tallied by registry name. A draw that would give a third copy of the same
            // item is discarded without advancing filled, and the loop draws again.
            ItemStack candidate = weightedLoot.get(field_145850_b.field_73012_v.nextInt(weightedLoot.size())).func_77946_l();
            String id = candidate.func_77973_b().getRegistryName().toString();
            int count = itemCounts.getOrDefault(id, 0);
            if (count < 2) {
                itemCounts.put(id, count + 1);
                inventory.set(filled, candidate);
                filled++;
            }
        }
        this.func_70296_d();
    }

    private void addLoot(List<ItemStack> list, ItemStack stack, int weight) {
        // The list holds the same stack instance weight times, so the chance of a pick is its
        // weight over the list size.
        for (int i = 0; i < weight; i++) list.add(stack);
    }

    private void clearInventory() {
        for (int i = 0; i < inventory.size(); i++)
            inventory.set(i, ItemStack.field_190927_a);
    }

    // === IInventory ===
    @Override
    public int func_70302_i_() { return inventory.size(); }

    @Override
    public boolean func_191420_l() {
        // Returns false as soon as any slot fails func_190926_b, and true only when every slot
        // passes.
        for (ItemStack stack : inventory)
            if (!stack.func_190926_b()) return false;
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) { return inventory.get(index); }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        return ItemStackHelper.func_188382_a(this.inventory, index, count);
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.func_188383_a(this.inventory, index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inventory.set(index, stack);
        // The trim applies to the stack just stored; for example, a count of 70 becomes 64 after
        // it is inserted.
        if (stack.func_190916_E() > func_70297_j_())
            stack.func_190920_e(func_70297_j_());
    }

    @Override
    public int func_70297_j_() { return 64; }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Usable only while the tile at this position is this very object, and the player's
        // func_174818_b value to the block centre (position plus 0.5 on each axis) is at most 64.
        return this.field_145850_b.func_175625_s(this.field_174879_c) == this &&
                player.func_174818_b(this.field_174879_c.func_177963_a(0.5D, 0.5D, 0.5D)) <= 64.0D;
    }

    /**
     * These overrides do nothing or return fixed values. func_94041_b accepts every stack in every
     * slot, and func_174887_a_ and func_174890_g return 0.
     */
    @Override public void func_174889_b(EntityPlayer player) {}
    @Override public void func_174886_c(EntityPlayer player) {}
    @Override public boolean func_94041_b(int index, ItemStack stack) { return true; }
    @Override public int func_174887_a_(int id) { return 0; }
    @Override public void func_174885_b(int id, int value) {}
    @Override public int func_174890_g() { return 0; }

    @Override
    public void func_174888_l() {
        clearInventory();
    }

    @Override
    public String func_70005_c_() { return "container.loot_carton"; }

    @Override
    public boolean func_145818_k_() { return false; }

    @Override
    public ITextComponent func_145748_c_() {
        // Builds the component from the fixed key returned by func_70005_c_. func_145818_k_ always
        // returns false.
        return new TextComponentTranslation(this.func_70005_c_());
    }
}
