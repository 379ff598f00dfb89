// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/** An item stack lying in the world: players touching it pick it up (EntityItemPickupEvent); gone after 6000 ticks. */
public class EntityItem extends net.minecraft.entity.Entity {
    private ItemStack item = ItemStack.field_190927_a;
    private int age;
    public int field_145804_b = 10;   // pickupDelay

    public EntityItem(World world) { super(world); func_70105_a(0.25F, 0.25F); }
    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world);
        func_70107_b(x, y, z);
        item = stack;
    }

    public ItemStack func_92059_d() { return item; }              // getItem
    public void func_92058_a(ItemStack stack) { item = stack; }  // setItem

    @Override protected void func_70088_a() { }
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Fixed 6000-tick limit with no ItemExpireEvent, unlike Forge, where the stack's lifespan
        // decides.
        if (item.func_190926_b() || ++age >= 6000) { func_70106_y(); return; }
        if (field_145804_b > 0) { field_145804_b--; return; }
        if (field_70170_p == null || field_70170_p.field_72995_K) return;
        for (EntityPlayer p : new java.util.ArrayList<>(field_70170_p.field_73010_i)) {
            if (field_70128_L) return;
            if (p.func_70089_S() && p.func_174813_aQ().func_186662_g(1.0D).func_72326_a(func_174813_aQ())) func_70100_b_(p);
        }
    }

    /** onCollideWithPlayer: EntityItemPickupEvent, then into the player's inventory. */
    public void func_70100_b_(EntityPlayer player) {
        if (field_145804_b > 0 || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        // Skips vanilla's owner check, pickup stats and pickup animation.
        player.field_71071_by.func_70441_a(item);
        if (item.func_190926_b()) func_70106_y();
    }

    @Override protected void func_70014_b(NBTTagCompound c) { c.func_74768_a("Age", age); c.func_74768_a("PickupDelay", field_145804_b); }
    @Override protected void func_70037_a(NBTTagCompound c) { age = c.func_74762_e("Age"); field_145804_b = c.func_74762_e("PickupDelay"); }
}
