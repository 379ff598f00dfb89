// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

/** No socket: an in-memory netty channel whose pipeline holds a "packet_handler" like the game's. */
public class NetworkManager {
    private Channel channel;

    /**
     * Built lazily; the game's is null until connected.
     */
    public Channel channel() {
        if (channel == null) {
            channel = new EmbeddedChannel();
            channel.pipeline().addLast("packet_handler", new ChannelInboundHandlerAdapter());
        }
        return channel;
    }
}
