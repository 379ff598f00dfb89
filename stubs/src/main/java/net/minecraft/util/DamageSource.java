// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

/** A kind of damage ("starve", "player"...), with the entity that caused it for entity damage. */
public class DamageSource {
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld"); // OUT_OF_WORLD
    public static final DamageSource field_76377_j = new DamageSource("generic"); // GENERIC
    public static final DamageSource field_76366_f = new DamageSource("starve"); // STARVE
    public static final DamageSource field_76376_m = new DamageSource("magic"); // MAGIC

    public final String field_76373_n; // damageType
    private final Entity source;

    public DamageSource(String damageType) { this(damageType, null); }
    protected DamageSource(String damageType, Entity source) { this.field_76373_n = damageType; this.source = source; }

    public static DamageSource func_76365_a(EntityPlayer player) { return new DamageSource("player", player); } // causePlayerDamage
    public static DamageSource func_76358_a(EntityLivingBase mob) { return new DamageSource("mob", mob); } // causeMobDamage

    public String func_76355_l() { return field_76373_n; } // getDamageType
    public Entity func_76346_g() { return source; } // getTrueSource
    public Entity func_76364_f() { return source; } // getImmediateSource

    /** death.attack.TYPE with the victim's name (and the attacker's, for entity damage). */
    public ITextComponent func_151519_b(EntityLivingBase victim) { // getDeathMessage
        // Uses plain names and no ".player" or ".item" variant, unlike the game's display names.
        ITextComponent v = new TextComponentString(victim.func_70005_c_());
        return source == null ? new TextComponentTranslation("death.attack." + field_76373_n, v)
                : new TextComponentTranslation("death.attack." + field_76373_n, v, new TextComponentString(source.func_70005_c_()));
    }

    @Override public String toString() { return "DamageSource{" + field_76373_n + (source == null ? "" : ", " + source.func_70005_c_()) + "}"; }
}
