// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

/** An immutable block position. */
public class BlockPos implements Comparable<BlockPos> {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0); // ORIGIN

    /**
     * The game's BlockPos keeps its coordinates in its parent class Vec3i; this stub extends
     * nothing, so a BlockPos here cannot be passed where a Vec3i is wanted.
     */
    private final int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public int func_177958_n() { return x; } // getX
    public int func_177956_o() { return y; } // getY
    public int func_177952_p() { return z; } // getZ

    public BlockPos func_177982_a(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); } // add
    /**
     * Always a new object here, even for a zero offset, where the game's method returns this; the
     * position is equal either way.
     */
    public BlockPos func_177963_a(double dx, double dy, double dz) { return new BlockPos(x + dx, y + dy, z + dz); } // add
    public BlockPos func_177971_a(BlockPos o) { return func_177982_a(o.x, o.y, o.z); } // add
    public BlockPos func_177967_a(EnumFacing f, int n) { return func_177982_a(f.func_82601_c() * n, f.func_96559_d() * n, f.func_82599_e() * n); } // offset
    public BlockPos func_177972_a(EnumFacing f) { return func_177967_a(f, 1); } // offset
    public BlockPos func_177984_a() { return func_177967_a(EnumFacing.UP, 1); } // up
    public BlockPos func_177981_b(int n) { return func_177967_a(EnumFacing.UP, n); } // up(n)
    public BlockPos func_177977_b() { return func_177967_a(EnumFacing.DOWN, 1); } // down
    public BlockPos func_177979_c(int n) { return func_177967_a(EnumFacing.DOWN, n); } // down(n)
    public BlockPos func_177978_c() { return func_177967_a(EnumFacing.NORTH, 1); } // north
    public BlockPos func_177968_d() { return func_177967_a(EnumFacing.SOUTH, 1); } // south
    public BlockPos func_177976_e() { return func_177967_a(EnumFacing.WEST, 1); } // west
    public BlockPos func_177974_f() { return func_177967_a(EnumFacing.EAST, 1); } // east

    public double func_177954_c(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; } // distanceSq
    public double func_177951_i(BlockPos o) { return func_177954_c(o.x, o.y, o.z); } // distanceSq

    /** Packs x (26 bits), y (12 bits), z (26 bits) into a long. */
    public long func_177986_g() { // toLong
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) << 26 | ((long) z & 0x3FFFFFFL);
    }

    public static BlockPos func_177969_a(long v) { // fromLong
        return new BlockPos((int) (v >> 38), (int) (v << 26 >> 52), (int) (v << 38 >> 38));
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos && ((BlockPos) o).x == x && ((BlockPos) o).y == y && ((BlockPos) o).z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(BlockPos o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
