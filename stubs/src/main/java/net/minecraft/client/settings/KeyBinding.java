// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Key bindings: a global list and a hash by key code; presses are counted for isPressed. */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private static final Map<Integer, KeyBinding> HASH = new HashMap<>();
    private final String description, category;
    private final int defaultCode;
    private int code, presses;
    private boolean down;

    public KeyBinding(String description, int code, String category) {
        this.description = description; this.code = this.defaultCode = code; this.category = category;
        ALL.add(this);
        HASH.put(code, this);
    }
    public String func_151464_g() { return description; } // getKeyDescription
    public String func_151466_e() { return category; }    // getKeyCategory
    public int func_151463_i() { return code; }           // getKeyCode
    public int func_151469_h() { return defaultCode; }    // getKeyCodeDefault
    public void func_151462_b(int c) { code = c; }        // setKeyCode
    public boolean func_151470_d() { return down; }       // isKeyDown
    /** isPressed: consumes one counted press. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
    /** onTick: a press of that key code. */
    public static void func_74507_a(int c) {
        KeyBinding k = c == 0 ? null : HASH.get(c);
        if (k != null) k.presses++;
    }
    /** setKeyBindState */
    public static void func_74510_a(int c, boolean d) {
        KeyBinding k = c == 0 ? null : HASH.get(c);
        if (k != null) k.down = d;
    }
    /** unPressAllKeys */
    public static void func_74506_a() { for (KeyBinding k : ALL) { k.down = false; k.presses = 0; } }
    /** resetKeyBindingArrayAndHash */
    public static void func_74508_b() {
        HASH.clear();
        for (KeyBinding k : ALL) HASH.put(k.code, k);
    }
}
