/*
 * Carries a snapshot of the server for the staff panel. On the server, buildFromServer fills in
 * the player count, the uptime, one PlayerData per online player and one ReportData per report
 * held by CommandReport. toBytes and fromBytes move that snapshot over the wire in one fixed field
 * order. On the client, Handler copies it into GuiStaffPanel's static fields on the main thread.
 * It opens the panel only when GuiOpener has flagged a pending open, so a packet that arrives
 * later only refreshes data the panel already shows.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.ModHaven47;
import fr.selvira.haven47.client.gui.GuiOpener;
import fr.selvira.haven47.client.gui.GuiStaffPanel;
import fr.selvira.haven47.commands.CommandReport;
import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Paquet serveur → client pour le GuiStaffPanel.
 *
 * Contenu :
 *  - Nombre de joueurs connectés et uptime du serveur
 *  - Liste des joueurs connectés (nom, rôle, nom RP, RNI, points, balance)
 *  - Liste des reports en attente
 */
public class PacketStaffData implements IMessage {

    // ── Sous-classes ─────────────────────────────────────────────────────
    public static class PlayerData {
        /**
         * toBytes sends null strings as empty strings through safe(). After a round trip, name,
         * role and rpName are therefore never null on the client.
         */
        public String name;
        public String role;
        public String rpName;
        public int    rni;
        public int    allegiancePoints;
        public double balance;
    }

    public static class ReportData {
        /**
         * toBytes sends a null reporter, target or reason as an empty string, so the client gets
         * "" in its place.
         */
        public int    id;
        public String reporter;
        public String target;
        public String reason;
    }

    // ─── Données ─────────────────────────────────────────────────────────
    private int onlineCount = 0;             // nombre de joueurs connectés
    private long serverUptime  = 0L;          // secondes depuis le démarrage serveur
    private List<PlayerData> players = new ArrayList<>();
    private List<ReportData> reports = new ArrayList<>();

    // ─── Sérialisation ───────────────────────────────────────────────────

    @Override
    public void toBytes(ByteBuf buf) {
        // The order of fields here must match fromBytes exactly. The layout is an int count and a
        // long uptime, then a player count followed by each player's three strings, two ints and a
        // double, then a report count followed by each report's int and three strings.
        buf.writeInt(onlineCount);
        buf.writeLong(serverUptime);

        // Joueurs
        buf.writeInt(players.size());
        // Each string passes through safe() because writing a null string would fail. The client
        // cannot tell an empty string apart from a missing value.
        for (PlayerData p : players) {
            ByteBufUtils.writeUTF8String(buf, safe(p.name));
            ByteBufUtils.writeUTF8String(buf, safe(p.role));
            ByteBufUtils.writeUTF8String(buf, safe(p.rpName));
            buf.writeInt(p.rni);
            buf.writeInt(p.allegiancePoints);
            buf.writeDouble(p.balance);
        }

        // Reports
        buf.writeInt(reports.size());
        for (ReportData r : reports) {
            buf.writeInt(r.id);
            ByteBufUtils.writeUTF8String(buf, safe(r.reporter));
            ByteBufUtils.writeUTF8String(buf, safe(r.target));
            ByteBufUtils.writeUTF8String(buf, safe(r.reason));
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        onlineCount  = buf.readInt();
        serverUptime = buf.readLong();

        // Each count prefix tells the loop how many records to read. The new lists replace the
        // ones from the field initialisers, so the decoded packet holds only what was sent. A
        // count of zero leaves the list empty.
        int pCount = buf.readInt();
        players = new ArrayList<>(pCount);
        for (int i = 0; i < pCount; i++) {
            PlayerData p = new PlayerData();
            p.name             = ByteBufUtils.readUTF8String(buf);
            p.role             = ByteBufUtils.readUTF8String(buf);
            p.rpName           = ByteBufUtils.readUTF8String(buf);
            p.rni              = buf.readInt();
            p.allegiancePoints = buf.readInt();
            p.balance          = buf.readDouble();
            players.add(p);
        }

        int rCount = buf.readInt();
        reports = new ArrayList<>(rCount);
        for (int i = 0; i < rCount; i++) {
            ReportData r = new ReportData();
            r.id       = buf.readInt();
            r.reporter = ByteBufUtils.readUTF8String(buf);
            r.target   = ByteBufUtils.readUTF8String(buf);
            r.reason   = ByteBufUtils.readUTF8String(buf);
            reports.add(r);
        }
    }

    // ─── Construction depuis le serveur ──────────────────────────────────

    /**
     * Construit le paquet depuis l'état actuel du serveur.
     */
    public static PacketStaffData buildFromServer(MinecraftServer server) {
        // Uptime is the gap in milliseconds since ModHaven47.SERVER_START_TIME, divided by 1000 in
        // integer division. For example, a gap of 90500 ms gives 90 seconds, with the remainder
        // dropped.
        PacketStaffData pkt = new PacketStaffData();

        // Joueurs connectés
        pkt.onlineCount = server.func_184103_al().func_72394_k();

        // Calcul uptime
        pkt.serverUptime = (System.currentTimeMillis() - ModHaven47.SERVER_START_TIME) / 1000L;

        // Snapshot de chaque joueur
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            PlayerData pd = new PlayerData();
            pd.name = player.func_70005_c_();

            // Without RNI properties the player still appears in the list, with placeholder
            // values: the role "citizen", the RP name "AucunNom", and 0 for both RNI and points.
            PlayerRNIProperties props = PlayerRNIProperties.get(player);
            if (props != null) {
                pd.role             = props.getRole();
                pd.rpName           = props.getRPName();
                pd.rni              = props.getRNI();
                pd.allegiancePoints = props.getAllegiancePoints();
            } else {
                pd.role             = "citizen";
                pd.rpName           = "AucunNom";
                pd.rni              = 0;
                pd.allegiancePoints = 0;
            }

            // The balance comes from EconomyManager whether or not the player has properties.
            pd.balance = EconomyManager.getBalance(player);
            pkt.players.add(pd);
        }

        // Reports
        for (Map.Entry<Integer, fr.selvira.haven47.commands.CommandReport.Report> entry :
                CommandReport.getReports().entrySet()) {
            // Reports are added in the iteration order of the map that CommandReport returns, and
            // the map key becomes the report id.
            ReportData rd = new ReportData();
            rd.id       = entry.getKey();
            rd.reporter = entry.getValue().reporter;
            rd.target   = entry.getValue().target;
            rd.reason   = entry.getValue().reason;
            pkt.reports.add(rd);
        }

        return pkt;
    }

