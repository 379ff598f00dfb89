// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.util.ResourceLocation;

public class EntityList {
    private static final Map<Class<? extends Entity>, ResourceLocation> KEYS = new HashMap<>();

    /** Records an entity class under its registry name (the entity registry calls this). */
    public static void register(Class<? extends Entity> cls, ResourceLocation name) { KEYS.put(cls, name); }

    /** getKey: the registry name of the entity's class; null for players and unregistered classes. */
    public static ResourceLocation func_191301_a(Entity entity) { return entity == null ? null : KEYS.get(entity.getClass()); }
}
