/*
 * Answers a client's request for the current alert level: the server reads it from AlertManager,
 * sends it back in PacketSyncAlertLevel, and writes the same value into every TileEntityAlertPanel
 * in the sender's world's field_147482_g list.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.tileentity.TileEntityAlertPanel;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestAlertLevel implements IMessage {

    public PacketRequestAlertLevel() {}

    @Override
    public void toBytes(ByteBuf buf) {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketRequestAlertLevel, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestAlertLevel msg, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer srv = sender.func_184102_h();
            // With no server returned, nothing is scheduled and no reply is sent.
            if (srv == null) return null;

            srv.func_152344_a(() -> {
                int level = AlertManager.getAlertLevel(srv);
                NetworkHandler.INSTANCE.sendTo(new PacketSyncAlertLevel(level), sender);

                // Synchroniser TE alert panels
                WorldServer world = sender.func_71121_q();
                // Only the sender's world is scanned; panels in other worlds keep their stored
                // level.
                for (TileEntity te : world.field_147482_g) {
                    if (te instanceof TileEntityAlertPanel) {
                        TileEntityAlertPanel panel = (TileEntityAlertPanel) te;
                        panel.alertLevel = level;
                        panel.func_70296_d();
                        IBlockState state = world.func_180495_p(panel.func_174877_v());
                        // The same state is passed as both old and new value, with flag 3, after
                        // func_70296_d was called on the panel.
                        world.func_184138_a(panel.func_174877_v(), state, state, 3);
                    }
                }
            });
            return null;
        }
    }
}
