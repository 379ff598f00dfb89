// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/** WorldSavedData by name, each saved as gzip NBT {"data": ...} in data/NAME.dat (in memory only without a save handler). */
public class MapStorage {
    private final ISaveHandler saveHandler;
    private final Map<String, WorldSavedData> loaded = new LinkedHashMap<>();
    public MapStorage(@Nullable ISaveHandler saveHandler) { this.saveHandler = saveHandler; }

    /** loadData: the one already loaded, else read from its file through the (String) constructor; null when there is none. */
    @Nullable public WorldSavedData func_75742_a(Class<? extends WorldSavedData> cls, String name) {
        WorldSavedData d = loaded.get(name);
        if (d != null || saveHandler == null) return d;
        File f = saveHandler.func_75758_b(name);
        if (!f.exists()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            d = cls.getConstructor(String.class).newInstance(name);
            d.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
            loaded.put(name, d);
            return d;
        } catch (Exception e) { System.out.println("[world] Could not load saved data " + f + ": " + e); return null; }
    }
    public void func_75745_a(String name, WorldSavedData d) { loaded.put(name, d); } // setData
    /** saveAllData: writes the entries marked dirty. */
    public void func_75744_a() {
        if (saveHandler == null) return;
        for (WorldSavedData d : loaded.values()) {
            if (!d.func_76188_b()) continue;
            File f = saveHandler.func_75758_b(d.field_76190_i);
            f.getParentFile().mkdirs();
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", d.func_189551_b(new NBTTagCompound()));
            try (FileOutputStream out = new FileOutputStream(f)) { CompressedStreamTools.func_74799_a(root, out); d.func_76186_a(false); }
            catch (Exception e) { System.out.println("[world] Could not save " + f + ": " + e); }
        }
    }
}
