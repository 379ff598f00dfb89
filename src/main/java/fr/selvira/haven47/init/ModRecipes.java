/*
 * Fills RecipeRegistry with named recipes, each an output stack and an ordered map of ingredient
 * items to counts. register runs the machine groups and then the five vendor groups, and every
 * recipe ends in reg, so RecipeRegistry is the only state changed here. Items from InitItemMod and
 * vanilla fields are used directly, while items in the modularwarfare, cfm, minecraft and haven47
 * namespaces are looked up in the Forge Item registry by name, and their recipes are skipped when
 * the lookup returns null. Several names repeat across groups, such as "Casquette" and "Bonnet",
 * so reordering calls changes which one reaches RecipeRegistry first.
 */
package fr.selvira.haven47.init;

import fr.selvira.haven47.network.RecipeRegistry;

import java.util.LinkedHashMap;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ModRecipes {

    /**
     * Call this only once the Item registry holds the looked-up items, since each group reads it
     * as it runs; a lookup that returns null drops that recipe with no error.
     */
    public static void register() {
        registerFoodMachine();
        registerFurnitureMachine();
        registerIllegalClothesMachine();
        registerIllegalGunMachine();
        registerIllegalMedicalMachine();
        registerMedicalMachine();
        registerIllegalVendor1();
        registerIllegalVendor2();
        registerIllegalVendor3();
        registerIllegalVendor4();
        registerIllegalVendor5();
    }

    private static void registerFoodMachine() {
        // Outputs here are vanilla fields or InitItemMod items, so none is null-checked, and each
        // ing call keeps its pairs in the order written.
        reg("Pain",              new ItemStack(Items.field_151025_P),                            ing(Items.field_151015_O,3, InitItemMod.water,1));
        reg("Ration au Bœuf",    new ItemStack(InitItemMod.ration_beef),                         ing(Items.field_151082_bd,2, Items.field_151172_bF,2, InitItemMod.metalfrag,1, InitItemMod.water,1));
        reg("Conserve de Tomate",new ItemStack(InitItemMod.tomato_can),                          ing(InitItemMod.tomate,4, InitItemMod.metalfrag,1, Items.field_151102_aT,1, InitItemMod.water,1));
        reg("Conserve de Poisson", new ItemStack(InitItemMod.fish_can), ing(Items.field_151115_aP, 3, InitItemMod.metalfrag, 1));

        reg("Patate Cuite",      new ItemStack(Items.field_151168_bH),                           ing(Items.field_151174_bG,2, InitItemMod.water,1));
        reg("Smoothie Framboise",new ItemStack(InitItemMod.smoothie_framboise),                              ing(InitItemMod.framboise,3, InitItemMod.water,1, Items.field_151102_aT,1));
    }

    private static void registerFurnitureMachine() {
        // regCFM looks up the output under the cfm namespace and skips the recipe when the lookup
        // returns null, so absent furniture items leave gaps instead of failing.
        regCFM("chair_oak",                  "Chaise Bois",        ing(InitItemMod.woodplank,4));
        regCFM("chair_stone",                "Chaise Pierre",      ing(Item.func_150898_a(Blocks.field_150347_e),4));
        regCFM("coffee_table_oak",           "Table Basse Bois",   ing(InitItemMod.woodplank,4));
        regCFM("coffee_table_stone",         "Table Basse Stone",  ing(Item.func_150898_a(Blocks.field_150347_e),4));
        regCFM("table_oak",                  "Table Bois",         ing(InitItemMod.woodplank,6));
        regCFM("table_stone",                "Table Stone",        ing(Item.func_150898_a(Blocks.field_150347_e),6));
        regCFM("bedside_cabinet_oak",        "Table Chevet Bois",  ing(InitItemMod.woodplank,6));
        regCFM("bedside_cabinet_stone",      "Table Chevet Stone", ing(Item.func_150898_a(Blocks.field_150347_e),6));

        // Both couch recipes share one Item and differ only by damage value 15 on the second
        // stack, so a single lookup enables or skips them together.
        Item couch = cfm("couch");
        if (couch != null) {
            reg("Canapé Blanc", new ItemStack(couch),      ing(InitItemMod.coton, 12));
            reg("Canapé Noir",  new ItemStack(couch, 1, 15), ing(InitItemMod.coton, 12));
        }
        
        Item lamp = cfm("lamp_off");
        if (lamp != null) {
            // Both lamp recipes receive the same map instance rather than separate copies;
            // ceiling_light_off below builds its own equal map.
            LinkedHashMap<Item, Integer> lampIng = ing(Item.func_150898_a(Blocks.field_150410_aZ), 2, Items.field_151114_aO, 1, Items.field_151042_j, 2);
            reg("Lampe Chevet Blanc", new ItemStack(lamp), lampIng);
            reg("Lampe Chevet Noir",  new ItemStack(lamp, 1, 15), lampIng);
        }
        
        regCFM("ceiling_light_off", "Lampe", ing(Item.func_150898_a(Blocks.field_150410_aZ),2, Items.field_151114_aO,1, Items.field_151042_j,2));
        
        // The vanilla chest and bed go through the same name lookup and null check as mod items,
        // not direct fields.
        Item chest = find("minecraft", "chest");
        if (chest != null) reg("Coffre", new ItemStack(chest), ing(InitItemMod.woodplank, 8));

        Item bed = find("minecraft", "bed");
        if (bed != null) reg("Lit", new ItemStack(bed),ing(InitItemMod.woodplank,3, InitItemMod.coton,6));
    }

    private static void registerIllegalClothesMachine(){
        // Clothing costs tissus and plastique, plus metalfrag for bags, vests and resistance
        // pieces; the five cagoule colours share one price of 8 tissus and 4 plastique.
        regMW("bag",              "Sac de sport",     ing(InitItemMod.tissus,12, InitItemMod.plastique,6, InitItemMod.metalfrag,8));
        regMW("prototype.hikingpack","Sac a dos",ing(InitItemMod.tissus,12, InitItemMod.plastique,6, InitItemMod.metalfrag,8));
        // Vest tiers scale the cost: lv1 takes 18 tissus, 12 plastique and 14 metalfrag, lv2 takes
        // 24, 16 and 18, and tan and black cost the same.
        regMW("prototype.tactical_vest_lv1_tan", "Gilet pare-balle lv1 Tan", ing(InitItemMod.tissus,18, InitItemMod.plastique,12, InitItemMod.metalfrag,14));
        regMW("prototype.tactical_vest_lv1_black", "Gilet pare-balle lv1 Noir", ing(InitItemMod.tissus,18, InitItemMod.plastique,12, InitItemMod.metalfrag,14));
        regMW("prototype.tactical_vest_lv2_tan", "Gilet pare-balle lv2 Tan", ing(InitItemMod.tissus,24, InitItemMod.plastique,16, InitItemMod.metalfrag,18));
        regMW("prototype.tactical_vest_lv2_black", "Gilet pare-balle lv2 Noir", ing(InitItemMod.tissus,24, InitItemMod.plastique,16, InitItemMod.metalfrag,18));
        regMW("casquette", "Casquette", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("bonnet", "Bonnet", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("cagouleorange", "Cagoule Orange", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("cagouleblanc", "Cagoule Blanche", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("cagoulegris", "Cagoule Grise", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("cagoulenoir", "Cagoule Noire", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("cagoulevert", "Cagoule Verte", ing(InitItemMod.tissus,8, InitItemMod.plastique,4));
        regMW("resistance_feet", "Botte Resistance", ing(InitItemMod.tissus,6, InitItemMod.plastique,4, InitItemMod.metalfrag,3));
        regMW("resistance_legs", "Pantalon Resistance", ing(InitItemMod.tissus,8, InitItemMod.plastique,6, InitItemMod.metalfrag,4));
        regMW("resistance_chest", "Veste Resistance", ing(InitItemMod.tissus,8, InitItemMod.plastique,6, InitItemMod.metalfrag,4));

    }

    private static void registerIllegalGunMachine(){
        // Melee prices rise from 8 plastique and 12 metalfrag to 16 and 20, so the machete costs
        // as much as the Tec-9 below.
        regMW("stalker.6x4"   ,     "Couteau" , ing(InitItemMod.plastique,8, InitItemMod.metalfrag,12));
        regMW("stalker.oc4"   ,     "Couteau 0tc-04" , ing(InitItemMod.plastique,10, InitItemMod.metalfrag,14));
        regMW("stalker.erk"   ,     "Bayonet" , ing(InitItemMod.plastique,12, InitItemMod.metalfrag,16));
        regMW("stalker.mkb42b"   ,  "Seitengewehr", ing(InitItemMod.plastique,14, InitItemMod.metalfrag,18));
        regMW("stalker.machete"  ,     "Machete" , ing(InitItemMod.plastique,16, InitItemMod.metalfrag,20));

        regMW("prototype.tec9" , "Tec-9"  , ing(InitItemMod.plastique,16, InitItemMod.metalfrag,20));
        regMW("prototype.p88" , "P88"    ,ing(InitItemMod.woodplank,2, InitItemMod.plastique,18, InitItemMod.metalfrag,22));
        regMW("prototype.fnx45" , "FNX45" , ing(InitItemMod.plastique,18, InitItemMod.metalfrag,22));
        regMW("prototype.uzi", "Mini-Uzi" , ing(InitItemMod.plastique,22, InitItemMod.metalfrag,28));
        regMW("prototype.ak74u", "AK74u" , ing(InitItemMod.woodplank,4, InitItemMod.plastique,28, InitItemMod.metalfrag,40));

        // Ammunition costs less than its gun, e.g. Tec-9 ammo takes 12 plastique and 16 metalfrag
        // against 16 and 20 for the gun.
        regMW("prototype.tec9ammo" , "Munitions Tec-9"  ,ing(InitItemMod.plastique,12, InitItemMod.metalfrag,16));
        regMW("prototype.p88ammo" , "Munitions P88"  , ing(InitItemMod.plastique,14, InitItemMod.metalfrag,18));
        regMW("prototype.fnx45ammo" , "Munitions FNX45"  , ing(InitItemMod.plastique,14, InitItemMod.metalfrag,18));
        regMW("prototype.uziammo" , "Munitions Uzi"  , ing(InitItemMod.plastique,18, InitItemMod.metalfrag,22));
        regMW("prototype.ak74uammo" , "Munitions AK47u"  , ing(InitItemMod.plastique,22, InitItemMod.metalfrag,26));

        regMW("prototype.smoke_grenade", "Grenade Fumigene" , ing(InitItemMod.plastique,32, InitItemMod.metalfrag,20));
        // The frag grenade is the costliest recipe in this group, at 48 plastique and 64
        // metalfrag.
        regMW("prototype.frag_grenade", "Grenade Frag"  , ing(InitItemMod.plastique,48, InitItemMod.metalfrag,64));
    }

    private static void registerIllegalMedicalMachine(){
        // The illegal: prefix keeps these names apart from the medical machine below, which makes
        // the same tissus, bandage and morphine for half the ingredients, e.g. 2 coton instead of
        // 4 for tissus.
        reg("illegal:Tissus",       new ItemStack(InitItemMod.tissus),                             ing(InitItemMod.coton,4));
        reg("illegal:Bandage",      new ItemStack(InitItemMod.bandage),                          ing(InitItemMod.tissus,4));
        reg("illegal:Morphine",     new ItemStack(InitItemMod.morphine),                         ing(InitItemMod.pavot,12, InitItemMod.water,2));
        // Unlike the medical machine's kit, this one outputs firstaidkit, not
        // firstaidkitconsortium.
        reg("illegal:Kit de Soins", new ItemStack(InitItemMod.firstaidkit),                      ing(InitItemMod.bandage,2, InitItemMod.morphine,4, InitItemMod.plastique,4, InitItemMod.water,1));
    }
    private static void registerMedicalMachine(){
        reg("Tissus",              new ItemStack(InitItemMod.tissus),                             ing(InitItemMod.coton,2));
        reg("Bandage",             new ItemStack(InitItemMod.bandage),                          ing(InitItemMod.tissus,2));
        reg("Morphine",            new ItemStack(InitItemMod.morphine),                         ing(InitItemMod.pavot,6, InitItemMod.water,1));
        reg("Kit de Soins",        new ItemStack(InitItemMod.firstaidkitconsortium),                      ing(InitItemMod.bandage,1, InitItemMod.morphine,2, InitItemMod.plastique,2, InitItemMod.water,1));
    }

    private static void registerIllegalVendor1(){
        // Vendor recipes take only billet as payment, except HackTool in the fifth vendor group.
        regMW("casquette", "Casquette V1", ing(InitItemMod.billet,10));
        regMW("bonnet", "Bonnet", ing(InitItemMod.billet,10));
        regMW("cagoulenoir", "Cagoule Noire", ing(InitItemMod.billet,16));
        regMW("cagoulevert", "Cagoule Verte", ing(InitItemMod.billet,16));

        // stalker.6x4 also appears in the gun machine as "Couteau"; here it is named "6x4" and
        // costs 16 billet.
        regMW("stalker.6x4"   ,     "6x4" , ing(InitItemMod.billet,16));
        regMW("stalker.kolbasa" ,     "Saucisson", ing(InitItemMod.billet,6));

        regMW("rukzak4", "Backpack noir" , ing(InitItemMod.billet,24));
        Item scie = find("haven47", "scie");
        // scie and drill reappear in the fifth vendor group under other names and at lower prices,
        // 10 and 22 billet instead of 16 and 32.
        if (scie != null) reg("Scie a métaux", new ItemStack(scie), ing(InitItemMod.billet, 16));
        Item drill = find("haven47", "drill");
        if (drill != null) reg("Perceuse V1", new ItemStack(drill), ing(InitItemMod.billet, 32));
    }

    private static void registerIllegalVendor2(){
        regMW("casquette", "Casquette", ing(InitItemMod.billet,10));
        regMW("lunette", "Lunette", ing(InitItemMod.billet,10));
        regMW("casquettelunette", "Casquette & Lunette", ing(InitItemMod.billet,16));
        regMW("plumepack.weldingmask", "Masque de soudure" , ing(InitItemMod.billet,16));
        regMW("plumepack.sacochefusil_black","Sacoche de fusil", ing(InitItemMod.billet,8));
        Item machine = find("haven47", "clothmachineillegal");
        // Vendor groups two to four each sell one illegal machine, found by haven47 registry name:
        // clothes for 100 billet, weapons and medical for 128.
        if (machine != null) reg("Machine vetements illégal", new ItemStack(machine), ing(InitItemMod.billet, 100));
    }

    private static void registerIllegalVendor3(){

        regMW("stalker.mkb42b"   ,  "Seitengewehr 94/98 III", ing(InitItemMod.billet,12));
        regMW("stalker.type30" ,  "Type 30", ing(InitItemMod.billet,16));
        regMW("stalker.machete"  ,     "Machete" , ing(InitItemMod.billet,24));
        regMW("stalker.katana"  ,     "Katana" , ing(InitItemMod.billet,32));
        Item machine = find("haven47", "gunmachineillegal");
        if (machine != null) reg("Machine armement illégal", new ItemStack(machine), ing(InitItemMod.billet, 128));
    }

    private static void registerIllegalVendor4(){
        Item joint = find("haven47", "joint");
        if (joint != null) reg("Joint", new ItemStack(joint), ing(InitItemMod.billet, 10));

        Item machine = find("haven47","medicalmachineillegal");
        if (machine != null) reg("Machine medical illégal", new ItemStack(machine), ing(InitItemMod.billet, 128));
    }

    private static void registerIllegalVendor5(){
        Item scie = find("haven47", "scie");
        if (scie != null) reg("Scie", new ItemStack(scie), ing(InitItemMod.billet, 10));
        Item drill = find("haven47", "drill");
        if (drill != null) reg("Perceuse", new ItemStack(drill), ing(InitItemMod.billet, 22));
        Item menotte = find("haven47", "menottes");
        if (menotte != null) reg("Menottes", new ItemStack(menotte), ing(InitItemMod.billet, 28));
        Item lockpick = find("haven47", "lockpick");
        if (lockpick != null) reg("LockPick", new ItemStack(lockpick), ing(InitItemMod.billet, 32));
        Item hacktool = find("haven47", "hack_tool");
        // HackTool is the only vendor recipe that mixes billet with parts: 4 each of circuit,
        // cable, fusible and battery, plus 16 metalfrag, 32 plastique and 32 billet.
        if (hacktool != null) reg("HackTool", new ItemStack(hacktool), ing(InitItemMod.circuit, 4, InitItemMod.cable, 4, InitItemMod.fusible, 4, InitItemMod.battery, 4, InitItemMod.metalfrag, 16, InitItemMod.plastique, 32, InitItemMod.billet, 32));
    }

    /**
     * Every group reaches RecipeRegistry.register through here, either directly or via regMW and
     * regCFM.
     */
    private static void reg(String name, ItemStack output, LinkedHashMap<Item, Integer> ingredients) {
        RecipeRegistry.register(name, output, ingredients);
    }

    private static void regMW(String path, String name,LinkedHashMap<Item, Integer> ingredients) {
        // The item is looked up as modularwarfare:<path>, so a dotted path such as prototype.tec9
        // is used unchanged as the location's path.
        Item item = find("modularwarfare", path);
        if (item != null) reg(name, new ItemStack(item), ingredients);
    }
    
    private static void regCFM(String path, String name, LinkedHashMap<Item, Integer> ingredients) {
        // Follows the same skip-on-null rule as regMW, under the cfm namespace via cfm().
        Item item = cfm(path);
        if (item != null) reg(name, new ItemStack(item), ingredients);
    }

    private static Item find(String mod, String path) {
        // Queries the Forge Item registry on every call with no caching; callers treat a null
        // result as an absent item and skip the recipe.
        return GameRegistry.findRegistry(Item.class)
            .getValue(new ResourceLocation(mod, path));
    }
    
    private static Item cfm(String path) {
        return find("cfm", path);
    }

    // Builds an ordered item -> count map from alternating (Item, Integer) arguments
    private static LinkedHashMap<Item, Integer> ing(Object... pairs) {
        LinkedHashMap<Item, Integer> map = new LinkedHashMap<>();
        // Stops before the last index, so an odd-length argument list drops its trailing element;
        // with five arguments i takes 0 and 2, and the fifth is ignored.
        for (int i = 0; i < pairs.length - 1; i += 2) {
            // Arguments must alternate Item then Integer, or the casts throw ClassCastException; a
            // repeated item keeps its first position but takes the later count.
            map.put((Item) pairs[i], (Integer) pairs[i + 1]);
        }
        return map;
    }
}
