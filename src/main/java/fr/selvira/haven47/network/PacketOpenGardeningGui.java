/*
 * Tells the client to open GuiGardeningQTE for the block at bx, by, bz. The three coordinates are
 * written and read as ints in x, y, z order; changing the order on one side only would swap
 * coordinates.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiGardeningQTE;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenGardeningGui implements IMessage {
    /**
     * Block coordinates, passed to the screen unchanged.
     */
    private int bx, by, bz;

    public PacketOpenGardeningGui() {}

    public PacketOpenGardeningGui(int bx, int by, int bz) {
        this.bx = bx;
        this.by = by;
        this.bz = bz;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(bx);
        buf.writeInt(by);
        buf.writeInt(bz);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        bx = buf.readInt();
        by = buf.readInt();
        bz = buf.readInt();
    }

    public static class Handler implements IMessageHandler<PacketOpenGardeningGui, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketOpenGardeningGui msg, MessageContext ctx) {
            // The screen is built from the message inside the lambda passed to func_152344_a, not
            // directly in onMessage.
            Minecraft.func_71410_x().func_152344_a(() -> {
                Minecraft.func_71410_x().func_147108_a(new GuiGardeningQTE(msg.bx, msg.by, msg.bz));
            });
            return null;
        }
    }
}
