// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagLongArray extends NBTBase {
    private long[] data;

    public NBTTagLongArray(long[] data) { this.data = data; }

    @Override public byte func_74732_a() { return 12; }
    @Override public NBTBase func_74737_b() { return new NBTTagLongArray(data.clone()); }
    @Override void write(DataOutput out) throws IOException { out.writeInt(data.length); for (long v : data) out.writeLong(v); }
    /**
     * Reads the count and the longs with no size tracker, unlike the game, which charges their
     * bytes to one and can refuse data that is too large.
     */
    @Override void read(DataInput in, int depth) throws IOException { data = new long[in.readInt()]; for (int i = 0; i < data.length; i++) data[i] = in.readLong(); }
    @Override public boolean equals(Object o) { return o instanceof NBTTagLongArray && Arrays.equals(((NBTTagLongArray) o).data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) b.append(i > 0 ? "," : "").append(data[i]).append('L');
        return b.append(']').toString();
    }
}
