// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.potion;

import javax.annotation.Nullable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Potion {
    private final boolean isBadEffect; private final int liquidColor;
    private String name = ""; private boolean beneficial;
    private ResourceLocation registryName;

    protected Potion(boolean isBadEffect, int liquidColor) { this.isBadEffect = isBadEffect; this.liquidColor = liquidColor; }
    /** init.MobEffects: a vanilla effect under its vanilla id and name. */
    public static Potion vanilla(int id, String name, boolean bad, int color) {
        Potion p = new Potion(bad, color).func_76390_b("effect." + name.replace("_", ""));
        if (!bad) p.func_188413_j();
        p.setRegistryName(new ResourceLocation("minecraft", name));
        ((ForgeRegistry<Potion>) ForgeRegistries.POTIONS).register(id, p);
        return p;
    }

    public final Potion setRegistryName(ResourceLocation n) {
        if (registryName != null) throw new IllegalStateException("Registry name already set: " + registryName + " -> " + n);
        registryName = n; return this;
    }
    public final ResourceLocation getRegistryName() { return registryName; }
    @Nullable public static Potion func_188412_a(int id) { Object boot = MobEffects.field_76424_c; return ((ForgeRegistry<Potion>) ForgeRegistries.POTIONS).getValue(id); } // getPotionById

    public Potion func_76390_b(String n) { name = n; return this; }  // setPotionName
    public String func_76393_a() { return name; }                   // getName
    public Potion func_188413_j() { beneficial = true; return this; } // setBeneficial
    public boolean func_188408_i() { return beneficial; }           // isBeneficial
    public boolean func_76398_f() { return isBadEffect; }           // isBadEffect
    public int func_76401_j() { return liquidColor; }               // getLiquidColor (HUD)
    public boolean shouldRender(PotionEffect e) { return true; }
    public boolean shouldRenderHUD(PotionEffect e) { return true; }
    public boolean shouldRenderParticles(PotionEffect e) { return e.func_188418_e(); }

    /** isReady: regeneration acts every 50 >> amplifier ticks; the other effects here have no periodic action. */
    public boolean func_76397_a(int duration, int amplifier) {
        if (this == MobEffects.field_76428_l) { int k = 50 >> amplifier; return k <= 0 || duration % k == 0; }
        // In the game, poison (every 25 >> amplifier ticks), wither (every 40 >> amplifier) and
        // hunger (each tick) are ready too; this stub gives false for them.
        return false;
    }
    /** performEffect: regeneration heals half a heart (LivingHealEvent through heal). */
    public void func_76394_a(EntityLivingBase e, int amplifier) {
        // The game also acts here for poison, wither, hunger, saturation and instant health or
        // damage; this stub only heals for regeneration.
        if (this == MobEffects.field_76428_l && e.func_110143_aJ() < e.func_110138_aP()) e.func_70691_i(1.0F);
    }
    @Override public String toString() { return "Potion{" + registryName + "}"; }
}
