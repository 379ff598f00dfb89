// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Numeric tags (byte, short, int, long, float, double): one value, written in the type's binary form. */
public abstract class NBTPrimitive extends NBTBase {
    private final byte id;
    Number value;

    NBTPrimitive(byte id, Number value) { this.id = id; this.value = value; }

    @Override public byte func_74732_a() { return id; }
    public int func_150287_d() { return id >= 5 ? (int) Math.floor(value.doubleValue()) : value.intValue(); } // getInt
    public long func_150291_c() { return id >= 5 ? (long) Math.floor(value.doubleValue()) : value.longValue(); } // getLong
    public short func_150289_e() { return (short) (func_150287_d() & 0xFFFF); } // getShort
    public byte func_150290_f() { return (byte) (func_150287_d() & 0xFF); } // getByte
    public double func_150286_g() { return value.doubleValue(); } // getDouble
    public float func_150288_h() { return value.floatValue(); } // getFloat

    @Override void write(DataOutput out) throws IOException {
        switch (id) {
            case 1: out.writeByte(value.byteValue()); break;
            case 2: out.writeShort(value.shortValue()); break;
            case 3: out.writeInt(value.intValue()); break;
            case 4: out.writeLong(value.longValue()); break;
            case 5: out.writeFloat(value.floatValue()); break;
            default: out.writeDouble(value.doubleValue());
        }
    }

    @Override void read(DataInput in, int depth) throws IOException {
        switch (id) {
            case 1: value = in.readByte(); break;
            case 2: value = in.readShort(); break;
            case 3: value = in.readInt(); break;
            case 4: value = in.readLong(); break;
            case 5: value = in.readFloat(); break;
            default: value = in.readDouble();
        }
    }

    @Override public NBTBase func_74737_b() {
        try { NBTPrimitive c = (NBTPrimitive) NBTBase.create(id); c.value = value; return c; }
        catch (IOException e) { throw new IllegalStateException(e); }
    }

    /**
     * Compares values with Number.equals, so a NaN float or double equals another NaN and 0.0
     * differs from -0.0, unlike the game's float and double tags, which compare the raw values
     * with ==.
     */
    @Override public boolean equals(Object o) { return o instanceof NBTPrimitive && ((NBTPrimitive) o).id == id && ((NBTPrimitive) o).value.equals(value); }
    @Override public int hashCode() { return id * 31 + value.hashCode(); }
    @Override public String toString() { return value + new String[] {"", "b", "s", "", "L", "f", "d"}[id]; }
}
