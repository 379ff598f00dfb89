// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.registries;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.util.ResourceLocation;

/** A by-name registry (keys compared by their string form), with int ids for the few callers that use them. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Class<V> type;
    private final Map<String, V> byName = new LinkedHashMap<>();
    private final Map<String, ResourceLocation> keys = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<Integer, V> byId = new HashMap<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();
    private final Runnable bootstrap; private boolean booted;
    private Consumer<V> onAdd;
    private int nextId = 1;

    public ForgeRegistry(Class<V> type, Runnable bootstrap) { this.type = type; this.bootstrap = bootstrap; }
    public void setAddCallback(Consumer<V> c) { onAdd = c; }
    /** Loads the vanilla entries (init.Blocks, Items, ...) the first time the registry is used. */
    private void boot() { if (!booted) { booted = true; if (bootstrap != null) bootstrap.run(); } }

    private static ResourceLocation nameOf(Object v) {
        for (String m : new String[]{"getRegistryName", "func_187503_a"}) {
            // The name is read by reflection, so any class with either method qualifies; Forge
            // requires entries to implement IForgeRegistryEntry.
            try { Method me = v.getClass().getMethod(m); Object r = me.invoke(v); if (r != null) return (ResourceLocation) r; }
            catch (NoSuchMethodException ignored) { } catch (Exception e) { throw new RuntimeException(e); }
        }
        return null;
    }

    @Override public void register(V value) { register(-1, value); }
    /** Registers with a fixed int id (vanilla potions), or the next free one when id < 0. */
    public void register(int id, V value) {
        boot();
        ResourceLocation name = nameOf(value);
        if (name == null) throw new IllegalArgumentException("Registry entry without a registry name: " + value);
        String k = name.toString();
        if (byName.containsKey(k)) throw new IllegalArgumentException("Duplicate registry name " + k + " in " + type.getSimpleName());
        if (id < 0) { while (byId.containsKey(nextId)) nextId++; id = nextId; }
        byName.put(k, value); keys.put(k, name); byValue.put(value, name); byId.put(id, value); ids.put(value, id);
        if (onAdd != null) onAdd.accept(value);
    }
    @SafeVarargs @Override public final void registerAll(V... values) { for (V v : values) register(v); }
    @Override public boolean containsKey(ResourceLocation key) { boot(); return key != null && byName.containsKey(key.toString()); }
    /**
     * A missing or null key gives null here; Forge returns the registry's default value, such as
     * air for blocks.
     */
    @Override public V getValue(ResourceLocation key) { boot(); return key == null ? null : byName.get(key.toString()); }
    @Override public ResourceLocation getKey(V value) { boot(); return byValue.get(value); }
    public V getValue(int id) { boot(); return byId.get(id); }
    /**
     * Unknown values give -1; Forge falls back to the default value's id where the registry has
     * one.
     */
    public int getID(V value) { boot(); Integer i = ids.get(value); return i == null ? -1 : i; }
    @Override public Set<ResourceLocation> getKeys() { boot(); return new LinkedHashSet<>(keys.values()); }
    @Override public List<V> getValues() { boot(); return new ArrayList<>(byName.values()); }
    @Override public Collection<V> getValuesCollection() { return getValues(); }
    @Override public Set<Map.Entry<ResourceLocation, V>> getEntries() {
        boot(); Set<Map.Entry<ResourceLocation, V>> s = new LinkedHashSet<>();
        for (Map.Entry<String, V> e : byName.entrySet()) s.add(new AbstractMap.SimpleImmutableEntry<>(keys.get(e.getKey()), e.getValue()));
        return s;
    }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
