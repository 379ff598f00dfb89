// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event;

import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent<T> extends net.minecraftforge.fml.common.eventhandler.GenericEvent<T> {
    public RegistryEvent(Class<T> type) { super(type); }
    /** Fired once per registry type (Block, Item, Potion, SoundEvent, EntityEntry) while mods load. */
    public static class Register<T> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;
        public Register(Class<T> type, IForgeRegistry<T> registry) { super(type); this.registry = registry; }
        public IForgeRegistry<T> getRegistry() { return registry; }
    }
}
