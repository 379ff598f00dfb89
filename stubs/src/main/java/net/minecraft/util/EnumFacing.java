// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import java.util.Iterator;

/** The six directions; horizontal index order is south, west, north, east. */
public enum EnumFacing implements IStringSerializable {
    DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0),
    NORTH(3, 2, Axis.Z, 0, 0, -1), SOUTH(2, 0, Axis.Z, 0, 0, 1),
    WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

    /**
     * A bare enum in this stub, unlike the game's Axis, which also gives each axis a name and a
     * plane and can test facings as a predicate.
     */
    public enum Axis { X, Y, Z }

    public enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing> {
        HORIZONTAL, VERTICAL;

        public EnumFacing[] func_179516_a() { // facings
            return this == HORIZONTAL ? new EnumFacing[] {NORTH, EAST, SOUTH, WEST} : new EnumFacing[] {UP, DOWN};
        }
        @Override public boolean apply(EnumFacing f) { return f != null && (f.axis == Axis.Y) == (this == VERTICAL); }
        @Override public Iterator<EnumFacing> iterator() { return Iterators.forArray(func_179516_a()); }
    }

    private static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int opposite, horizontalIndex, dx, dy, dz;
    private final Axis axis;

    EnumFacing(int opposite, int horizontalIndex, Axis axis, int dx, int dy, int dz) {
        this.opposite = opposite; this.horizontalIndex = horizontalIndex; this.axis = axis;
        this.dx = dx; this.dy = dy; this.dz = dz;
    }

    public int func_176745_a() { return ordinal(); } // getIndex
    public int func_176736_b() { return horizontalIndex; } // getHorizontalIndex
    public EnumFacing func_176734_d() { return values()[opposite]; } // getOpposite
    public Axis func_176740_k() { return axis; } // getAxis
    public int func_82601_c() { return dx; } // getFrontOffsetX
    public int func_96559_d() { return dy; } // getFrontOffsetY
    public int func_82599_e() { return dz; } // getFrontOffsetZ
    @Override public String func_176610_l() { return name().toLowerCase(java.util.Locale.ROOT); } // getName
    @Override public String toString() { return func_176610_l(); }

    /** Clockwise seen from above (north to east). */
    public EnumFacing func_176746_e() { // rotateY
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return HORIZONTALS[(horizontalIndex + 1) & 3];
    }

    public EnumFacing func_176735_f() { // rotateYCCW
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return HORIZONTALS[(horizontalIndex + 3) & 3];
    }

    public static EnumFacing func_82600_a(int index) { return values()[Math.abs(index % 6)]; } // getFront (byIndex)
    public static EnumFacing func_176731_b(int index) { return HORIZONTALS[Math.abs(index % 4)]; } // getHorizontal
    public static EnumFacing func_176733_a(double yaw) { return func_176731_b((int) Math.floor(yaw / 90.0D + 0.5D) & 3); } // fromAngle
}
