/*
 * Creates the mod's item objects, registers them with Forge and, on the client, links each one to
 * its inventory model. init builds each item with a fixed chain of calls that sets func_77655_b, a
 * registry name under the haven47 domain, and func_77637_a with ModHaven47.haven47. It stores each
 * item in a public static field and passes it to register. On the client only, registerModels then
 * reads those same fields to map each item's metadata 0 to the "inventory" variant of a model with
 * the same name. The fields stay null until init has run, so init must run before any code that
 * reads them.
 */
package fr.selvira.haven47.init;

import fr.selvira.haven47.ModHaven47;
import fr.selvira.haven47.items.IteamFirstAidKitConsortium;
import fr.selvira.haven47.items.ItemArizona;
import fr.selvira.haven47.items.ItemBandage;
import fr.selvira.haven47.items.ItemBelier;
import fr.selvira.haven47.items.ItemCannabis;
import fr.selvira.haven47.items.ItemCitizenKey;
import fr.selvira.haven47.items.ItemColis;
import fr.selvira.haven47.items.ItemConsortBull;
import fr.selvira.haven47.items.ItemConsortSky;
import fr.selvira.haven47.items.ItemDetecteur;
import fr.selvira.haven47.items.ItemDrill;
import fr.selvira.haven47.items.ItemEpongeNettoyage;
import fr.selvira.haven47.items.ItemFirstAidKit;
import fr.selvira.haven47.items.ItemFishCan;
import fr.selvira.haven47.items.ItemFramboise;
import fr.selvira.haven47.items.ItemHackTool;
import fr.selvira.haven47.items.ItemJoint;
import fr.selvira.haven47.items.ItemKeyEC;
import fr.selvira.haven47.items.ItemKeyRCC;
import fr.selvira.haven47.items.ItemLockpick;
import fr.selvira.haven47.items.ItemMenottes;
import fr.selvira.haven47.items.ItemMorphine;
import fr.selvira.haven47.items.ItemMtndew;
import fr.selvira.haven47.items.ItemPavot;
import fr.selvira.haven47.items.ItemPepsi;
import fr.selvira.haven47.items.ItemRationBeef;
import fr.selvira.haven47.items.ItemResistantKey;
import fr.selvira.haven47.items.ItemScie;
import fr.selvira.haven47.items.ItemSecateur;
import fr.selvira.haven47.items.ItemSmoothieFramboise;
import fr.selvira.haven47.items.ItemTabletteEnforcer;
import fr.selvira.haven47.items.ItemTabletteRCC;
import fr.selvira.haven47.items.ItemTomate;
import fr.selvira.haven47.items.ItemTomatoCan;
import fr.selvira.haven47.items.ItemWater;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Holds the mod's item instances as static fields, grouped by the comment headers above each
 * block, so other classes can refer to a specific item after startup. The class keeps no other
 * state. The only order it enforces is that the items are built, then registered, then given
 * models, all inside one init call.
 */
public class InitItemMod {

    //COMMUNS
    public static Item logo;
    /**
     * Every field in this class is assigned exactly once, inside init, and is null before that.
     * Whatever code reads them has to run after init, or it will get null instead of an item.
     */
    public static Item detecteur;
    public static Item menottes;

    //CARTE
    public static Item keyrcc;
	public static Item keyec;
	public static Item keycitizen;
	public static Item keyresi;
	
	//MONNAIE
	public static Item billet;
	
	//NOURRITURE
    public static Item ration_beef;
    /**
     * The food fields hold instances of their own subclasses, which are built with an int, a float
     * and a boolean in init. The drink fields and the consortium drink fields are built the same
     * way.
     */
    public static Item smoothie_framboise;
    public static Item tomato_can;
    public static Item fish_can;
    
    //BOISSON
    public static Item water;
    public static Item consort_bull;
    public static Item consort_sky;
    
