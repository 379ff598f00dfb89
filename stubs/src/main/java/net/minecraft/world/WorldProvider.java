// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

/** Only the dimension id (Forge getDimension). */
public class WorldProvider {
    private final int dimension;
    public WorldProvider(int dimension) { this.dimension = dimension; }
    public int getDimension() { return dimension; }
}
