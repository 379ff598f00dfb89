// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors this facing: LEFT_RIGHT swaps north/south, FRONT_BACK swaps east/west. */
    public Rotation func_185800_a(EnumFacing facing) { // toRotation
        EnumFacing.Axis a = facing.func_176740_k();
        return (this == LEFT_RIGHT && a == EnumFacing.Axis.Z) || (this == FRONT_BACK && a == EnumFacing.Axis.X)
                ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }

    public EnumFacing func_185803_b(EnumFacing facing) { return func_185800_a(facing).func_185831_a(facing); } // mirror
}
