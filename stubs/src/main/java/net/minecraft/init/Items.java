// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemFood;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla items haven47 names (and the ItemBlocks of init.Blocks), registered as minecraft:NAME. */
public class Items {
    public static final Item field_190931_a = block(Blocks.field_150350_a);                           // AIR
    static { block(Blocks.field_150347_e); block(Blocks.field_150410_aZ); }
    static { reg("chest", new Item(), "chest"); reg("bed", new Item().func_77625_d(1), "bed"); } // looked up by name (furniture machine)
    /**
     * The chest and bed above are plain items here, so using them places nothing; vanilla makes
     * the chest an ItemBlock and the bed an ItemBed.
     */
    public static final Item field_151034_e = reg("apple", new ItemFood(4, 0.3F, false), "apple");           // APPLE
    public static final Item field_151042_j = reg("iron_ingot", new Item(), "ingotIron");                    // IRON_INGOT
    public static final Item field_151055_y = reg("stick", new Item(), "stick");                             // STICK
    public static final Item field_151015_O = reg("wheat", new Item(), "wheat");                             // WHEAT
    public static final Item field_151025_P = reg("bread", new ItemFood(5, 0.6F, false), "bread");           // BREAD
    public static final Item field_151157_am = reg("cooked_porkchop", new ItemFood(8, 0.8F, true), "porkchopCooked"); // COOKED_PORKCHOP
    public static final Item field_151133_ar = reg("bucket", new Item().func_77625_d(16), "bucket");         // BUCKET
    public static final Item field_151131_as = reg("water_bucket", new Item().func_77625_d(1), "bucketWater"); // WATER_BUCKET
    public static final Item field_151121_aF = reg("paper", new Item(), "paper");                            // PAPER
    public static final Item field_151114_aO = reg("glowstone_dust", new Item(), "yellowDust");              // GLOWSTONE_DUST
    public static final Item field_151115_aP = reg("fish", new ItemFood(2, 0.1F, false), "fish.cod.raw");    // FISH
    public static final Item field_151102_aT = reg("sugar", new Item(), "sugar");                            // SUGAR
    public static final Item field_151105_aU = reg("cake", new Item().func_77625_d(1), "cake");              // CAKE
    public static final Item field_151082_bd = reg("beef", new ItemFood(3, 0.3F, true), "beefRaw");          // BEEF
    /**
     * Carrot and potato are plain foods here and cannot be planted, unlike vanilla's seed foods.
     */
    public static final Item field_151172_bF = reg("carrot", new ItemFood(3, 0.6F, false), "carrots");       // CARROT
    public static final Item field_151174_bG = reg("potato", new ItemFood(1, 0.3F, false), "potato");        // POTATO
    public static final Item field_151168_bH = reg("baked_potato", new ItemFood(5, 0.6F, false), "potatoBaked"); // BAKED_POTATO

    private static Item block(Block b) {
        Item i = new ItemBlock(b).setRegistryName(b.getRegistryName());
        ForgeRegistries.ITEMS.register(i);
        return i;
    }
    private static Item reg(String name, Item i, String unlocalized) {
        i.func_77655_b(unlocalized).setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.ITEMS.register(i);
        return i;
    }
}
