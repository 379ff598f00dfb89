/*
 * Handles the server side of a door-hacking minigame result. The client sends the door position
 * and whether the player won. PENDING pairs each player with the door the hacking tool was used
 * on. The handler removes that entry before anything else, so each tool use accepts one result,
 * and only for the same position. A loss only sends a message. A win within range on a
 * BlockDoorRCC sets the door's OPEN property and plays a world event at that position.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.blocks.BlockDoorRCC;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketHackResult implements IMessage {

    /** La porte que chaque joueur pirate, notée quand il utilise l'outil de piratage. */
    public static final Map<UUID, BlockPos> PENDING = new HashMap<>();

    private int x, y, z;
    private boolean won;

    public PacketHackResult() {}

    public PacketHackResult(BlockPos pos, boolean won) {
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
        this.won = won;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(x); buf.writeInt(y); buf.writeInt(z);
        buf.writeBoolean(won);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        x = buf.readInt(); y = buf.readInt(); z = buf.readInt();
        won = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketHackResult, IMessage> {
        @Override
        public IMessage onMessage(PacketHackResult message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The world is taken here on the network thread and used later inside the task.
            World world = player.func_71121_q();
            BlockPos pos = new BlockPos(message.x, message.y, message.z);

            player.func_71121_q().func_152344_a(() -> {
                // L'outil de piratage a déjà été consommé à l'utilisation, sur cette porte
                if (!pos.equals(PENDING.remove(player.func_110124_au()))) return;
                if (!message.won) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Piratage échoué ! La porte reste verrouillée."));
                    return;
                }

                // func_174818_b is a squared distance, so 64.0 means 8 blocks; this check comes
                // after the loss branch, so a loss message is sent at any distance.
                if (player.func_174818_b(pos) > 64.0D) return; // le joueur est à portée de la porte
                IBlockState state = world.func_180495_p(pos);
                if (!(state.func_177230_c() instanceof BlockDoorRCC)) return;

                // Ouverture : OPEN est porté par la moitié basse (visée par le GUI)
                world.func_180501_a(pos, state.func_177226_a(BlockDoor.field_176519_b, true), 10);
                world.func_180498_a(null, 1006, pos, 0);
            });
            return null;
        }
    }
}
