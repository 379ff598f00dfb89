/*
 * Defines a body entity that carries one synced owner UUID, sets its size and several flags in the
 * base constructor, zeroes three fields after every tick, and is never saved. The owner lives only
 * in the data manager entry OWNER, which func_70088_a registers as absent before any setter writes
 * it, and getOwnerUUID turns absent back into null.
 */
package fr.selvira.haven47.entities;

import com.google.common.base.Optional;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityDownedBody extends Entity {

    /**
     * Holds an Optional so that having no owner can be stored in the synced entry.
     */
    private static final DataParameter<Optional<UUID>> OWNER =
            EntityDataManager.func_187226_a(EntityDownedBody.class, DataSerializers.field_187203_m);

    public EntityDownedBody(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.9F, 0.3F);
        this.field_70145_X = true;
        this.func_189654_d(true);
        this.field_70144_Y = 1.0F;
    }

    /**
     * Chains to the base constructor first, which registers the OWNER entry before setOwnerUUID
     * writes to it.
     */
    public EntityDownedBody(World worldIn, UUID owner) {
        this(worldIn);
        this.setOwnerUUID(owner);
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(OWNER, Optional.absent());
    }

    public void setOwnerUUID(UUID id) {
        // A null id is stored as absent, which clears the owner.
        this.field_70180_af.func_187227_b(OWNER, Optional.fromNullable(id));
    }

    public UUID getOwnerUUID() {
        Optional<UUID> opt = this.field_70180_af.func_187225_a(OWNER);
        return opt.isPresent() ? opt.get() : null;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // These run after the base tick, so all three fields are zero at the end of every tick,
        // whatever the base tick set.
        this.field_70159_w = 0D;
        this.field_70181_x = 0D;
        this.field_70179_y = 0D;
    }

    @Override
    public boolean func_70112_a(double distance) {
        // Returns true for any distance, so this distance test never rejects the entity.
        return true;
    }

    @Override
    public boolean shouldRenderInPass(int pass) {
        return pass == 0;
    }

    // Never written to chunk data
    @Override
    public boolean func_70039_c(NBTTagCompound compound) {
        return false;
    }

    @Override public boolean func_70067_L() { return true; }
    @Override public boolean func_70104_M() { return false; }
    /**
     * Both NBT hooks are empty, so the owner UUID does not survive a save and load; only the
     * synced entry holds it.
     */
    @Override protected void func_70037_a(NBTTagCompound compound) {}
    @Override protected void func_70014_b(NBTTagCompound compound) {}
}
