/*
 * Client asks the server to reset a citizen door at a block position. The position travels as a
 * single long packed by BlockPos. The handler schedules its work on the player's world thread and
 * refuses players without any EC1, EC2 or EC3 activation. It then checks that the tile at the
 * position is a TileEntityCitizenDoor, calls resetDoor and reports each outcome to the player in
 * chat.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketResetDoor implements IMessage {

    /**
     * Stays null in a decoding instance until fromBytes fills it; toBytes dereferences it.
     */
    private BlockPos pos;

    /**
     * No-argument constructor that the network layer uses to create an instance before fromBytes.
     */
    public PacketResetDoor() {}

    public PacketResetDoor(BlockPos pos) { this.pos = pos; }

    @Override
    public void toBytes(ByteBuf buf) {
        // Packs x, y and z into one long; fromBytes reverses it with the matching unpack, so both
        // sides must use the same BlockPos encoding.
        buf.writeLong(pos.func_177986_g());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
    }

    public static class Handler implements IMessageHandler<PacketResetDoor, IMessage> {
        @Override
        public IMessage onMessage(PacketResetDoor message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The work is queued on the world's thread so the tile lookup and the reset happen
            // there rather than on the network thread.
            player.func_71121_q().func_152344_a(() -> {

                // Vérification des accès EC1 / EC2 / EC3
                PlayerRNIProperties props = PlayerRNIProperties.get(player);
                // Any one of the three flags is enough. A player with no properties is refused the
                // same way as one with none of them set.
                if (props == null || (!props.hasActivatedEC1() && !props.hasActivatedEC2() && !props.hasActivatedEC3())) {
                    player.func_145747_a(new TextComponentString("§cVous n'avez pas la permission."));
                    return;
                }

                // The lookup uses the player's own world, so the position is read in the dimension
                // the player is currently in.
                TileEntity tile = player.field_70170_p.func_175625_s(message.pos);
                if (!(tile instanceof TileEntityCitizenDoor)) {
                    player.func_145747_a(new TextComponentString("§cErreur : Aucune donnée pour cette porte."));
                    return;
                }

                TileEntityCitizenDoor tileDoor = (TileEntityCitizenDoor) tile;
                tileDoor.resetDoor();
                player.func_145747_a(new TextComponentString("§aPorte réinitialisée."));
            });
            return null;
        }
    }
}
