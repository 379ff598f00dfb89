// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    public static void writeVarInt(ByteBuf to, int value, int maxSize) {
        for (int i = 0; ; i++) {
            if (i >= maxSize) throw new IllegalArgumentException("Integer is too big for " + maxSize + " bytes");
            if ((value & ~0x7F) == 0) { to.writeByte(value); return; }
            to.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    public static int readVarInt(ByteBuf from, int maxSize) {
        int value = 0;
        for (int i = 0; ; i++) {
            if (i >= maxSize) throw new IllegalArgumentException("Varint is too big, more than " + maxSize + " bytes");
            byte b = from.readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(to, bytes.length, 5);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        int len = readVarInt(from, 5);
        String s = from.toString(from.readerIndex(), len, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + len);
        return s;
    }

    /** A null tag is written as a single 0 byte (the end tag id). */
    public static void writeTag(ByteBuf to, NBTTagCompound tag) {
        if (tag == null) { to.writeByte(0); return; }
        try { CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(to)); }
        catch (IOException e) { throw new RuntimeException(e); }
    }

    public static NBTTagCompound readTag(ByteBuf from) {
        if (from.getByte(from.readerIndex()) == 0) { from.readByte(); return null; }
        try { return CompressedStreamTools.func_74794_a(new ByteBufInputStream(from)); }
        catch (IOException e) { throw new RuntimeException(e); }
    }

    /** Item stacks travel as their NBT form (none for the empty stack). */
    public static void writeItemStack(ByteBuf to, ItemStack stack) {
        // Forge writes the PacketBuffer layout: a short item id (-1 for the empty stack), then
        // count, damage and tag. This stub writes the stack's whole saved NBT instead, so the
        // bytes differ from Forge's.
        writeTag(to, stack == null || stack.func_190926_b() ? null : stack.func_77955_b(new NBTTagCompound()));
    }

    public static ItemStack readItemStack(ByteBuf from) {
        NBTTagCompound tag = readTag(from);
        return tag == null ? ItemStack.field_190927_a : new ItemStack(tag);
    }
}
