// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world;

public enum GameType {
    NOT_SET(-1, ""), SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");
    private final int id; private final String name;
    GameType(int id, String name) { this.id = id; this.name = name; }
    public int func_77148_a() { return id; }       // getID
    public String func_77149_b() { return name; }  // getName
    public boolean func_82752_c() { return this == ADVENTURE || this == SPECTATOR; } // isAdventure
    public boolean func_77145_d() { return this == CREATIVE; }                       // isCreative
    public boolean func_77144_e() { return this == SURVIVAL || this == ADVENTURE; }  // isSurvivalOrAdventure
    public static GameType func_77146_a(int id) { for (GameType g : values()) if (g.id == id) return g; return SURVIVAL; } // getByID
    public static GameType func_77142_a(String name) { for (GameType g : values()) if (g.name.equals(name)) return g; return SURVIVAL; } // getByName
}
