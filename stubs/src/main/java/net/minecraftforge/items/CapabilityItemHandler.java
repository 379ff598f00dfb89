// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.items;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

public class CapabilityItemHandler {
    public static Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>(IItemHandler.class.getName(), new Capability.IStorage<IItemHandler>() {
        @Override public NBTBase writeNBT(Capability<IItemHandler> c, IItemHandler h, EnumFacing side) {
            // Non-ItemStackHandler handlers give null here; Forge's storage writes a slot list for
            // any IItemHandler.
            return h instanceof ItemStackHandler ? ((ItemStackHandler) h).serializeNBT() : null;
        }
        @Override public void readNBT(Capability<IItemHandler> c, IItemHandler h, EnumFacing side, NBTBase nbt) {
            if (h instanceof ItemStackHandler && nbt instanceof NBTTagCompound) ((ItemStackHandler) h).deserializeNBT((NBTTagCompound) nbt);
        }
    }, ItemStackHandler::new);
}
