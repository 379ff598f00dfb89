// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.io.*;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedOutEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent;

/** Online players, operators (name -> level) and player data files (gzip NBT playerdata/<uuid>.dat). */
public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Map<String, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<EntityPlayerMP> func_181057_v() { return players; }      // getPlayers
    public int func_72394_k() { return players.size(); }                  // getCurrentPlayerCount
    public String[] func_72369_d() {                                      // getOnlinePlayerNames
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
        return names;
    }
    public EntityPlayerMP func_152612_a(String name) {                   // getPlayerByUsername
        for (EntityPlayerMP p : players) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }
    public EntityPlayerMP func_177451_a(UUID uuid) {                     // getPlayerByUUID
        for (EntityPlayerMP p : players) if (p.func_110124_au().equals(uuid)) return p;
        return null;
    }

    // ---- operators ----
    public int getOpLevel(String name) { Integer l = ops.get(name.toLowerCase(Locale.ROOT)); return l == null ? 0 : l; }
    public void setOpLevel(String name, int level) {
        if (level <= 0) ops.remove(name.toLowerCase(Locale.ROOT)); else ops.put(name.toLowerCase(Locale.ROOT), level);
    }
    /** canSendCommands: the profile's player is an operator. */
    public boolean func_152596_g(GameProfile profile) {
        // Only an online player whose profile is this same object counts, and only by its op
        // level; vanilla checks the profile against its ops list whether or not the player is
        // online, and also lets a single-player owner with cheats on send commands.
        for (EntityPlayerMP p : players) if (p.func_146103_bH() == profile) return getOpLevel(p.func_70005_c_()) > 0;
        return false;
    }

    // ---- messages ----
    /** sendMessage: to the server log and every player. */
    public void func_148539_a(ITextComponent text) { func_148544_a(text, true); }
    public void func_148544_a(ITextComponent text, boolean isSystem) {
        server.func_145747_a(text);
        for (EntityPlayerMP p : new ArrayList<>(players)) p.deliverChat(text, isSystem ? ChatType.SYSTEM : ChatType.CHAT);
    }
    /** A chat line typed by a player: "<NAME> text" to everyone. */
    public void broadcastChat(EntityPlayerMP from, String message) {
        func_148544_a(new TextComponentString("<" + from.func_70005_c_() + "> " + message), false);
    }

    // ---- joining, leaving, respawning ----
    /** A player joins: data loaded from playerdata (or the spawn point), added to its world, PlayerLoggedInEvent. */
    public EntityPlayerMP joinPlayer(String name) {
        EntityPlayerMP online = func_152612_a(name);
        if (online != null) return online;
        UUID uuid = PlayerProfileCache.offlineUUID(name);
        server.func_152358_ax().addEntry(name, uuid);
        NBTTagCompound data = readPlayerData(uuid);
        int dim = data != null && data.func_74764_b("Dimension") ? data.func_74762_e("Dimension") : 0;
        WorldServer world = server.func_71218_a(dim);
        EntityPlayerMP p = new EntityPlayerMP(server, world, name, uuid);
        if (data != null) p.func_70020_e(data);
        else p.func_70012_b(server.spawnX, server.spawnY, server.spawnZ, 0.0F, 0.0F);
        p.field_71093_bK = dim;
        players.add(p);
        world.func_72838_d(p);
        MinecraftForge.EVENT_BUS.post(new PlayerLoggedInEvent(p));
        // A literal yellow English line here, where vanilla sends the translated
        // multiplayer.player.joined message.
        func_148539_a(new TextComponentString("\u00a7e" + name + " joined the game"));
        return p;
    }

    /** A player leaves: PlayerLoggedOutEvent, data saved, removed from its world and the list. */
    public void leavePlayer(EntityPlayerMP p) {
        if (!players.contains(p)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerLoggedOutEvent(p));
        writePlayerData(p);
        p.field_70170_p.func_72900_e(p);
        players.remove(p);
        func_148539_a(new TextComponentString("\u00a7e" + p.func_70005_c_() + " left the game"));
    }

    /** recreatePlayerEntity: a new EntityPlayerMP replaces a dead one (or one back from the End). */
    public EntityPlayerMP func_72368_a(EntityPlayerMP old, int dimension, boolean conqueredEnd) {
        boolean wasDeath = !conqueredEnd;
        WorldServer world = server.func_71218_a(dimension);
        EntityPlayerMP p = new EntityPlayerMP(server, world, old.func_70005_c_(), old.func_110124_au());
        // After a death nothing of the old player but its persisted data and game type carries
        // over here; vanilla's copyFrom still keeps, for one, the inventory when the keepInventory
        // rule is on.
        if (!wasDeath) p.func_70020_e(old.func_189511_e(new NBTTagCompound()));
        if (old.getEntityData().func_74764_b("PlayerPersisted"))
            p.getEntityData().func_74782_a("PlayerPersisted", old.getEntityData().func_74775_l("PlayerPersisted"));
        p.func_71033_a(old.getGameTypeInternal());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, wasDeath));
        old.field_70170_p.func_72900_e(old);
        // Always the server spawn here; vanilla first tries the player's bed.
        p.func_70012_b(server.spawnX, server.spawnY, server.spawnZ, 0.0F, 0.0F);
        p.field_71093_bK = dimension;
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, p); else players.add(p);
        world.func_72838_d(p);
        MinecraftForge.EVENT_BUS.post(new PlayerRespawnEvent(p, conqueredEnd));
        return p;
    }

    /** Forge: moves the player to another dimension's world; the teleporter (if any) places it. */
    public void transferPlayerToDimension(EntityPlayerMP p, int dimension, Teleporter teleporter) {
        WorldServer from = p.func_71121_q(), to = server.func_71218_a(dimension);
        from.func_72973_f(p);
        p.field_70128_L = false;
        p.field_71093_bK = dimension;
        p.field_70170_p = to;
        // Unlike Forge, the position is not scaled between dimensions and no
        // PlayerChangedDimensionEvent is posted.
        if (teleporter != null) teleporter.func_180266_a(p, p.field_70177_z);
        to.func_72838_d(p);
    }

    // ---- player data files ----
    private File playerFile(UUID uuid) { return new File(new File(server.worldDir, "playerdata"), uuid + ".dat"); }

    public NBTTagCompound readPlayerData(UUID uuid) {
        File f = playerFile(uuid);
        if (!f.exists()) return null;
        try (InputStream in = new FileInputStream(f)) { return CompressedStreamTools.func_74796_a(in); }
        catch (IOException e) { System.out.println("[Server] cannot read " + f + ": " + e); return null; }
    }

    public void writePlayerData(EntityPlayerMP p) {
        File f = playerFile(p.func_110124_au());
        f.getParentFile().mkdirs();
        File tmp = new File(f.getPath() + ".tmp");
        try {
            try (OutputStream out = new FileOutputStream(tmp)) { CompressedStreamTools.func_74799_a(p.func_189511_e(new NBTTagCompound()), out); }
            java.nio.file.Files.move(tmp.toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) { System.out.println("[Server] cannot save " + f + ": " + e); }
    }

    /** saveAllPlayerData */
    public void func_72389_g() { for (EntityPlayerMP p : players) writePlayerData(p); }
}
