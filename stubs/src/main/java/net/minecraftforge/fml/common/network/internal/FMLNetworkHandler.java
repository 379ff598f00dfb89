// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.network.internal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.Packet;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class FMLNetworkHandler {
    /** Server player: the server element becomes openContainer and the local client shows the client element on it.
     *  Client player: the client element is shown. */
    public static void openGui(EntityPlayer player, Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) { System.out.println("[network] NO GUI HANDLER registered for " + mod + " (gui " + id + ")"); return; }
        Minecraft mc = Minecraft.func_71410_x();
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP mp = (EntityPlayerMP) player;
            Object server = handler.getServerGuiElement(id, player, world, x, y, z);
            if (!(server instanceof Container)) return;
            Container container = (Container) server;
            // Forge also advances the player's window id, closes the old container, stamps the new
            // id on this one, adds the player as a listener and posts PlayerContainerEvent.Open.
            // This stub does none of that and, instead of sending an open-GUI packet, builds the
            // client element locally.
            mp.field_71070_bA = container;
            if (!mp.isLocalPlayer()) return;
            Object client = clientElement(handler, id, mc.field_71439_g, mc.field_71441_e, x, y, z);
            if (client instanceof GuiContainer) ((GuiContainer) client).field_147002_h = container;
            mc.field_71439_g.field_71070_bA = container;
            if (client instanceof GuiScreen) show(mc, (GuiScreen) client);
        } else if (world != null && world.field_72995_K && mc != null) {
            Object client = clientElement(handler, id, player, world, x, y, z);
            if (client instanceof GuiScreen) show(mc, (GuiScreen) client);
        }
    }

    private static Object clientElement(IGuiHandler h, int id, EntityPlayer p, World w, int x, int y, int z) {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side prev = fml.getEffectiveSide();
        fml.setEffectiveSide(Side.CLIENT);
        try { return h.getClientGuiElement(id, p, w, x, y, z); } finally { fml.setEffectiveSide(prev); }
    }

    private static void show(Minecraft mc, GuiScreen screen) {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side prev = fml.getEffectiveSide();
        fml.setEffectiveSide(Side.CLIENT);
        try { mc.func_147108_a(screen); } finally { fml.setEffectiveSide(prev); }
    }

    /** No spawn packets here: the host mirrors entities into the client world itself. */
    public static Packet<?> getEntitySpawningPacket(Entity entity) { return null; }
}
