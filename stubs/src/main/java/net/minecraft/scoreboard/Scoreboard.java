// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.scoreboard;

import java.util.*;

/** No teams are ever created here: every player is on no team. */
public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teamOfPlayer = new HashMap<>();
    public ScorePlayerTeam func_96509_i(String player) { return teamOfPlayer.get(player); } // getPlayersTeam
}
