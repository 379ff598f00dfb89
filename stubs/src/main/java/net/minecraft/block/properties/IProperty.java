// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    String func_177701_a();                 // getName
    Collection<T> func_177700_c();          // getAllowedValues
    Class<T> func_177699_b();               // getValueClass
    String func_177702_a(T value);          // getName(value)
}
