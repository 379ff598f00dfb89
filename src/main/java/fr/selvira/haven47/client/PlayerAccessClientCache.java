/*
 * Holds two client-side flags, both false at start; update replaces them together and the two
 * getters read them back, with no other code changing them.
 */
package fr.selvira.haven47.client;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class PlayerAccessClientCache {

    private static boolean rcc = false;
    private static boolean ec = false;

    private PlayerAccessClientCache() {
    }

    public static void update(boolean hasRcc, boolean hasEc) {
        rcc = hasRcc;
        ec = hasEc;
    }

    public static boolean hasRCC() {
        return rcc;
    }

    public static boolean hasEC() {
        return ec;
    }
}
