/*
 * Carries a GUI id and a block position from the server to the client, where Handler passes both
 * to GuiHandler.openGui.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class GuiPacket implements IMessage {

    private int id;
    private BlockPos pos;

    /**
     * Forge builds the message with this empty constructor before fromBytes fills it.
     */
    public GuiPacket() {}

    public GuiPacket(int id) {
        this.id = id;
        this.pos = BlockPos.field_177992_a; // BlockPos.ORIGIN
    }

    public GuiPacket(int id, BlockPos pos) {
        this.id = id;
        this.pos = pos;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.id = buf.readInt();
        // Reads in the same order toBytes writes, an int and then a long, so both methods must
        // change together.
        this.pos = BlockPos.func_177969_a(buf.readLong());
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(id);
        // The position is packed into one long, so pos must not be null.
        buf.writeLong(pos.func_177986_g());
    }

    public int getId() {
        return id;
    }

    public BlockPos getPos() {
        return pos;
    }

    // ===== Handler =====
    public static class Handler implements IMessageHandler<GuiPacket, IMessage> {
        @Override
        public IMessage onMessage(GuiPacket message, MessageContext ctx) {
            if (ctx.side.isClient()) {
                GuiHandler.openGui(message.getId(), message.getPos());
            }
            // Returning null sends no reply.
            return null;
        }
    }
}
