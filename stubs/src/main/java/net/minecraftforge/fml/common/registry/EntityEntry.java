// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.registry;

import java.util.function.Function;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityEntry {
    private final Class<? extends Entity> cls; private final String name;
    private final Function<World, ? extends Entity> factory; private ResourceLocation registryName;
    int id = -1;

    public EntityEntry(Class<? extends Entity> cls, String name) { this(cls, name, null); }
    EntityEntry(Class<? extends Entity> cls, String name, Function<World, ? extends Entity> factory) { this.cls = cls; this.name = name; this.factory = factory; }
    public final EntityEntry setRegistryName(ResourceLocation n) { registryName = n; return this; }
    public final ResourceLocation getRegistryName() { return registryName; }
    public Class<? extends Entity> getEntityClass() { return cls; }
    public String getName() { return name; }
    public int getId() { return id; }
    /** A new entity of this kind in the world (factory, else the (World) constructor). */
    public Entity newInstance(World world) {
        if (factory != null) return factory.apply(world);
        try { return cls.getConstructor(World.class).newInstance(world); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
