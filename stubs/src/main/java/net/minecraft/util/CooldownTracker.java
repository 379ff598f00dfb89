// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Item;

/** Per-item use cooldowns counted in ticks of this tracker. */
public class CooldownTracker {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int ticks;

    public boolean func_185141_a(Item item) { Integer e = ends.get(item); return e != null && e > ticks; } // hasCooldown
    public void func_185145_a(Item item, int duration) { ends.put(item, ticks + duration); } // setCooldown

    /** One tick (host-called). */
    public void func_185144_a() { // tick
        ticks++;
        ends.values().removeIf(e -> e <= ticks);
    }
}
