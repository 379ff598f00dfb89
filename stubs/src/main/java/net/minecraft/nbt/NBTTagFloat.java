// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive {
    public NBTTagFloat(float value) { super((byte) 5, value); }
}
