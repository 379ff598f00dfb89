// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.datasync;

/** The kind of value a data parameter holds (here nothing is sent over a wire: it only copies values). */
public interface DataSerializer<T> {
    T func_192717_a(T value); // copyValue
}
