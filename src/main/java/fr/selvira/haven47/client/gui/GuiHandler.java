/*
 * Maps numeric GUI ids to objects for Forge's IGuiHandler, and offers static helpers that pass an
 * id and an optional block position to GuiOpener.scheduleOpenGui. Of the declared ids, only
 * GUI_INVENTORY (100) builds anything here: the server side gets a ContainerPlayerCustom and the
 * client side gets a GuiPlayerInventoryCustom for the same player. Every other id returns null
 * from both methods.
 */
package fr.selvira.haven47.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class GuiHandler implements IGuiHandler {
    /**
     * Ids 1 to 25 run consecutively and 100 is set apart; each value must stay distinct because
     * both handler methods match ids by equality.
     */
    public static final int GUI_ATM = 1;
    public static final int GUI_RECOMMEND = 2;
    public static final int GUI_TABLETTE_ENFORCER = 3;
    public static final int GUI_TABLETTE_RCC = 4;
    public static final int GUI_WANTED_LIST = 5;
    public static final int GUI_FOOD_MACHINE = 6;
    public static final int GUI_HEAL_MACHINE = 7;
    public static final int GUI_FURNITURE_MACHINE = 8;
    public static final int GUI_HEAL_MACHINE_ILLEGAL = 9;
    public static final int GUI_CLOTH_MACHINE_ILLEGAL = 10;
    public static final int GUI_GUN_MACHINE_ILLEGAL = 11;
    public static final int GUI_RADIO = 12;
    public static final int GUI_PRINTER_MACHINE = 13;
    public static final int GUI_PRINTER_MACHINE_ILLEGAL = 14;
    public static final int GUI_RP_NAME = 15;
    public static final int GUI_ILLEGAL_VENDOR = 16;
    public static final int GUI_GRILLAGE = 17;
    public static final int GUI_MEDIC = 18;
    public static final int GUI_ILLEGAL_VENDOR2 = 19;
    public static final int GUI_ILLEGAL_VENDOR3 = 20;
    public static final int GUI_ILLEGAL_VENDOR4 = 21;
    public static final int GUI_ILLEGAL_VENDOR5 = 22;
    public static final int GUI_DOOR_MENU = 23;
    public static final int GUI_CLEANING_QTE = 24;
    public static final int GUI_GARDENING_QTE = 25;
    public static final int GUI_INVENTORY = 100;

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // Only GUI_INVENTORY yields a server container, so for example ID 1 (GUI_ATM) returns null
        // here.
        if (ID == GUI_INVENTORY) return new ContainerPlayerCustom(player);
        return null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // This client screen pairs with the server container above, and both are built from the
        // same player, so the two id checks must stay in step.
        if (ID == GUI_INVENTORY) return new GuiPlayerInventoryCustom(player);
        return null;
    }

    /** Méthode utilitaire pour ouvrir un GUI sans position. */
    public static void openGui(int id) {
        // Passes null as the position, so the scheduled opening carries no block coordinates.
        GuiOpener.scheduleOpenGui(Minecraft.func_71410_x().field_71439_g, id, null);
    }

    /** Méthode utilitaire pour ouvrir un GUI AVEC une position (bloc). */
    public static void openGui(int id, BlockPos pos) {
        GuiOpener.scheduleOpenGui(Minecraft.func_71410_x().field_71439_g, id, pos);
    }

    /** Ouvre le QTE du grillage pour le joueur donné, à la position donnée. */
    public static void openQTEGrillage(EntityPlayer player, BlockPos pos) {
        // Unlike openGui, this uses the player given by the caller rather than the one read from
        // Minecraft, and it always sends GUI_GRILLAGE (17).
        GuiOpener.scheduleOpenGui(player, GUI_GRILLAGE, pos);
    }
}
