// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Compares by identity here; Minecraft's equals any PropertyBool with the same name and values.
 */
public class PropertyBool implements IProperty<Boolean> {
    private final String name;
    private static final Collection<Boolean> VALUES = Collections.unmodifiableList(Arrays.asList(true, false));
    protected PropertyBool(String name) { this.name = name; }
    public static PropertyBool func_177716_a(String name) { return new PropertyBool(name); } // create
    @Override public String func_177701_a() { return name; }
    @Override public Collection<Boolean> func_177700_c() { return VALUES; }
    @Override public Class<Boolean> func_177699_b() { return Boolean.class; }
    @Override public String func_177702_a(Boolean v) { return v.toString(); }
    @Override public String toString() { return name; }
}
