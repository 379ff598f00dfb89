// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.state;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

/** Every combination of the block's property values, each one state object (so states compare with ==). */
public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;
    private final Map<List<Comparable<?>>, StateImplementation> table = new LinkedHashMap<>();

    /**
     * Accepts any properties as given, whereas Minecraft rejects invalid names, duplicate names
     * and properties with fewer than two values.
     */
    public BlockStateContainer(Block block, IProperty<?>... props) {
        this.block = block;
        List<IProperty<?>> ps = new ArrayList<>(Arrays.asList(props));
        ps.sort(Comparator.comparing(IProperty::func_177701_a));
        this.properties = Collections.unmodifiableList(ps);
        build(0, new ArrayList<>());
    }
    private void build(int i, List<Comparable<?>> acc) {
        if (i == properties.size()) { List<Comparable<?>> k = new ArrayList<>(acc); table.put(k, new StateImplementation(k)); return; }
        for (Comparable<?> v : properties.get(i).func_177700_c()) { acc.add(v); build(i + 1, acc); acc.remove(acc.size() - 1); }
    }
    public Block func_177622_c() { return block; }                                       // getBlock
    public Collection<IProperty<?>> func_177623_d() { return properties; }               // getProperties
    public IBlockState func_177621_b() { return table.values().iterator().next(); }       // getBaseState
    public List<IBlockState> func_177619_a() { return new ArrayList<>(table.values()); } // getValidStates
    @Override public String toString() { return block + " " + properties; }

    public class StateImplementation implements IBlockState {
        private final List<Comparable<?>> values;
        StateImplementation(List<Comparable<?>> values) { this.values = values; }
        private int index(IProperty<?> p) {
            // indexOf goes through equals, which the stub properties leave at identity, so only
            // the very same property object is found; Minecraft also matches an equal one.
            int i = properties.indexOf(p);
            if (i < 0) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + BlockStateContainer.this);
            return i;
        }
        @Override public Collection<IProperty<?>> func_177227_a() { return properties; }
        @Override public Map<IProperty<?>, Comparable<?>> func_177228_b() {
            Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<>();
            for (int i = 0; i < properties.size(); i++) m.put(properties.get(i), values.get(i));
            return Collections.unmodifiableMap(m);
        }
        @SuppressWarnings("unchecked")
        @Override public <T extends Comparable<T>> T func_177229_b(IProperty<T> p) { return (T) values.get(index(p)); }
        @Override public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> p, V v) {
            int i = index(p);
            if (!p.func_177700_c().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on block " + block.getRegistryName());
            List<Comparable<?>> k = new ArrayList<>(values); k.set(i, v);
            return table.get(k);
        }
        @Override public <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> p) {
            List<T> all = new ArrayList<>(p.func_177700_c());
            T next = all.get((all.indexOf(func_177229_b(p)) + 1) % all.size());
            return func_177226_a(p, next);
        }
        @Override public Block func_177230_c() { return block; }
        @Override public IBlockState func_185907_a(Rotation rot) { return block.func_185499_a(this, rot); }
        @Override public IBlockState func_185902_a(Mirror mirror) { return block.func_185471_a(this, mirror); }
        @Override public Material func_185904_a() { return block.func_149688_o(this); }
        @Override public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(block.getRegistryName()));
            if (!properties.isEmpty()) {
                sb.append('[');
                for (int i = 0; i < properties.size(); i++) {
                    if (i > 0) sb.append(',');
                    sb.append(properties.get(i).func_177701_a()).append('=').append(name(properties.get(i), values.get(i)));
                }
                sb.append(']');
            }
            return sb.toString();
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        private String name(IProperty p, Comparable v) { return p.func_177702_a(v); }
    }
}
