/*
 * Reports a block position from the client to the server. On the server, the handler checks the
 * sender's func_174818_b value for that position and that the block there is a BlockGrillage. It
 * then looks for InitItemMod.scie in either hand. If one is found, it calls
 * BlockGrillage.removeBlockAndStartTimer and applies func_77972_a(1, player) to that stack.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.blocks.BlockGrillage;
import fr.selvira.haven47.init.InitItemMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketQTEGrillageDone implements IMessage {

    private int x, y, z;

    public PacketQTEGrillageDone() {}

    public PacketQTEGrillageDone(BlockPos pos) {
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(x); buf.writeInt(y); buf.writeInt(z);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        x = buf.readInt(); y = buf.readInt(); z = buf.readInt();
    }

    public static class Handler implements IMessageHandler<PacketQTEGrillageDone, IMessage> {
        @Override
        public IMessage onMessage(PacketQTEGrillageDone message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            World world = player.func_71121_q();
            BlockPos pos = new BlockPos(message.x, message.y, message.z);

            player.func_71121_q().func_152344_a(() -> {
                // The position comes from the client, so both checks run inside the lambda before
                // anything changes. A func_174818_b value above 64.0, or any block other than a
                // BlockGrillage, ends the task with no effect.
                if (player.func_174818_b(pos) > 64.0D
                        || !(world.func_180495_p(pos).func_177230_c() instanceof BlockGrillage)) {
                    return;
                }

                // Hands are tried in EnumHand.values() order, and break stops after the first
                // non-empty scie. One message therefore removes the block and damages at most a
                // single stack once.
                for (EnumHand hand : EnumHand.values()) {
                    ItemStack stack = player.func_184586_b(hand);
                    if (!stack.func_190926_b() && stack.func_77973_b() == InitItemMod.scie) {
                        BlockGrillage.removeBlockAndStartTimer(world, pos);
                        stack.func_77972_a(1, player);
                        break;
                    }
                }
            });
            return null;
        }
    }
}
