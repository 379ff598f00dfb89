// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/** Places an entity arriving in a dimension. No portals are built in the stand-in: by default it stays where it was put. */
public class Teleporter {
    protected final WorldServer field_85192_a; // world
    public Teleporter(WorldServer world) { this.field_85192_a = world; }
    /** placeInPortal: an existing portal, else a new one and then it. */
    public void func_180266_a(Entity e, float yaw) { if (!func_180620_b(e, yaw)) { func_85188_a(e); func_180620_b(e, yaw); } }
    public boolean func_180620_b(Entity e, float yaw) { return true; }  // placeInExistingPortal
    public boolean func_85188_a(Entity e) { return true; }              // makePortal
    public void func_85189_a(long worldTime) { }                       // removeStalePortalLocations
}
