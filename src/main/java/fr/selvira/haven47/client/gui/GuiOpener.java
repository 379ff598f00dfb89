/*
 * Opens client screens later rather than immediately. scheduleOpenGui stores a player, a numeric
 * id and a block position in static fields, and the tick handler, at the END phase of the next
 * client tick, maps the id to a screen, displays it, then clears the request. openStaffPanel works
 * separately: it sets a public flag and asks the server for staff data, and this class never reads
 * or resets that flag. onClientTick only runs if an instance is registered on the event bus.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketRequestStaffData;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class GuiOpener {

    /**
     * The state is static and holds a single slot, so a second schedule before the tick overwrites
     * the first and only the last request opens.
     */
    private static boolean openGuiNextTick = false;
    private static EntityPlayer playerToUse;
    private static int guiId = -1;
    /**
     * Only ids 17, 23, 24 and 25 pass this position to their screen. It isn't cleared after
     * opening, so it keeps the last scheduled value.
     */
    private static BlockPos guiPos;

    public static void scheduleOpenGui(EntityPlayer player, int id, BlockPos pos) {
        openGuiNextTick = true;
        playerToUse = player;
        guiId = id;
        guiPos = pos;
    }

    /** Vrai quand une ouverture du panneau staff est en attente */
    public static boolean pendingStaffOpen = false;

    /** Marque l'ouverture en attente et demande les données staff au serveur */
    public static void openStaffPanel() {
        // The flag is set before sending the request, so it is already true by the time any reply
        // arrives.
        pendingStaffOpen = true;
        NetworkHandler.INSTANCE.sendToServer(new PacketRequestStaffData());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Ouverture différée à la fin du tick client

        if (!openGuiNextTick || event.phase != TickEvent.Phase.END) return;

        // Ids with no case, such as 12, go to default. That only logs an error and opens nothing,
        // but the request is still cleared below.
        switch (guiId) {
            case 1:
                Minecraft.func_71410_x().func_147108_a(new GuiATM(playerToUse));
                break;
            case 2:
                Minecraft.func_71410_x().func_147108_a(new GuiRecommandation(playerToUse));
                break;
            case 3:
                Minecraft.func_71410_x().func_147108_a(new GuiTabletteEnforcer(playerToUse));
                break;
            case 4:
                Minecraft.func_71410_x().func_147108_a(new GuiTabletteRCC(playerToUse));
                break;
            case 5:
                Minecraft.func_71410_x().func_147108_a(new GuiWantedList(playerToUse));
                break;
            case 6:
                Minecraft.func_71410_x().func_147108_a(new GuiFoodMachine(playerToUse));
                break;
            case 7:
                Minecraft.func_71410_x().func_147108_a(new GuiMedicalMachine(playerToUse));
                break;
            case 8:
                Minecraft.func_71410_x().func_147108_a(new GuiFurnitureMachine(playerToUse));
                break;
            case 9:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalMedicalMachine(playerToUse));
                break;
            case 10:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalClothesMachine(playerToUse));
                break;
            case 11:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalGunMachine(playerToUse));
                break;
            case 13:
                Minecraft.func_71410_x().func_147108_a(new GuiPrinterMachine(playerToUse));
                break;
            case 14:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalPrinterMachine(playerToUse));
                break;


            case 15:
                Minecraft.func_71410_x().func_147108_a(new GuiSetRPName(playerToUse));
                break;
            case 16:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalVendor(playerToUse));
                break;
            case 17:
                Minecraft.func_71410_x().func_147108_a(new GuiQTEGrillage(playerToUse, guiPos));
                break;
            case 18:
                Minecraft.func_71410_x().func_147108_a(new GuiMedic(playerToUse));
                break;
            case 19:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalVendor2(playerToUse));
                break;
            case 20:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalVendor3(playerToUse));
                break;
            case 21:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalVendor4(playerToUse));
                break;
            case 22:
                Minecraft.func_71410_x().func_147108_a(new GuiIllegalVendor5(playerToUse));
                break;
            case 23:
                Minecraft.func_71410_x().func_147108_a(new GuiCitizenDoor(playerToUse, guiPos));
                break;
            case 24:
                Minecraft.func_71410_x().func_147108_a(new GuiCleaningQTE(playerToUse, guiPos));
                break;
            case 25:
                Minecraft.func_71410_x().func_147108_a(new GuiGardeningQTE(playerToUse, guiPos));
                break;
            case 100:
                Minecraft.func_71410_x().func_147108_a(new GuiPlayerInventoryCustom(playerToUse));
                break;
            default:
                System.err.println("[GuiOpener] ID de GUI inconnu : " + guiId);
        }

        // Nettoyage du planificateur
        openGuiNextTick = false;
        // Clearing after the switch makes every scheduled request fire only once, whether or not a
        // screen was opened.
        playerToUse = null;
        guiId = -1;
    }
}
