/*
 * Creates the mod's blocks, names each one in the "haven47" namespace, and registers the blocks
 * and their inventory items with Forge's global block and item registries. init() is the single
 * entry point. It fills the public static Block fields and registers the doors with ItemDoor items
 * and the posters with ItemAffiche items directly. It sends every other block through register()
 * for a plain ItemBlock, and on the client it ends with registerModels(). The static fields are
 * the shared state: they stay null until init() assigns them, so registerModels() and any other
 * reader depend on init() having run first.
 */
package fr.selvira.haven47.init;

import fr.selvira.haven47.ModHaven47;
import fr.selvira.haven47.blocks.BlockATM;
import fr.selvira.haven47.blocks.BlockAffiche;
import fr.selvira.haven47.blocks.BlockAlertPanel;
import fr.selvira.haven47.blocks.BlockBle;
import fr.selvira.haven47.blocks.BlockCDF;
import fr.selvira.haven47.blocks.BlockCannabis;
import fr.selvira.haven47.blocks.BlockCarotte;
import fr.selvira.haven47.blocks.BlockCiment;
import fr.selvira.haven47.blocks.BlockCitizenDoor;
import fr.selvira.haven47.blocks.BlockClothIllegalMachine;
import fr.selvira.haven47.blocks.BlockCoton;
import fr.selvira.haven47.blocks.BlockDeliveryPoint;
import fr.selvira.haven47.blocks.BlockDepotEau;
import fr.selvira.haven47.blocks.BlockDistributeur;
import fr.selvira.haven47.blocks.BlockDoorEC;
import fr.selvira.haven47.blocks.BlockDoorRCC;
import fr.selvira.haven47.blocks.BlockFoodMachine;
import fr.selvira.haven47.blocks.BlockFramboise;
import fr.selvira.haven47.blocks.BlockFurnitureMachine;
import fr.selvira.haven47.blocks.BlockGrillage;
import fr.selvira.haven47.blocks.BlockIllegalGunMachine;
import fr.selvira.haven47.blocks.BlockLootCarton;
import fr.selvira.haven47.blocks.BlockMedicalMachine;
import fr.selvira.haven47.blocks.BlockMedicalMachineIllegal;
import fr.selvira.haven47.blocks.BlockParterreFleuri;
import fr.selvira.haven47.blocks.BlockParterreSec;
import fr.selvira.haven47.blocks.BlockPatate;
import fr.selvira.haven47.blocks.BlockPavot;
import fr.selvira.haven47.blocks.BlockPointColis;
import fr.selvira.haven47.blocks.BlockPrinter;
import fr.selvira.haven47.blocks.BlockPrinterIllegal;
import fr.selvira.haven47.blocks.BlockPuits;
import fr.selvira.haven47.blocks.BlockRecommandation;
import fr.selvira.haven47.blocks.BlockRecycler;
import fr.selvira.haven47.blocks.BlockResistantDoor;
import fr.selvira.haven47.blocks.BlockTachePropre;
import fr.selvira.haven47.blocks.BlockTacheSale;
import fr.selvira.haven47.blocks.BlockTomate;
import fr.selvira.haven47.items.ItemAffiche;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemDoor;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Every member is static, so the class works as a global table of block handles that other code
 * reads as InitBlockMod fields once init() has filled them.
 */
public class InitBlockMod {

	/**
	 * Each field below starts out null and only receives its block inside init(); reading one
	 * earlier yields null.
	 */
	public static Block atm;

	public static Block ciment;

	public static Block cdfblock;
	//Portes

	public static Block doorRCC;
	/**
	 * The door fields are assigned in init() but never passed to register(); their items are
	 * ItemDoor objects created there by hand.
	 */
	public static Block doorec;
	public static Block doorcitizen;
	public static Block doorresi;

	//NouvellesBriques

	public static Block brick1;
	/**
	 * The brick fields hold plain Block instances with no subclass, so they share all behaviour
	 * and differ only by name and inventory model.
	 */
	public static Block brick2;
	public static Block brick3;
	public static Block brick4;
	public static Block recommandedblock;

