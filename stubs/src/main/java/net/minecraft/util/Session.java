// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

/** The local user (offline: no token check). */
public class Session {
    private final String username, playerID;

    public Session(String username, String playerID, String token, String type) {
        this.username = username; this.playerID = playerID;
    }

    public String func_111285_a() { return username; } // getUsername
    public String func_148255_b() { return playerID; } // getPlayerID

    public GameProfile func_148256_e() { // getProfile
        UUID id;
        try { id = UUID.fromString(playerID.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")); }
        catch (RuntimeException e) { id = null; }
        return new GameProfile(id, username);
    }
}
