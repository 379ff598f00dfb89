// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class LivingKnockBackEvent extends LivingEvent {
    /**
     * These values are final here with no setters; Forge's event lets handlers change them.
     */
    private final Entity attacker; private final float strength; private final double ratioX, ratioZ;
    public LivingKnockBackEvent(EntityLivingBase target, Entity attacker, float strength, double ratioX, double ratioZ) {
        super(target); this.attacker = attacker; this.strength = strength; this.ratioX = ratioX; this.ratioZ = ratioZ;
    }
    public Entity getAttacker() { return attacker; }
    public float getStrength() { return strength; }
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
}
