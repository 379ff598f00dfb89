// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

public enum EnumParticleTypes {
    SMOKE_NORMAL("smoke"), SMOKE_LARGE("largesmoke");

    private final String name;

    EnumParticleTypes(String name) { this.name = name; }

    public String func_179346_b() { return name; } // getParticleName
}
