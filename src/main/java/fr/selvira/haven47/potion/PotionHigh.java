package fr.selvira.haven47.potion;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class PotionHigh extends Potion {

    public PotionHigh() {
        super(false, 0x77FF77); // Beneficial effect, greenish color
        this.func_76390_b("effect.haven47.high");
        this.func_188413_j(); // Explicitly mark as beneficial
    }

    @Override
    public boolean shouldRenderParticles(PotionEffect effect) {
        return false;
    }

    @Override
    public boolean shouldRender(PotionEffect effect) {
        return false;
    }

    @Override
    public boolean shouldRenderHUD(PotionEffect effect) {
        return false; // <- This hides it from the HUD
    }
}
