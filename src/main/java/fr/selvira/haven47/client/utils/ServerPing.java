/*
 * Reads the online player count from a Minecraft server using the status protocol over a plain
 * socket. pingServer sends a handshake and a status request, then reads the JSON answer and pulls
 * the number after "online" that follows the "players" key. The count lives in an instance field
 * that getOnlinePlayers returns. Any I/O or parse failure leaves that field unchanged, so it is 0
 * until a ping succeeds.
 */
package fr.selvira.haven47.client.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ping de statut Minecraft (1.12.2) : nombre de joueurs en ligne sur le serveur.
 * Adresse du serveur : -Dhaven47.server=HOTE:PORT (par défaut 203.0.113.10:25116).
 */
public class ServerPing {

    private static final String SERVER = System.getProperty("haven47.server", "203.0.113.10:25116");
    /**
     * The value is split at its last ':'; the part before becomes HOST and the part after is
     * parsed as PORT.
     */
    public static final String HOST = SERVER.substring(0, SERVER.lastIndexOf(':'));
    public static final int    PORT = Integer.parseInt(SERVER.substring(SERVER.lastIndexOf(':') + 1));

    private static final int PROTOCOL   = 340;  // 1.12.2
    private static final int TIMEOUT_MS = 1500;
    /**
     * Captures the digits after a JSON "online" key, allowing whitespace around the colon.
     */
    private static final Pattern ONLINE = Pattern.compile("\"online\"\\s*:\\s*(\\d+)");

    private final String host;
    private final int    port;
    /**
     * Only a successful ping writes this field, so after a failed ping it still holds the last
     * count read.
     */
    private int onlinePlayers = 0;

    public ServerPing(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Interroge le serveur ; en cas d'échec le nombre de joueurs reste à 0 */
    public void pingServer() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            // The same 1500 ms bound covers the connect and each blocking read.
            socket.setSoTimeout(TIMEOUT_MS);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream  in  = new DataInputStream(socket.getInputStream());

            // Handshake : id 0x00, protocole, adresse, port, état suivant 1 (statut)
            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            DataOutputStream hs = new DataOutputStream(handshake);
            byte[] hostBytes = host.getBytes(StandardCharsets.UTF_8);
            hs.writeByte(0x00);
            writeVarInt(hs, PROTOCOL);
            writeVarInt(hs, hostBytes.length);
            hs.write(hostBytes);
            // The port goes as two big-endian bytes, as the handshake expects.
            hs.writeShort(port);
            writeVarInt(hs, 1);
            // The handshake is built in a separate buffer so its byte length can be written as a
            // VarInt prefix before it.
            writeVarInt(out, handshake.size());
            out.write(handshake.toByteArray());

            // Requête de statut : longueur 1, id 0x00
            out.writeByte(0x01);
            out.writeByte(0x00);
            out.flush();

            // Réponse : longueur, id 0x00, puis la chaîne JSON
            readVarInt(in);
            readVarInt(in);
            // A negative length throws a RuntimeException that the catch below absorbs, as does a
            // count too large for parseInt.
            byte[] json = new byte[readVarInt(in)];
            in.readFully(json);

            // players.online
            String text = new String(json, StandardCharsets.UTF_8);
            int players = text.indexOf("\"players\"");
            Matcher m = ONLINE.matcher(text);
            // Searching from the "players" index skips any "online" key that appears earlier in
            // the JSON. For {"players":{"max":20,"online":3}} the result is 3.
            if (players >= 0 && m.find(players)) onlinePlayers = Integer.parseInt(m.group(1));
        } catch (IOException | RuntimeException e) {
            // Serveur injoignable ou réponse invalide : 0 joueur
        }
    }

    public int getOnlinePlayers() {
        return onlinePlayers;
    }

    private static void writeVarInt(DataOutputStream out, int value) throws IOException {
        // Seven bits go out per byte, with the high bit set while more bytes follow. For 340 that
        // gives 0xD4 then 0x02. The unsigned shift lets negative values end after five bytes.
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0, shift = 0;
        byte b;
        do {
            // Five bytes (35 bits) at most; a sixth byte with the continuation bit makes the read
            // fail.
            if (shift >= 35) throw new IOException("VarInt trop long");
            b = in.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
