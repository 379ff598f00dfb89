// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation location;

    public PositionedSoundRecord(ResourceLocation location, SoundCategory category, float volume, float pitch, boolean repeat,
                                 int repeatDelay, ISound.AttenuationType attenuation, float x, float y, float z) {
        this.location = location;
    }
    /** A UI sound (the button click). */
    public static PositionedSoundRecord ui(ResourceLocation l) { return new PositionedSoundRecord(l, SoundCategory.MASTER, 0.25f, 1f, false, 0, AttenuationType.NONE, 0, 0, 0); }
    @Override public ResourceLocation func_147650_b() { return location; }
}
