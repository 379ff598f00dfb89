// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.properties;

import java.util.*;
import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T>> implements IProperty<T> {
    private final String name; private final Class<T> cls; private final List<T> values;
    protected PropertyEnum(String name, Class<T> cls, Collection<T> values) {
        this.name = name; this.cls = cls; this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }
    public static <T extends Enum<T>> PropertyEnum<T> func_177709_a(String name, Class<T> cls) { // create
        return new PropertyEnum<>(name, cls, Arrays.asList(cls.getEnumConstants()));
    }
    @Override public String func_177701_a() { return name; }
    @Override public Collection<T> func_177700_c() { return values; }
    @Override public Class<T> func_177699_b() { return cls; }
    @Override public String func_177702_a(T v) {
        // Minecraft requires IStringSerializable values; the lower-cased name fallback exists only
        // in this stub.
        return v instanceof IStringSerializable ? ((IStringSerializable) v).func_176610_l() : v.name().toLowerCase(Locale.ROOT);
    }
    @Override public String toString() { return name; }
}
