/*
 * Keeps a tiny entity with no collision and no gravity pinned at an offset from an owning living
 * entity, turning that offset by the owner's body yaw on every tick. The owner's runtime entity id
 * and the three offsets live in the synced data manager. They reach clients through the extra
 * spawn data and are saved to NBT, but loading clears the owner. With no owner that resolves to a
 * living entity, the server removes the proxy once it is more than 40 ticks old. It also removes
 * itself once the owner is flagged dead.
 */
package fr.selvira.haven47.entities;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntityChainProxy extends Entity implements IEntityAdditionalSpawnData {

    /**
     * Entity id of the owner, where -1 means no owner; the three offsets below are in the owner's
     * local frame, before rotation.
     */
    private static final DataParameter<Integer> OWNER_ID =
            EntityDataManager.func_187226_a(EntityChainProxy.class, DataSerializers.field_187192_b);

    private static final DataParameter<Float> OFF_X =
            EntityDataManager.func_187226_a(EntityChainProxy.class, DataSerializers.field_187193_c);

    private static final DataParameter<Float> OFF_Y =
            EntityDataManager.func_187226_a(EntityChainProxy.class, DataSerializers.field_187193_c);

    private static final DataParameter<Float> OFF_Z =
            EntityDataManager.func_187226_a(EntityChainProxy.class, DataSerializers.field_187193_c);

    public EntityChainProxy(World worldIn) {
        super(worldIn);
        // Hitbox of 0.12 by 0.12 with gravity switched off, so the proxy's position comes only
        // from the tick update below.
        this.func_70105_a(0.12F, 0.12F);
        this.field_70145_X = true;
        this.func_189654_d(true);
        this.field_70158_ak = true;
    }

    public EntityChainProxy(World worldIn, EntityPlayer owner, float offX, float offY, float offZ) {
        this(worldIn);
        // A null owner leaves OWNER_ID at the -1 default registered during super construction, so
        // the proxy despawns after its 40-tick grace period.
        if (owner != null) {
            this.field_70180_af.func_187227_b(OWNER_ID, owner.func_145782_y());
        }
        this.field_70180_af.func_187227_b(OFF_X, offX);
        this.field_70180_af.func_187227_b(OFF_Y, offY);
        this.field_70180_af.func_187227_b(OFF_Z, offZ);
    }

    @Override
    protected void func_70088_a() {
        // Defaults that stay in place until a constructor, the spawn data or NBT overwrites them.
        this.field_70180_af.func_187214_a(OWNER_ID, -1);
        this.field_70180_af.func_187214_a(OFF_X, 0.0F);
        this.field_70180_af.func_187214_a(OFF_Y, 0.0F);
        this.field_70180_af.func_187214_a(OFF_Z, 0.0F);
    }

    public Packet<?> getSpawnPacket() {
        return FMLNetworkHandler.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(ByteBuf buffer) {

        // The order of one int followed by three floats must match readSpawnData exactly, or the
        // client would read the offsets shifted.
        buffer.writeInt(this.field_70180_af.func_187225_a(OWNER_ID));
        buffer.writeFloat(this.field_70180_af.func_187225_a(OFF_X));
        buffer.writeFloat(this.field_70180_af.func_187225_a(OFF_Y));
        buffer.writeFloat(this.field_70180_af.func_187225_a(OFF_Z));
    }

    @Override
    public void readSpawnData(ByteBuf additionalData) {

        // Runs on the client while it builds the entity, so the owner and offsets are there before
        // the first tick.
        this.field_70180_af.func_187227_b(OWNER_ID, additionalData.readInt());
        this.field_70180_af.func_187227_b(OFF_X, additionalData.readFloat());
        this.field_70180_af.func_187227_b(OFF_Y, additionalData.readFloat());
        this.field_70180_af.func_187227_b(OFF_Z, additionalData.readFloat());
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        int id = this.field_70180_af.func_187225_a(OWNER_ID);
        // Only the server removes the proxy, and only after 40 ticks, which gives spawn data and
        // the owner time to arrive.
        if (id < 0) {

            if (!field_70170_p.field_72995_K && this.field_70173_aa > 40) {
                this.func_70106_y();
            }
            return;
        }
        // The lookup can miss, for example when the owner is unloaded, or it can find a non-living
        // entity; both cases get the same grace rule.
        Entity e = field_70170_p.func_73045_a(id);
        if (!(e instanceof EntityLivingBase)) {
            if (!field_70170_p.field_72995_K && this.field_70173_aa > 40) {
                this.func_70106_y();
            }
            return;
        }
        EntityLivingBase owner = (EntityLivingBase) e;

        float ox = this.field_70180_af.func_187225_a(OFF_X);
        float oy = this.field_70180_af.func_187225_a(OFF_Y);
        float oz = this.field_70180_af.func_187225_a(OFF_Z);
        float yaw = owner.field_70761_aq;
        // Rotate the stored offset by the owner's body yaw
        double rad = Math.toRadians(yaw);
        // Standard 2D rotation in the XZ plane: an offset of (1, 0, 0) at yaw 90 gives cos 0 and
        // sin 1, so xOff = 0 and zOff = 1.
        double xOff = ox * Math.cos(rad) - oz * Math.sin(rad);
        double zOff = ox * Math.sin(rad) + oz * Math.cos(rad);
        // The Y offset is not rotated and is measured from the bottom of the owner's bounding box.
        double baseY = owner.func_174813_aQ().field_72338_b;
        this.func_70107_b(owner.field_70165_t + xOff, baseY + oy, owner.field_70161_v + zOff);
        // Follows the owner's yaw with the pitch held at zero.
        this.func_70101_b(yaw, 0.0F);
        if (owner.field_70128_L && !field_70170_p.field_72995_K) {
            this.func_70106_y();
        }
    }

    /**
     * Fixed answers: no walking effects, not collidable, every damage attempt rejected, and in
     * render range at any distance.
     */
    @Override protected boolean func_70041_e_() { return false; }
    @Override public boolean func_70067_L() { return false; }
    @Override public boolean func_70097_a(DamageSource source, float amount) { return false; }
    @Override public boolean func_70112_a(double distance) { return true; }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // Runtime entity ids do not survive a reload, so a loaded proxy has no owner
        this.field_70180_af.func_187227_b(OWNER_ID, -1);
        this.field_70180_af.func_187227_b(OFF_X, compound.func_74760_g("OffX"));
        this.field_70180_af.func_187227_b(OFF_Y, compound.func_74760_g("OffY"));
        this.field_70180_af.func_187227_b(OFF_Z, compound.func_74760_g("OffZ"));
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        // OwnerId is written here, but func_70037_a ignores it.
        compound.func_74768_a("OwnerId", this.field_70180_af.func_187225_a(OWNER_ID));
        compound.func_74776_a("OffX", this.field_70180_af.func_187225_a(OFF_X));
        compound.func_74776_a("OffY", this.field_70180_af.func_187225_a(OFF_Y));
        compound.func_74776_a("OffZ", this.field_70180_af.func_187225_a(OFF_Z));
    }
}
