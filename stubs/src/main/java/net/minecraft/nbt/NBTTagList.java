// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list of tags all of one type (the type of the first tag added). */
public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private List<NBTBase> tags = new ArrayList<>();
    private byte tagType = 0;

    public void func_74742_a(NBTBase tag) { // appendTag
        if (tag.func_74732_a() == 0) return;
        if (tagType == 0) tagType = tag.func_74732_a();
        else if (tagType != tag.func_74732_a()) { System.err.println("[nbt] Adding mismatching tag types to tag list"); return; }
        tags.add(tag);
    }

    public void func_150304_a(int index, NBTBase tag) { // set
        if (index < 0 || index >= tags.size()) return;
        if (tagType != 0 && tagType != tag.func_74732_a()) { System.err.println("[nbt] Adding mismatching tag types to tag list"); return; }
        tagType = tag.func_74732_a();
        tags.set(index, tag);
    }

    public NBTBase func_74744_a(int index) { return tags.remove(index); } // removeTag
    /**
     * An index out of range gives null here, unlike the game, which gives a new end tag. Callers
     * that go on to read the id of the result fail in this stub.
     */
    public NBTBase func_179238_g(int index) { return index >= 0 && index < tags.size() ? tags.get(index) : null; } // get
    public int func_74745_c() { return tags.size(); } // tagCount
    public int func_150303_d() { return tagType; } // getTagType

    public NBTTagCompound func_150305_b(int index) { // getCompoundTagAt
        NBTBase t = func_179238_g(index);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    public int func_186858_c(int index) { // getIntAt
        NBTBase t = func_179238_g(index);
        return t instanceof NBTTagInt ? ((NBTTagInt) t).func_150287_d() : 0;
    }

    public String func_150307_f(int index) { // getStringTagAt
        NBTBase t = func_179238_g(index);
        return t == null ? "" : t instanceof NBTTagString ? ((NBTTagString) t).func_150285_a_() : t.toString();
    }

    @Override public Iterator<NBTBase> iterator() { return tags.iterator(); }
    @Override public byte func_74732_a() { return 9; }
    @Override public boolean func_82582_d() { return tags.isEmpty(); }

    @Override public NBTBase func_74737_b() {
        NBTTagList c = new NBTTagList();
        c.tagType = tagType;
        for (NBTBase t : tags) c.tags.add(t.func_74737_b());
        return c;
    }

    @Override void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (NBTBase t : tags) t.write(out);
    }

    @Override void read(DataInput in, int depth) throws IOException {
        // The depth and missing-type errors are IOExceptions here, where the game throws
        // RuntimeException. No size tracker is charged, and the capacity reserved up front is
        // capped at 4096, unlike the game.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        tagType = in.readByte();
        int n = in.readInt();
        if (tagType == 0 && n > 0) throw new IOException("Missing type on ListTag");
        tags = new ArrayList<>(Math.max(0, Math.min(n, 4096)));
        for (int i = 0; i < n; i++) { NBTBase t = NBTBase.create(tagType); t.read(in, depth + 1); tags.add(t); }
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagList && ((NBTTagList) o).tagType == tagType && ((NBTTagList) o).tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) b.append(i > 0 ? "," : "").append(tags.get(i));
        return b.append(']').toString();
    }
}
