// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

public enum EnumDifficulty {
    PEACEFUL(0, "peaceful"), EASY(1, "easy"), NORMAL(2, "normal"), HARD(3, "hard");
    private final int id; private final String key;
    EnumDifficulty(int id, String name) { this.id = id; this.key = "options.difficulty." + name; }
    public int func_151525_a() { return id; }                        // getDifficultyId
    public String func_151526_b() { return key; }                    // getDifficultyResourceKey
    public static EnumDifficulty func_151523_a(int id) { return values()[id % values().length]; } // getDifficultyEnum
}
