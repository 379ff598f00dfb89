// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.IForgeRegistry;

public class GameRegistry {
    @SuppressWarnings("unchecked")
    public static <K> IForgeRegistry<K> findRegistry(Class<K> type) {
        // A subclass type such as ItemBlock finds its base registry here; Forge matches the
        // registry's exact type and gives null otherwise.
        if (Item.class.isAssignableFrom(type)) return (IForgeRegistry<K>) ForgeRegistries.ITEMS;
        if (Block.class.isAssignableFrom(type)) return (IForgeRegistry<K>) ForgeRegistries.BLOCKS;
        if (Potion.class.isAssignableFrom(type)) return (IForgeRegistry<K>) ForgeRegistries.POTIONS;
        if (SoundEvent.class.isAssignableFrom(type)) return (IForgeRegistry<K>) ForgeRegistries.SOUND_EVENTS;
        if (EntityEntry.class.isAssignableFrom(type)) return (IForgeRegistry<K>) ForgeRegistries.ENTITIES;
        return null;
    }
    public static void registerTileEntity(Class<? extends TileEntity> type, ResourceLocation key) { TileEntity.func_190560_a(key.toString(), type); }
    @Deprecated // the String form: a bare name gets the "minecraft" domain, as in Forge 1.12
    public static void registerTileEntity(Class<? extends TileEntity> type, String key) { TileEntity.func_190560_a(key, type); }
}
