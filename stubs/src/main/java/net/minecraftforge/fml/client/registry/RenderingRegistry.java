// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.Entity;

/** Entity renderer factories by entity class (the RenderManager creates the renderers on first use). */
public class RenderingRegistry {
    private static final Map<Class<?>, IRenderFactory<?>> FACTORIES = new HashMap<>();
    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> c, IRenderFactory<? super T> f) { FACTORIES.put(c, f); }
    /** The factory registered for exactly that class, or null. */
    public static IRenderFactory<?> factory(Class<?> c) { return FACTORIES.get(c); }
}
