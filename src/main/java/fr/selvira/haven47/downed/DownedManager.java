/*
 * Server-side table of downed states per player UUID. getOrCreate adds a fresh, not-downed state
 * on first access, and clear drops it.
 */
package fr.selvira.haven47.downed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownedManager {
    public static final Map<UUID, DownedState> SERVER = new HashMap<UUID, DownedState>();

    public static DownedState getOrCreate(UUID id) {
        return SERVER.computeIfAbsent(id, k -> new DownedState());
    }

    public static void clear(UUID id) {
        SERVER.remove(id);
    }
}