	public static Block lootcarton;

	public static Block recycler;
	public static Block deliverypoint;
	public static Block pointcolis;

	/**
	 * The lettered delivery-point fields all hold BlockDeliveryPoint instances; what separates
	 * them is the label string given to the constructor in init() and their registry names,
	 * deliverypoint_a to deliverypoint_e.
	 */
	public static Block deliverypoint_a;
	public static Block deliverypoint_b;
	public static Block deliverypoint_c;
	public static Block deliverypoint_d;
	public static Block deliverypoint_e;

	public static Block tache_sale;
	public static Block tache_propre;

	public static Block puit;
	public static Block depot_eau;
	public static Block parterre_sec;
	public static Block parterre_fleuri;

	//Blocs Particuliers

	public static Block cannabisb;
	/**
	 * The fields ending in b each get their own block subclass and, through register(), a plain
	 * ItemBlock under the same name.
	 */
	public static Block tomateb;
	public static Block pavotb;
	public static Block patateb;
	public static Block bleb;
	public static Block carotteb;
	public static Block framboiseb;
	public static Block cotonb;

	//Block Kitchen

	public static Block foodmachine;

	//Block pharma

	public static Block medicalmachine;

	//Block Meuble

	public static Block furnituremachine;

	//Hide Tech

	public static Block medicalmachineillegal;
	public static Block clothmachineillegal;

	//Gun Tech
	public static Block gunmachineillegal;

	//Affiche

	public static Block affiche;
	/**
	 * The affiche and afficheresi fields all hold separate BlockAffiche objects; they are told
	 * apart only by registry name and model path, and their items are ItemAffiche rather than
	 * ItemBlock.
	 */
	public static Block affiche2;
	public static Block affiche3;
	public static Block affiche4;
	public static Block affiche5;
	public static Block affiche6;
	public static Block affiche7;
	public static Block affiche8;

	public static Block afficheresi;
	public static Block afficheresi2;
	public static Block afficheresi3;
	public static Block afficheresi4;
	public static Block afficheresi5;
	public static Block afficheresi6;

	public static Block printer;
	public static Block printerillegal;
	public static Block grillage;

	public static Block alert_panel;

	public static Block distributeur;

