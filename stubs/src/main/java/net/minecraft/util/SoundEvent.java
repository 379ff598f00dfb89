// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

/** A sound by name; its registry name is set when registered (a bare name takes the sound's own domain). */
public class SoundEvent {
    private final ResourceLocation soundName;
    private ResourceLocation registryName;

    public SoundEvent(ResourceLocation soundName) { this.soundName = soundName; }

    public ResourceLocation func_187503_a() { return soundName; } // getSoundName

    public SoundEvent setRegistryName(ResourceLocation name) {
        if (registryName != null) throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + registryName);
        registryName = name;
        return this;
    }

    public SoundEvent setRegistryName(String name) {
        return setRegistryName(name.indexOf(':') >= 0 ? new ResourceLocation(name) : new ResourceLocation(soundName.func_110624_b(), name));
    }

    public ResourceLocation getRegistryName() { return registryName; }
    @Override public String toString() { return "SoundEvent{" + soundName + "}"; }
}
