// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;
import net.minecraftforge.fml.common.discovery.ASMDataTable;

/** Creates capabilities and injects them into the mod's static fields annotated @CapabilityInject. */
public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();
    private final Map<String, Capability<?>> providers = new HashMap<>();

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName().intern();
        if (providers.containsKey(name)) throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + name);
        Capability<T> cap = new Capability<>(name, storage, factory);
        providers.put(name, cap);
        ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : Thread.currentThread().getContextClassLoader();
        for (ASMDataTable.ASMData t : ASMDataTable.instance().getAll(CapabilityInject.class.getName())) {
            if (!name.equals(t.values.get("value"))) continue;
            try {
                // Only fields are looked up: an annotated static method fails here and is only
                // logged, while Forge injects through such methods too.
                Field f = Class.forName(t.className, true, loader).getDeclaredField(t.memberName);
                inject(f, cap);
            } catch (ReflectiveOperationException e) {
                System.out.println("[Capabilities] cannot inject " + name + " into " + t.className + "." + t.memberName + ": " + e);
            }
        }
    }

    private static void inject(Field f, Object value) throws ReflectiveOperationException {
        if (Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())) {
            Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) uf.get(null);
            unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
        } else if (Modifier.isStatic(f.getModifiers())) {
            f.setAccessible(true);
            f.set(null, value);
        }
    }

}
