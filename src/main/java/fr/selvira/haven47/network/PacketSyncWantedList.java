package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiWantedList;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sends the wanted list as five parallel lists, where index i in every list describes the same
 * person: RNI, name, reason, level and UUID. toBytes writes one record per RNI. Strings are
 * written as raw UTF-8 bytes after an int byte length, and each UUID is written as two longs.
 * fromBytes rebuilds the lists in the same order. On the client, Handler passes them to
 * GuiWantedList, but only if that screen is currently open; otherwise the data is dropped.
 */
public class PacketSyncWantedList implements IMessage {

    /**
     * The lists are created here so that fromBytes can clear them and refill them in place on the
     * instance built with the empty constructor.
     */
    private List<Integer> rnis = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> reasons = new ArrayList<>();
    private List<Integer> levels = new ArrayList<>();
    private List<UUID> uuids = new ArrayList<>();

    public PacketSyncWantedList() {
    }

    public PacketSyncWantedList(List<Integer> rnis, List<String> names, List<String> reasons, List<Integer> levels, List<UUID> uuids) {
        this.rnis = rnis;
        this.names = names;
        this.reasons = reasons;
        this.levels = levels;
        this.uuids = uuids;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // rnis sets the record count. names, reasons and levels must each have at least as many
        // entries as rnis, while uuids may be shorter.
        buf.writeInt(rnis.size());
        for (int i = 0; i < rnis.size(); i++) {
            buf.writeInt(rnis.get(i));
            byte[] nameBytes = names.get(i).getBytes(StandardCharsets.UTF_8);
            // The length prefix counts bytes, not characters. For example, "café" is written as
            // the length 5 followed by 5 bytes, because "é" takes 2 bytes in UTF-8.
            buf.writeInt(nameBytes.length);
            buf.writeBytes(nameBytes);
            byte[] reasonBytes = reasons.get(i).getBytes(StandardCharsets.UTF_8);
            buf.writeInt(reasonBytes.length);
            buf.writeBytes(reasonBytes);
            buf.writeInt(levels.get(i));
            // When a UUID is missing or null, one made of two zero longs is written instead. That
            // way every record keeps the same 16-byte UUID field and the reader stays aligned.
            UUID uuid = (i < uuids.size() && uuids.get(i) != null) ? uuids.get(i) : new UUID(0, 0);
            buf.writeLong(uuid.getMostSignificantBits());
            buf.writeLong(uuid.getLeastSignificantBits());
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The lists are cleared first, so decoding yields only the records in this buffer.
        rnis.clear();
        names.clear();
        reasons.clear();
        levels.clear();
        uuids.clear();
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            int rni = buf.readInt();
            // Each length read here sizes the byte array for the next readBytes. A wrong length
            // would shift every field read after it.
            int nameLen = buf.readInt();
            byte[] nameBytes = new byte[nameLen];
            buf.readBytes(nameBytes);
            String name = new String(nameBytes, StandardCharsets.UTF_8);
            int reasonLen = buf.readInt();
            byte[] reasonBytes = new byte[reasonLen];
            buf.readBytes(reasonBytes);
            String reason = new String(reasonBytes, StandardCharsets.UTF_8);
            int level = buf.readInt();
            long msb = buf.readLong();
            long lsb = buf.readLong();
            UUID uuid = new UUID(msb, lsb);
            rnis.add(rni);
            names.add(name);
            reasons.add(reason);
            levels.add(level);
            uuids.add(uuid);
        }
    }

    // ── Handler CLIENT ──
    public static class Handler implements IMessageHandler<PacketSyncWantedList, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncWantedList msg, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // The update reaches only a GuiWantedList that is already open. This packet never
                // opens the screen itself.
                if (Minecraft.func_71410_x().field_71462_r instanceof GuiWantedList) {
                    GuiWantedList gui = (GuiWantedList) Minecraft.func_71410_x().field_71462_r;
                    gui.updateWantedList(msg.rnis, msg.names, msg.reasons, msg.levels, msg.uuids);
                }
            });
            return null;
        }
    }
}
