// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) { this.data = data; }

    public byte[] func_150292_c() { return data; } // getByteArray
    @Override public byte func_74732_a() { return 7; }
    @Override public NBTBase func_74737_b() { return new NBTTagByteArray(data.clone()); }
    @Override void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
    /**
     * Unlike the game, which counts the array length against an NBTSizeTracker limit, this stub
     * allocates any length it reads.
     */
    @Override void read(DataInput in, int depth) throws IOException { data = new byte[in.readInt()]; in.readFully(data); }
    @Override public boolean equals(Object o) { return o instanceof NBTTagByteArray && Arrays.equals(((NBTTagByteArray) o).data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) b.append(i > 0 ? "," : "").append(data[i]).append('b');
        return b.append(']').toString();
    }
}
