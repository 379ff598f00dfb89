// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.eventhandler;

/** An event dispatched by its generic type argument too (AttachCapabilitiesEvent, RegistryEvent). */
public class GenericEvent<T> extends Event {
    private final Class<T> type;
    public GenericEvent(Class<T> type) { this.type = type; }
    public Class<T> getGenericType() { return type; }
}
