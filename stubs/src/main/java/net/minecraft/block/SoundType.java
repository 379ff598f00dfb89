// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

/**
 * Only a place sound, named block.<material>.place, is kept here, while Minecraft's SoundType also
 * holds break, step, hit and fall sounds.
 */
public class SoundType {
    public static final SoundType field_185851_d = new SoundType(1.0F, 1.0F, "stone");  // STONE
    public static final SoundType field_185852_e = new SoundType(1.0F, 1.5F, "metal");  // METAL
    public static final SoundType field_185859_l = new SoundType(1.0F, 1.0F, "slime");  // SLIME
    public final float field_185860_m, field_185861_n; // volume, pitch
    private final SoundEvent placeSound;
    public SoundType(float volume, float pitch, String material) {
        field_185860_m = volume; field_185861_n = pitch;
        placeSound = new SoundEvent(new ResourceLocation("block." + material + ".place"));
    }
    public float func_185843_a() { return field_185860_m; }   // getVolume
    public float func_185847_b() { return field_185861_n; }   // getPitch
    public SoundEvent func_185841_e() { return placeSound; }  // getPlaceSound
}
