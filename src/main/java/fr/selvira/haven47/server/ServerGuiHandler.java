/*
 * Server-side GUI handler: GUI_INVENTORY (100) yields a ContainerPlayerCustom for the player,
 * while any other ID, and every client-side request, yields null.
 */
package fr.selvira.haven47.server;

import fr.selvira.haven47.client.gui.ContainerPlayerCustom;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class ServerGuiHandler implements IGuiHandler {
    /**
     * Callers opening this inventory must pass this ID; any other number gives no container.
     */
    public static final int GUI_INVENTORY = 100;

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        if (ID == GUI_INVENTORY) return new ContainerPlayerCustom(player);
        return null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // Aucun écran côté serveur
        return null;
    }
}
