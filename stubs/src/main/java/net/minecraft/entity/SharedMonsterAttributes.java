// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111267_a = new RangedAttribute(null, "generic.maxHealth", 20.0D, 0.0D, 1024.0D);     // MAX_HEALTH
    public static final IAttribute field_111263_d = new RangedAttribute(null, "generic.movementSpeed", 0.7D, 0.0D, 1024.0D);  // MOVEMENT_SPEED
}
