// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private String prefix = "", suffix = "";
    /** formatPlayerName: prefix + name + suffix of the team (the name alone without a team). */
    public static String func_96667_a(ScorePlayerTeam team, String name) { return team == null ? name : team.prefix + name + team.suffix; }
}
