// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.potion.Potion;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
    // each registry loads its vanilla entries on first use
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block.class, () -> { Object o = Blocks.field_150350_a; });
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Item.class, () -> { Object o = Items.field_190931_a; });
    public static final IForgeRegistry<Potion> POTIONS = new ForgeRegistry<>(Potion.class, () -> { Object o = MobEffects.field_76424_c; });
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(SoundEvent.class, () -> { Object o = SoundEvents.field_187909_gi; });
    /**
     * Unlike the other four registries, this one gets no vanilla loader, while Forge's entity
     * registry also lists the vanilla entities.
     */
    public static final IForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<>(EntityEntry.class, null);
    static { // an ItemBlock registered makes Item.getItemFromBlock find it
        ((ForgeRegistry<Item>) ITEMS).setAddCallback(i -> { if (i instanceof ItemBlock) Item.field_179220_a.put(((ItemBlock) i).func_179223_d(), i); });
    }
}