	/**
	 * Builds and names every block, registers the doors, the posters and then all other blocks,
	 * and finally binds item models on the client. A second call would build new block objects and
	 * register them again under the same names, so callers are expected to run it once.
	 */
	public static void init() {
		// Every construction follows one chain: the first chained call takes the short name,
		// setRegistryName puts the block under that same name in the "haven47" namespace, and the
		// last chained call takes ModHaven47.haven47; the chain's result is what lands in the
		// Block field. For example "atm" becomes the registry name haven47:atm, which register()
		// later copies onto the ItemBlock and registerModels() reuses as haven47:atm#inventory.
		atm = new BlockATM().func_149663_c("atm").setRegistryName(new ResourceLocation("haven47", "atm")).func_149647_a(ModHaven47.haven47);
		ciment = new BlockCiment().func_149663_c("ciment").setRegistryName(new ResourceLocation("haven47", "ciment")).func_149647_a(ModHaven47.haven47);

		cdfblock = new BlockCDF().func_149663_c("cdfblock").setRegistryName(new ResourceLocation("haven47", "cdfblock")).func_149647_a(ModHaven47.haven47);

		// These four use the base Block class with one shared Material constant, so any custom
		// behaviour would require a subclass like the other entries have.
		brick1 = new Block(Material.field_151576_e).func_149663_c("brick1").setRegistryName(new ResourceLocation("haven47", "brick1")).func_149647_a(ModHaven47.haven47);
		brick2 = new Block(Material.field_151576_e).func_149663_c("brick2").setRegistryName(new ResourceLocation("haven47", "brick2")).func_149647_a(ModHaven47.haven47);
		brick3 = new Block(Material.field_151576_e).func_149663_c("brick3").setRegistryName(new ResourceLocation("haven47", "brick3")).func_149647_a(ModHaven47.haven47);
		brick4 = new Block(Material.field_151576_e).func_149663_c("brick4").setRegistryName(new ResourceLocation("haven47", "brick4")).func_149647_a(ModHaven47.haven47);

		recommandedblock = new BlockRecommandation().func_149663_c("recommandedblock").setRegistryName(new ResourceLocation("haven47", "recommandedblock")).func_149647_a(ModHaven47.haven47);

		lootcarton = new BlockLootCarton().func_149663_c("lootcarton").setRegistryName(new ResourceLocation("haven47", "lootcarton")).func_149647_a(ModHaven47.haven47);

		recycler = new BlockRecycler().func_149663_c("recycler").setRegistryName(new ResourceLocation("haven47", "recycler")).func_149647_a(ModHaven47.haven47);

		// Each delivery point passes its own label string to the shared BlockDeliveryPoint
		// constructor; because the class is the same for all five, the registry name is what keeps
		// them distinct in the registries and in registerModels().
		deliverypoint_a = new BlockDeliveryPoint("Gare").func_149663_c("deliverypoint_a").setRegistryName(new ResourceLocation("haven47", "deliverypoint_a")).func_149647_a(ModHaven47.haven47);

		deliverypoint_b = new BlockDeliveryPoint("QG Enforcer civils").func_149663_c("deliverypoint_b").setRegistryName(new ResourceLocation("haven47", "deliverypoint_b")).func_149647_a(ModHaven47.haven47);

		deliverypoint_c = new BlockDeliveryPoint("Entrepot").func_149663_c("deliverypoint_c").setRegistryName(new ResourceLocation("haven47", "deliverypoint_c")).func_149647_a(ModHaven47.haven47);

		deliverypoint_d = new BlockDeliveryPoint("Ferme").func_149663_c("deliverypoint_d").setRegistryName(new ResourceLocation("haven47", "deliverypoint_d")).func_149647_a(ModHaven47.haven47);

		deliverypoint_e = new BlockDeliveryPoint("Impasse").func_149663_c("deliverypoint_e").setRegistryName(new ResourceLocation("haven47", "deliverypoint_e")).func_149647_a(ModHaven47.haven47);

		pointcolis = new BlockPointColis().func_149663_c("pointcolis").setRegistryName(new ResourceLocation("haven47", "pointcolis")).func_149647_a(ModHaven47.haven47);

		//block

		tache_sale = new BlockTacheSale().func_149663_c("tache_sale").setRegistryName(new ResourceLocation("haven47", "tache_sale")).func_149647_a(ModHaven47.haven47);
		tache_propre = new BlockTachePropre().func_149663_c("tache_propre").setRegistryName(new ResourceLocation("haven47", "tache_propre")).func_149647_a(ModHaven47.haven47);

		// Like the rest, the short name appears twice in this line and must be kept identical in
		// both places, and again in registerModels(), or block, item and model will no longer line
		// up.
		puit = new BlockPuits().func_149663_c("puit").setRegistryName(new ResourceLocation("haven47", "puit")).func_149647_a(ModHaven47.haven47);
		depot_eau = new BlockDepotEau().func_149663_c("depot_eau").setRegistryName(new ResourceLocation("haven47", "depot_eau")).func_149647_a(ModHaven47.haven47);

		parterre_sec = new BlockParterreSec().func_149663_c("parterre_sec").setRegistryName(new ResourceLocation("haven47", "parterre_sec")).func_149647_a(ModHaven47.haven47);
		parterre_fleuri = new BlockParterreFleuri().func_149663_c("parterre_fleuri").setRegistryName(new ResourceLocation("haven47", "parterre_fleuri")).func_149647_a(ModHaven47.haven47);

		// Each of these gets a distinct block subclass; their names here are also the names
		// register() gives their ItemBlocks.
		cannabisb = new BlockCannabis().func_149663_c("cannabisb").setRegistryName(new ResourceLocation("haven47", "cannabisb")).func_149647_a(ModHaven47.haven47);
		tomateb = new BlockTomate().func_149663_c("tomateb").setRegistryName(new ResourceLocation("haven47", "tomateb")).func_149647_a(ModHaven47.haven47);
		pavotb = new BlockPavot().func_149663_c("pavotb").setRegistryName(new ResourceLocation("haven47", "pavotb")).func_149647_a(ModHaven47.haven47);
		patateb = new BlockPatate().func_149663_c("patateb").setRegistryName(new ResourceLocation("haven47", "patateb")).func_149647_a(ModHaven47.haven47);
		bleb = new BlockBle().func_149663_c("bleb").setRegistryName(new ResourceLocation("haven47", "bleb")).func_149647_a(ModHaven47.haven47);
		carotteb = new BlockCarotte().func_149663_c("carotteb").setRegistryName(new ResourceLocation("haven47", "carotteb")).func_149647_a(ModHaven47.haven47);
		framboiseb = new BlockFramboise().func_149663_c("framboiseb").setRegistryName(new ResourceLocation("haven47", "framboiseb")).func_149647_a(ModHaven47.haven47);
		cotonb = new BlockCoton().func_149663_c("cotonb").setRegistryName(new ResourceLocation("haven47", "cotonb")).func_149647_a(ModHaven47.haven47);

		foodmachine = new BlockFoodMachine().func_149663_c("foodmachine").setRegistryName(new ResourceLocation("haven47", "foodmachine")).func_149647_a(ModHaven47.haven47);

		medicalmachine = new BlockMedicalMachine().func_149663_c("medicalmachine").setRegistryName(new ResourceLocation("haven47", "medicalmachine")).func_149647_a(ModHaven47.haven47);

		furnituremachine = new BlockFurnitureMachine().func_149663_c("furnituremachine").setRegistryName(new ResourceLocation("haven47", "furnituremachine")).func_149647_a(ModHaven47.haven47);

		medicalmachineillegal = new BlockMedicalMachineIllegal().func_149663_c("medicalmachineillegal").setRegistryName(new ResourceLocation("haven47", "medicalmachineillegal")).func_149647_a(ModHaven47.haven47);

		clothmachineillegal = new BlockClothIllegalMachine().func_149663_c("clothmachineillegal").setRegistryName(new ResourceLocation("haven47", "clothmachineillegal")).func_149647_a(ModHaven47.haven47);

		gunmachineillegal = new BlockIllegalGunMachine().func_149663_c("gunmachineillegal").setRegistryName(new ResourceLocation("haven47", "gunmachineillegal")).func_149647_a(ModHaven47.haven47);

		// The posters are separate BlockAffiche objects rather than one block with variants, so
		// each needs its own registry name here, its own ItemAffiche below and its own model entry
		// in registerModels().
		affiche = new BlockAffiche().func_149663_c("affiche").setRegistryName(new ResourceLocation("haven47", "affiche")).func_149647_a(ModHaven47.haven47);
		affiche2 = new BlockAffiche().func_149663_c("affiche2").setRegistryName(new ResourceLocation("haven47", "affiche2")).func_149647_a(ModHaven47.haven47);
		affiche3 = new BlockAffiche().func_149663_c("affiche3").setRegistryName(new ResourceLocation("haven47", "affiche3")).func_149647_a(ModHaven47.haven47);
		affiche4 = new BlockAffiche().func_149663_c("affiche4").setRegistryName(new ResourceLocation("haven47", "affiche4")).func_149647_a(ModHaven47.haven47);
		affiche5 = new BlockAffiche().func_149663_c("affiche5").setRegistryName(new ResourceLocation("haven47", "affiche5")).func_149647_a(ModHaven47.haven47);
		affiche6 = new BlockAffiche().func_149663_c("affiche6").setRegistryName(new ResourceLocation("haven47", "affiche6")).func_149647_a(ModHaven47.haven47);
		affiche7 = new BlockAffiche().func_149663_c("affiche7").setRegistryName(new ResourceLocation("haven47", "affiche7")).func_149647_a(ModHaven47.haven47);
		affiche8 = new BlockAffiche().func_149663_c("affiche8").setRegistryName(new ResourceLocation("haven47", "affiche8")).func_149647_a(ModHaven47.haven47);

		afficheresi = new BlockAffiche().func_149663_c("afficheresi").setRegistryName(new ResourceLocation("haven47", "afficheresi")).func_149647_a(ModHaven47.haven47);
		afficheresi2 = new BlockAffiche().func_149663_c("afficheresi2").setRegistryName(new ResourceLocation("haven47", "afficheresi2")).func_149647_a(ModHaven47.haven47);
		afficheresi3 = new BlockAffiche().func_149663_c("afficheresi3").setRegistryName(new ResourceLocation("haven47", "afficheresi3")).func_149647_a(ModHaven47.haven47);
		afficheresi4 = new BlockAffiche().func_149663_c("afficheresi4").setRegistryName(new ResourceLocation("haven47", "afficheresi4")).func_149647_a(ModHaven47.haven47);
		afficheresi5 = new BlockAffiche().func_149663_c("afficheresi5").setRegistryName(new ResourceLocation("haven47", "afficheresi5")).func_149647_a(ModHaven47.haven47);
		afficheresi6 = new BlockAffiche().func_149663_c("afficheresi6").setRegistryName(new ResourceLocation("haven47", "afficheresi6")).func_149647_a(ModHaven47.haven47);

		printer = new BlockPrinter().func_149663_c("printer").setRegistryName(new ResourceLocation("haven47", "printer")).func_149647_a(ModHaven47.haven47);
		printerillegal = new BlockPrinterIllegal().func_149663_c("printerillegal").setRegistryName(new ResourceLocation("haven47", "printerillegal")).func_149647_a(ModHaven47.haven47);
		grillage = new BlockGrillage().func_149663_c("grillage").setRegistryName(new ResourceLocation("haven47", "grillage")).func_149647_a(ModHaven47.haven47);

		// alert_panel and distributeur follow the same chain and are registered later through
		// register().
		alert_panel = new BlockAlertPanel().func_149663_c("alert_panel").setRegistryName(new ResourceLocation("haven47", "alert_panel")).func_149647_a(ModHaven47.haven47);

		distributeur = new BlockDistributeur().func_149663_c("distributeur").setRegistryName(new ResourceLocation("haven47", "distributeur")).func_149647_a(ModHaven47.haven47);


		//Porte

		doorRCC = new BlockDoorRCC().func_149663_c("door_rcc").setRegistryName(new ResourceLocation("haven47", "door_rcc"));
		// Doors are built without the ModHaven47.haven47 chained call the other blocks receive;
		// that value is applied to their ItemDoor items instead. Their registry names take the
		// door_ prefix form, which the string lookups in registerModels() must match exactly.
		doorec = new BlockDoorEC().func_149663_c("door_ec").setRegistryName(new ResourceLocation("haven47", "door_ec"));
		doorcitizen = new BlockCitizenDoor().func_149663_c("door_citizen").setRegistryName(new ResourceLocation("haven47", "door_citizen"));
		doorresi = new BlockResistantDoor().func_149663_c("door_resi").setRegistryName(new ResourceLocation("haven47", "door_resi"));

		// Door blocks go straight into the block registry rather than through register(), because
		// register() would also add an ItemBlock under the same registry name that the ItemDoor
		// below takes.
		ForgeRegistries.BLOCKS.register(doorRCC);
		ForgeRegistries.BLOCKS.register(doorec);
		ForgeRegistries.BLOCKS.register(doorcitizen);
		ForgeRegistries.BLOCKS.register(doorresi);

		// Each ItemDoor wraps its door block and copies the block's registry name, so block and
		// item share names such as haven47:door_rcc. getRegistryName() returns that name only
		// because setRegistryName already ran when the block was built above.
		ForgeRegistries.ITEMS.register(new ItemDoor(doorRCC).func_77655_b("door_rcc").setRegistryName(doorRCC.getRegistryName()).func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemDoor(doorec).func_77655_b("door_ec").setRegistryName(doorec.getRegistryName()).func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemDoor(doorcitizen).func_77655_b("door_citizen").setRegistryName(doorcitizen.getRegistryName()).func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemDoor(doorresi).func_77655_b("door_resi").setRegistryName(doorresi.getRegistryName()).func_77637_a(ModHaven47.haven47));

		//Affiches

		ForgeRegistries.BLOCKS.register(affiche);
		// As with the doors, the posters are registered as blocks here and not through register(),
		// since their item type is ItemAffiche instead of ItemBlock.
		ForgeRegistries.BLOCKS.register(affiche2);
		ForgeRegistries.BLOCKS.register(affiche3);
		ForgeRegistries.BLOCKS.register(affiche4);
		ForgeRegistries.BLOCKS.register(affiche5);
		ForgeRegistries.BLOCKS.register(affiche6);
		ForgeRegistries.BLOCKS.register(affiche7);
		ForgeRegistries.BLOCKS.register(affiche8);

		ForgeRegistries.BLOCKS.register(afficheresi);
		ForgeRegistries.BLOCKS.register(afficheresi2);
		ForgeRegistries.BLOCKS.register(afficheresi3);
		ForgeRegistries.BLOCKS.register(afficheresi4);
		ForgeRegistries.BLOCKS.register(afficheresi5);
		ForgeRegistries.BLOCKS.register(afficheresi6);

		// Each ItemAffiche copies its block's registry name so block and item share one name, then
		// receives the same short name and ModHaven47.haven47 through the remaining chained calls.
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche).setRegistryName(affiche.getRegistryName()).func_77655_b("affiche").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche2).setRegistryName(affiche2.getRegistryName()).func_77655_b("affiche2").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche3).setRegistryName(affiche3.getRegistryName()).func_77655_b("affiche3").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche4).setRegistryName(affiche4.getRegistryName()).func_77655_b("affiche4").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche5).setRegistryName(affiche5.getRegistryName()).func_77655_b("affiche5").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche6).setRegistryName(affiche6.getRegistryName()).func_77655_b("affiche6").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche7).setRegistryName(affiche7.getRegistryName()).func_77655_b("affiche7").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(affiche8).setRegistryName(affiche8.getRegistryName()).func_77655_b("affiche8").func_77637_a(ModHaven47.haven47));

		ForgeRegistries.ITEMS.register(new ItemAffiche(afficheresi).setRegistryName(afficheresi.getRegistryName()).func_77655_b("afficheresi").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(afficheresi2).setRegistryName(afficheresi2.getRegistryName()).func_77655_b("afficheresi2").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(afficheresi3).setRegistryName(afficheresi3.getRegistryName()).func_77655_b("afficheresi3").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(afficheresi4).setRegistryName(afficheresi4.getRegistryName()).func_77655_b("afficheresi4").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(afficheresi5).setRegistryName(afficheresi5.getRegistryName()).func_77655_b("afficheresi5").func_77637_a(ModHaven47.haven47));
		ForgeRegistries.ITEMS.register(new ItemAffiche(afficheresi6).setRegistryName(afficheresi6.getRegistryName()).func_77655_b("afficheresi6").func_77637_a(ModHaven47.haven47));

		// Every remaining block goes through register(), which needs the field to be assigned and
		// already named, since it reads the block's registry name to name the item.
		register(atm);
		register(ciment);
		register(cdfblock);
		register(brick1);
		register(brick2);
		register(brick3);
		register(brick4);
		register(recommandedblock);
		register(lootcarton);
		register(recycler);
		// The delivery points are registered one by one; although they share one block class, each
		// gets its own ItemBlock under its lettered name.
		register(deliverypoint_a);
		register(deliverypoint_b);
		register(deliverypoint_c);
		register(deliverypoint_d);
		register(deliverypoint_e);
		register(pointcolis);

		//blocks

		register(tache_sale);
		// Registration order in this list does not feed into anything else in this code; each call
		// is independent of the others.
		register(tache_propre);
		register(puit);
		register(depot_eau);
		register(parterre_sec);
		register(parterre_fleuri);

		// The b-suffixed blocks get plain ItemBlocks here, unlike the doors and posters above.
		register(cannabisb);
		register(tomateb);
		register(pavotb);
		register(patateb);
		register(bleb);
		register(carotteb);
		register(framboiseb);
		register(cotonb);

		register(foodmachine);
		register(medicalmachine);
		register(furnituremachine);
		// The machine, printer, grillage, alert panel and distributeur blocks also receive plain
		// ItemBlocks through register().
		register(medicalmachineillegal);
		register(clothmachineillegal);
		register(gunmachineillegal);
		register(printer);
		register(printerillegal);
		register(grillage);
		register(alert_panel);
		register(distributeur);

		// ModelLoader and ModelResourceLocation come from client-side packages, so this side check
		// keeps registerModels() off a dedicated server. It runs last because registerModels()
		// looks items up from blocks and names registered above.
		if(FMLCommonHandler.instance().getSide().isClient())
		{
			registerModels();
		}

	}

	//Méthode pour register
	public static void register(Block block){
		// The block is registered first and its ItemBlock second; the item is built around this
		// block and copies its registry name, so the block must already carry one. For example
		// register(atm) adds block haven47:atm and an ItemBlock also named haven47:atm.
		ForgeRegistries.BLOCKS.register(block);
		// The ItemBlock here gets only a registry name, none of the other chained calls that the
		// door and poster items receive.
		ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
	}

	/**
	 * Binds each block's item, metadata 0, to the "inventory" variant of a model whose path is the
	 * block's short name, for example haven47:atm#inventory. It depends on init() having assigned
	 * the fields and registered the items, since each lookup goes through an item already in the
	 * registry; in the shown code it is called only from init() on the client.
	 */
	public static void registerModels(){
		// The item comes from the block field, while the model path is typed out again instead of
		// being read from getRegistryName(), so renaming a block means editing its string both in
		// init() and here.
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(atm), 0, new ModelResourceLocation(new ResourceLocation("haven47", "atm"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(ciment), 0, new ModelResourceLocation(new ResourceLocation("haven47", "ciment"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(cdfblock), 0, new ModelResourceLocation(new ResourceLocation("haven47", "cdfblock"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(brick1), 0, new ModelResourceLocation(new ResourceLocation("haven47", "brick1"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(brick2), 0, new ModelResourceLocation(new ResourceLocation("haven47", "brick2"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(brick3), 0, new ModelResourceLocation(new ResourceLocation("haven47", "brick3"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(brick4), 0, new ModelResourceLocation(new ResourceLocation("haven47", "brick4"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(recommandedblock), 0, new ModelResourceLocation(new ResourceLocation("haven47", "recommandedBlock"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(lootcarton), 0, new ModelResourceLocation(new ResourceLocation("haven47", "lootcarton"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(recycler), 0, new ModelResourceLocation(new ResourceLocation("haven47", "recycler"), "inventory"));

		// Each delivery point binds to a model with its own lettered name, so the five share a
		// block class but not a model.
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(deliverypoint_a), 0, new ModelResourceLocation(new ResourceLocation("haven47", "deliverypoint_a"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(deliverypoint_b), 0, new ModelResourceLocation(new ResourceLocation("haven47", "deliverypoint_b"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(deliverypoint_c), 0, new ModelResourceLocation(new ResourceLocation("haven47", "deliverypoint_c"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(deliverypoint_d), 0, new ModelResourceLocation(new ResourceLocation("haven47", "deliverypoint_d"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(deliverypoint_e), 0, new ModelResourceLocation(new ResourceLocation("haven47", "deliverypoint_e"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(pointcolis), 0, new ModelResourceLocation(new ResourceLocation("haven47", "pointcolis"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(tache_sale), 0, new ModelResourceLocation(new ResourceLocation("haven47", "tache_sale"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(tache_propre), 0, new ModelResourceLocation(new ResourceLocation("haven47", "tache_propre"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(puit), 0, new ModelResourceLocation(new ResourceLocation("haven47", "puit"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(depot_eau), 0, new ModelResourceLocation(new ResourceLocation("haven47", "depot_eau"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(parterre_sec), 0, new ModelResourceLocation(new ResourceLocation("haven47", "parterre_sec"), "inventory"));

		// Like every entry here, only metadata 0 is bound, so these items show a single inventory
		// model.
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(parterre_fleuri), 0, new ModelResourceLocation(new ResourceLocation("haven47", "parterre_fleuri"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(cannabisb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "cannabisb"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(tomateb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "tomateb"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(pavotb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "pavotb"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(patateb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "patateb"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(bleb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "bleb"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(carotteb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "carotteb"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(framboiseb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "framboiseb"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(cotonb), 0, new ModelResourceLocation(new ResourceLocation("haven47", "cotonb"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(foodmachine), 0, new ModelResourceLocation(new ResourceLocation("haven47", "foodmachine"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(medicalmachine), 0, new ModelResourceLocation(new ResourceLocation("haven47", "medicalmachine"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(furnituremachine), 0, new ModelResourceLocation(new ResourceLocation("haven47", "furnituremachine"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(medicalmachineillegal), 0, new ModelResourceLocation(new ResourceLocation("haven47", "medicalmachineillegal"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(clothmachineillegal), 0, new ModelResourceLocation(new ResourceLocation("haven47", "clothmachineillegal"), "inventory"));

		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(gunmachineillegal), 0, new ModelResourceLocation(new ResourceLocation("haven47", "gunmachineillegal"), "inventory"));

		// Each poster item is bound to its own model path, so a separate inventory model is
		// referenced for every poster.
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche2), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche2"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche3), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche3"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche4), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche4"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche5), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche5"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche6), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche6"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche7), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche7"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(affiche8), 0, new ModelResourceLocation(new ResourceLocation("haven47", "affiche8"), "inventory"));

		// The afficheresi entries follow the same pattern, with paths matching the registry names
		// set in init().
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(afficheresi), 0, new ModelResourceLocation(new ResourceLocation("haven47", "afficheresi"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(afficheresi2), 0, new ModelResourceLocation(new ResourceLocation("haven47", "afficheresi2"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(afficheresi3), 0, new ModelResourceLocation(new ResourceLocation("haven47", "afficheresi3"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(afficheresi4), 0, new ModelResourceLocation(new ResourceLocation("haven47", "afficheresi4"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(afficheresi5), 0, new ModelResourceLocation(new ResourceLocation("haven47", "afficheresi5"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(afficheresi6), 0, new ModelResourceLocation(new ResourceLocation("haven47", "afficheresi6"), "inventory"));

		// These last block entries mirror the order of the register() calls and use the same short
		// names.
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(printer), 0, new ModelResourceLocation(new ResourceLocation("haven47", "printer"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(printerillegal), 0, new ModelResourceLocation(new ResourceLocation("haven47", "printerillegal"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(grillage), 0, new ModelResourceLocation(new ResourceLocation("haven47", "grillage"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(alert_panel), 0, new ModelResourceLocation(new ResourceLocation("haven47", "alert_panel"), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(distributeur), 0, new ModelResourceLocation(new ResourceLocation("haven47", "distributeur"), "inventory"));

		// Door items are found by their full "haven47:door_..." name string rather than through
		// the block field. These strings must match the registry names given to the door blocks
		// and ItemDoor items in init(), and the same string, with the "inventory" variant, forms
		// the model location.
		ModelLoader.setCustomModelResourceLocation(Item.func_111206_d("haven47:door_rcc"), 0, new ModelResourceLocation("haven47:door_rcc", "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_111206_d("haven47:door_ec"), 0, new ModelResourceLocation("haven47:door_ec", "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_111206_d("haven47:door_citizen"), 0, new ModelResourceLocation("haven47:door_citizen", "inventory"));
		ModelLoader.setCustomModelResourceLocation(Item.func_111206_d("haven47:door_resi"), 0, new ModelResourceLocation("haven47:door_resi", "inventory"));

	}

}
