// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public abstract class EntityLivingBase extends Entity {
    private Map<String, IAttributeInstance> attributes;
    private Map<Potion, PotionEffect> activePotions;
    private ItemStack[] handStacks, armorStacks;
    private float health;
    private boolean dead;
    public float field_70761_aq, field_70760_ar;     // renderYawOffset, prevRenderYawOffset
    public float field_70759_as, field_70758_at;     // rotationYawHead, prevRotationYawHead
    public float field_184619_aG, field_70721_aZ, field_184618_aE; // limbSwing, limbSwingAmount, prevLimbSwingAmount
    public int field_70737_aN;                       // hurtTime
    public int field_70725_aQ;                       // deathTime
    public boolean field_82175_bq;                   // isSwingInProgress
    public EnumHand field_184622_au;                 // swingingHand
    protected ItemStack field_184627_bm;             // activeItemStack
    protected int field_184628_bn;                   // activeItemStackUseCount
    private EnumHand activeHand;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        health = func_110138_aP();
        field_184627_bm = ItemStack.field_190927_a;
    }

    private void lazyInit() {
        if (attributes != null) return;
        attributes = new LinkedHashMap<>();
        activePotions = new LinkedHashMap<>();
        handStacks = new ItemStack[]{ItemStack.field_190927_a, ItemStack.field_190927_a};
        armorStacks = new ItemStack[]{ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};
    }

    /** applyEntityAttributes */
    protected void func_110147_ax() {
        // Registers just these two attributes, while vanilla also registers knockback resistance,
        // armor and armor toughness here.
        func_110140_aT(SharedMonsterAttributes.field_111267_a);
        func_110140_aT(SharedMonsterAttributes.field_111263_d);
    }
    /** Registers an attribute (default value as base) and returns its instance. */
    protected IAttributeInstance func_110140_aT(IAttribute a) {
        lazyInit();
        return attributes.computeIfAbsent(a.func_111108_a(), k -> new ModifiableAttributeInstance(a));
    }
    public IAttributeInstance func_110148_a(IAttribute a) { lazyInit(); return attributes.get(a.func_111108_a()); } // getEntityAttribute

    public float func_110143_aJ() { return health; }                                            // getHealth
    public void func_70606_j(float h) { health = Math.max(0.0F, Math.min(h, func_110138_aP())); } // setHealth
    public float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); } // getMaxHealth
    @Override public boolean func_70089_S() { return !field_70128_L && health > 0.0F; }          // isEntityAlive

    // ---- potion effects ----
    public boolean func_70644_a(Potion p) { lazyInit(); return activePotions.containsKey(p); }  // isPotionActive
    public PotionEffect func_70660_b(Potion p) { lazyInit(); return activePotions.get(p); }      // getActivePotionEffect
    public Collection<PotionEffect> func_70651_bq() { lazyInit(); return activePotions.values(); } // getActivePotionEffects
    public void func_70690_d(PotionEffect effect) {                                               // addPotionEffect
        lazyInit();
        // No applicability check runs before adding, unlike vanilla's isPotionApplicable.
        PotionEffect old = activePotions.get(effect.func_188419_a());
        if (old == null) activePotions.put(effect.func_188419_a(), effect);
        else old.func_76452_a(effect);
    }
    public void func_184589_d(Potion p) { lazyInit(); activePotions.remove(p); }                 // removePotionEffect

    // ---- equipment and hands ----
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {                                    // getItemStackFromSlot
        lazyInit();
        switch (slot.name()) {
            case "MAINHAND": return getHandStack(true);
            case "OFFHAND": return getHandStack(false);
            default: return armorStacks[armorIndex(slot)];
        }
    }
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {                       // setItemStackToSlot
        lazyInit();
        switch (slot.name()) {
            case "MAINHAND": setHandStack(true, stack); break;
            case "OFFHAND": setHandStack(false, stack); break;
            default: armorStacks[armorIndex(slot)] = stack;
        }
    }
    protected static int armorIndex(EntityEquipmentSlot slot) {
        switch (slot.name()) { case "FEET": return 0; case "LEGS": return 1; case "CHEST": return 2; default: return 3; }
    }
    protected ItemStack getHandStack(boolean main) { lazyInit(); return handStacks[main ? 0 : 1]; }
    protected void setHandStack(boolean main, ItemStack stack) { lazyInit(); handStacks[main ? 0 : 1] = stack; }
    public ItemStack func_184586_b(EnumHand hand) { return getHandStack(hand == EnumHand.MAIN_HAND); }            // getHeldItem
    public void func_184611_a(EnumHand hand, ItemStack stack) { setHandStack(hand == EnumHand.MAIN_HAND, stack); } // setHeldItem
    public ItemStack func_184614_ca() { return getHandStack(true); }                             // getHeldItemMainhand
    public ItemStack func_184592_cb() { return getHandStack(false); }                            // getHeldItemOffhand
    /**
     * Always RIGHT in this stub; in vanilla the method is abstract and players take it from their
     * settings.
     */
    public EnumHandSide func_184591_cq() { return EnumHandSide.RIGHT; }                          // getPrimaryHand
    /**
     * Only sets the flag and hand; vanilla also restarts the swing progress and, on the server,
     * sends the swing to clients.
     */
    public void func_184609_a(EnumHand hand) { field_82175_bq = true; field_184622_au = hand; } // swingArm
    /**
     * Always false here, unlike vanilla, which reads the entity's elytra flag.
     */
    public boolean func_184613_cA() { return false; }                                            // isElytraFlying
    /**
     * True for any non-null entity in the same world, with no line-of-sight ray trace as in
     * vanilla.
     */
    public boolean func_70685_l(Entity e) { return e != null && e.field_70170_p == field_70170_p; } // canEntityBeSeen

    // ---- item use over time ----
    public void func_184598_c(EnumHand hand) {                                                    // setActiveHand
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        LivingEntityUseItemEvent.Start ev = new LivingEntityUseItemEvent.Start(this, stack, stack.func_77973_b().func_77626_a(stack));
        if (MinecraftForge.EVENT_BUS.post(ev) || ev.getDuration() <= 0) return;
        field_184627_bm = stack;
        field_184628_bn = ev.getDuration();
        activeHand = hand;
    }
    public boolean func_184587_cr() { return !field_184627_bm.func_190926_b(); }                 // isHandActive
    public ItemStack func_184607_cu() { return field_184627_bm; }                                // getActiveItemStack
    public void func_184597_cx() { field_184627_bm = ItemStack.field_190927_a; field_184628_bn = 0; activeHand = null; } // resetActiveHand

    private void updateActiveHand() {
        if (!func_184587_cr()) return;
        if (func_184586_b(activeHand) != field_184627_bm) { func_184597_cx(); return; }
        // No Forge use-tick or finish event is posted and onUsingTick is not called, unlike
        // vanilla with Forge.
        if (--field_184628_bn <= 0) {
            EnumHand hand = activeHand;
            ItemStack result = field_184627_bm.func_77973_b().func_77654_b(field_184627_bm, field_70170_p, this);
            func_184597_cx();
            func_184611_a(hand, result);
        }
    }

    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        field_70760_ar = field_70761_aq;
        field_70758_at = field_70759_as;
        field_184618_aE = field_70721_aZ;
        if (field_70737_aN > 0) field_70737_aN--;
        if (dead) field_70725_aQ++;
        lazyInit();
        // Expired effects are just removed, without onFinishedPotionEffect or Forge's
        // PotionExpiryEvent.
        for (Iterator<PotionEffect> it = activePotions.values().iterator(); it.hasNext(); )
            if (!it.next().func_76455_a(this)) it.remove();
        updateActiveHand();
        field_82175_bq = false;
    }

    // ---- damage, death, healing ----
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {                             // attackEntityFrom
        if (field_70170_p != null && field_70170_p.field_72995_K) return false;
        if (dead || health <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        amount = hurt.getAmount();
        // No invulnerability, hurt-resistance window or armor and potion reduction applies, unlike
        // vanilla, so every hit in one tick lands in full.
        if (amount <= 0.0F) return false;
        field_70737_aN = 10;
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            double dx = attacker.field_70165_t - field_70165_t, dz = attacker.field_70161_v - field_70161_v;
            func_70653_a(attacker, 0.4F, dx, dz);
        }
        func_70606_j(health - amount);
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    /** onDeath: LivingDeathEvent; when cancelled the entity stays alive. */
    public void func_70645_a(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        onDeathConfirmed(source);
    }
    /**
     * Removes the entity at once, without the drops and 20-tick death animation vanilla runs
     * first.
     */
    protected void onDeathConfirmed(DamageSource source) { func_70106_y(); }

    public void func_70691_i(float amount) {                                                     // heal
        LivingHealEvent ev = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        if (ev.getAmount() > 0.0F && health > 0.0F) func_70606_j(health + ev.getAmount());
    }

    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {    // knockBack
        LivingKnockBackEvent ev = new LivingKnockBackEvent(this, attacker, strength, xRatio, zRatio);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        // Uses the original arguments, not the event's possibly changed strength and ratios, and
        // skips the knockback-resistance roll Forge's vanilla method makes.
        double len = Math.sqrt(xRatio * xRatio + zRatio * zRatio);
        if (len < 1.0E-4D) return;
        field_70159_w = field_70159_w / 2.0D - xRatio / len * strength;
        field_70179_y = field_70179_y / 2.0D - zRatio / len * strength;
        if (field_70122_E) field_70181_x = Math.min(0.4D, field_70181_x / 2.0D + strength);
        field_70133_I = true;
    }

    /** Revives after a death (used by respawn). */
    protected void resetDeath() { dead = false; field_70725_aQ = 0; field_70128_L = false; }

    public void func_70634_a(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); } // setPositionAndUpdate

    // ---- NBT: health, effects, equipment ----
    @Override
    public NBTTagCompound func_189511_e(NBTTagCompound c) {
        lazyInit();
        c.func_74776_a("Health", health);
        NBTTagList effects = new NBTTagList();
        for (Map.Entry<Potion, PotionEffect> e : activePotions.entrySet()) {
            ResourceLocation name = e.getKey().getRegistryName();
            if (name == null) continue;
            NBTTagCompound t = new NBTTagCompound();
            // Stores the registry name as a string, where vanilla writes a numeric potion id.
            t.func_74778_a("Id", name.toString());
            t.func_74768_a("Duration", e.getValue().func_76459_b());
            t.func_74768_a("Amplifier", e.getValue().func_76458_c());
            effects.func_74742_a(t);
        }
        c.func_74782_a("ActiveEffects", effects);
        return super.func_189511_e(c);
    }

    @Override
    public void func_70020_e(NBTTagCompound c) {
        lazyInit();
        super.func_70020_e(c);
        activePotions.clear();
        NBTTagList effects = c.func_150295_c("ActiveEffects", 10);
        for (int i = 0; i < effects.func_74745_c(); i++) {
            NBTTagCompound t = effects.func_150305_b(i);
            Potion p = ForgeRegistries.POTIONS.getValue(new ResourceLocation(t.func_74779_i("Id")));
            if (p != null) func_70690_d(new PotionEffect(p, t.func_74762_e("Duration"), t.func_74762_e("Amplifier")));
        }
        if (c.func_74764_b("Health")) health = c.func_74760_g("Health");
    }
}
