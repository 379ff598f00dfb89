/*
 * Carries one alert level from a client to the server. The server applies it only when the
 * sender's RNI properties report the RCC tablet. The level then goes out in a fixed order: first
 * to the global value in AlertManager with a chat broadcast, then to each loaded alert panel tile
 * in every world, then to each connected player as a PacketSyncAlertLevel, and last to a sound
 * chosen by level. toBytes and fromBytes write and read the same single int.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.tileentity.TileEntityAlertPanel;
import fr.selvira.haven47.utils.AlertSoundUtils;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketAlertLevel implements IMessage {
    private int level;

    /**
     * The empty constructor is what the network layer uses to build the message before fromBytes
     * fills in level.
     */
    public PacketAlertLevel() {}

    public PacketAlertLevel(int level) {
        this.level = level;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(level);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        level = buf.readInt();
    }

    public static class Handler implements IMessageHandler<PacketAlertLevel, IMessage> {
        @Override
        public IMessage onMessage(PacketAlertLevel msg, MessageContext ctx) {
            // The sender comes from the server-side connection, so this handler only serves
            // client-to-server messages.
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            MinecraftServer srv = sender.func_184102_h();
            if (srv == null) return null;
            PlayerRNIProperties senderProps = PlayerRNIProperties.get(sender);
            // Without properties or without the RCC tablet, the message is dropped with no reply.
            // Only the RCC tablet counts here, while the announce packets below also accept the EC
            // tablet.
            if (senderProps == null || !senderProps.hasTabletRCC()) return null;

            // The checks above run where the packet arrives. Every change to state, tiles and
            // players is deferred to the server's main thread through this scheduled task.
            srv.func_152344_a(() -> {
                // 1) MàJ du niveau global
                AlertManager.setAlertLevel(srv, msg.level);
                AlertManager.broadcast(srv, "§6[ALERTE] Niveau d’alerte : " + msg.level);

                // 2) MàJ des tiles TileEntityAlertPanel
                for (WorldServer world : srv.field_71305_c) {
                    for (TileEntity te : world.field_147482_g) {
                        if (te instanceof TileEntityAlertPanel) {
                            TileEntityAlertPanel panel = (TileEntityAlertPanel) te;
                            // The field is written directly and then marked dirty, so the new
                            // level is saved with the tile.
                            panel.alertLevel = msg.level;
                            panel.func_70296_d();

                            // Renvoie le bloc aux clients pour rafraîchir l'affichage
                            IBlockState state = world.func_180495_p(panel.func_174877_v());
                            // The same state is passed as both old and new with flag 3. The block
                            // does not change, but the update resends the panel so clients redraw
                            // it.
                            world.func_184138_a(panel.func_174877_v(), state, state, 3);
                        }
                    }
                }

                // 3) Broadcast du sync à tous les clients
                for (EntityPlayerMP p : srv.func_184103_al().func_181057_v()) {
                    // Every connected player gets the level, whatever their own properties.
                    NetworkHandler.INSTANCE.sendTo(
                        new PacketSyncAlertLevel(msg.level), p
                    );
                }

                // 4) Sons d’alerte
                switch (msg.level) {
                    // Only levels 1, 2 and 3 play a sound. Any other value is still stored,
                    // announced and synced, but stays silent.
                    case 1: AlertSoundUtils.playAlertLevel1(); break;
                    case 2: AlertSoundUtils.playAlertLevel2(); break;
                    case 3: AlertSoundUtils.playAlertLevel3(); break;
                }
            });

            return null;
        }
    }
}
