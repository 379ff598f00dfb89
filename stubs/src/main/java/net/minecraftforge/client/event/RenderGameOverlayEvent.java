// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import net.minecraft.client.gui.ScaledResolution;

/** The HUD being drawn: Pre (cancelable) and Post for ALL and each element; Text for the debug/side text. */
public class RenderGameOverlayEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    public enum ElementType { ALL, HELMET, PORTAL, CROSSHAIRS, BOSSHEALTH, BOSSINFO, ARMOR, HEALTH, FOOD, AIR, HOTBAR, EXPERIENCE, TEXT, HEALTHMOUNT, JUMPBAR, CHAT, PLAYER_LIST, DEBUG, POTION_ICONS, SUBTITLES, FPS_GRAPH, VIGNETTE }
    private final float partialTicks;
    private final ScaledResolution resolution;
    private final ElementType type;

    public RenderGameOverlayEvent(float partialTicks, ScaledResolution resolution) { this(partialTicks, resolution, ElementType.ALL); }
    private RenderGameOverlayEvent(float pt, ScaledResolution res, ElementType type) { partialTicks = pt; resolution = res; this.type = type; }
    protected RenderGameOverlayEvent(RenderGameOverlayEvent parent, ElementType type) { this(parent.partialTicks, parent.resolution, type); }
    public float getPartialTicks() { return partialTicks; }
    public ScaledResolution getResolution() { return resolution; }
    public ElementType getType() { return type; }

    public static class Pre extends RenderGameOverlayEvent { public Pre(RenderGameOverlayEvent parent, ElementType type) { super(parent, type); } }
    public static class Post extends RenderGameOverlayEvent { public Post(RenderGameOverlayEvent parent, ElementType type) { super(parent, type); } }
    public static class Text extends Pre {
        /**
         * The left and right lists are ignored, so Forge's getLeft and getRight, which let
         * handlers add lines, are missing.
         */
        public Text(RenderGameOverlayEvent parent, ArrayList<String> left, ArrayList<String> right) { super(parent, ElementType.TEXT); }
    }
}
