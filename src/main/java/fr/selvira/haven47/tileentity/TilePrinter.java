/*
 * Turns one paper and one ink into a single printed item after MAX_TICKS consecutive qualifying
 * ticks, using a three-slot ItemStackHandler. func_73660_a advances progress only while both
 * inputs are non-empty and the output slot is empty. It drops progress to zero as soon as that
 * stops holding. The inventory and progress are saved under inv and prog.
 */
package fr.selvira.haven47.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraftforge.items.ItemStackHandler;

public class TilePrinter extends TileEntity implements ITickable {
    // Slot 0: Papier (entrée)
    // Slot 1: Encre (entrée)
    // Slot 2: Document (sortie unique)
    public final ItemStackHandler inventory = new ItemStackHandler(3);
    private int progress = 0;
    private static final int MAX_TICKS = 200;

    @Override
    public void func_73660_a() {
        if (this.field_145850_b.field_72995_K) return;

        ItemStack paper = inventory.getStackInSlot(0);
        ItemStack ink = inventory.getStackInSlot(1);
        ItemStack output = inventory.getStackInSlot(2);

        // The output slot must be empty, so an uncollected result stalls the printer and keeps
        // progress at zero.
        boolean canWork = !paper.func_190926_b() && !ink.func_190926_b() && output.func_190926_b();

        if (canWork) {
            progress++;
            if (progress >= MAX_TICKS) {
                // Le document reprend l'item du papier, lu avant la consommation
                ItemStack printed = new ItemStack(paper.func_77973_b());
                // Each input shrinks by one, directly on the stacks returned by the handler.
                paper.func_190918_g(1);
                ink.func_190918_g(1);
                inventory.setStackInSlot(2, printed);
                progress = 0;
                // func_70296_d runs only when an item is produced, not on each tick of progress.
                this.func_70296_d();
            }
        } else {
            progress = 0;
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74782_a("inv", inventory.serializeNBT());
        nbt.func_74768_a("prog", progress);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        inventory.deserializeNBT(nbt.func_74775_l("inv"));
        progress = nbt.func_74762_e("prog");
    }

    /**
     * Usable while func_145837_r is false and the player's func_174818_b value to this position is
     * at most 64.
     */
    public boolean isUsableByPlayer(EntityPlayer p) { return !this.func_145837_r() && p.func_174818_b(this.field_174879_c) <= 64; }
    /**
     * Integer division rounds down; for example, progress 100 with 24 pixels gives 100 * 24 / 200
     * = 12.
     */
    public int getProgressScaled(int pixels) { return progress * pixels / MAX_TICKS; }
}
