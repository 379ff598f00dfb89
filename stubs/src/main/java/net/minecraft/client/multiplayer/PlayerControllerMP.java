// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.GameType;

/** Only the game type, read from the local player. */
public class PlayerControllerMP {
    private final Minecraft mc;
    public PlayerControllerMP(Minecraft mc) { this.mc = mc; }
    public GameType func_178889_l() { // getCurrentGameType
        if (mc.field_71439_g == null) return GameType.SURVIVAL;
        return mc.field_71439_g.func_175149_v() ? GameType.SPECTATOR : mc.field_71439_g.func_184812_l_() ? GameType.CREATIVE : GameType.SURVIVAL;
    }
}
