/*
 * Opens a PlayerMenu for the player entity in the client's current hit result when the custom key
 * binding fires. A static flag lets only one menu open until setMenuOpen(false) clears it.
 */
package fr.selvira.haven47.client.events;

import fr.selvira.haven47.client.gui.PlayerMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

public class KeyEventHandler {
    /**
     * Only this handler sets it and only setMenuOpen clears it, so a menu that never reports
     * closing blocks every later open.
     */
    private static boolean isMenuOpen = false;
    public static boolean shaderEnabled = true;

    /**
     * Uses default key code 25 in the mod's own category.
     */
    public static final KeyBinding customKey = new KeyBinding(
            "key.haven47.player_menu", 25, "key.categories.haven47"
    );

    public static void registerKeys() {
        ClientRegistry.registerKeyBinding(customKey);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        if (customKey.func_151468_f()) {
            // The key press does nothing if this is null or hits a block or a non-player entity.
            RayTraceResult rtr = mc.field_71476_x;
            if (rtr != null && rtr.field_72313_a == RayTraceResult.Type.ENTITY && rtr.field_72308_g instanceof EntityPlayer) {
                EntityPlayer target = (EntityPlayer) rtr.field_72308_g;
                if (!isMenuOpen) {
                    mc.func_147108_a(new PlayerMenu(target));
                    isMenuOpen = true;
                }
            }
        }
    }

    public static void setMenuOpen(boolean open) {
        isMenuOpen = open;
    }
}
