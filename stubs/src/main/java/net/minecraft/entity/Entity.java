// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

public abstract class Entity implements ICommandSender, ICapabilityProvider {
    private static int nextEntityId;
    private int entityId = nextEntityId++;
    protected UUID entityUniqueID = UUID.randomUUID();
    public World field_70170_p;                                   // world
    public double field_70165_t, field_70163_u, field_70161_v;    // posX/Y/Z
    public double field_70169_q, field_70167_r, field_70166_s;    // prevPosX/Y/Z
    public double field_70142_S, field_70137_T, field_70136_U;    // lastTickPosX/Y/Z
    public double field_70159_w, field_70181_x, field_70179_y;    // motionX/Y/Z
    public float field_70177_z, field_70125_A;                    // rotationYaw, rotationPitch
    public float field_70126_B, field_70127_C;                    // prevRotationYaw, prevRotationPitch
    public boolean field_70122_E;                                 // onGround
    public boolean field_70133_I;                                 // velocityChanged
    public boolean field_70128_L;                                 // isDead
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;      // width, height
    public float field_70143_R;                                   // fallDistance
    public boolean field_70145_X;                                 // noClip
    public float field_70144_Y;                                   // entityCollisionReduction
    public int field_70173_aa;                                    // ticksExisted
    public int field_71093_bK;                                    // dimension
    public boolean field_70158_ak;                                // ignoreFrustumCheck
    protected EntityDataManager field_70180_af;                   // dataManager
    private AxisAlignedBB boundingBox;
    private boolean sneaking, sprinting, invisible, noGravity;
    private NBTTagCompound customEntityData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(World world) {
        field_70170_p = world;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server != null && world != null) field_71093_bK = server.dimensionOf(world);
        func_70107_b(0, 0, 0);
        field_70180_af = new EntityDataManager(this);
        func_70088_a();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = new LinkedHashMap<>(event.getCapabilities());
    }

    protected abstract void func_70088_a();                       // entityInit
    protected abstract void func_70037_a(NBTTagCompound compound); // readEntityFromNBT
    protected abstract void func_70014_b(NBTTagCompound compound); // writeEntityToNBT

    public int func_145782_y() { return entityId; }               // getEntityId
    public void func_145769_d(int id) { entityId = id; }         // setEntityId
    public UUID func_110124_au() { return entityUniqueID; }      // getUniqueID

    /** onUpdate: one game tick of this entity. */
    public void func_70071_h_() {
        // Only copies the current position and rotation into the previous and last-tick fields and
        // counts the tick; Minecraft's tick also handles fire, water, portals and falling out of
        // the world.
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70173_aa++;
    }

    public void func_70106_y() { field_70128_L = true; }          // setDead
    public boolean func_70089_S() { return !field_70128_L; }      // isEntityAlive

    public void func_70107_b(double x, double y, double z) {     // setPosition
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        float w = field_70130_N / 2.0F;
        boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + field_70131_O, z + w);
    }
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) { // setLocationAndAngles
        field_70169_q = field_70142_S = x; field_70167_r = field_70137_T = y; field_70166_s = field_70136_U = z;
        field_70126_B = field_70177_z = yaw; field_70127_C = field_70125_A = pitch;
        func_70107_b(x, y, z);
    }
    protected void func_70105_a(float width, float height) {      // setSize
        field_70130_N = width; field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }
    protected void func_70101_b(float yaw, float pitch) { field_70177_z = yaw % 360.0F; field_70125_A = pitch % 360.0F; } // setRotation
    public void func_189654_d(boolean b) { noGravity = b; }       // setNoGravity
    public AxisAlignedBB func_174813_aQ() { return boundingBox; } // getEntityBoundingBox
    public BlockPos func_180425_c() {                             // getPosition
        return new BlockPos(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u + 0.5D), MathHelper.func_76128_c(field_70161_v));
    }
    public EnumFacing func_174811_aO() {                          // getHorizontalFacing
        return EnumFacing.func_176731_b(MathHelper.func_76128_c(field_70177_z * 4.0F / 360.0F + 0.5D) & 3);
    }
    public Vec3d func_70040_Z() {                                 // getLookVec
        double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public float func_70047_e() { return field_70131_O * 0.85F; } // getEyeHeight

    public double func_70092_e(double x, double y, double z) {   // getDistanceSq
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); } // getDistanceSq
    public float func_70032_d(Entity e) { return (float) Math.sqrt(func_70068_e(e)); } // getDistance
    public double func_174818_b(BlockPos pos) { return func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); } // getDistanceSq

    public boolean func_70093_af() { return sneaking; }           // isSneaking
    public void func_70095_a(boolean b) { sneaking = b; }         // setSneaking
    public boolean func_70051_ag() { return sprinting; }          // isSprinting
    public void func_70031_b(boolean b) { sprinting = b; }        // setSprinting
    public boolean func_82150_aj() { return invisible; }          // isInvisible
    public void func_82142_c(boolean b) { invisible = b; }        // setInvisible
    /**
     * Always false here, while Minecraft returns true whenever the entity rides another.
     */
    public boolean func_184218_aH() { return false; }             // isRiding

    public World func_130014_f_() { return field_70170_p; }       // getEntityWorld
    public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); } // getServer
    public String func_70005_c_() {                               // getName
        // Gives the registry name as a namespace:path string, or the class's simple name when
        // there is none; Minecraft returns a custom name when one is set, else the translated
        // entity.<name>.name key.
        ResourceLocation key = EntityList.func_191301_a(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }
    public void func_145747_a(ITextComponent component) { }      // sendMessage
    public boolean func_70003_b(int level, String command) { return false; } // canUseCommand

    public boolean func_70097_a(DamageSource source, float amount) { return false; } // attackEntityFrom
    public boolean func_184230_a(net.minecraft.entity.player.EntityPlayer player, EnumHand hand) { return false; } // processInitialInteract
    public EntityDataManager func_184212_Q() { return field_70180_af; }  // getDataManager
    public boolean func_70067_L() { return false; }              // canBeCollidedWith
    public boolean func_70104_M() { return false; }              // canBePushed
    protected boolean func_70041_e_() { return true; }           // canTriggerWalking
    /**
     * Always true here; Minecraft compares the squared distance with a limit scaled from the
     * bounding box size and the render distance weight.
     */
    public boolean func_70112_a(double distance) { return true; } // isInRangeToRenderDist
    public boolean shouldRenderInPass(int pass) { return pass == 0; }
    protected SoundCategory getSoundCategoryInternal() { return SoundCategory.NEUTRAL; }
    public void func_184185_a(SoundEvent sound, float volume, float pitch) { // playSound
        // No silent check is made; Minecraft plays no sound for a silent entity.
        if (field_70170_p != null) field_70170_p.func_184148_a(this instanceof net.minecraft.entity.player.EntityPlayer ? (net.minecraft.entity.player.EntityPlayer) this : null, field_70165_t, field_70163_u, field_70161_v, sound, getSoundCategoryInternal(), volume, pitch);
    }

    /** Forge: the entity's custom data, saved as "ForgeData". */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        for (ICapabilityProvider p : capabilities.values()) if (p.hasCapability(capability, facing)) return true;
        return false;
    }
    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilityProvider p : capabilities.values()) {
            T t = p.getCapability(capability, facing);
            if (t != null) return t;
        }
        return null;
    }

    /** writeToNBT: position, motion, rotation, UUID, dimension, ForgeData, ForgeCaps, then the subclass data. */
    public NBTTagCompound func_189511_e(NBTTagCompound c) {
        // Position, motion and rotation are stored as separate tags here, while Minecraft stores
        // them as list tags named Pos, Motion and Rotation, so the two formats do not read each
        // other's data.
        c.func_74780_a("PosX", field_70165_t); c.func_74780_a("PosY", field_70163_u); c.func_74780_a("PosZ", field_70161_v);
        c.func_74780_a("MotionX", field_70159_w); c.func_74780_a("MotionY", field_70181_x); c.func_74780_a("MotionZ", field_70179_y);
        c.func_74776_a("Yaw", field_70177_z); c.func_74776_a("Pitch", field_70125_A);
        c.func_74776_a("FallDistance", field_70143_R);
        c.func_74757_a("OnGround", field_70122_E);
        c.func_74768_a("Dimension", field_71093_bK);
        c.func_74772_a("UUIDMost", entityUniqueID.getMostSignificantBits());
        c.func_74772_a("UUIDLeast", entityUniqueID.getLeastSignificantBits());
        c.func_74757_a("Invisible", invisible);
        c.func_74757_a("NoGravity", noGravity);
        if (customEntityData != null) c.func_74782_a("ForgeData", customEntityData);
        NBTTagCompound caps = new NBTTagCompound();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet())
            if (e.getValue() instanceof INBTSerializable) caps.func_74782_a(e.getKey().toString(), ((INBTSerializable<?>) e.getValue()).serializeNBT());
        c.func_74782_a("ForgeCaps", caps);
        func_70014_b(c);
        return c;
    }

    /** readFromNBT: the reverse of writeToNBT. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_70020_e(NBTTagCompound c) {
        func_70012_b(c.func_74769_h("PosX"), c.func_74769_h("PosY"), c.func_74769_h("PosZ"), c.func_74760_g("Yaw"), c.func_74760_g("Pitch"));
        field_70159_w = c.func_74769_h("MotionX"); field_70181_x = c.func_74769_h("MotionY"); field_70179_y = c.func_74769_h("MotionZ");
        field_70143_R = c.func_74760_g("FallDistance");
        field_70122_E = c.func_74767_n("OnGround");
        if (c.func_74764_b("Dimension")) field_71093_bK = c.func_74762_e("Dimension");
        if (c.func_74764_b("UUIDMost")) entityUniqueID = new UUID(c.func_74763_f("UUIDMost"), c.func_74763_f("UUIDLeast"));
        invisible = c.func_74767_n("Invisible");
        noGravity = c.func_74767_n("NoGravity");
        if (c.func_74764_b("ForgeData")) customEntityData = c.func_74775_l("ForgeData");
        if (c.func_74764_b("ForgeCaps")) {
            NBTTagCompound caps = c.func_74775_l("ForgeCaps");
            for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
                String key = e.getKey().toString();
                if (e.getValue() instanceof INBTSerializable && caps.func_74764_b(key))
                    ((INBTSerializable) e.getValue()).deserializeNBT(caps.func_74775_l(key)); // capabilities here serialize to compounds
            }
        }
        func_70037_a(c);
    }

    /** writeToNBTOptional: false when this entity is not to be saved. */
    public boolean func_70039_c(NBTTagCompound c) {
        if (field_70128_L) return false;
        ResourceLocation key = EntityList.func_191301_a(this);
        // An entity with no registry name is still saved here, only without an id tag, whereas
        // Minecraft does not save it and returns false.
        if (key != null) c.func_74778_a("id", key.toString());
        func_189511_e(c);
        return true;
    }
}
