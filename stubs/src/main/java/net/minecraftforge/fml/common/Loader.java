// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: finds the @Mod classes and runs their lifecycle.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.relauncher.Side;

/** The mods: @Mod classes built, @Mod.Instance and @SidedProxy set, @Mod.EventBusSubscriber classes registered. */
public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final List<Object> mods = new ArrayList<>();

    public static Loader instance() { return INSTANCE; }

    public void loadMods(Side side) throws ReflectiveOperationException {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        ASMDataTable table = ASMDataTable.instance();
        for (ASMDataTable.ASMData d : table.getAll(Mod.class.getName())) {
            Class<?> c = Class.forName(d.className, true, cl);
            Object mod = c.getDeclaredConstructor().newInstance();
            // When @Mod.Instance is present, this sets the field to the mod itself. Forge reads a
            // non-empty value as another mod's id and injects that mod instead.
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                Object target = Modifier.isStatic(f.getModifiers()) ? null : mod;
                if (f.isAnnotationPresent(Mod.Instance.class)) f.set(target, mod);
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                // Here a non-static @SidedProxy field is set on the mod object. Forge refuses a
                // non-static proxy field and fails loading.
                if (proxy != null) {
                    String name = side.isClient() ? proxy.clientSide() : proxy.serverSide();
                    f.set(target, Class.forName(name, true, cl).getDeclaredConstructor().newInstance());
                }
            }
            mods.add(mod);
            System.out.println("[FML] mod " + d.values.get("modid") + " (" + d.className + ")");
        }
        for (ASMDataTable.ASMData d : table.getAll(Mod.EventBusSubscriber.class.getName())) {
            Object sides = d.values.get("value");
            if (sides instanceof List && !((List<?>) sides).contains(side.name())) continue;
            MinecraftForge.EVENT_BUS.register(Class.forName(d.className, true, cl));
        }
    }

    /** Hands a lifecycle event to each mod's @Mod.EventHandler methods that take it. */
    public void fire(Object event) {
        for (Object mod : mods) {
            for (Method m : mod.getClass().getMethods()) {
                if (!m.isAnnotationPresent(Mod.EventHandler.class) || m.getParameterCount() != 1
                        || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(mod, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("mod " + mod.getClass().getName() + " failed on " + event.getClass().getSimpleName(),
                            e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }
}
