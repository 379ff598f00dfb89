/*
 * Keeps a citizen door's id, link flag, owner name, key counter, issued key entries and revoked
 * key ids. It writes all of them to NBT, and the packet methods ship the same full compound.
 * Adding an entry mints a keyId from doorUUID. Removing an entry or resetting the door moves ids
 * into the revoked list, so isKeyRevoked still reports a key as revoked after its entry is gone.
 * Every setter and key operation ends in markDirtyAndSync. onDataPacket reads an incoming compound
 * back with func_145839_a.
 */
package fr.selvira.haven47.tileentity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileEntityCitizenDoor extends TileEntity {

    private String doorUUID = "";
    private boolean linked = false;
    private String ownerName = "";
    /**
     * keyCount is tracked apart from keyEntries. addKeyEntry and removeKeyEntry leave it alone;
     * only setKeyCount, incrementKeyCount and resetDoor change it.
     */
    private int keyCount = 0;

    // ── Clés individuelles ──────────────────────────────────────────
    public static class KeyEntry {
        /**
         * An issued key: the holder's name, the creation time in epoch milliseconds, and its id.
         * All three are final, so an entry is only ever added or removed, never edited.
         */
        public final String pseudo;
        public final long timestamp;
        public final String keyId; // UUID de la porte + "#" + timestamp → identifie la clé

        public KeyEntry(String pseudo, long timestamp, String keyId) {
            this.pseudo = pseudo;
            this.timestamp = timestamp;
            this.keyId = keyId;
        }

        /**
         * getDate and getTime use the JVM's default time zone, so the same entry can show
         * different values on machines set to different zones.
         */
        public String getDate() {
            LocalDateTime dt = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
            return DateTimeFormatter.ofPattern("dd/MM/yy").format(dt);
        }

        public String getTime() {
            LocalDateTime dt = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
            return DateTimeFormatter.ofPattern("HH:mm").format(dt);
        }
    }

    /**
     * The position of an entry in this list is the index that removeKeyEntry takes.
     */
    private final List<KeyEntry> keyEntries = new ArrayList<>();
    // IDs des clés explicitement révoquées (ne pas les confondre avec "pas encore créée")
    private final List<String> revokedKeyIds = new ArrayList<>();

    // ── NBT ────────────────────────────────────────────────────────
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74778_a("DoorUUID", doorUUID);
        compound.func_74757_a("Linked", linked);
        compound.func_74778_a("OwnerName", ownerName);
        compound.func_74768_a("KeyCount", keyCount);

        // Each entry becomes its own compound with Pseudo, Timestamp and KeyId, written in list
        // order. func_145839_a rebuilds the list in that same order, so indexes survive a save and
        // read.
        NBTTagList keyList = new NBTTagList();
        for (KeyEntry entry : keyEntries) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Pseudo", entry.pseudo);
            tag.func_74772_a("Timestamp", entry.timestamp);
            tag.func_74778_a("KeyId", entry.keyId);
            keyList.func_74742_a(tag);
        }
        compound.func_74782_a("KeyEntries", keyList);

        // Each revoked id is wrapped in a one-key compound, which is the shape func_145839_a reads
        // back.
        NBTTagList revokedList = new NBTTagList();
        for (String id : revokedKeyIds) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("KeyId", id);
            revokedList.func_74742_a(tag);
        }
        compound.func_74782_a("RevokedKeyIds", revokedList);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        doorUUID = compound.func_74779_i("DoorUUID");
        linked = compound.func_74767_n("Linked");
        ownerName = compound.func_74779_i("OwnerName");
        keyCount = compound.func_74762_e("KeyCount");

        // Both lists are cleared before reading, so a repeated read, as from onDataPacket,
        // replaces their contents instead of appending.
        keyEntries.clear();
        NBTTagList keyList = compound.func_150295_c("KeyEntries", 10);
        for (int i = 0; i < keyList.func_74745_c(); i++) {
            NBTTagCompound tag = keyList.func_150305_b(i);
            // An entry saved without a KeyId gets "legacy_" plus its list index; for example, the
            // entry at index 2 becomes "legacy_2". Ids of this form are never added to the revoked
            // list.
            String keyId = tag.func_74764_b("KeyId") ? tag.func_74779_i("KeyId")
                    : "legacy_" + i;
            keyEntries.add(new KeyEntry(
                    tag.func_74779_i("Pseudo"),
                    tag.func_74763_f("Timestamp"),
                    keyId));
        }

        revokedKeyIds.clear();
        NBTTagList revokedList = compound.func_150295_c("RevokedKeyIds", 10);
        for (int i = 0; i < revokedList.func_74745_c(); i++) {
            String id = revokedList.func_150305_b(i).func_74779_i("KeyId");
            // Empty ids are dropped while reading, which matches isKeyRevoked returning false for
            // empty input.
            if (!id.isEmpty()) revokedKeyIds.add(id);
        }
    }

    // ── Reset ──────────────────────────────────────────────────────
    /** Révoque toutes les clés existantes puis vide la porte. */
    public void resetDoor() {
        // The ids are revoked before keyEntries.clear(); in the other order they would be lost.
        // The contains check keeps duplicates out of the revoked list, and empty and legacy ids
        // are skipped.
        for (KeyEntry entry : keyEntries) {
            if (!entry.keyId.isEmpty()
                    && !entry.keyId.startsWith("legacy_")
                    && !revokedKeyIds.contains(entry.keyId)) {
                revokedKeyIds.add(entry.keyId);
            }
        }
        // doorUUID is kept, so keys minted after a reset use the same prefix as the revoked ones
        // and differ from them only by timestamp.
        ownerName = "";
        keyCount = 0;
        keyEntries.clear();
        linked = false;
        markDirtyAndSync();
    }

    // ── Packet ─────────────────────────────────────────────────────
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
        // The read comes first, so the func_175704_b call, which gets this position as both
        // arguments, runs after the fields have been updated.
        if (field_145850_b != null) {
            field_145850_b.func_175704_b(field_174879_c, field_174879_c);
        }
    }

    // ── Gestion des clés ───────────────────────────────────────────
    /**
     * Ajoute une entrée clé avec un keyId unique généré ici.
     * Retourne le keyId.
     */
    public String addKeyEntry(String pseudo) {
        // For example, doorUUID "abc" at timestamp 1234 gives "abc#1234". The caller gets this id
        // back, and isKeyRevoked checks against it later.
        long timestamp = System.currentTimeMillis();
        String keyId = doorUUID + "#" + timestamp;
        keyEntries.add(new KeyEntry(pseudo, timestamp, keyId));
        markDirtyAndSync();
        return keyId;
    }

    /**
     * Supprime une clé individuellement.
     * Sa keyId est aussi ajoutée aux révoquées.
     */
    public void removeKeyEntry(int index) {
        // An index outside the list returns at once, with no change and no sync.
        if (index < 0 || index >= keyEntries.size()) return;
        String keyId = keyEntries.get(index).keyId;
        // Uses the same revocation rules as resetDoor: no empty ids, no legacy ids, no duplicates.
        if (!keyId.isEmpty() && !keyId.startsWith("legacy_") && !revokedKeyIds.contains(keyId)) {
            revokedKeyIds.add(keyId);
        }
        keyEntries.remove(index);
        markDirtyAndSync();
    }

    /** Vérifie si une clé (par son keyId) a été révoquée. */
    public boolean isKeyRevoked(String keyId) {
        // A null or empty id always counts as not revoked.
        if (keyId == null || keyId.isEmpty()) return false;
        return revokedKeyIds.contains(keyId);
    }

    /**
     * Returns the internal list itself, so changes made through it skip markDirtyAndSync.
     */
    public List<KeyEntry> getKeyEntries() { return keyEntries; }

    // ── Getters / Setters ──────────────────────────────────────────
    public String getDoorUUID() { return doorUUID; }
    /**
     * Each setter stores its value and then syncs, even when the value has not changed.
     */
    public void setDoorUUID(String uuid) { this.doorUUID = uuid; markDirtyAndSync(); }
    public boolean isLinked() { return linked; }
    public void setLinked(boolean linked) { this.linked = linked; markDirtyAndSync(); }
    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String name) { this.ownerName = name; markDirtyAndSync(); }
    public int getKeyCount() { return keyCount; }
    public void setKeyCount(int count) { this.keyCount = count; markDirtyAndSync(); }
    public void incrementKeyCount() { this.keyCount++; markDirtyAndSync(); }

    // ── Sync ───────────────────────────────────────────────────────
    private void markDirtyAndSync() {
        // func_70296_d always runs. func_184138_a is called only when field_145850_b is non-null
        // and its field_72995_K flag is false, with the current state at this position passed as
        // both states, plus 3.
        this.func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            field_145850_b.func_184138_a(field_174879_c,
                    field_145850_b.func_180495_p(field_174879_c),
                    field_145850_b.func_180495_p(field_174879_c), 3);
        }
    }
}
