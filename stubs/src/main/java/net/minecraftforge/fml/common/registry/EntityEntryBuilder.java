// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.registry;

import java.util.function.Function;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> cls; private Function<World, ? extends E> factory; private ResourceLocation id; private int num = -1; private String name;
    public static <E extends Entity> EntityEntryBuilder<E> create() { return new EntityEntryBuilder<>(); }
    public EntityEntryBuilder<E> entity(Class<? extends E> c) { cls = c; return this; }
    public EntityEntryBuilder<E> factory(Function<World, ? extends E> f) { factory = f; return this; }
    public EntityEntryBuilder<E> id(ResourceLocation key, int n) { id = key; num = n; return this; }
    public EntityEntryBuilder<E> name(String n) { name = n; return this; }
    /**
     * Forge keeps range, frequency and the velocity flag for entity tracking, but this stub drops
     * them.
     */
    public EntityEntryBuilder<E> tracker(int range, int frequency, boolean sendVelocityUpdates) { return this; } // no tracking: one process
    public EntityEntry build() {
        if (cls == null || id == null || name == null) throw new IllegalStateException("EntityEntryBuilder: entity, id and name are required");
        EntityEntry e = new EntityEntry(cls, name, factory);
        e.setRegistryName(id); e.id = num;
        return e;
    }
}
