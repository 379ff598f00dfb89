// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.common.util;

public interface INBTSerializable<T extends net.minecraft.nbt.NBTBase> {
    T serializeNBT();
    void deserializeNBT(T nbt);
}
