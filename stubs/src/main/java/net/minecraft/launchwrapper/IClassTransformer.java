// Stand-in for Minecraft launchwrapper, not the real thing: only what haven47 calls.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
