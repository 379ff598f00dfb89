/*
 * Sets up the mod's shared side across the FML lifecycle. preInit creates items and blocks,
 * registers the network channel, subscribes the event handlers to the Forge bus and gives each
 * tile entity class its save id. init adds recipes, a permission node and the GUI handler.
 * onServerStarting adds the chat commands. The class keeps no fields, so its methods depend only
 * on being called from the matching lifecycle events, in the order FML fires them.
 */
package fr.selvira.haven47.proxy;

import fr.selvira.haven47.ModHaven47;
import fr.selvira.haven47.commands.CommandApply;
import fr.selvira.haven47.commands.CommandBonnetVote;
import fr.selvira.haven47.commands.CommandCasquetteVote;
import fr.selvira.haven47.commands.CommandChancellor;
import fr.selvira.haven47.commands.CommandCivil;
import fr.selvira.haven47.commands.CommandCreditVote;
import fr.selvira.haven47.commands.CommandDictateur;
import fr.selvira.haven47.commands.CommandEC;
import fr.selvira.haven47.commands.CommandEC1;
import fr.selvira.haven47.commands.CommandEC2;
import fr.selvira.haven47.commands.CommandEC3;
import fr.selvira.haven47.commands.CommandGiveQuest;
import fr.selvira.haven47.commands.CommandJobs;
import fr.selvira.haven47.commands.CommandMedecin;
import fr.selvira.haven47.commands.CommandOpenGui;
import fr.selvira.haven47.commands.CommandPagive;
import fr.selvira.haven47.commands.CommandParemove;
import fr.selvira.haven47.commands.CommandPartisan;
import fr.selvira.haven47.commands.CommandPaview;
import fr.selvira.haven47.commands.CommandPrefect;
import fr.selvira.haven47.commands.CommandQuestCheck;
import fr.selvira.haven47.commands.CommandQuestComplete;
import fr.selvira.haven47.commands.CommandRCA;
import fr.selvira.haven47.commands.CommandRCC;
import fr.selvira.haven47.commands.CommandRCE;
import fr.selvira.haven47.commands.CommandRCM;
import fr.selvira.haven47.commands.CommandRCO;
import fr.selvira.haven47.commands.CommandRCSC;
import fr.selvira.haven47.commands.CommandRCW;
import fr.selvira.haven47.commands.CommandRNIView;
import fr.selvira.haven47.commands.CommandRPList;
import fr.selvira.haven47.commands.CommandRPMessage;
import fr.selvira.haven47.commands.CommandReport;
import fr.selvira.haven47.commands.CommandResetRNI;
import fr.selvira.haven47.commands.CommandRevive;
import fr.selvira.haven47.commands.CommandRoll;
import fr.selvira.haven47.commands.CommandSetRPName;
import fr.selvira.haven47.commands.CommandSetRole;
import fr.selvira.haven47.commands.CommandTicket;
import fr.selvira.haven47.commands.CommandVoteAno;
import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.events.AntiSpeedHackHandler;
import fr.selvira.haven47.events.DownedRestrictionsEvents;
import fr.selvira.haven47.events.HandleEvent;
import fr.selvira.haven47.events.MenottesEvents;
import fr.selvira.haven47.events.PlacementAfficheHandler;
import fr.selvira.haven47.events.RegenHandler;
import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.init.ModRecipes;
import fr.selvira.haven47.items.ItemEpongeNettoyage;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.quest.QuestEventListener;
import fr.selvira.haven47.server.ServerGuiHandler;
import fr.selvira.haven47.tileentity.TileEntityAlertPanel;
import fr.selvira.haven47.tileentity.TileEntityCimentRespawn;
import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;
import fr.selvira.haven47.tileentity.TileEntityDistributeur;
import fr.selvira.haven47.tileentity.TileEntityGrillageRespawn;
import fr.selvira.haven47.tileentity.TileEntityLootCarton;
import fr.selvira.haven47.tileentity.TileEntityParterreFleuri;
import fr.selvira.haven47.tileentity.TileEntityResistantDoor;
import fr.selvira.haven47.tileentity.TilePrinter;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

/**
 * Each method only registers objects with Forge or the server and returns; they share no state
 * with one another.
 */
public class CommonProxy {

    /**
     * Does nothing in this class, so calling it on a dedicated server is harmless.
     */
    public void registerRenderers() {
        // Vide côté serveur
    }

