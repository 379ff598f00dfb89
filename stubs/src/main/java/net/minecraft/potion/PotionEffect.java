// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;

public class PotionEffect implements Comparable<PotionEffect> {
    private final Potion potion;
    private int duration, amplifier;
    private boolean ambient, showParticles;

    public PotionEffect(Potion p) { this(p, 0, 0); }
    public PotionEffect(Potion p, int duration) { this(p, duration, 0); }
    public PotionEffect(Potion p, int duration, int amplifier) { this(p, duration, amplifier, false, true); }
    public PotionEffect(Potion p, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = p; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.showParticles = showParticles;
    }
    public PotionEffect(PotionEffect o) { this(o.potion, o.duration, o.amplifier, o.ambient, o.showParticles); }

    public Potion func_188419_a() { return potion; }          // getPotion
    public int func_76459_b() { return duration; }            // getDuration
    public int func_76458_c() { return amplifier; }           // getAmplifier
    public boolean func_82720_e() { return ambient; }         // getIsAmbient
    public boolean func_188418_e() { return showParticles; }  // doesShowParticles
    public String func_76453_d() { return potion.func_76393_a(); } // getEffectName
    /** combine: a stronger effect replaces this one, an equal one extends it. */
    public void func_76452_a(PotionEffect o) {
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; }
        else if (o.amplifier == amplifier && duration < o.duration) duration = o.duration;
        else if (!o.ambient && ambient) ambient = false;
        showParticles = o.showParticles;
    }
    /** onUpdate, once a tick: acts when ready, counts down; false when it has run out. */
    public boolean func_76455_a(EntityLivingBase e) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) potion.func_76394_a(e, amplifier);
            duration--;
        }
        return duration > 0;
    }
    /**
     * Orders by duration, then amplifier, unlike the game, which sorts first by the ambient flag
     * and then uses duration and the potion's colour.
     */
    @Override public int compareTo(PotionEffect o) { return duration != o.duration ? Integer.compare(duration, o.duration) : Integer.compare(amplifier, o.amplifier); }
    @Override public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) return false;
        PotionEffect p = (PotionEffect) o;
        return potion == p.potion && duration == p.duration && amplifier == p.amplifier && ambient == p.ambient && showParticles == p.showParticles;
    }
    @Override public int hashCode() { return ((System.identityHashCode(potion) * 31 + duration) * 31 + amplifier) * 31 + (ambient ? 1 : 0); }
    /**
     * Always adds " x n", even at amplifier 0, and never adds splash or particle notes, unlike the
     * game's text.
     */
    @Override public String toString() { return func_76453_d() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