    // ─── Handler CLIENT ──────────────────────────────────────────────────

    public static class Handler implements IMessageHandler<PacketStaffData, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketStaffData pkt, MessageContext ctx) {

            // The static lists of GuiStaffPanel are changed inside the scheduled task, on the
            // Minecraft main thread, and not on the network thread that runs onMessage.
            Minecraft.func_71410_x().func_152344_a(() -> {

                // ── Mise à jour des données globales ─────────────────
                GuiStaffPanel.onlineCount   = pkt.onlineCount;
                GuiStaffPanel.serverUptime  = pkt.serverUptime;

                // Joueurs
                GuiStaffPanel.players.clear();
                // The lists are cleared first and then refilled, so they match the latest packet
                // in server order. Nothing is left over from an earlier snapshot.
                for (PlayerData pd : pkt.players) {
                    GuiStaffPanel.players.add(new GuiStaffPanel.PlayerEntry(
                            pd.name, pd.role, pd.rpName, pd.rni, pd.allegiancePoints, pd.balance));
                }

                // Reports
                GuiStaffPanel.reports.clear();
                for (ReportData rd : pkt.reports) {
                    GuiStaffPanel.reports.add(new GuiStaffPanel.ReportEntry(
                            rd.id, rd.reporter, rd.target, rd.reason));
                }

                // ── Ouvrir le GUI ────────────────────────────────────
                // Seulement si une ouverture est en attente.
                if (GuiOpener.pendingStaffOpen) {
                    // The flag is cleared before the screen is built, so each pending request
                    // opens the panel only once.
                    GuiOpener.pendingStaffOpen = false;
                    Minecraft.func_71410_x().func_147108_a(new GuiStaffPanel());
                }
            });

            // Returning null sends no reply to the server.
            return null;
        }
    }

    // ─── Utilitaire ──────────────────────────────────────────────────────
    private static String safe(String s) {
        // Turns null into an empty string so that writeUTF8String always receives a value.
        return s != null ? s : "";
    }
}
