// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Constructor;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

/** In-process channel: each message is serialized, rebuilt and handed synchronously to the receiving side's handler. */
public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Side, Map<Class<?>, IMessageHandler<?, ?>>> handlers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        for (Side s : Side.values()) handlers.put(s, new HashMap<>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator, Side side) {
        try {
            Constructor<? extends IMessageHandler<REQ, REPLY>> c = handlerClass.getDeclaredConstructor();
            c.setAccessible(true);
            registerMessage(c.newInstance(), messageType, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create message handler " + handlerClass.getName(), e);
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> messageType, int discriminator, Side side) {
        // The discriminator is ignored and handlers are keyed by message class, whereas Forge
        // writes it into each packet to identify the message.
        handlers.get(side).put(messageType, handler);
    }

    /** To the server, as sent by the local player. */
    public void sendToServer(IMessage message) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP player = server == null || mc == null || mc.field_71439_g == null ? null
                : server.func_184103_al().func_177451_a(mc.field_71439_g.func_110124_au());
        // Without an integrated server and local player the message is only printed; Forge sends
        // it over the client's connection to the server.
        if (player == null) { System.out.println("[network] " + name + ": " + message.getClass().getSimpleName() + " sent to no server"); return; }
        deliver(message, Side.SERVER, player);
    }

    /** To one player's client: only the local player has one here; others are printed. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player.isLocalPlayer()) { deliver(message, Side.CLIENT, player); return; }
        if (handler(message, Side.CLIENT) == null) return;
        rebuild(message);
        // Players other than the local one only get a printed line after the message is serialized
        // once; Forge sends them a real packet.
        System.out.println("[to " + player.func_70005_c_() + "] " + message.getClass().getSimpleName());
    }

    public void sendToAll(IMessage message) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server != null) for (EntityPlayerMP p : new ArrayList<>(server.func_184103_al().func_181057_v())) sendTo(message, p);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        for (EntityPlayerMP p : new ArrayList<>(server.func_184103_al().func_181057_v()))
            if (p.field_71093_bK == point.dimension && p.func_70092_e(point.x, point.y, point.z) < point.range * point.range) sendTo(message, p);
    }

    public void sendToDimension(IMessage message, int dimension) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        for (EntityPlayerMP p : new ArrayList<>(server.func_184103_al().func_181057_v())) if (p.field_71093_bK == dimension) sendTo(message, p);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(IMessage message, Side side, EntityPlayerMP player) {
        IMessageHandler h = handler(message, side);
        if (h == null) return;
        IMessage copy = rebuild(message);
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side prev = fml.getEffectiveSide();
        fml.setEffectiveSide(side);
        IMessage reply = null;
        try {
            // The handler runs synchronously on the calling thread with the effective side set by
            // hand; Forge calls onMessage on the Netty network thread.
            reply = (IMessage) h.onMessage(copy, new MessageContext(side == Side.SERVER ? player.field_71135_a : null, side));
        } catch (RuntimeException e) {
            System.out.println("[network] " + message.getClass().getSimpleName() + " handler on " + side + " threw:");
            e.printStackTrace(System.out);
        } finally {
            fml.setEffectiveSide(prev);
        }
        if (reply != null) {
            if (side == Side.SERVER) sendTo(reply, player);
            else deliver(reply, Side.SERVER, player);
        }
    }

    private IMessageHandler<?, ?> handler(IMessage message, Side side) {
        IMessageHandler<?, ?> h = handlers.get(side).get(message.getClass());
        if (h == null) System.out.println("[network] NO HANDLER for " + message.getClass().getName() + " on " + side + " (channel " + name + ")");
        return h;
    }

    /** toBytes into a buffer, a new instance by the no-arg constructor, fromBytes. */
    private static IMessage rebuild(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            Constructor<? extends IMessage> c = message.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            IMessage copy = c.newInstance();
            copy.fromBytes(buf);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Message " + message.getClass().getName() + " needs a no-arg constructor", e);
        }
    }
}
