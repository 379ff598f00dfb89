// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.EnumDifficulty;
import org.lwjgl.input.Keyboard;

/** Options, loaded from and saved to options.txt in the game dir as key:value lines. */
public class GameSettings {
    public KeyBinding field_74351_w = new KeyBinding("key.forward", Keyboard.KEY_W, "key.categories.movement");
    public KeyBinding field_74370_x = new KeyBinding("key.left", Keyboard.KEY_A, "key.categories.movement");
    public KeyBinding field_74368_y = new KeyBinding("key.back", Keyboard.KEY_S, "key.categories.movement");
    public KeyBinding field_74366_z = new KeyBinding("key.right", Keyboard.KEY_D, "key.categories.movement");
    public KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", Keyboard.KEY_LSHIFT, "key.categories.movement");
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", Keyboard.KEY_LCONTROL, "key.categories.movement");
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", Keyboard.KEY_E, "key.categories.inventory"); // keyBindInventory
    public KeyBinding field_74316_C = new KeyBinding("key.drop", Keyboard.KEY_Q, "key.categories.inventory");
    public KeyBinding field_74310_D = new KeyBinding("key.chat", Keyboard.KEY_T, "key.categories.multiplayer");
    public KeyBinding field_74321_H = new KeyBinding("key.playerlist", Keyboard.KEY_TAB, "key.categories.multiplayer");
    public KeyBinding field_74323_J = new KeyBinding("key.command", Keyboard.KEY_SLASH, "key.categories.multiplayer");
    public KeyBinding field_151447_Z = new KeyBinding("key.screenshot", Keyboard.KEY_F2, "key.categories.misc");
    /**
     * Holds 13 bindings, and only these are loaded and saved here; Minecraft's array also has
     * attack, use, pick block, the hotbar slots and others.
     */
    public KeyBinding[] field_74324_K = { field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A, field_74311_E,
            field_151444_V, field_151445_Q, field_74316_C, field_74310_D, field_74321_H, field_74323_J, field_151447_Z }; // keyBindings

    public int field_74335_Z;                  // guiScale (0 = auto)
    public int field_151451_c = 12;            // renderDistanceChunks
    public int field_74350_i = 120;            // limitFramerate
    public int field_74345_l = 2;              // clouds
    public int field_74348_k = 2;              // ambientOcclusion
    public int field_74362_aa;                 // particleSetting
    public float field_74333_Y = 0.5f;         // gammaSetting
    public float field_74334_X = 70f;          // fovSetting
    public boolean field_74336_f = true;       // viewBobbing
    public boolean field_74337_g;              // anaglyph
    public boolean field_74352_v = true;       // enableVsync
    public boolean field_74353_u;              // fullScreen
    public boolean field_189989_R = true;      // autoJump
    public boolean field_74330_P;              // showDebugInfo
    public boolean field_82882_x;              // advancedItemTooltips (F3+H)
    public boolean field_74344_o = true;       // chatColours
    public EntityPlayer.EnumChatVisibility field_74343_n; // chatVisibility (null = full)
    public EnumDifficulty field_74318_M = EnumDifficulty.func_151523_a(2); // difficulty
    public String field_74363_ab = "en_us";    // language
    public List<String> field_151453_l = new ArrayList<>();  // resourcePacks
    public List<String> field_183018_l = new ArrayList<>();  // incompatibleResourcePacks
    private final Set<EnumPlayerModelParts> modelParts = EnumSet.allOf(EnumPlayerModelParts.class);
    private final Map<SoundCategory, Float> volumes = new EnumMap<>(SoundCategory.class);
    private final File file;

    public GameSettings(Minecraft mc, File gameDir) {
        file = new File(gameDir, "options.txt");
        func_74300_a();
    }

    public float func_186711_a(SoundCategory c) { return volumes.getOrDefault(c, 1f); } // getSoundLevel
    /**
     * Only stores the volume, where Minecraft also passes the new level to the sound handler.
     */
    public void func_186712_a(SoundCategory c, float v) { volumes.put(c, v); }         // setSoundLevel
    public Set<EnumPlayerModelParts> func_178876_d() { return modelParts; }            // getModelParts
    /**
     * Only toggles the part in the set, where Minecraft also sends the changed settings to the
     * server.
     */
    public void func_178877_a(EnumPlayerModelParts p) { if (!modelParts.remove(p)) modelParts.add(p); } // switchModelPartEnabled

