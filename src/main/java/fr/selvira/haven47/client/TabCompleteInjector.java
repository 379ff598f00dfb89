/*
 * At the start of each client tick, once the player and its connection field exist, adds a Netty
 * handler ahead of packet_handler that removes tab-completion packets from the pipeline and passes
 * their matches to the GuiChatCustom instance through a task queued on mc. The static injected
 * flag limits this to one attempt per connection and is reset whenever either field is null, so a
 * later connection gets its own handler. Every other message is forwarded unchanged.
 */
package fr.selvira.haven47.client;

import fr.selvira.haven47.client.gui.GuiChatCustom;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import net.minecraft.client.Minecraft;
import net.minecraft.network.play.server.SPacketTabComplete;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class TabCompleteInjector {

    private static boolean injected = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71439_g.field_71174_a == null) {
            injected = false;
            return;
        }
        // Set even when inject logged an error, so a failed attempt is not retried until the
        // connection goes away.
        if (injected) return;
        inject(mc);
        injected = true;
    }

    private static void inject(Minecraft mc) {
        try {
            // La connection vanilla écoute sur ce channel
            Channel channel = mc.field_71439_g.field_71174_a.func_147298_b().channel();
            // Keeps a second handler with the same name off a pipeline that already has one.
            if (channel.pipeline().get("tab_complete_interceptor") != null) return;

            // If packet_handler is absent, Netty's addBefore throws and the catch below logs it.
            channel.pipeline().addBefore("packet_handler", "tab_complete_interceptor",
                    new ChannelInboundHandlerAdapter() {
                        @Override
                        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                            // With no GuiChatCustom instance, the packet continues to normal
                            // handling.
                            if (msg instanceof SPacketTabComplete && GuiChatCustom.INSTANCE != null) {
                                // Intercepter avant que le thread principal soit notifié
                                String[] matches = ((SPacketTabComplete) msg).func_149630_c();
                                // INSTANCE is read again inside the task because it can change
                                // between the network read and the task running.
                                mc.func_152344_a(() -> {
                                    GuiChatCustom chat = GuiChatCustom.INSTANCE;
                                    if (chat != null) chat.onTabCompleteResponse(matches);
                                });
                                // Ne pas propager
                            } else {
                                super.channelRead(ctx, msg);
                            }
                        }
                    });

            System.out.println("[TAB] Netty interceptor injected");
        } catch (Exception e) {
            System.err.println("[TAB] Injection error: " + e);
        }
    }
}
