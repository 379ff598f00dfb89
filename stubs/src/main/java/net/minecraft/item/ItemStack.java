// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.item;

import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null); // EMPTY
    private final Item item;
    private int count;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(Block b) { this(b, 1); }
    public ItemStack(Block b, int count) { this(b, count, 0); }
    public ItemStack(Block b, int count, int meta) { this(Item.func_150898_a(b), count, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) { this(item, count, meta, null); }
    private ItemStack(Item item, int count, int meta, @Nullable NBTTagCompound tag) {
        this.item = item; this.count = count; this.damage = Math.max(0, meta); this.tag = tag;
    }
    /** Reads a stack written by func_77955_b ("id", "Count", "Damage", "tag"). */
    public ItemStack(NBTTagCompound nbt) {
        Item i = Item.func_111206_d(nbt.func_74779_i("id"));
        this.item = i == null ? Items.field_190931_a : i;
        this.count = nbt.func_74762_e("Count");
        this.damage = Math.max(0, nbt.func_74762_e("Damage"));
        this.tag = nbt.func_74764_b("tag") ? nbt.func_74775_l("tag") : null;
    }
    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {                                   // writeToNBT
        ResourceLocation n = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", n == null ? "minecraft:air" : n.toString());
        // Count and Damage are written as ints here, where vanilla writes Count as a byte and
        // Damage as a short.
        nbt.func_74768_a("Count", count);
        nbt.func_74768_a("Damage", damage);
        if (tag != null) nbt.func_74782_a("tag", tag);
        return nbt;
    }

    public boolean func_190926_b() {                                                            // isEmpty
        // Vanilla also counts a stack as empty when its damage lies outside -32768 to 65535; here
        // only these four tests decide.
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }        // getItem
    public int func_190916_E() { return func_190926_b() ? 0 : count; }                          // getCount
    public void func_190920_e(int n) { if (this != field_190927_a) count = n; }                 // setCount
    public void func_190917_f(int n) { func_190920_e(count + n); }                              // grow
    public void func_190918_g(int n) { func_190917_f(-n); }                                     // shrink
    public ItemStack func_77979_a(int n) {                                                      // splitStack
        int k = Math.min(n, func_190916_E());
        ItemStack s = func_77946_l(); s.func_190920_e(k); func_190918_g(k); return s;
    }
    public ItemStack func_77946_l() {                                                           // copy
        if (func_190926_b()) return field_190927_a;
        return new ItemStack(item, count, damage, tag == null ? null : tag.func_74737_b());
    }
    public int func_77976_d() { return func_77973_b().getItemStackLimit(this); }               // getMaxStackSize
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); } // isStackable
    public int func_77952_i() { return damage; }                                                // getMetadata
    public int func_77960_j() { return damage; }                                                // getItemDamage
    public void func_77964_b(int d) { damage = Math.max(0, d); }                                // setItemDamage
    public int func_77958_k() { return func_77973_b().func_77612_l(); }                         // getMaxDamage
    public boolean func_77984_f() { return !func_190926_b() && item.func_77645_m(); }           // isItemStackDamageable
    public boolean func_77951_h() { return func_77984_f() && damage > 0; }                      // isItemDamaged
    /** damageItem: creative players' tools are spared; a tool past its max damage breaks (the stack shrinks). */
    public void func_77972_a(int amount, EntityLivingBase e) {
        // Unbreaking enchantments are never consulted and no break effect or statistic follows,
        // unlike vanilla's damageItem.
        if (!func_77984_f()) return;
        if (e instanceof EntityPlayer && ((EntityPlayer) e).field_71075_bZ.field_75098_d) return;
        damage += amount;
        if (damage > func_77958_k()) { func_190918_g(1); damage = 0; }
    }

    // ---- NBT tag
    public boolean func_77942_o() { return !func_190926_b() && tag != null; }                  // hasTagCompound
    @Nullable public NBTTagCompound func_77978_p() { return tag; }                              // getTagCompound
    public void func_77982_d(@Nullable NBTTagCompound t) { tag = t; }                           // setTagCompound
    @Nullable public NBTTagCompound func_179543_a(String key) {                                 // getSubCompound
        return tag != null && tag.func_150297_b(key, 10) ? tag.func_74775_l(key) : null;
    }
    public NBTTagCompound func_190925_c(String key) {                                          // getOrCreateSubCompound
        if (tag == null) tag = new NBTTagCompound();
        if (!tag.func_150297_b(key, 10)) tag.func_74782_a(key, new NBTTagCompound());
        return tag.func_74775_l(key);
    }
    public String func_82833_r() {                                                              // getDisplayName
        NBTTagCompound d = func_179543_a("display");
        if (d != null && d.func_150297_b("Name", 8)) return d.func_74779_i("Name");
        return func_77973_b().func_77653_i(this);
    }

    // ---- comparisons
    public boolean func_77969_a(ItemStack o) { return !o.func_190926_b() && item == o.item && damage == o.damage; } // isItemEqual
    public static boolean func_179545_c(ItemStack a, ItemStack b) {                            // areItemsEqual
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }
    public static boolean func_77970_a(ItemStack a, ItemStack b) {                             // areItemStackTagsEqual
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }
    public static boolean func_77989_b(ItemStack a, ItemStack b) {                             // areItemStacksEqual
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.count == b.count && a.item == b.item && a.damage == b.damage && func_77970_a(a, b);
    }

    // ---- use, delegated to the item (host-facing)
    public EnumActionResult func_179546_a(EntityPlayer pl, World w, BlockPos p, EnumHand h, EnumFacing f, float hx, float hy, float hz) { // onItemUse
        if (w.field_72995_K) return func_77973_b().func_180614_a(pl, w, p, h, f, hx, hy, hz);
        // Forge on the server: the blocks the use placed are captured, then PlaceEvent; cancelled, they and the stack go back
        int size = count;
        java.util.List<java.util.Map.Entry<BlockPos, net.minecraft.block.state.IBlockState>> placed = new java.util.ArrayList<>();
        w.capturedBlockSnapshots = placed;
        EnumActionResult r;
        try { r = func_77973_b().func_180614_a(pl, w, p, h, f, hx, hy, hz); } finally { w.capturedBlockSnapshots = null; }
        if (r != EnumActionResult.SUCCESS || placed.isEmpty()) return r;
        BlockPos first = placed.get(0).getKey();
        // Only one PlaceEvent for the first captured block is posted, even when several were
        // placed and Forge would post a MultiPlaceEvent; an uncancelled placement also gets none
        // of Forge's follow-up neighbour notifications.
        if (!net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BlockEvent.PlaceEvent(w, first, w.func_180495_p(first), w.func_180495_p(p), pl, h))) return r;
        for (int i = placed.size() - 1; i >= 0; i--) w.func_180501_a(placed.get(i).getKey(), placed.get(i).getValue(), 3);
        count = size;
        return EnumActionResult.FAIL;
    }
    public ActionResult<ItemStack> func_77957_a(World w, EntityPlayer pl, EnumHand h) { return func_77973_b().func_77659_a(w, pl, h); } // useItemRightClick
    public ItemStack func_77950_b(World w, EntityLivingBase e) { return func_77973_b().func_77654_b(this, w, e); } // onItemUseFinish
    public void func_77974_b(World w, EntityLivingBase e, int timeLeft) { func_77973_b().func_77615_a(this, w, e, timeLeft); } // onPlayerStoppedUsing
    public int func_77988_m() { return func_77973_b().func_77626_a(this); }                   // getMaxItemUseDuration
    public EnumAction func_77975_n() { return func_77973_b().func_77661_b(this); }            // getItemUseAction
    public boolean func_111282_a(EntityPlayer pl, EntityLivingBase target, EnumHand h) { return func_77973_b().func_111207_a(this, pl, target, h); } // interactWithEntity
    public void func_77945_a(World w, Entity e, int slot, boolean selected) { if (!func_190926_b()) item.func_77663_a(this, w, e, slot, selected); } // updateAnimation

    // ---- Forge capabilities: items carry none here
    public boolean hasCapability(Capability<?> cap, @Nullable EnumFacing side) { return false; }
    @Nullable public <T> T getCapability(Capability<T> cap, @Nullable EnumFacing side) { return null; }

    @Override public String toString() { return func_190916_E() + "x" + func_77973_b().func_77658_a() + "@" + damage; }
}
