// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTPrimitive {
    public NBTTagDouble(double value) { super((byte) 6, value); }
}
