// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/** Named tags; getters answer a default (0, "", empty tag) when the key is absent or of another type. */
public class NBTTagCompound extends NBTBase {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keeps keys in insertion order, so key sets, written bytes and text come out in the order the
     * tags were set, unlike the game, whose compound keeps its tags in a HashMap with no set
     * order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    public Set<String> func_150296_c() { return tags.keySet(); } // getKeySet

    public void func_74782_a(String key, NBTBase value) { // setTag
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        tags.put(key, value);
    }
    public void func_74774_a(String key, byte v) { tags.put(key, new NBTTagByte(v)); } // setByte
    public void func_74777_a(String key, short v) { tags.put(key, new NBTTagShort(v)); } // setShort
    public void func_74768_a(String key, int v) { tags.put(key, new NBTTagInt(v)); } // setInteger
    public void func_74772_a(String key, long v) { tags.put(key, new NBTTagLong(v)); } // setLong
    public void func_74776_a(String key, float v) { tags.put(key, new NBTTagFloat(v)); } // setFloat
    public void func_74780_a(String key, double v) { tags.put(key, new NBTTagDouble(v)); } // setDouble
    public void func_74778_a(String key, String v) { tags.put(key, new NBTTagString(v)); } // setString
    public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); } // setBoolean
    public void func_186854_a(String key, UUID v) { // setUniqueId
        func_74772_a(key + "Most", v.getMostSignificantBits());
        func_74772_a(key + "Least", v.getLeastSignificantBits());
    }

    public NBTBase func_74781_a(String key) { return tags.get(key); } // getTag
    public byte func_150299_b(String key) { NBTBase t = tags.get(key); return t == null ? 0 : t.func_74732_a(); } // getTagId
    public boolean func_74764_b(String key) { return tags.containsKey(key); } // hasKey

    /** hasKey with a type id; 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive num(String key) {
        NBTBase t = tags.get(key);
        return t instanceof NBTPrimitive ? (NBTPrimitive) t : null;
    }
    public byte func_74771_c(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150290_f(); } // getByte
    public short func_74765_d(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150289_e(); } // getShort
    public int func_74762_e(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150287_d(); } // getInteger
    public long func_74763_f(String key) { NBTPrimitive n = num(key); return n == null ? 0L : n.func_150291_c(); } // getLong
    public float func_74760_g(String key) { NBTPrimitive n = num(key); return n == null ? 0F : n.func_150288_h(); } // getFloat
    public double func_74769_h(String key) { NBTPrimitive n = num(key); return n == null ? 0D : n.func_150286_g(); } // getDouble
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; } // getBoolean
    public String func_74779_i(String key) { // getString
        NBTBase t = tags.get(key);
        return t instanceof NBTTagString ? ((NBTTagString) t).func_150285_a_() : "";
    }
    public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); } // getUniqueId
    public boolean func_186855_b(String key) { return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99); } // hasUniqueId

    public NBTTagCompound func_74775_l(String key) { // getCompoundTag
        NBTBase t = tags.get(key);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) { // getTagList
        NBTBase t = tags.get(key);
        if (t instanceof NBTTagList) {
            NBTTagList l = (NBTTagList) t;
            if (l.func_74745_c() == 0 || l.func_150303_d() == type) return l;
        }
        return new NBTTagList();
    }

    public void func_82580_o(String key) { tags.remove(key); } // removeTag

    @Override public byte func_74732_a() { return 10; }
    @Override public boolean func_82582_d() { return tags.isEmpty(); }

    @Override public NBTTagCompound func_74737_b() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) c.tags.put(e.getKey(), e.getValue().func_74737_b());
        return c;
    }

    @Override void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override void read(DataInput in, int depth) throws IOException {
        // Throws IOException when nesting is too deep, unlike the game, which throws
        // RuntimeException here. It also reads without a size tracker, so it puts no limit on how
        // many bytes a compound may take.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        tags.clear();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase t = NBTBase.create(id);
            t.read(in, depth + 1);
            tags.put(key, t);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(SIMPLE_KEY.matcher(e.getKey()).matches() ? e.getKey() : quote(e.getKey())).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
