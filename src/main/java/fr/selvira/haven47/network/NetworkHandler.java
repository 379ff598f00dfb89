/*
 * Sets up one Forge SimpleNetworkWrapper channel for all of the mod's messages and routes chat
 * tab-completion results into the custom chat screen. register() binds each message class to a
 * handler and a receiving side, taking discriminators from a counter in call order. The sequence
 * of calls is therefore part of the wire format that client and server must share.
 * handleTabCompletePacket pulls the suggestion array out of any packet object by reflection and
 * hands it to GuiChatCustom.INSTANCE on the client main thread.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiChatCustom;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class NetworkHandler {
    /**
     * Created when the class loads; the channel name must match on client and server for messages
     * to reach the handlers registered below.
     */
    public static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("atm_network");

    /**
     * Static and never reset, so register() must run once per launch, since a second call would
     * keep counting and bind the same classes to new discriminators.
     */
    private static int packetId = 0;

    /**
     * The calls must run in the same order on client and server. Inserting, removing or moving one
     * line shifts the id of every later message, and a mismatch makes one side decode a packet as
     * the wrong class. The Side argument names the side that receives and handles the message.
     */
    public static void register() {
        // ── ATM ───────────────────────────────────────────────
        INSTANCE.registerMessage(PacketATMAction.Handler.class,        PacketATMAction.class,        packetId++, Side.SERVER);
        // Discriminators follow call order: PacketATMAction took 0, this one gets 1, GuiPacket 2
        // and PacketRequestBalance 3.
        INSTANCE.registerMessage(PacketUpdateBalance.Handler.class,    PacketUpdateBalance.class,    packetId++, Side.CLIENT);
        // Received on the client, where GuiPacket.Handler opens the GUI named by its id.
        INSTANCE.registerMessage(GuiPacket.Handler.class,              GuiPacket.class,              packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketRequestBalance.Handler.class,   PacketRequestBalance.class,   packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketATMSyncBalance.Handler.class,   PacketATMSyncBalance.class,   packetId++, Side.SERVER);

        // ── Propagande ─────────────────────────────────────────
        INSTANCE.registerMessage(PacketRecommandation.Handler.class,   PacketRecommandation.class,   packetId++, Side.SERVER);

        // ── Cartouche / hack ───────────────────────────────────
        INSTANCE.registerMessage(PacketOpenHackGui.Handler.class,          PacketOpenHackGui.class,          packetId++, Side.CLIENT);
        // Hack and lockpick each use a pair: an open-GUI message handled on the client and a
        // result message handled on the server.
        INSTANCE.registerMessage(PacketHackResult.Handler.class,           PacketHackResult.class,           packetId++, Side.SERVER);

        // ── Lockpick ───────────────────────────────────────────
        INSTANCE.registerMessage(PacketOpenLockpickGui.Handler.class,      PacketOpenLockpickGui.class,      packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketLockpickResult.Handler.class,       PacketLockpickResult.class,       packetId++, Side.SERVER);

        // ── Allegiance ─────────────────────────────────────────
        INSTANCE.registerMessage(PacketAllegianceChange.Handler.class,     PacketAllegianceChange.class,     packetId++, Side.SERVER);

        // ── Touches site officier ───────────────────────────────
        // Session site officier
        INSTANCE.registerMessage(PacketAnnounceSession.Handler.class,     PacketAnnounceSession.class,     packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketAnnounceHQStatus.Handler.class,    PacketAnnounceHQStatus.class,    packetId++, Side.SERVER);

        // Couvre-feu / état RP
        INSTANCE.registerMessage(PacketAlertLevel.Handler.class,        PacketAlertLevel.class,       packetId++, Side.SERVER);
        // Both alert-state messages go toward the server, and only the alert-level sync registered
        // further down is received by clients.
        INSTANCE.registerMessage(PacketCurfew.Handler.class,            PacketCurfew.class,           packetId++, Side.SERVER);

        // Tableaux RP
        INSTANCE.registerMessage(PacketWantedCreate.Handler.class,      PacketWantedCreate.class,     packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketWantedRemove.Handler.class,      PacketWantedRemove.class,     packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketRequestWantedList.Handler.class, PacketRequestWantedList.class,packetId++, Side.SERVER);
        // The only wanted-list message received by the client, since the three above are handled
        // on the server.
        INSTANCE.registerMessage(PacketSyncWantedList.Handler.class,    PacketSyncWantedList.class,   packetId++, Side.CLIENT);

        // Impression document
        INSTANCE.registerMessage(PacketPrintRequest.Handler.class,      PacketPrintRequest.class,     packetId++, Side.SERVER);

        // Système de downed / soins
        INSTANCE.registerMessage(PacketQTEGrillageDone.Handler.class, PacketQTEGrillageDone.class, packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketMedicHeal.Handler.class,         PacketMedicHeal.class,        packetId++, Side.SERVER);
        // PacketDownedSync and PacketVoteMessage are received on the client, unlike the QTE and
        // heal messages above them.
        INSTANCE.registerMessage(PacketDownedSync.Handler.class,        PacketDownedSync.class,       packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketVoteMessage.Handler.class,       PacketVoteMessage.class,      packetId++, Side.CLIENT);

        // ── Clé / inventaire ──────────────────────────────────────
        INSTANCE.registerMessage(PacketOpenInventory.Handler.class,       PacketOpenInventory.class,       packetId++, Side.SERVER);

        // ── Porte privée / clé ────────────────────────────────────
        INSTANCE.registerMessage(PacketCreateKey.Handler.class,           PacketCreateKey.class,           packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketRevokeKey.Handler.class,           PacketRevokeKey.class,           packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketResetDoor.Handler.class,           PacketResetDoor.class,           packetId++, Side.SERVER);

        // ── Death screen ──────────────────────────────────────
        INSTANCE.registerMessage(PacketOpenDeathScreen.Handler.class, PacketOpenDeathScreen.class, packetId++, Side.CLIENT);

        // ── TPS ───────────────────────────────────────────────
        INSTANCE.registerMessage(PacketSyncTps.Handler.class, PacketSyncTps.class, packetId++, Side.CLIENT);

        // ── Métier Nettoyeur ──────────────────────────────────────
        INSTANCE.registerMessage(PacketOpenCleaningGui.Handler.class,    PacketOpenCleaningGui.class,    packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketCleaningResult.Handler.class,     PacketCleaningResult.class,     packetId++, Side.SERVER);

        // ── Métier Jardinier ──────────────────────────────────────
        INSTANCE.registerMessage(PacketOpenGardeningGui.Handler.class,   PacketOpenGardeningGui.class,   packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketGardeningResult.Handler.class,    PacketGardeningResult.class,    packetId++, Side.SERVER);

        // ── Système de métiers (menu + job) ───────────────────────
        INSTANCE.registerMessage(PacketSetJob.Handler.class,             PacketSetJob.class,             packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSalaryNotification.Handler.class, PacketSalaryNotification.class, packetId++, Side.CLIENT);

        // ── Admin menu ────────────────────────────────────────────
        INSTANCE.registerMessage(PacketRequestStaffData.Handler.class,   PacketRequestStaffData.class,   packetId++, Side.SERVER);
        // Staff data is received on the client, while the request and the staff actions are
        // handled on the server.
        INSTANCE.registerMessage(PacketStaffData.Handler.class,          PacketStaffData.class,          packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketStaffAction.Handler.class,        PacketStaffAction.class,        packetId++, Side.SERVER);

        // ── Quêtes ────────────────────────────────────────────────
        INSTANCE.registerMessage(PacketRequestQuests.Handler.class, PacketRequestQuests.class, packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncObjective.Handler.class, PacketSyncObjective.class, packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncQuests.Handler.class,    PacketSyncQuests.class,    packetId++, Side.CLIENT);

        // ── Casier judiciaire ──
        INSTANCE.registerMessage(PacketCasierAdd.Handler.class,     PacketCasierAdd.class,     packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketRequestCasier.Handler.class, PacketRequestCasier.class, packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncCasier.Handler.class,    PacketSyncCasier.class,    packetId++, Side.CLIENT);

        // ── Craft & Distributeurs ──
        INSTANCE.registerMessage(PacketOpenDistributeurGui.Handler.class, PacketOpenDistributeurGui.class, packetId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketDistributeurAchat.Handler.class,   PacketDistributeurAchat.class,   packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketBuyRequest.Handler.class,          PacketBuyRequest.class,          packetId++, Side.SERVER);
        INSTANCE.registerMessage(PacketCraftRequest.Handler.class,        PacketCraftRequest.class,        packetId++, Side.SERVER);

        // ── Alert Level (synchronisation TabletteRCC) ──
        INSTANCE.registerMessage(PacketRequestAlertLevel.Handler.class,        PacketRequestAlertLevel.class,        packetId++, Side.SERVER);
        // FMLCommonHandler reports the physical side, so the real client handler is registered
        // only when the game runs as a client, and a dedicated server registers the dummy handler
        // instead.
        if (FMLCommonHandler.instance().getSide().isClient()) {
            INSTANCE.registerMessage(PacketSyncAlertLevelClientHandler.class, PacketSyncAlertLevel.class, packetId++, Side.CLIENT);
        } else {
            // Registered at the same point of the sequence as the client branch, so packetId
            // advances by one either way and every later id stays matched.
            INSTANCE.registerMessage(PacketSyncAlertLevelDummyHandler.class,  PacketSyncAlertLevel.class, packetId++, Side.CLIENT);
        }

        // ── Sync accès (Enforcer / RCC) ───────────────────────────
        if (FMLCommonHandler.instance().getSide().isClient()) {
            // Same pattern as the alert-level sync: one discriminator is consumed on either side.
            INSTANCE.registerMessage(PacketSyncAccess.ClientHandler.class, PacketSyncAccess.class, packetId++, Side.CLIENT);
        } else {
            INSTANCE.registerMessage(PacketSyncAccess.DummyHandler.class,  PacketSyncAccess.class, packetId++, Side.CLIENT);
        }
    }
    // ── Handlers ─────────────────────────────────────────────────────────────

    /**
     * Appele depuis le client quand le paquet de tab-complete arrive.
     * On extrait les suggestions par reflexion (premiere methode sans argument
     * qui retourne String[]) et on les injecte dans GuiChatCustom.INSTANCE.
     */
    @SideOnly(Side.CLIENT)
    public static void handleTabCompletePacket(Object packetObj) {
        // Any exception from reflection, or from the invoked method itself (which invoke wraps in
        // InvocationTargetException), lands in the catch below and is only logged.
        try {
            // On cherche n'importe quelle methode declaree qui retourne String[]
            // et on l'appelle EXPLICITEMENT via reflexion (sans cast sur l'objet packet directement)
            String[] completions = null;
            // The search starts at the packet's runtime class, and the loop below climbs to
            // superclasses for methods declared higher up.
            Class<?> clazz = packetObj.getClass();

            // Remonte toute la hierarchie de classes
            while (clazz != null && completions == null) {
                // getDeclaredMethods returns methods in no guaranteed order, so if one class
                // declares several no-argument String[] methods, the one picked is not fixed.
                for (Method m : clazz.getDeclaredMethods()) {
                    if (m.getReturnType() == String[].class && m.getParameterCount() == 0) {
                        m.setAccessible(true);
                        // If the invoked method returns null, completions stays null and the
                        // search carries on into the superclass.
                        completions = (String[]) m.invoke(packetObj);
                        System.out.println("[TAB] Found getMatches via: " + m.getName());
                        // This break leaves only the for loop, and the while condition then stops
                        // the climb because completions is set.
                        break;
                    }
                }
                clazz = clazz.getSuperclass();
            }

            // No match was found anywhere up to Object, so nothing is scheduled and the chat
            // screen keeps its current state.
            if (completions == null) {
                System.err.println("[TAB] Could not find getMatches() on " + packetObj.getClass().getName());
                return;
            }

            // completions is reassigned above, so it is not effectively final and the lambda
            // cannot capture it, but this copy can.
            final String[] result = completions;
            // Push sur le bon thread client
            Minecraft mc = Minecraft.func_71410_x();
            mc.func_152344_a(() -> {
                // INSTANCE is read when the task runs, not when the packet arrived, and if it is
                // null by then the suggestions are dropped.
                GuiChatCustom gui = GuiChatCustom.INSTANCE;
                if (gui != null) gui.onTabCompleteResponse(result);
            });
        } catch (Exception e) {
            // Exceptions thrown later inside the scheduled task happen on the client thread and
            // are not caught here.
            System.err.println("[TAB] handleTabCompletePacket error: " + e);
            e.printStackTrace();
        }
    }
}
