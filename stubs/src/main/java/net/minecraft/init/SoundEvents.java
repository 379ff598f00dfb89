// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla sounds haven47 names, registered as minecraft:NAME. */
public class SoundEvents {
    public static final SoundEvent field_187686_e = reg("block.anvil.hit");           // BLOCK_ANVIL_HIT
    public static final SoundEvent field_187878_fo = reg("block.slime.hit");          // BLOCK_SLIME_HIT
    public static final SoundEvent field_187638_cR = reg("entity.item.pickup");       // ENTITY_ITEM_PICKUP
    public static final SoundEvent field_187664_bz = reg("entity.generic.drink");     // ENTITY_GENERIC_DRINK
    public static final SoundEvent field_187739_dZ = reg("entity.player.burp");       // ENTITY_PLAYER_BURP
    public static final SoundEvent field_187728_s = reg("item.armor.equip_leather");  // ITEM_ARMOR_EQUIP_LEATHER
    public static final SoundEvent field_187909_gi = reg("ui.button.click");          // UI_BUTTON_CLICK

    /**
     * Registers the sound itself; Minecraft instead looks it up in its registry and throws if it
     * is missing.
     */
    private static SoundEvent reg(String name) {
        ResourceLocation rl = new ResourceLocation("minecraft", name);
        SoundEvent s = new SoundEvent(rl).setRegistryName(rl);
        ForgeRegistries.SOUND_EVENTS.register(s);
        return s;
    }
}