    /** loadOptions (again after key bindings were registered, so their saved codes apply). */
    public void func_74300_a() {
        if (!file.exists()) return;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int i = line.indexOf(':');
                // A line whose value fails to parse is dropped without a word here, while
                // Minecraft logs a warning for each skipped option.
                if (i > 0) try { set(line.substring(0, i), line.substring(i + 1)); } catch (RuntimeException ignored) {}
            }
            KeyBinding.func_74508_b();
        } catch (IOException e) { System.out.println("[options] cannot read " + file + ": " + e); }
    }
    private void set(String k, String v) {
        switch (k) {
            case "guiScale": field_74335_Z = Integer.parseInt(v); break;
            case "renderDistance": field_151451_c = Integer.parseInt(v); break;
            case "maxFps": field_74350_i = Integer.parseInt(v); break;
            case "renderClouds": field_74345_l = Integer.parseInt(v); break;
            case "ao": field_74348_k = Integer.parseInt(v); break;
            case "particles": field_74362_aa = Integer.parseInt(v); break;
            case "gamma": field_74333_Y = Float.parseFloat(v); break;
            case "fov": field_74334_X = Float.parseFloat(v); break;
            case "bobView": field_74336_f = Boolean.parseBoolean(v); break;
            case "anaglyph3d": field_74337_g = Boolean.parseBoolean(v); break;
            case "enableVsync": field_74352_v = Boolean.parseBoolean(v); break;
            case "fullscreen": field_74353_u = Boolean.parseBoolean(v); break;
            case "autoJump": field_189989_R = Boolean.parseBoolean(v); break;
            case "chatColors": field_74344_o = Boolean.parseBoolean(v); break;
            case "difficulty": field_74318_M = EnumDifficulty.func_151523_a(Integer.parseInt(v)); break;
            case "lang": field_74363_ab = v; break;
            case "resourcePacks": field_151453_l = list(v); break;
            case "incompatibleResourcePacks": field_183018_l = list(v); break;
            default:
                if (k.startsWith("soundCategory_")) {
                    for (SoundCategory c : SoundCategory.values()) if (k.equals("soundCategory_" + c.func_187948_a())) volumes.put(c, Float.parseFloat(v));
                } else if (k.startsWith("modelPart_")) {
                    for (EnumPlayerModelParts p : EnumPlayerModelParts.values()) if (k.equalsIgnoreCase("modelPart_" + p.name())) {
                        if (Boolean.parseBoolean(v)) modelParts.add(p); else modelParts.remove(p);
                    }
                } else if (k.startsWith("key_")) {
                    for (KeyBinding b : field_74324_K) if (k.equals("key_" + b.func_151464_g())) b.func_151462_b(Integer.parseInt(v));
                }
        }
    }
    private static List<String> list(String v) {
        List<String> l = new ArrayList<>();
        // Strips brackets and double quotes and splits on commas, so it reads Minecraft's JSON
        // arrays such as ["a","b"] as well as the [a, b] that List.toString gives when this stub
        // saves.
        for (String s : v.replaceAll("[\\[\\]\"]", "").split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    /** saveOptions */
    public void func_74303_b() {
        StringBuilder b = new StringBuilder();
        b.append("guiScale:").append(field_74335_Z).append('\n').append("renderDistance:").append(field_151451_c).append('\n')
         .append("maxFps:").append(field_74350_i).append('\n').append("renderClouds:").append(field_74345_l).append('\n')
         .append("ao:").append(field_74348_k).append('\n').append("particles:").append(field_74362_aa).append('\n')
         .append("gamma:").append(field_74333_Y).append('\n').append("fov:").append(field_74334_X).append('\n')
         .append("bobView:").append(field_74336_f).append('\n').append("anaglyph3d:").append(field_74337_g).append('\n')
         .append("enableVsync:").append(field_74352_v).append('\n').append("fullscreen:").append(field_74353_u).append('\n')
         .append("autoJump:").append(field_189989_R).append('\n').append("chatColors:").append(field_74344_o).append('\n')
         .append("difficulty:").append(field_74318_M == null ? 2 : field_74318_M.func_151525_a()).append('\n')
         .append("lang:").append(field_74363_ab).append('\n')
         .append("resourcePacks:").append(field_151453_l).append('\n').append("incompatibleResourcePacks:").append(field_183018_l).append('\n');
        // Only categories that were loaded or set get a line, while Minecraft writes one for every
        // category, with 1.0 where none was set.
        for (Map.Entry<SoundCategory, Float> e : volumes.entrySet()) b.append("soundCategory_").append(e.getKey().func_187948_a()).append(':').append(e.getValue()).append('\n');
        for (EnumPlayerModelParts p : EnumPlayerModelParts.values()) b.append("modelPart_").append(p.name().toLowerCase()).append(':').append(modelParts.contains(p)).append('\n');
        for (KeyBinding k : field_74324_K) b.append("key_").append(k.func_151464_g()).append(':').append(k.func_151463_i()).append('\n');
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) { System.out.println("[options] cannot save " + file + ": " + e); }
    }
}
