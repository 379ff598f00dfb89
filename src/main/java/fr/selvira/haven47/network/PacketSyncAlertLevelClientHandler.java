/*
 * Applies a received alert level on the client, inside a task run on the Minecraft main thread. It
 * first stores the level in AlertClientCache. If a GuiTabletteRCC screen is open, it sets that
 * screen's selected level in place, without reopening it. It then marks the position of each
 * loaded TileEntityAlertPanel for a visual refresh so that the panels show the new level.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.AlertClientCache;
import fr.selvira.haven47.client.gui.GuiTabletteRCC;
import fr.selvira.haven47.tileentity.TileEntityAlertPanel;

import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class PacketSyncAlertLevelClientHandler implements IMessageHandler<PacketSyncAlertLevel, IMessage> {
    @Override
    public IMessage onMessage(PacketSyncAlertLevel msg, MessageContext ctx) {
        Minecraft.func_71410_x().func_152344_a(() -> {
            AlertClientCache.alertLevel = msg.level;
            // Mettre à jour le GUI ouvert sans le rouvrir
            if (Minecraft.func_71410_x().field_71462_r instanceof GuiTabletteRCC) {
                ((GuiTabletteRCC) Minecraft.func_71410_x().field_71462_r).selectedAlertLevel = msg.level;
            }
            // Forcer le re-rendu visuel de tous les panneaux chargés
            World world = Minecraft.func_71410_x().field_71441_e;
            // Without a loaded world there are no panels to refresh. By this point the cache and
            // any open screen have already been updated.
            if (world == null) return;
            for (TileEntity te : world.field_147482_g) {
                if (te instanceof TileEntityAlertPanel) {
                    // The same position is passed as both corners, so the range covers exactly the
                    // panel's own block.
                    world.func_175704_b(te.func_174877_v(), te.func_174877_v());
                }
            }
        });
        return null;
    }
}
