// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.server.permission;

import java.util.*;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/** Forge's default handler: a registered node answers by its level (ALL yes, OP operators, NONE no); others answer no. */
public class PermissionAPI {
    private static final Map<String, DefaultPermissionLevel> NODES = new HashMap<>();

    public static String registerNode(String node, DefaultPermissionLevel level, String description) {
        NODES.put(node, level);
        return node;
    }

    public static boolean hasPermission(EntityPlayer player, String node) {
        DefaultPermissionLevel level = NODES.get(node);
        if (level == null || level == DefaultPermissionLevel.NONE) return false;
        if (level == DefaultPermissionLevel.ALL) return true;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        return server != null && server.func_184103_al().getOpLevel(player.func_70005_c_()) > 0;
    }
}
