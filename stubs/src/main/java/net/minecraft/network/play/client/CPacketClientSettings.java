// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.util.EnumHandSide;

public class CPacketClientSettings implements Packet<Object> {
    public final String lang;
    public final int view, modelPartFlags;
    public final Object chatVisibility; // EntityPlayer.EnumChatVisibility, whatever type GameSettings gives
    public final boolean enableColors;
    public final EnumHandSide mainHand;

    public CPacketClientSettings(String lang, int view, Object chatVisibility, boolean enableColors, int modelPartFlags, EnumHandSide mainHand) {
        this.lang = lang; this.view = view; this.chatVisibility = chatVisibility; this.enableColors = enableColors;
        this.modelPartFlags = modelPartFlags; this.mainHand = mainHand;
    }
}
