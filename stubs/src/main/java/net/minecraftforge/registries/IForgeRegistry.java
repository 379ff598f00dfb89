// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(V value);
    @SuppressWarnings("unchecked") void registerAll(V... values);
    boolean containsKey(ResourceLocation key);
    V getValue(ResourceLocation key); // null when absent
    ResourceLocation getKey(V value);
    Set<ResourceLocation> getKeys();
    List<V> getValues();
    Collection<V> getValuesCollection();
    Set<Map.Entry<ResourceLocation, V>> getEntries();
}