    //SOIN
    public static Item firstaidkit;
    /**
     * The class behind this field is IteamFirstAidKitConsortium, spelled that way in the import.
     * Renaming the field does not change the registry name, because the registry name is the
     * literal string passed in init.
     */
    public static Item firstaidkitconsortium;
    public static Item drill;
    public static Item belier;
    
    //MATS CRAFTABLE
    public static Item metalfrag;
    /**
     * These material fields are built as plain Item objects with no subclass. They have no
     * behaviour of their own beyond what the call chain in init sets.
     */
    public static Item plastique;
    public static Item tissus;
    public static Item bottle_empty;
    
    //BOISSON CONSORTIUM
    public static Item pepsi;
    public static Item mtndew;
    public static Item arizona;
    
    //CRAFT NEED
    public static Item tubpro;
    public static Item battery;
    public static Item cable;
    public static Item circuit;
    public static Item woodplank;
    public static Item fusible;
    /**
     * Unlike the plain Item fields next to it in this group, hack_tool and the fields after it
     * each use a dedicated item class imported above.
     */
    public static Item hack_tool;
    public static Item lockpick;
    public static Item colis;
    public static Item eponge_nettoyage;
    public static Item secateur;
    public static Item tablette_enforcer;
    public static Item tablette_rcc;
    
    //FERMIER
    public static Item cannabis;
    public static Item tomate;
    public static Item pavot;
    public static Item framboise;
    /**
     * coton sits with the farming items but is built as a plain Item, unlike the four fields above
     * it, which have their own classes.
     */
    public static Item coton;
    
    //MEDECINE
    public static Item bandage;
    public static Item morphine;
    /**
     * fcannabisecher is a plain Item; the other medicine entries use dedicated classes.
     */
    public static Item fcannabisecher;
    public static Item joint;
    
    //Editeur
    public static Item encre;
    
