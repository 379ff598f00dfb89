// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.input.Keyboard;

/** The HUD: the chat, the action bar; {@link #func_175180_a} fires the overlay events as Forge's HUD does. */
public class GuiIngame extends Gui {
    private final Minecraft mc;
    private final GuiNewChat chat;
    private String overlay = "";
    private int overlayTime;

    public GuiIngame(Minecraft mc) { this.mc = mc; chat = new GuiNewChat(mc); }

    public GuiNewChat func_146158_b() { return chat; } // getChatGUI
    /** setOverlayMessage: the action bar, shown 60 ticks. */
    public void func_175188_a(ITextComponent c, boolean animate) { overlay = c.func_150254_d(); overlayTime = 60; }
    /** The action bar text while shown, else null (host-facing). */
    public String actionBar() { return overlayTime > 0 ? overlay : null; }
    /** updateTick */
    public void func_73831_a() { if (overlayTime > 0) overlayTime--; }

    /** renderGameOverlay (host-facing, each frame with a world and no screen hiding the HUD). */
    public void func_175180_a(float pt) {
        RenderGameOverlayEvent all = new RenderGameOverlayEvent(pt, new ScaledResolution(mc));
        if (post(new RenderGameOverlayEvent.Pre(all, ElementType.ALL))) return;
        for (ElementType t : new ElementType[] { ElementType.CROSSHAIRS, ElementType.HOTBAR, ElementType.HEALTH, ElementType.ARMOR,
                ElementType.FOOD, ElementType.EXPERIENCE, ElementType.POTION_ICONS }) element(all, t);
        element(all, ElementType.TEXT);
        if (overlayTime > 0) mc.field_71466_p.func_175063_a(overlay, 0, 0, 0xFFFFFF);
        element(all, ElementType.CHAT);
        if (Keyboard.isCreated() && Keyboard.isKeyDown(mc.field_71474_y.field_74321_H.func_151463_i())) element(all, ElementType.PLAYER_LIST);
        post(new RenderGameOverlayEvent.Post(all, ElementType.ALL));
    }
    private void element(RenderGameOverlayEvent all, ElementType t) {
        if (t == ElementType.TEXT) {
            if (!post(new RenderGameOverlayEvent.Text(all, new ArrayList<>(), new ArrayList<>()))) post(new RenderGameOverlayEvent.Post(all, t));
            return;
        }
        if (post(new RenderGameOverlayEvent.Pre(all, t))) return;
        post(new RenderGameOverlayEvent.Post(all, t));
    }
    private static boolean post(RenderGameOverlayEvent e) {
        try { return MinecraftForge.EVENT_BUS.post(e); } catch (RuntimeException ex) { ex.printStackTrace(); return true; }
    }
}
