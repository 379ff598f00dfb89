/*
 * Builds a player inventory container with a fixed slot layout. When a capability found by
 * reflection supplies extra slots, it also adds two equipment slots plus storage slots, and it
 * adds or removes those storage slots as the equipment slots change. The constructor appends slots
 * in a set order: container indices 0–3 are armor, 4–21 the upper inventory rows, 22–30 a locked
 * row and 31–39 the hotbar. When the capability is found, 40 and 41 are the two equipment slots.
 * Storage slots follow those, and their start indices live in shared fields that removeSlots, the
 * click filter and the shift-click transfer all read.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.SlotItemHandler;

public class ContainerPlayerCustom extends Container {

    /**
     * Ordered top to bottom to match the four armor slots the constructor draws; entry i pairs
     * with inventory index 36 + (3 - i).
     */
    private static final EntityEquipmentSlot[] ARMOR_SLOTS = {
            EntityEquipmentSlot.HEAD,
            EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS,
            EntityEquipmentSlot.FEET
    };

    public final EntityPlayer player;

    /**
     * Handlers of the currently shown backpack and vest storage, or null when there is none; kept
     * so their slot counts are known when those slots must be removed.
     */
    public IItemHandler backpackInventory = null;
    public IItemHandler vestInventory = null;

    /**
     * Container index of the first storage slot for each handler, -1 when absent; removeSlots
     * shifts these down when earlier slots are taken out.
     */
    public int backpackSlotStart = -1;
    public int vestSlotStart = -1;

    /**
     * Container indices of the two equipment slots, -1 when the extra capability is missing; they
     * become 40 and 41 when it is found, since 40 fixed slots precede them.
     */
    public int backpackEquipSlotIndex = -1;
    public int vestEquipSlotIndex = -1;

    private static final int MW_SLOT_X = 152;
    private static final int MW_BP_Y = 18;
    private static final int MW_VEST_Y = 36;

    /**
     * Half-open index ranges [start, end) for the fixed slots; they must stay in step with the
     * order in which the constructor adds slots.
     */
    private static final int ARMOR_START = 0;
    private static final int ARMOR_END   = 4;

    private static final int INV_START   = 4;
    private static final int INV_END     = 22;

    /**
     * The dead range covers the nine locked slots, which hold inventory indices 27–35.
     */
    private static final int DEAD_START  = 22;
    private static final int DEAD_END    = 31;

    private static final int HOTBAR_START = 31;
    private static final int HOTBAR_END   = 40;

    public ContainerPlayerCustom(EntityPlayer player) {
        this.player = player;
        InventoryPlayer inv = player.field_71071_by;

        // Example: i = 0 gives inventory index 39, drawn at y 18 and paired with HEAD; i = 3 gives
        // index 36 at y 72, paired with FEET.
        for (int i = 0; i < 4; i++) {
            final EntityEquipmentSlot eqSlot = ARMOR_SLOTS[i];
            int invIndex = 36 + (3 - i);

            func_75146_a(new Slot(inv, invIndex, 8, 18 + i * 18) {
                @Override
                public boolean func_75214_a(ItemStack stack) {
                    // Accepts a stack only if its item reports that it fits this particular armor
                    // position; the override below limits each armor slot to a single item.
                    return stack.func_77973_b().isValidArmor(stack, eqSlot, player);
                }

                @Override
                public int func_75219_a() {
                    return 1;
                }
            });
        }

        // Only rows 1 and 2, so inventory indices 9–26 become container slots 4–21, drawn from y
        // 92.
        for (int row = 1; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                func_75146_a(new Slot(inv, col + row * 9, 8 + col * 18, 92 + (row - 1) * 18));
            }
        }

        // Inventory indices 27–35 are shown but wrapped in SlotFullyLocked, and both click paths
        // below refuse to act on those slots.
        for (int col = 0; col < 9; col++) {
            func_75146_a(new SlotFullyLocked(inv, col + 27, 8 + col * 18, 110));
        }

        // Hotbar inventory indices 0–8 become container slots 31–39.
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(inv, col, 8 + col * 18, 132));
        }

        // Null when the capability is missing or its lookup fails; the container then keeps only
        // its 40 fixed slots.
        IItemHandlerModifiable extra = getMWExtraCapability(player);
        if (extra != null) {
            // Reading the size before adding gives the index the new slot will get.
            backpackEquipSlotIndex = field_75151_b.size();
            func_75146_a(new SlotItemHandler(extra, 0, MW_SLOT_X, MW_BP_Y) {
                @Override
                public boolean func_75214_a(ItemStack stack) {
                    // Compares the exact runtime class name, so only items of that one class are
                    // accepted, not subclasses.
                    return stack.func_77973_b().getClass().getName().equals("com.modularwarfare.common.backpacks.ItemBackpack");
                }
                @Override
                public void func_75218_e() {
                    super.func_75218_e();
                    // Rebuilds the storage slots from whatever stack is now in this slot; because
                    // init is false, the old storage slots are removed first.
                    updateBackpackSlots(func_75211_c(), false);
                }
            });

            vestEquipSlotIndex = field_75151_b.size();
            func_75146_a(new SlotItemHandler(extra, 1, MW_SLOT_X, MW_VEST_Y) {
                @Override
                public boolean func_75214_a(ItemStack stack) {
                    return stack.func_77973_b().getClass().getName().equals("com.modularwarfare.common.armor.ItemSpecialArmor");
                }
                @Override
                public void func_75218_e() {
                    super.func_75218_e();
                    updateVestSlots(func_75211_c(), false);
                }
            });

            // init true skips the removal step because no storage slots exist yet; backpack slots
            // are added before vest slots here.
            updateBackpackSlots(extra.getStackInSlot(0), true);
            updateVestSlots(extra.getStackInSlot(1), true);
        }
    }

    /**
     * Replaces the backpack storage slots. With init false, any slots from the previous backpack
     * are removed first, then one slot is added per slot of the new stack's item handler. A null
     * or empty stack, a stack without the handler capability, or a handler with no slots leaves no
     * storage slots.
     */
    public void updateBackpackSlots(ItemStack bpStack, boolean init) {
        if (!init && backpackInventory != null && backpackSlotStart >= 0) {
            removeSlots(backpackSlotStart, backpackInventory.getSlots());
            backpackInventory   = null;
            backpackSlotStart   = -1;
        }
        if (bpStack == null || bpStack.func_190926_b()) return;

        IItemHandler bp = bpStack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
        if (bp == null || bp.getSlots() <= 0) return;

        backpackInventory = bp;
        backpackSlotStart = field_75151_b.size();

        for (int i = 0; i < bp.getSlots(); i++) {
            // Four columns from x 182: slot i = 5 lands in column 1, row 1, so x = 200 and y = 44.
            func_75146_a(new SlotItemHandler(bp, i, 182 + (i % 4) * 18, 26 + (i / 4) * 18));
        }
    }

    /**
     * Same steps as updateBackpackSlots but for the vest, with its grid starting lower at y 98.
     */
    public void updateVestSlots(ItemStack vestStack, boolean init) {
        if (!init && vestInventory != null && vestSlotStart >= 0) {
            removeSlots(vestSlotStart, vestInventory.getSlots());
            vestInventory   = null;
            vestSlotStart   = -1;
        }
        if (vestStack == null || vestStack.func_190926_b()) return;

        IItemHandler vest = vestStack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
        if (vest == null || vest.getSlots() <= 0) return;

        vestInventory = vest;
        vestSlotStart = field_75151_b.size();

        for (int i = 0; i < vest.getSlots(); i++) {
            func_75146_a(new SlotItemHandler(vest, i, 182 + (i % 4) * 18, 98 + (i / 4) * 18));
        }
    }

    /**
     * Removing at startIndex repeatedly pulls each following slot down, so count removals take out
     * the whole block; the size check stops early if fewer slots remain, and removed counts only
     * the slots actually taken out.
     */
    private void removeSlots(int startIndex, int count) {
        if (startIndex < 0 || count <= 0) return;

        int removed = 0;
        for (int i = 0; i < count; i++) {
            if (startIndex < field_75151_b.size()) {
                field_75151_b.remove(startIndex);
                // The second list is kept in step with the slot list so each slot keeps the same
                // index in both.
                field_75153_a.remove(startIndex);
                removed++;
            }
        }
        // Slots after the gap get their stored index reset to their new list position, so slot
        // indices match again after the shift.
        for (int i = startIndex; i < field_75151_b.size(); i++) {
            field_75151_b.get(i).field_75222_d = i;
        }
        // Example: an 8-slot backpack at 42 and a vest at 50; removing the backpack gives removed
        // = 8, and vestSlotStart drops from 50 to 42.
        if (backpackSlotStart > startIndex) backpackSlotStart -= removed;
        if (vestSlotStart > startIndex) vestSlotStart -= removed;
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
    }

    private boolean isDeadSlot(int slotId) {
        return slotId >= DEAD_START && slotId < DEAD_END;
    }

    private boolean isMWStorageSlot(int slotId) {
        if (backpackSlotStart >= 0 && slotId >= backpackSlotStart && (vestSlotStart == -1 || slotId < vestSlotStart)) {
            return true;
        }
        return vestSlotStart >= 0 && slotId >= vestSlotStart;
    }

    private boolean isMWEquipSlot(int slotId) {
        return slotId == backpackEquipSlotIndex || slotId == vestEquipSlotIndex;
    }

    /**
     * Filters clicks before the inherited handling. Any click on a locked slot, and any
     * shift-click on a storage or equipment slot, returns an empty stack without changing
     * anything. Ids outside the slot list pass straight to the superclass.
     */
    @Override
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer playerIn) {
        if (slotId >= 0 && slotId < field_75151_b.size()) {
            Slot slot = field_75151_b.get(slotId);

            if (slot instanceof SlotFullyLocked) {
                return ItemStack.field_190927_a;
            }

            if (isMWStorageSlot(slotId) && clickTypeIn == ClickType.QUICK_MOVE) {
                return ItemStack.field_190927_a;
            }

            if (isMWEquipSlot(slotId) && clickTypeIn == ClickType.QUICK_MOVE) {
                return ItemStack.field_190927_a;
            }
        }

        return super.func_184996_a(slotId, dragType, clickTypeIn, playerIn);
    }

    /**
     * Shift-click transfer: works out which region the slot belongs to, then tries target ranges
     * in a fixed order until one merge succeeds.
     */
    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        if (index < 0 || index >= field_75151_b.size()) return ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        if (slot instanceof SlotFullyLocked) return ItemStack.field_190927_a;

        ItemStack stack    = slot.func_75211_c();
        // The untouched copy lets the end of the method tell whether any items left the slot, and
        // it is what gets returned.
        ItemStack original = stack.func_77946_l();
        boolean   moved    = false;

        boolean fromArmor    = index >= ARMOR_START  && index < ARMOR_END;
        boolean fromInv      = index >= INV_START    && index < INV_END;
        boolean fromHotbar   = index >= HOTBAR_START && index < HOTBAR_END;
        boolean fromBpEquip  = index == backpackEquipSlotIndex;
        boolean fromVestEquip= index == vestEquipSlotIndex;
        // Same ranges as isMWStorageSlot, so with no vest slots every index from backpackSlotStart
        // on counts as backpack storage.
        boolean fromBpSlot   = backpackSlotStart >= 0 && index >= backpackSlotStart && (vestSlotStart == -1 || index < vestSlotStart);
        boolean fromVestSlot = vestSlotStart >= 0     && index >= vestSlotStart;

        // Armor, equipped and stored items go back to the upper inventory first, and to the hotbar
        // only if that fails.
        if (fromBpSlot || fromVestSlot || fromBpEquip || fromVestEquip || fromArmor) {
            moved = this.func_75135_a(stack, INV_START, INV_END, false);
            if (!moved) moved = this.func_75135_a(stack, HOTBAR_START, HOTBAR_END, false);

        } else if (fromInv) {
            // From the upper inventory the order is armor, backpack equipment slot, vest equipment
            // slot, backpack storage, vest storage, then hotbar; each step runs only if every
            // earlier one failed.
            moved = this.func_75135_a(stack, ARMOR_START, ARMOR_END, false);
            if (!moved && backpackEquipSlotIndex >= 0)
                moved = this.func_75135_a(stack, backpackEquipSlotIndex, backpackEquipSlotIndex + 1, false);
            if (!moved && vestEquipSlotIndex >= 0)
                moved = this.func_75135_a(stack, vestEquipSlotIndex, vestEquipSlotIndex + 1, false);
            if (!moved && backpackSlotStart >= 0 && backpackInventory != null)
                moved = this.func_75135_a(stack, backpackSlotStart, backpackSlotStart + backpackInventory.getSlots(), false);
            if (!moved && vestSlotStart >= 0 && vestInventory != null)
                moved = this.func_75135_a(stack, vestSlotStart, vestSlotStart + vestInventory.getSlots(), false);
            if (!moved) moved = this.func_75135_a(stack, HOTBAR_START, HOTBAR_END, false);

        } else if (fromHotbar) {
            // The hotbar uses the same order but ends with the upper inventory instead of the
            // hotbar.
            moved = this.func_75135_a(stack, ARMOR_START, ARMOR_END, false);
            if (!moved && backpackEquipSlotIndex >= 0)
                moved = this.func_75135_a(stack, backpackEquipSlotIndex, backpackEquipSlotIndex + 1, false);
            if (!moved && vestEquipSlotIndex >= 0)
                moved = this.func_75135_a(stack, vestEquipSlotIndex, vestEquipSlotIndex + 1, false);
            if (!moved && backpackSlotStart >= 0 && backpackInventory != null)
                moved = this.func_75135_a(stack, backpackSlotStart, backpackSlotStart + backpackInventory.getSlots(), false);
            if (!moved && vestSlotStart >= 0 && vestInventory != null)
                moved = this.func_75135_a(stack, vestSlotStart, vestSlotStart + vestInventory.getSlots(), false);
            if (!moved) moved = this.func_75135_a(stack, INV_START, INV_END, false);
        }

        // A stack from a slot outside every range, or one that fit nowhere, ends here with nothing
        // moved.
        if (!moved) return ItemStack.field_190927_a;

        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75215_d(stack);
        }

        // If the count is unchanged, nothing actually left the slot, so the item-taken callback is
        // not run.
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;

        slot.func_190901_a(playerIn, stack);
        return original;
    }

    /**
     * Looks up a capability by class and field name through reflection, so the container still
     * builds whether or not that class exists. Any exception, such as a missing class or field, is
     * printed and turned into null. A player without the capability, or a handler that is not
     * modifiable, also yields null.
     */
    private net.minecraftforge.items.IItemHandlerModifiable getMWExtraCapability(EntityPlayer player) {
        try {
            Class<?> capExtraClass = Class.forName("com.modularwarfare.common.capability.extraslots.CapabilityExtra");

            net.minecraftforge.common.capabilities.Capability<?> cap =
                    (net.minecraftforge.common.capabilities.Capability<?>)
                            capExtraClass.getField("CAPABILITY").get(null);

            if (!player.hasCapability((net.minecraftforge.common.capabilities.Capability) cap, null)) return null;

            Object handler = player.getCapability(
                    (net.minecraftforge.common.capabilities.Capability) cap, null);

            if (!(handler instanceof net.minecraftforge.items.IItemHandlerModifiable)) return null;

            return (net.minecraftforge.items.IItemHandlerModifiable) handler;

        } catch (Exception e) {
            System.err.println("[Haven47] CapabilityExtra MW non trouvée : " + e.getMessage());
            return null;
        }
    }

    /**
     * Returning true keeps this container valid for any player at all times.
     */
    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return true;
    }
}
