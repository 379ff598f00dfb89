// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Item {
    public static final Map<Block, Item> field_179220_a = new IdentityHashMap<>(); // BLOCK_TO_ITEM, filled when ItemBlocks are registered
    protected int field_77777_bU = 64;     // maxStackSize
    private int maxDamage;
    protected boolean field_77787_bX;      // hasSubtypes
    private String unlocalizedName = "";
    private CreativeTabs tab;
    private ResourceLocation registryName;
    private final Map<String, IItemPropertyGetter> properties = new HashMap<>();

    public Item() { }

    // ---- registry and lookups
    public final Item setRegistryName(ResourceLocation name) {
        if (registryName != null) throw new IllegalStateException("Registry name already set: " + registryName + " -> " + name);
        registryName = name; return this;
    }
    public final ResourceLocation getRegistryName() { return registryName; }
    public static Item func_150898_a(Block b) {                                  // getItemFromBlock
        Object boot = Items.field_190931_a; // vanilla ItemBlocks mapped
        Item i = field_179220_a.get(b);
        return i == null ? Items.field_190931_a : i;
    }
    @Nullable public static Item func_111206_d(String id) {                      // getByNameOrId
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (i == null) try { i = ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).getValue(Integer.parseInt(id)); } catch (NumberFormatException ignored) { }
        return i;
    }
    @Override public String toString() { return "Item{" + registryName + "}"; }

    // ---- stored properties
    public Item func_77625_d(int n) { field_77777_bU = n; return this; }       // setMaxStackSize
    public int func_77639_j() { return field_77777_bU; }                        // getItemStackLimit
    public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }
    public Item func_77656_e(int d) { maxDamage = d; if (d > 0) field_77777_bU = 1; return this; } // setMaxDamage
    public int func_77612_l() { return maxDamage; }                             // getMaxDamage
    /**
     * Vanilla also counts an item with subtypes as damageable when its stack size is 1; here
     * subtypes always rule it out.
     */
    public boolean func_77645_m() { return maxDamage > 0 && !field_77787_bX; }  // isDamageable
    public Item func_77627_a(boolean b) { field_77787_bX = b; return this; }   // setHasSubtypes
    public boolean func_77614_k() { return field_77787_bX; }                    // getHasSubtypes
    public int func_77647_b(int damage) { return 0; }                           // getMetadata
    public Item func_77655_b(String n) { unlocalizedName = n; return this; }   // setUnlocalizedName
    public String func_77658_a() { return "item." + unlocalizedName; }          // getUnlocalizedName
    public String func_77667_c(ItemStack s) { return func_77658_a(); }          // getUnlocalizedName(stack)
    public String func_77653_i(ItemStack s) { return (func_77667_c(s) + ".name").trim(); } // getItemStackDisplayName (no lang files: the key)
    public Item func_77637_a(CreativeTabs t) { tab = t; return this; }         // setCreativeTab
    public CreativeTabs func_77640_w() { return tab; }                          // getCreativeTab
    public final void func_185043_a(ResourceLocation key, IItemPropertyGetter g) { properties.put(key.toString(), g); } // addPropertyOverride
    @Nullable public IItemPropertyGetter func_185045_a(ResourceLocation key) { return properties.get(key.toString()); } // getPropertyGetter
    /**
     * Always false here, so no item fits the player's armour slots; Forge's default accepts any
     * item whose equipment slot matches, such as helmets.
     */
    public boolean isValidArmor(ItemStack stack, EntityEquipmentSlot slot, Entity entity) { return false; } // no armour items in the stand-in

    // ---- use hooks, vanilla defaults
    public EnumActionResult func_180614_a(EntityPlayer pl, World w, BlockPos p, EnumHand h, EnumFacing f, float hx, float hy, float hz) { return EnumActionResult.PASS; } // onItemUse
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer pl, EnumHand h) { return new ActionResult<>(EnumActionResult.PASS, pl.func_184586_b(h)); } // onItemRightClick
    public ItemStack func_77654_b(ItemStack s, World w, EntityLivingBase e) { return s; }          // onItemUseFinish
    public void func_77615_a(ItemStack s, World w, EntityLivingBase e, int timeLeft) { }          // onPlayerStoppedUsing
    public void onUsingTick(ItemStack s, EntityLivingBase e, int count) { }
    public int func_77626_a(ItemStack s) { return 0; }                                             // getMaxItemUseDuration
    public EnumAction func_77661_b(ItemStack s) { return EnumAction.NONE; }                       // getItemUseAction
    public void func_77624_a(ItemStack s, @Nullable World w, List<String> tooltip, ITooltipFlag flag) { } // addInformation
    public boolean func_111207_a(ItemStack s, EntityPlayer pl, EntityLivingBase target, EnumHand h) { return false; } // itemInteractionForEntity
    public void func_77663_a(ItemStack s, World w, Entity e, int slot, boolean selected) { }      // onUpdate
    public boolean func_77644_a(ItemStack s, EntityLivingBase target, EntityLivingBase attacker) { return false; } // hitEntity
}
