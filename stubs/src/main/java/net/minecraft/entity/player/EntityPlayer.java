// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

public abstract class EntityPlayer extends net.minecraft.entity.EntityLivingBase {
    public enum EnumChatVisibility { FULL, SYSTEM, HIDDEN }
    public static final IAttribute REACH_DISTANCE = new RangedAttribute(null, "generic.reachDistance", 5.0D, 0.0D, 1024.0D); // Forge's
    private final GameProfile gameProfile;
    private final String name;
    public InventoryPlayer field_71071_by;                 // inventory
    public Container field_71069_bz;                       // inventoryContainer
    public Container field_71070_bA;                       // openContainer
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities(); // capabilities
    protected FoodStats field_71100_bB = new FoodStats();  // foodStats
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    public int field_71068_ca;                             // experienceLevel
    public int field_71067_cb;                             // experienceTotal
    public float field_71106_cc;                           // experience (progress in the level)
    protected GameType gameType;                           // null = survival

    /**
     * This constructor takes a name and UUID and builds the profile from them, where the real one
     * takes a GameProfile.
     */
    public EntityPlayer(World world, String name, UUID uuid) {
        super(world);
        this.name = name;
        entityUniqueID = uuid;
        gameProfile = new GameProfile(uuid, name);
        field_71071_by = new InventoryPlayer(this);
        field_71069_bz = new ContainerPlayer(field_71071_by, world == null || !world.field_72995_K, this);
        field_71070_bA = field_71069_bz;
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
        func_110140_aT(REACH_DISTANCE);
    }
    /**
     * Registers no data parameters, unlike the real entityInit.
     */
    @Override protected void func_70088_a() { }
    @Override public float func_70047_e() { return func_70093_af() ? 1.54F : 1.62F; }
    @Override protected net.minecraft.util.SoundCategory getSoundCategoryInternal() { return SoundCategory.PLAYERS; }

    public GameProfile func_146103_bH() { return gameProfile; }       // getGameProfile
    @Override public String func_70005_c_() { return name; }          // getName
    public FoodStats func_71024_bL() { return field_71100_bB; }       // getFoodStats
    public CooldownTracker func_184811_cZ() { return cooldownTracker; } // getCooldownTracker
    public boolean func_184812_l_() { return gameType != null && gameType == GameType.CREATIVE; }  // isCreative
    public boolean func_175149_v() { return gameType != null && gameType == GameType.SPECTATOR; }  // isSpectator
    public GameType getGameTypeInternal() { return gameType; }

    @Override protected ItemStack getHandStack(boolean main) { return main ? field_71071_by.func_70448_g() : field_71071_by.field_184439_c.get(0); }
    @Override protected void setHandStack(boolean main, ItemStack s) {
        if (main) { if (field_71071_by.field_70461_c >= 0 && field_71071_by.field_70461_c < 9) field_71071_by.func_70299_a(field_71071_by.field_70461_c, s); }
        else field_71071_by.field_184439_c.set(0, s);
    }
    @Override public ItemStack func_184582_a(net.minecraft.inventory.EntityEquipmentSlot slot) {
        switch (slot.name()) {
            case "MAINHAND": return getHandStack(true);
            case "OFFHAND": return getHandStack(false);
            default: return field_71071_by.field_70460_b.get(armorIndex(slot));
        }
    }
    @Override public void func_184201_a(net.minecraft.inventory.EntityEquipmentSlot slot, ItemStack stack) {
        switch (slot.name()) {
            case "MAINHAND": setHandStack(true, stack); break;
            case "OFFHAND": setHandStack(false, stack); break;
            default: field_71071_by.field_70460_b.set(armorIndex(slot), stack);
        }
    }

    /** addItemStackToInventory */
    public boolean func_191521_c(ItemStack stack) { return field_71071_by.func_70441_a(stack); }

