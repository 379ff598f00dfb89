/*
 * Sends a player's record to the client: the target's RNI and a list of CasierEntry values. The
 * list is framed by a count, and each entry holds a reason string, a date string and the RNI of an
 * RCC. On the client, Handler opens a new GuiCasier for the local player with the decoded data. It
 * does so each time the packet arrives, in a task run on the Minecraft main thread.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiCasier;
import fr.selvira.haven47.utils.CasierEntry;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncCasier implements IMessage {

    private int targetRni;
    /**
     * The field starts as an empty list, so the empty constructor followed by toBytes writes a
     * count of 0 instead of failing.
     */
    private List<CasierEntry> entries = new ArrayList<>();

    public PacketSyncCasier() {}

    public PacketSyncCasier(int targetRni, List<CasierEntry> entries) {
        this.targetRni = targetRni;
        // The list is stored as given, not copied, so toBytes serialises its contents as they
        // stand when the packet is encoded.
        this.entries   = entries;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(targetRni);
        // The count prefix tells fromBytes how many entries to read. Each entry takes two strings
        // and one int, in the same order as the reads below.
        buf.writeInt(entries.size());
        for (CasierEntry e : entries) {
            ByteBufUtils.writeUTF8String(buf, e.getMotif());
            ByteBufUtils.writeUTF8String(buf, e.getDate());
            buf.writeInt(e.getRccRni());
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        targetRni = buf.readInt();
        int count = buf.readInt();
        // Presizing to the count received avoids growing the list as it fills. A count of 0 gives
        // an empty record.
        entries   = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String motif  = ByteBufUtils.readUTF8String(buf);
            String date   = ByteBufUtils.readUTF8String(buf);
            int    rccRni = buf.readInt();
            entries.add(new CasierEntry(motif, date, rccRni));
        }
    }

    // ── Handler CLIENT ───────────────────────────────────────────────────
    public static class Handler implements IMessageHandler<PacketSyncCasier, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketSyncCasier msg, MessageContext ctx) {
            // Le GUI s'ouvre sur le thread principal
            Minecraft.func_71410_x().func_152344_a(() ->
                    Minecraft.func_71410_x().func_147108_a(
                            new GuiCasier(Minecraft.func_71410_x().field_71439_g, msg.targetRni, msg.entries)));
            return null;
        }
    }
}
