/*
 * A Teleporter that ignores portals and drops the entity at one point fixed at construction; both
 * overrides taking an entity and a yaw set its position there and discard the yaw.
 */
package fr.selvira.haven47.utils;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class HospitalTeleporter extends Teleporter {
    /**
     * Target coordinates, set once in the constructor and reused for every entity this instance
     * moves.
     */
    private final double destX, destY, destZ;

    public HospitalTeleporter(WorldServer world, double x, double y, double z) {
        super(world);
        this.destX = x;
        this.destY = y;
        this.destZ = z;
    }

    @Override
    public void func_180266_a(Entity entity, float rotationYaw) {
        entity.func_70107_b(destX, destY, destZ);
    }

    @Override
    public boolean func_180620_b(Entity entity, float rotationYaw) {
        entity.func_70107_b(destX, destY, destZ);
        return true;
    }

    @Override
    public boolean func_85188_a(Entity entity) {
        return true;
    }

    @Override
    public void func_85189_a(long worldTime) {

    }
}
