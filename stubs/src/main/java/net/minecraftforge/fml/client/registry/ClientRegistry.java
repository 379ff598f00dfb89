// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    private static final Map<Class<?>, TileEntitySpecialRenderer<?>> TESRS = new HashMap<>();

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> c, TileEntitySpecialRenderer<? super T> r) { TESRS.put(c, r); }
    /** The renderer bound to that tile-entity class (or a superclass), or null. */
    public static TileEntitySpecialRenderer<?> renderer(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) if (TESRS.containsKey(c)) return TESRS.get(c);
        return null;
    }
    /** Adds the binding to the options' list (the saved key code, if any, applies). */
    public static void registerKeyBinding(KeyBinding k) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) return;
        GameSettings gs = mc.field_71474_y;
        if (Arrays.asList(gs.field_74324_K).contains(k)) return;
        gs.field_74324_K = Arrays.copyOf(gs.field_74324_K, gs.field_74324_K.length + 1);
        gs.field_74324_K[gs.field_74324_K.length - 1] = k;
        gs.func_74300_a();
    }
}
