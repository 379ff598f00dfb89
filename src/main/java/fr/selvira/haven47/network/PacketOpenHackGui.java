/*
 * Tells the client to open GuiHackTiming for a block position and hand chosen by the sender. The
 * position travels as three ints and the hand as its ordinal, and the client handler opens the
 * screen on the main client thread.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiHackTiming;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenHackGui implements IMessage {
    private BlockPos pos;
    private EnumHand hand;

    public PacketOpenHackGui() {
    }

    public PacketOpenHackGui(BlockPos pos, EnumHand hand) {
        this.pos = pos;
        this.hand = hand;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(pos.func_177958_n());
        buf.writeInt(pos.func_177956_o());
        buf.writeInt(pos.func_177952_p());
        // The hand comes back through EnumHand.values(), so both sides must share the same enum
        // order; a number outside that range makes the lookup in fromBytes throw.
        buf.writeInt(hand.ordinal());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
        hand = EnumHand.values()[buf.readInt()];
    }

    public static class Handler implements IMessageHandler<PacketOpenHackGui, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketOpenHackGui m, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                Minecraft.func_71410_x().func_147108_a(new GuiHackTiming(m.pos, m.hand));
            });
            return null;
        }
    }
}
