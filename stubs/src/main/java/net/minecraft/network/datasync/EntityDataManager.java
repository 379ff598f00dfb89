// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.Entity;

/** One entity's typed data values, by parameter; keys get ids counted per class, after the superclass's. */
public class EntityDataManager {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) { // createKey
        int id;
        if (LAST_ID.containsKey(clazz)) id = LAST_ID.get(clazz) + 1;
        else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
                if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_ID.put(clazz, id);
        return new DataParameter<>(id, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) { // register
        if (values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        values.put(key.func_187155_a(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) { // get
        if (!values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Could not find key " + key.func_187155_a() + " for " + entity.getClass());
        return (T) values.get(key.func_187155_a());
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) { // set
        Object old = func_187225_a(key);
        if (!java.util.Objects.equals(old, value)) { values.put(key.func_187155_a(), key.func_187156_b().func_192717_a(value)); }
    }

    /** Host-facing: the values of the same entity on the other side (the game sends them to tracking clients). */
    public void hostCopyFrom(EntityDataManager other) { values.putAll(other.values); }
}