    //arme
    public static Item mattraque;
    /**
     * The weapon fields are the only ones whose init chain also calls func_77625_d(1). scie uses
     * its own class, while the other two are plain Item objects.
     */
    public static Item scie;
    public static Item chain;
    
    
    /**
     * Runs all construction first, then all registration, then model binding on the client. A new
     * item needs its field here, its own construction line, a register call and, for the client, a
     * line in registerModels. If one of these is left out, the item is either missing from the
     * registry or has no inventory model. The path string is repeated in several places and has to
     * match in all of them.
     */
    public static void init() {
    	
    	//COMMUNS
    	logo = new Item().func_77655_b("logo").setRegistryName(new ResourceLocation("haven47", "logo")).func_77637_a(ModHaven47.haven47);
    	// Each construction line uses the same chain. For example, detecteur becomes an
    	// ItemDetecteur with func_77655_b("detecteur"), registry name haven47:detecteur and
    	// func_77637_a(ModHaven47.haven47). Each call in the chain returns the item, which is why
    	// the whole chain can be assigned straight to the field.
    	detecteur = new ItemDetecteur().func_77655_b("detecteur").setRegistryName(new ResourceLocation("haven47", "detecteur")).func_77637_a(ModHaven47.haven47);
    	menottes = new ItemMenottes().func_77655_b("menottes").setRegistryName(new ResourceLocation("haven47", "menottes")).func_77637_a(ModHaven47.haven47);
    	//BASE X4
    	keyrcc = new ItemKeyRCC().func_77655_b("keyrcc").setRegistryName(new ResourceLocation("haven47", "keyrcc")).func_77637_a(ModHaven47.haven47);
    	keyec = new ItemKeyEC().func_77655_b("keyec").setRegistryName(new ResourceLocation("haven47", "keyec")).func_77637_a(ModHaven47.haven47);
    	keycitizen = new ItemCitizenKey().func_77655_b("keycitizen").setRegistryName(new ResourceLocation("haven47", "keycitizen")).func_77637_a(ModHaven47.haven47);
    	keyresi = new ItemResistantKey().func_77655_b("keyresi").setRegistryName(new ResourceLocation("haven47", "keyresi")).func_77637_a(ModHaven47.haven47);
    	//MONEY X1
    	billet = new Item().func_77655_b("billet").setRegistryName(new ResourceLocation("haven47", "billet")).func_77637_a(ModHaven47.haven47);
    	//FOOD X4
    	ration_beef = new ItemRationBeef(12, 0.6F, true).func_77655_b("ration_beef").setRegistryName(new ResourceLocation("haven47", "ration_beef")).func_77637_a(ModHaven47.haven47);
    	// The consumables get different constructor values. ration_beef gets 12 and 0.6F, the
    	// highest pair here; smoothie_framboise gets 6 and 0.4F; the two cans get 8 and 0.5F each.
    	// All of them pass true as the third argument.
    	smoothie_framboise = new ItemSmoothieFramboise(6, 0.4F, true).func_77655_b("smoothie_framboise").setRegistryName(new ResourceLocation("haven47", "smoothie_framboise")).func_77637_a(ModHaven47.haven47);
    	tomato_can = new ItemTomatoCan(8, 0.5F, true).func_77655_b("tomato_can").setRegistryName(new ResourceLocation("haven47", "tomato_can")).func_77637_a(ModHaven47.haven47);
    	fish_can = new ItemFishCan(8, 0.5F, true).func_77655_b("fish_can").setRegistryName(new ResourceLocation("haven47", "fish_can")).func_77637_a(ModHaven47.haven47);
    	//DRINK X3
    	water = new ItemWater(4, 0.3F, true).func_77655_b("water").setRegistryName(new ResourceLocation("haven47", "water")).func_77637_a(ModHaven47.haven47);
    	// The drinks use smaller pairs than the food. water gets 4 and 0.3F, the two consort
    	// drinks 6 and 0.35F, and pepsi, mtndew and arizona 5 and 0.4F each.
    	consort_bull = new ItemConsortBull(6, 0.35F, true).func_77655_b("consort_bull").setRegistryName(new ResourceLocation("haven47", "consort_bull")).func_77637_a(ModHaven47.haven47);
    	consort_sky = new ItemConsortSky(6, 0.35F, true).func_77655_b("consort_sky").setRegistryName(new ResourceLocation("haven47", "consort_sky")).func_77637_a(ModHaven47.haven47);
    	//heal X2
    	firstaidkit = new ItemFirstAidKit().func_77655_b("firstaidkit").setRegistryName(new ResourceLocation("haven47", "firstaidkit")).func_77637_a(ModHaven47.haven47);
    	// The string "firstaidkitconsortium" appears here twice, once for func_77655_b and once
    	// for the registry path. registerModels uses it again, so a rename has to change all three
    	// places together.
    	firstaidkitconsortium = new IteamFirstAidKitConsortium().func_77655_b("firstaidkitconsortium").setRegistryName(new ResourceLocation("haven47", "firstaidkitconsortium")).func_77637_a(ModHaven47.haven47);
    	drill = new ItemDrill().func_77655_b("drill").setRegistryName(new ResourceLocation("haven47", "drill")).func_77637_a(ModHaven47.haven47);
    	belier = new ItemBelier().func_77655_b("belier").setRegistryName(new ResourceLocation("haven47", "belier")).func_77637_a(ModHaven47.haven47);
    	//MATS CAFTABLE X4
    	metalfrag = new Item().func_77655_b("metalfrag").setRegistryName(new ResourceLocation("haven47", "metalfrag")).func_77637_a(ModHaven47.haven47);
    	plastique = new Item().func_77655_b("plastique").setRegistryName(new ResourceLocation("haven47", "plastique")).func_77637_a(ModHaven47.haven47);
    	tissus = new Item().func_77655_b("tissus").setRegistryName(new ResourceLocation("haven47", "tissus")).func_77637_a(ModHaven47.haven47);
    	bottle_empty = new Item().func_77655_b("bottle_empty").setRegistryName(new ResourceLocation("haven47", "bottle_empty")).func_77637_a(ModHaven47.haven47);
    	//Drink Consortium X3
    	pepsi = new ItemPepsi(5, 0.4F, true).func_77655_b("pepsi").setRegistryName(new ResourceLocation("haven47", "pepsi")).func_77637_a(ModHaven47.haven47);
    	mtndew = new ItemMtndew(5, 0.4F, true).func_77655_b("mtndew").setRegistryName(new ResourceLocation("haven47", "mtndew")).func_77637_a(ModHaven47.haven47);
    	arizona = new ItemArizona(5, 0.4F, true).func_77655_b("arizona").setRegistryName(new ResourceLocation("haven47", "arizona")).func_77637_a(ModHaven47.haven47);
    	//CRAFT NEED X13
    	tubpro = new Item().func_77655_b("tubpro").setRegistryName(new ResourceLocation("haven47", "tubpro")).func_77637_a(ModHaven47.haven47);
    	// Most items in this craft group are plain Item objects. Each of them still needs its own
    	// register call and model line, just like the subclassed items.
    	battery = new Item().func_77655_b("battery").setRegistryName(new ResourceLocation("haven47", "battery")).func_77637_a(ModHaven47.haven47);
    	cable = new Item().func_77655_b("cable").setRegistryName(new ResourceLocation("haven47", "cable")).func_77637_a(ModHaven47.haven47);
    	circuit = new Item().func_77655_b("circuit").setRegistryName(new ResourceLocation("haven47", "circuit")).func_77637_a(ModHaven47.haven47);
    	woodplank = new Item().func_77655_b("woodplank").setRegistryName(new ResourceLocation("haven47", "woodplank")).func_77637_a(ModHaven47.haven47);
    	fusible = new Item().func_77655_b("fusible").setRegistryName(new ResourceLocation("haven47", "fusible")).func_77637_a(ModHaven47.haven47);
    	hack_tool = new ItemHackTool().func_77655_b("hack_tool").setRegistryName(new ResourceLocation("haven47", "hack_tool")).func_77637_a(ModHaven47.haven47);
    	lockpick = new ItemLockpick().func_77655_b("lockpick").setRegistryName(new ResourceLocation("haven47", "lockpick")).func_77637_a(ModHaven47.haven47);
    	colis = new ItemColis().func_77655_b("colis").setRegistryName(new ResourceLocation("haven47", "colis")).func_77637_a(ModHaven47.haven47);
    	eponge_nettoyage = new ItemEpongeNettoyage().func_77655_b("eponge_nettoyage").setRegistryName(new ResourceLocation("haven47", "eponge_nettoyage")).func_77637_a(ModHaven47.haven47);
    	secateur = new ItemSecateur().func_77655_b("secateur").setRegistryName(new ResourceLocation("haven47", "secateur")).func_77637_a(ModHaven47.haven47);
    	tablette_enforcer = new ItemTabletteEnforcer().func_77655_b("tablette_enforcer").setRegistryName(new ResourceLocation("haven47", "tablette_enforcer")).func_77637_a(ModHaven47.haven47);
    	tablette_rcc = new ItemTabletteRCC().func_77655_b("tablette_rcc").setRegistryName(new ResourceLocation("haven47", "tablette_rcc")).func_77637_a(ModHaven47.haven47);
    	//--Farmer--------------------------------------------------------------------------------------------------------
    	cannabis = new ItemCannabis().func_77655_b("cannabis").setRegistryName(new ResourceLocation("haven47", "cannabis")).func_77637_a(ModHaven47.haven47);
    	tomate = new ItemTomate().func_77655_b("tomate").setRegistryName(new ResourceLocation("haven47", "tomate")).func_77637_a(ModHaven47.haven47);
    	pavot = new ItemPavot().func_77655_b("pavot").setRegistryName(new ResourceLocation("haven47", "pavot")).func_77637_a(ModHaven47.haven47);
    	framboise = new ItemFramboise().func_77655_b("framboise").setRegistryName(new ResourceLocation("haven47", "framboise")).func_77637_a(ModHaven47.haven47);
    	// The registry path "coton" is used again in registerModels. The client looks up the model
    	// under the same haven47:coton name.
    	coton = new Item().func_77655_b("coton").setRegistryName(new ResourceLocation("haven47", "coton")).func_77637_a(ModHaven47.haven47);
    	//MEDECINE X4
    	bandage = new ItemBandage().func_77655_b("bandage").setRegistryName(new ResourceLocation("haven47", "bandage")).func_77637_a(ModHaven47.haven47);
    	morphine = new ItemMorphine().func_77655_b("morphine").setRegistryName(new ResourceLocation("haven47", "morphine")).func_77637_a(ModHaven47.haven47);
    	fcannabisecher = new Item().func_77655_b("fcannabisecher").setRegistryName(new ResourceLocation("haven47", "fcannabisecher")).func_77637_a(ModHaven47.haven47);
    	joint = new ItemJoint().func_77655_b("joint").setRegistryName(new ResourceLocation("haven47", "joint")).func_77637_a(ModHaven47.haven47);
    	//EDITEUR X1
    	encre = new Item().func_77655_b("encre").setRegistryName(new ResourceLocation("haven47", "encre")).func_77637_a(ModHaven47.haven47);
    	
    	//ARME X3
    	mattraque = new Item().func_77655_b("mattraque").func_77625_d(1).setRegistryName(new ResourceLocation("haven47", "mattraque")).func_77637_a(ModHaven47.haven47);
    	// func_77625_d is given 1 for this item and the two weapon items next to it. No other item
    	// in init gets that call.
    	scie = new ItemScie().func_77655_b("scie").func_77625_d(1).setRegistryName(new ResourceLocation("haven47", "scie")).func_77637_a(ModHaven47.haven47);
    	chain = new Item().func_77655_b("chain").func_77625_d(1).setRegistryName(new ResourceLocation("haven47", "chain")).func_77637_a(ModHaven47.haven47);
    	
    	// Each of the 52 items built above is passed to register once here. The registry name has
    	// to be set before this point, because the registry entry is stored under that name. The
    	// order here does not follow the construction order exactly; for example, fcannabisecher
    	// and joint are registered before tomate.
    	register(logo);
    	register(detecteur);
    	register(menottes);
    	register(keyrcc);
    	register(keyec);
    	register(keycitizen);
    	register(keyresi);
    	register(billet);
    	register(ration_beef);
    	register(smoothie_framboise);
    	register(tomato_can);
    	register(fish_can);
    	register(water);
    	register(consort_bull);
    	register(consort_sky);
    	register(firstaidkit);
    	register(firstaidkitconsortium);
    	register(drill);
    	register(belier);
    	register(metalfrag);
    	register(plastique);
    	register(tissus);
    	register(bottle_empty);
    	register(pepsi);
    	register(mtndew);
    	register(arizona);
    	register(tubpro);
    	register(battery);
    	register(cable);
    	register(circuit);
    	register(woodplank);
    	register(fusible);
    	register(hack_tool);
    	register(lockpick);
    	register(colis);
    	register(eponge_nettoyage);
    	register(secateur);
    	register(tablette_enforcer);
    	register(tablette_rcc);
    	register(cannabis);
    	register(fcannabisecher);
    	register(joint);
    	register(tomate);
    	register(pavot);
    	register(framboise);
    	register(coton);
    	register(bandage);
    	register(morphine);
    	register(encre);
    	register(mattraque);
    	register(scie);
    	register(chain);
    	
    	
    	// ModelLoader is a client-only Forge class, so registerModels runs only when the running
    	// side is the client. On a dedicated server the items are still built and registered, but
    	// no model is bound.
    	if(FMLCommonHandler.instance().getSide().isClient()) {
    		registerModels();
    	}
    }
    
