// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

/** Cancelable: a chat line reaching the client. */
public class ClientChatReceivedEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private ITextComponent message;
    private final ChatType type;
    public ClientChatReceivedEvent(ChatType type, ITextComponent message) { this.type = type; this.message = message; }
    public ITextComponent getMessage() { return message; }
    public void setMessage(ITextComponent m) { message = m; }
    public ChatType getType() { return type; }
}