    /** dropItem: ItemTossEvent, then the item entity is spawned in front of the player; null when cancelled or empty. */
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        // traceItem is ignored and the item gets no throw motion, while the real method sets the
        // thrower when traceItem is true.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        ItemTossEvent ev = new ItemTossEvent(item, this);
        if (MinecraftForge.EVENT_BUS.post(ev)) return null;
        item.field_145804_b = 40;
        if (field_70170_p != null) field_70170_p.func_72838_d(item);
        return item;
    }

    /** attackTargetEntityWithCurrentItem: AttackEntityEvent, then a player hit on the target. */
    public void func_71059_n(net.minecraft.entity.Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target))) return;
        // The damage is a fixed 1, where the real method derives it from the attack-damage
        // attribute.
        target.func_70097_a(DamageSource.func_76365_a(this), 1.0F);
    }

    /** closeScreen: back to the player's own inventory container. */
    public void func_71053_j() { field_71070_bA = field_71069_bz; }

    /** displayGUIChest */
    public void func_71007_a(IInventory chest) { }

    /** Forge: opens the mod's GUI through its registered IGuiHandler. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, id, world, x, y, z);
    }

    /** sendStatusMessage: action bar when actionBar, else chat. */
    public void func_146105_b(ITextComponent text, boolean actionBar) { }

    /** addExperience */
    public void func_71023_q(int amount) {
        // No score is added and the total is not capped, unlike the real addExperience.
        field_71067_cb += amount;
        field_71106_cc += (float) amount / xpBarCap();
        while (field_71106_cc >= 1.0F) {
            field_71106_cc = (field_71106_cc - 1.0F) * xpBarCap();
            field_71068_ca++;
            field_71106_cc /= xpBarCap();
        }
    }
    private int xpBarCap() { return field_71068_ca >= 30 ? 112 + (field_71068_ca - 30) * 9 : field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2; }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Only the disable-damage capability is checked here; the real method also scales mob
        // damage by difficulty.
        if (field_71075_bZ.field_75102_a && source != DamageSource.field_76380_i) return false;
        return super.func_70097_a(source, amount);
    }
    /** A dead player stays in the world until it respawns. */
    @Override protected void onDeathConfirmed(DamageSource source) { }

    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        field_71071_by.func_70429_k();
        cooldownTracker.func_185144_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public NBTTagCompound func_189511_e(NBTTagCompound c) {
        c.func_74782_a("Inventory", field_71071_by.writeInventory());
        c.func_74768_a("XpLevel", field_71068_ca);
        c.func_74768_a("XpTotal", field_71067_cb);
        c.func_74776_a("XpP", field_71106_cc);
        if (gameType != null) c.func_74768_a("playerGameType", gameType.func_77148_a());
        return super.func_189511_e(c);
    }
    @Override
    public void func_70020_e(NBTTagCompound c) {
        super.func_70020_e(c);
        if (c.func_74764_b("Inventory")) field_71071_by.readInventory(c.func_74775_l("Inventory"));
        field_71068_ca = c.func_74762_e("XpLevel");
        field_71067_cb = c.func_74762_e("XpTotal");
        field_71106_cc = c.func_74760_g("XpP");
        setGameTypeInternal(c.func_74764_b("playerGameType") ? GameType.func_77146_a(c.func_74762_e("playerGameType")) : null);
    }
    protected void setGameTypeInternal(GameType t) {
        gameType = t;
        boolean creative = t != null && t == GameType.CREATIVE, spectator = t != null && t == GameType.SPECTATOR;
        field_71075_bZ.field_75098_d = creative;
        field_71075_bZ.field_75102_a = creative || spectator;
        field_71075_bZ.field_75101_c = creative || spectator;
        // A spectator's flying flag is left as it was, where GameType's own setup sets it to true.
        if (!field_71075_bZ.field_75101_c) field_71075_bZ.field_75100_b = false;
    }
    /**
     * Both are empty, and food stats and abilities are not saved, unlike the real methods.
     */
    @Override protected void func_70014_b(NBTTagCompound c) { }
    @Override protected void func_70037_a(NBTTagCompound c) { }
}
