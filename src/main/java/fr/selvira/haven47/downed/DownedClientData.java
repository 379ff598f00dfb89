/*
 * Client-side cache of each player's downed flag and countdown, keyed by UUID. set stores or
 * updates an entry only while the player is downed and removes it otherwise. As a result, get
 * returns null for players who are not downed or were never reported.
 */
package fr.selvira.haven47.downed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class DownedClientData {

    public static class Data {
        public boolean downed;
        public int ticksLeft;
        public int maxTicks;
    }

    private static final Map<UUID, Data> MAP = new HashMap<>();

    public static void set(UUID id, boolean downed, int ticksLeft, int maxTicks) {
        if (!downed) {
            MAP.remove(id);
            return;
        }
        // An existing entry is updated in place rather than replaced.
        Data d = MAP.computeIfAbsent(id, k -> new Data());
        d.downed = true;
        d.ticksLeft = ticksLeft;
        d.maxTicks = maxTicks;
    }

    public static Data get(UUID id) {
        return MAP.get(id);
    }

    public static void clear() {
        MAP.clear();
    }
}
