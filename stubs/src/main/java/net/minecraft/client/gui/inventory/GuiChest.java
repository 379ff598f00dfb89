// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;

public class GuiChest extends GuiContainer {
    private final IInventory field_147015_w; // lowerChestInventory (chest)

    public GuiChest(IInventory playerInv, IInventory chestInv) {
        this(playerInv, chestInv, new ContainerChest(playerInv, chestInv, Minecraft.func_71410_x().field_71439_g));
    }
    /** Host-facing: the screen over the server's own container (one process). */
    public GuiChest(IInventory playerInv, IInventory chestInv, Container container) {
        super(container);
        field_147015_w = chestInv;
        field_147000_g = 114 + Math.max(1, chestInv.func_70302_i_() / 9) * 18;
    }
    @Override protected void func_146976_a(float pt, int mx, int my) {}
}
