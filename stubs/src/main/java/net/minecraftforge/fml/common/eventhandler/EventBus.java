// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.*;

/** Annotation-driven bus: register(object) takes its instance @SubscribeEvent methods, register(Class) its static ones. */
public class EventBus {
    private static final class Listener {
        final Object target; final Method method; final Class<?> type; final Class<?> generic;
        final EventPriority priority; final boolean receiveCanceled; final int order;
        Listener(Object t, Method m, Class<?> type, Class<?> g, SubscribeEvent s, int order) {
            target = t; method = m; this.type = type; generic = g; priority = s.priority(); receiveCanceled = s.receiveCanceled(); this.order = order;
        }
    }
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private Listener[] sorted = new Listener[0];
    private int order;

    public void register(Object target) {
        if (target == null || !registered.add(target)) return;
        boolean statics = target instanceof Class;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = findAnnotation(cls, m);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            Class<?> generic = null;
            Type pt = m.getGenericParameterTypes()[0];
            if (GenericEvent.class.isAssignableFrom(params[0]) && pt instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) pt).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class) generic = (Class<?>) arg;
            }
            m.setAccessible(true);
            listeners.add(new Listener(statics ? null : target, m, params[0], generic, sub, order++));
        }
        resort();
    }

    public void unregister(Object target) {
        if (!registered.remove(target)) return;
        listeners.removeIf(l -> target instanceof Class ? l.target == null && l.method.getDeclaringClass() == target : l.target == target);
        resort();
    }

    private static SubscribeEvent findAnnotation(Class<?> cls, Method m) {
        // Only superclasses are searched. Forge also checks interfaces, so an @SubscribeEvent that
        // sits only on an interface method is missed here.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                SubscribeEvent s = c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
                if (s != null) return s;
            } catch (NoSuchMethodException ignored) { }
        }
        return null;
    }

    private void resort() {
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingInt(l -> l.order));
        sorted = copy.toArray(new Listener[0]);
    }

    /** Dispatches to every listener whose parameter type accepts the event; returns isCanceled(). */
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && event instanceof GenericEvent && ((GenericEvent<?>) event).getGenericType() != l.generic) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                System.out.println("[EventBus] " + l.method.getDeclaringClass().getName() + "." + l.method.getName()
                        + " threw while handling " + event.getClass().getName() + ":");
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
