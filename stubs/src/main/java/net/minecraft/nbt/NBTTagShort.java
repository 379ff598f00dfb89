// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

public class NBTTagShort extends NBTPrimitive {
    public NBTTagShort(short value) { super((byte) 2, value); }
}