    /**
     * preInit is the earliest of the three FML stages here, so everything registered below exists
     * before init runs and before any world is loaded.
     */
    public void preInit(FMLPreInitializationEvent event) {

        // -------------------------------------------------------
        // Items & Blocs
        // -------------------------------------------------------
        InitItemMod.init();
        // Items are created before blocks here, and both before recipes, which are only registered
        // later in init.
        InitBlockMod.init();
        
        // -------------------------------------------------------
        // Réseau & Events
        // -------------------------------------------------------
        NetworkHandler.register();
        // Passing an instance subscribes that object's non-static @SubscribeEvent methods, and
        // that one object receives every event for the whole session.
        MinecraftForge.EVENT_BUS.register(new RegenHandler());
        HandleEvent.register();
        AntiSpeedHackHandler.register();
        MinecraftForge.EVENT_BUS.register(new HandleEvent());

        // -------------------------------------------------------
        // Économie
        // -------------------------------------------------------
        MinecraftForge.EVENT_BUS.register(new EconomyManager());
        
        // -------------------------------------------------------
        // Panneau d'affichage
        // -------------------------------------------------------
        MinecraftForge.EVENT_BUS.register(new PlacementAfficheHandler());

        // -------------------------------------------------------
        // Items & mecanique
        // -------------------------------------------------------
        MinecraftForge.EVENT_BUS.register(new MenottesEvents());
        MinecraftForge.EVENT_BUS.register(new DownedRestrictionsEvents());
        // Passing the Class rather than an instance subscribes only its static @SubscribeEvent
        // methods, so any handler inside ItemEpongeNettoyage has to be static to be called.
        MinecraftForge.EVENT_BUS.register(ItemEpongeNettoyage.class);
        
        // -------------------------------------------------------
        // Quetes
        // -------------------------------------------------------
        MinecraftForge.EVENT_BUS.register(new QuestEventListener());

        // -------------------------------------------------------
        // TileEntities
        // -------------------------------------------------------
        GameRegistry.registerTileEntity(TileEntityParterreFleuri.class,   new ResourceLocation("haven47", "parterre_fleuri_te"));
        GameRegistry.registerTileEntity(TileEntityCitizenDoor.class,      new ResourceLocation("haven47", "tile_citizen_door"));
        GameRegistry.registerTileEntity(TileEntityResistantDoor.class,    new ResourceLocation("haven47", "tile_resistant_door"));
        GameRegistry.registerTileEntity(TileEntityLootCarton.class,       new ResourceLocation("haven47", "tile_loot_carton"));
        GameRegistry.registerTileEntity(TileEntityGrillageRespawn.class,  new ResourceLocation("haven47", "tile_grillage_respawn"));
        GameRegistry.registerTileEntity(TileEntityCimentRespawn.class,    new ResourceLocation("haven47", "tile_ciment_respawn"));
        // This id is a bare string with no haven47 ResourceLocation, so its key differs in form
        // from the others; changing it has the same effect on saved worlds as renaming any other
        // id.
        GameRegistry.registerTileEntity(TilePrinter.class,    			  "printer_machine_te");
        GameRegistry.registerTileEntity(TileEntityAlertPanel.class,		  new ResourceLocation("haven47", "alert_panel"));
        GameRegistry.registerTileEntity(TileEntityDistributeur.class, 	  new ResourceLocation("haven47", "distributeur_te"));
    }

    /**
     * Runs after every mod's preInit, so the items and blocks created above already exist when
     * recipes and the GUI handler are registered.
     */
    public void init(FMLInitializationEvent event) {

        // Recipes are registered in this later stage, after the item and block registration done
        // in preInit.
        ModRecipes.register();
        // Code that gates the staff panel must query this exact node string. Because the default
        // level is OP, only operators pass the check unless a permission handler grants the node
        // to others. After this, the GUI handler is bound to the mod instance, so openGui calls
        // made for this mod are resolved through ServerGuiHandler.
        PermissionAPI.registerNode("haven47.staffpanel", DefaultPermissionLevel.OP, "Panneau staff");
        
        // -------------------------------------------------------
        // GUI
        // -------------------------------------------------------
        NetworkRegistry.INSTANCE.registerGuiHandler(ModHaven47.instance, new ServerGuiHandler());
    }

