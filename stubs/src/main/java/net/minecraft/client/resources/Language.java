// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

public class Language {
    private final String code, region, name;
    public Language(String code, String region, String name) { this.code = code; this.region = region; this.name = name; }
    public String func_135034_a() { return code; } // getLanguageCode
    @Override public String toString() { return name + " (" + region + ")"; }
}
