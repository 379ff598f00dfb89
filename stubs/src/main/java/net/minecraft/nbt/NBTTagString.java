// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString(String data) { this.data = java.util.Objects.requireNonNull(data, "Null string not allowed"); }

    public String func_150285_a_() { return data; } // getString
    @Override public byte func_74732_a() { return 8; }
    @Override public NBTBase func_74737_b() { return new NBTTagString(data); }
    @Override public boolean func_82582_d() { return data.isEmpty(); }
    @Override void write(DataOutput out) throws IOException { out.writeUTF(data); }
    /**
     * The game counts the read string against an NBTSizeTracker; this stub reads it with no size
     * limit.
     */
    @Override void read(DataInput in, int depth) throws IOException { data = in.readUTF(); }
    @Override public boolean equals(Object o) { return o instanceof NBTTagString && ((NBTTagString) o).data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return quote(data); }
}
