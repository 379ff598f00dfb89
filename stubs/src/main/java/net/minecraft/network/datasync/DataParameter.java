// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.datasync;

/** A key into an entity's data: an id unique along the entity's class hierarchy, and its value kind. */
public class DataParameter<T> {
    private final int id;
    private final DataSerializer<T> serializer;

    public DataParameter(int id, DataSerializer<T> serializer) { this.id = id; this.serializer = serializer; }

    public int func_187155_a() { return id; } // getId
    public DataSerializer<T> func_187156_b() { return serializer; } // getSerializer

    @Override public boolean equals(Object o) { return o instanceof DataParameter && ((DataParameter<?>) o).id == id; }
    @Override public int hashCode() { return id; }
}
