// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, true);  // AIR
    public static final Material field_151578_c = new Material(true, false);  // GROUND
    public static final Material field_151575_d = new Material(true, false);  // WOOD
    public static final Material field_151576_e = new Material(true, false);  // ROCK
    public static final Material field_151573_f = new Material(true, false);  // IRON
    public static final Material field_151585_k = new Material(false, false); // PLANTS
    private final boolean solid, replaceable;
    public Material(boolean solid, boolean replaceable) { this.solid = solid; this.replaceable = replaceable; }
    public boolean func_76230_c() { return solid; }        // blocksMovement
    public boolean func_76222_j() { return replaceable; }  // isReplaceable
}
