// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.init;

import net.minecraft.potion.Potion;

/** The vanilla effects haven47 names, registered as minecraft:NAME under their vanilla ids. */
public class MobEffects {
    public static final Potion field_76424_c = Potion.vanilla(1, "speed", false, 8171462);          // SPEED
    public static final Potion field_76421_d = Potion.vanilla(2, "slowness", true, 5926017);        // SLOWNESS
    public static final Potion field_76419_f = Potion.vanilla(4, "mining_fatigue", true, 4866583);  // MINING_FATIGUE
    public static final Potion field_76428_l = Potion.vanilla(10, "regeneration", false, 13458603); // REGENERATION
    public static final Potion field_76429_m = Potion.vanilla(11, "resistance", false, 10044730);   // RESISTANCE
    public static final Potion field_76437_t = Potion.vanilla(18, "weakness", true, 4738376);       // WEAKNESS
}
