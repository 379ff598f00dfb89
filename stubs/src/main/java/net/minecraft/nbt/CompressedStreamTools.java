// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Binary NBT: a root compound written as a named tag (id 10, empty name), gzip-compressed or plain. */
public class CompressedStreamTools {
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException { // readCompressed
        try (DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) { return func_74794_a(d); }
    }

    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException { // writeCompressed
        try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) { func_74800_a(tag, d); }
    }

    /** read(File): plain (not gzip) NBT; null when the file does not exist. */
    public static NBTTagCompound func_74797_a(File file) throws IOException {
        if (!file.exists()) return null;
        try (DataInputStream d = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) { return func_74794_a(d); }
    }

    public static void func_74795_b(NBTTagCompound tag, File file) throws IOException { // write(File), plain
        try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) { func_74800_a(tag, d); }
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException { // read
        byte id = in.readByte();
        if (id != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        tag.read(in, 0);
        return tag;
    }

    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException { // write
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }
}