    /**
     * Adds one item to Forge's item registry, ForgeRegistries.ITEMS, under the registry name
     * already set on it. init calls this once for each field it builds.
     */
    public static void register(Item item) {
    	ForgeRegistries.ITEMS.register(item);
    }
    
    /**
     * Binds metadata 0 of each item to the "inventory" variant of a model named haven47:<path>,
     * where path is the same string used as the registry name in init. This reads the static
     * fields, so it has to run after init has assigned them; called earlier, it would pass null
     * items. All 52 registered items get a line here, spread over several groups.
     */
    public static void registerModels() {
    	// For example, logo with metadata 0 is bound to ModelResourceLocation(haven47:logo,
    	// "inventory"). This is the resource the client looks up when it draws the item in an
    	// inventory slot.
    	ModelLoader.setCustomModelResourceLocation(logo, 0, new ModelResourceLocation(new ResourceLocation("haven47", "logo"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(detecteur, 0, new ModelResourceLocation(new ResourceLocation("haven47", "detecteur"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(menottes, 0, new ModelResourceLocation(new ResourceLocation("haven47", "menottes"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(keyrcc, 0, new ModelResourceLocation(new ResourceLocation("haven47", "keyrcc"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(keyec, 0, new ModelResourceLocation(new ResourceLocation("haven47", "keyec"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(keycitizen, 0, new ModelResourceLocation(new ResourceLocation("haven47", "keycitizen"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(keyresi, 0, new ModelResourceLocation(new ResourceLocation("haven47", "keyresi"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(hack_tool, 0, new ModelResourceLocation(new ResourceLocation("haven47", "hack_tool"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(lockpick, 0, new ModelResourceLocation(new ResourceLocation("haven47", "lockpick"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(colis, 0, new ModelResourceLocation(new ResourceLocation("haven47", "colis"), "inventory"));
    	// This line and the five after it pass "haven47:eponge_nettoyage"-style strings instead of
    	// a ResourceLocation object. The "domain:path" string is parsed into the same haven47
    	// domain and path that the other lines build explicitly.
    	ModelLoader.setCustomModelResourceLocation(eponge_nettoyage, 0, new ModelResourceLocation("haven47:eponge_nettoyage", "inventory"));
    	ModelLoader.setCustomModelResourceLocation(secateur, 0, new ModelResourceLocation("haven47:secateur", "inventory"));
    	ModelLoader.setCustomModelResourceLocation(tablette_enforcer, 0, new ModelResourceLocation("haven47:tablette_enforcer", "inventory"));
    	ModelLoader.setCustomModelResourceLocation(tablette_rcc, 0, new ModelResourceLocation("haven47:tablette_rcc", "inventory"));
    	ModelLoader.setCustomModelResourceLocation(mattraque, 0, new ModelResourceLocation("haven47:mattraque", "inventory"));
    	ModelLoader.setCustomModelResourceLocation(scie, 0, new ModelResourceLocation("haven47:scie", "inventory"));
    	
    	// The plain Item fields are bound here the same way as the subclassed ones. Even items
    	// with no behaviour of their own need a model entry to have an inventory model.
    	ModelLoader.setCustomModelResourceLocation(billet, 0, new ModelResourceLocation(new ResourceLocation("haven47", "billet"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(metalfrag, 0, new ModelResourceLocation(new ResourceLocation("haven47", "metalfrag"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(plastique, 0, new ModelResourceLocation(new ResourceLocation("haven47", "plastique"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(tissus, 0, new ModelResourceLocation(new ResourceLocation("haven47", "tissus"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(bottle_empty, 0, new ModelResourceLocation(new ResourceLocation("haven47", "bottle_empty"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(tubpro, 0, new ModelResourceLocation(new ResourceLocation("haven47", "tubpro"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(battery, 0, new ModelResourceLocation(new ResourceLocation("haven47", "battery"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(cable, 0, new ModelResourceLocation(new ResourceLocation("haven47", "cable"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(circuit, 0, new ModelResourceLocation(new ResourceLocation("haven47", "circuit"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(woodplank, 0, new ModelResourceLocation(new ResourceLocation("haven47", "woodplank"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(fusible, 0, new ModelResourceLocation(new ResourceLocation("haven47", "fusible"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(cannabis, 0, new ModelResourceLocation(new ResourceLocation("haven47", "cannabis"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(fcannabisecher, 0, new ModelResourceLocation(new ResourceLocation("haven47", "fcannabisecher"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(coton, 0, new ModelResourceLocation(new ResourceLocation("haven47", "coton"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(encre, 0, new ModelResourceLocation(new ResourceLocation("haven47", "encre"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(chain, 0, new ModelResourceLocation(new ResourceLocation("haven47", "chain"), "inventory"));

    	// The food and drink items built with constructor arguments in init are bound here. Their
    	// model paths match their registry paths exactly.
    	ModelLoader.setCustomModelResourceLocation(ration_beef, 0, new ModelResourceLocation(new ResourceLocation("haven47", "ration_beef"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(smoothie_framboise, 0, new ModelResourceLocation(new ResourceLocation("haven47", "smoothie_framboise"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(tomato_can, 0, new ModelResourceLocation(new ResourceLocation("haven47", "tomato_can"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(fish_can, 0, new ModelResourceLocation(new ResourceLocation("haven47", "fish_can"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(water, 0, new ModelResourceLocation(new ResourceLocation("haven47", "water"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(consort_bull, 0, new ModelResourceLocation(new ResourceLocation("haven47", "consort_bull"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(consort_sky, 0, new ModelResourceLocation(new ResourceLocation("haven47", "consort_sky"), "inventory"));

    	// Binds the three consortium drinks, following the same path rule as the other drinks.
    	ModelLoader.setCustomModelResourceLocation(pepsi, 0, new ModelResourceLocation(new ResourceLocation("haven47", "pepsi"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(mtndew, 0, new ModelResourceLocation(new ResourceLocation("haven47", "mtndew"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(arizona, 0, new ModelResourceLocation(new ResourceLocation("haven47", "arizona"), "inventory"));

    	// Farming and medicine items that have their own classes are bound here. Their plain
    	// counterparts coton and fcannabisecher are bound in the block above.
    	ModelLoader.setCustomModelResourceLocation(tomate, 0, new ModelResourceLocation(new ResourceLocation("haven47", "tomate"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(pavot, 0, new ModelResourceLocation(new ResourceLocation("haven47", "pavot"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(framboise, 0, new ModelResourceLocation(new ResourceLocation("haven47", "framboise"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(joint, 0, new ModelResourceLocation(new ResourceLocation("haven47", "joint"), "inventory"));
    	
    	// The last group binds the healing items, the medicine items, drill and belier. With this
    	// group, every field assigned in init has a model binding at metadata 0.
    	ModelLoader.setCustomModelResourceLocation(firstaidkit, 0, new ModelResourceLocation(new ResourceLocation("haven47", "firstaidkit"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(firstaidkitconsortium, 0, new ModelResourceLocation(new ResourceLocation("haven47", "firstaidkitconsortium"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(belier, 0, new ModelResourceLocation(new ResourceLocation("haven47", "belier"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(drill, 0, new ModelResourceLocation(new ResourceLocation("haven47", "drill"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(bandage, 0, new ModelResourceLocation(new ResourceLocation("haven47", "bandage"), "inventory"));
    	ModelLoader.setCustomModelResourceLocation(morphine, 0, new ModelResourceLocation(new ResourceLocation("haven47", "morphine"), "inventory"));
    }
}