    /**
     * Called on every server start, which includes each single-player world load, so every command
     * object is created anew and any state it holds lasts only until that server stops.
     */
    public void onServerStarting(FMLServerStartingEvent event) {

		// -------------------------------------------------------
		// Carte d'identité
		// -------------------------------------------------------
		event.registerServerCommand(new CommandRNIView());
		// Identity-card commands: naming and applying sit next to viewing the card, and resetting
		// it follows below.
		event.registerServerCommand(new CommandSetRPName());
		event.registerServerCommand(new CommandApply());

		// -------------------------------------------------------
		// Gestion des formulaires RP
		// -------------------------------------------------------
		event.registerServerCommand(new CommandResetRNI());

		// -------------------------------------------------------
		// RP Message
		// -------------------------------------------------------
		event.registerServerCommand(new CommandRPMessage());

		// -------------------------------------------------------
		// Paiement utilisateur
		// -------------------------------------------------------
		event.registerServerCommand(new CommandPagive());
		// The three payment commands are registered together as separate objects, so each must
		// declare its own distinct command name.
		event.registerServerCommand(new CommandParemove());
		event.registerServerCommand(new CommandPaview());

		// -------------------------------------------------------
		// Postes RP
		// -------------------------------------------------------
		event.registerServerCommand(new CommandRPList());
		// Rolling is grouped with the RP post listing.
		event.registerServerCommand(new CommandRoll());

		// -------------------------------------------------------
		// Métiers
		// -------------------------------------------------------
		event.registerServerCommand(new CommandJobs());
		// The job commands each get their own instance, so adding a job means adding one more line
		// in this group.
		event.registerServerCommand(new CommandRCC());
		event.registerServerCommand(new CommandRCE());
		event.registerServerCommand(new CommandRCA());
		event.registerServerCommand(new CommandRCW());
		event.registerServerCommand(new CommandRCO());
		event.registerServerCommand(new CommandRCM());
		event.registerServerCommand(new CommandRCSC());
		event.registerServerCommand(new CommandMedecin());

		// -------------------------------------------------------
		// Quartiers
		// -------------------------------------------------------
		event.registerServerCommand(new CommandEC());
		// District commands follow the same pattern: one command object per district.
		event.registerServerCommand(new CommandEC1());
		event.registerServerCommand(new CommandEC2());
		event.registerServerCommand(new CommandEC3());

		// -------------------------------------------------------
		// Groupes
		// -------------------------------------------------------
		event.registerServerCommand(new CommandDictateur());
		// Group membership commands are registered one per group.
		event.registerServerCommand(new CommandCivil());
		event.registerServerCommand(new CommandPartisan());

		// -------------------------------------------------------
		// Gestion des roles
		// -------------------------------------------------------
		event.registerServerCommand(new CommandChancellor());
		// Role commands are grouped with reporting, which sits in the same section.
		event.registerServerCommand(new CommandPrefect());
		event.registerServerCommand(new CommandSetRole());
		event.registerServerCommand(new CommandReport());
		
		// -------------------------------------------------------
		// Gestion des tickets
		// -------------------------------------------------------
		event.registerServerCommand(new CommandTicket());
		
		// -------------------------------------------------------
		// Menu
		// -------------------------------------------------------
		event.registerServerCommand(new CommandOpenGui());
		
		// -------------------------------------------------------
		// Reanimation
		// -------------------------------------------------------
		event.registerServerCommand(new CommandRevive());

		// -------------------------------------------------------
		// Système de Vote
		// -------------------------------------------------------
		event.registerServerCommand(new CommandCreditVote());
		// The vote commands are registered as four separate commands, one per vote kind.
		event.registerServerCommand(new CommandBonnetVote());
		event.registerServerCommand(new CommandCasquetteVote());
		event.registerServerCommand(new CommandVoteAno());
		
		// -------------------------------------------------------
		// Quêtes
		// -------------------------------------------------------
		event.registerServerCommand(new CommandGiveQuest());
		// Quest commands are registered last, alongside the QuestEventListener subscribed in
		// preInit.
		event.registerServerCommand(new CommandQuestComplete());
		event.registerServerCommand(new CommandQuestCheck());
	}

    /**
     * Does nothing on shutdown; commands are rebuilt on the next start anyway, since
     * onServerStarting creates fresh instances.
     */
    public void onServerStopping(FMLServerStoppingEvent event) {
    }
}
