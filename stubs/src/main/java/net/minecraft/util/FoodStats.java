// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/** Food level (0-20), saturation and exhaustion; every 4 exhaustion eats one saturation point, then one food point. */
public class FoodStats {
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private float exhaustion;
    private int starveTimer;

    public int func_75116_a() { return foodLevel; } // getFoodLevel
    public float func_75115_e() { return saturation; } // getSaturationLevel
    public void func_75114_a(int level) { foodLevel = level; } // setFoodLevel
    public void func_75119_b(float level) { saturation = level; } // setFoodSaturationLevel
    public void func_75113_a(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); } // addExhaustion

    public void func_75122_a(int food, float saturationModifier) { // addStats
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
    }

    /** One tick for the player (host-called): exhaustion, then starvation damage at food 0 (normal difficulty). No natural regeneration here. */
    public void func_75118_a(EntityPlayer player) { // onUpdate
        if (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (saturation > 0.0F) saturation = Math.max(saturation - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        if (foodLevel <= 0) {
            if (++starveTimer >= 80) {
                if (player.func_110143_aJ() > 1.0F) player.func_70097_a(DamageSource.field_76366_f, 1.0F);
                starveTimer = 0;
            }
        } else starveTimer = 0;
    }

    public void func_75112_a(NBTTagCompound nbt) { // readNBT
        if (nbt.func_150297_b("foodLevel", 99)) {
            foodLevel = nbt.func_74762_e("foodLevel");
            starveTimer = nbt.func_74762_e("foodTickTimer");
            saturation = nbt.func_74760_g("foodSaturationLevel");
            exhaustion = nbt.func_74760_g("foodExhaustionLevel");
        }
    }

    public void func_75117_b(NBTTagCompound nbt) { // writeNBT
        nbt.func_74768_a("foodLevel", foodLevel);
        nbt.func_74768_a("foodTickTimer", starveTimer);
        nbt.func_74776_a("foodSaturationLevel", saturation);
        nbt.func_74776_a("foodExhaustionLevel", exhaustion);
    }
}
