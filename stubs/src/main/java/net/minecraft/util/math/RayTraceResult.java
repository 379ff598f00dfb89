// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

/** What a look or a ray hits: a block face or an entity. */
public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    public Type field_72313_a; // typeOfHit
    public EnumFacing field_178784_b; // sideHit
    public Vec3d field_72307_f; // hitVec
    public Entity field_72308_g; // entityHit
    private final BlockPos blockPos;

    public RayTraceResult(Type type, Vec3d hit, EnumFacing side, BlockPos pos) {
        field_72313_a = type; field_72307_f = hit; field_178784_b = side; blockPos = pos;
    }

    public RayTraceResult(Vec3d hit, EnumFacing side, BlockPos pos) { this(Type.BLOCK, hit, side, pos); }

    public RayTraceResult(Entity entity, Vec3d hit) { this(Type.ENTITY, hit, null, BlockPos.field_177992_a); field_72308_g = entity; }

    public BlockPos func_178782_a() { return blockPos; } // getBlockPos

    @Override public String toString() { return "HitResult{type=" + field_72313_a + ", blockpos=" + blockPos + ", f=" + field_178784_b + ", pos=" + field_72307_f + ", entity=" + field_72308_g + "}"; }
}
