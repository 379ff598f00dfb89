// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.entity;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

/** The local player in the client world; its server twin is the EntityPlayerMP with the same UUID. */
public class EntityPlayerSP extends AbstractClientPlayer {
    public NetHandlerPlayClient field_71174_a;   // connection (set by the host)
    protected final Minecraft field_71159_c;     // mc

    public EntityPlayerSP(Minecraft mc, World world, String name, UUID uuid) {
        super(world, name, uuid);
        field_71159_c = mc;
    }

    /** This player's EntityPlayerMP on the integrated server, or null. */
    public EntityPlayerMP getServerPlayer() {
        MinecraftServer s = FMLCommonHandler.instance().getMinecraftServerInstance();
        return s == null ? null : s.func_184103_al().func_177451_a(func_110124_au());
    }

    /** sendChatMessage: "/cmd" runs on the server as this player, other text is broadcast as <NAME> text. */
    public void func_71165_d(String message) {
        EntityPlayerMP mp = getServerPlayer();
        if (mp == null) { System.out.println("[" + func_70005_c_() + "] (not connected) " + message); return; }
        Side prev = FMLCommonHandler.instance().getEffectiveSide();
        FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        try {
            if (message.startsWith("/")) mp.field_71133_b.func_71187_D().func_71556_a(mp, message);
            else mp.field_71133_b.func_184103_al().broadcastChat(mp, message);
        } finally { FMLCommonHandler.instance().setEffectiveSide(prev); }
    }

    /** respawnPlayer: the server recreates this player's EntityPlayerMP. */
    public void func_71004_bE() {
        EntityPlayerMP mp = getServerPlayer();
        if (mp != null) mp.field_71133_b.func_184103_al().func_72368_a(mp, 0, false);
        resetDeath();
        func_70606_j(func_110138_aP());
    }

    /** closeScreen: the server side goes back to the inventory container, the screen closes. */
    @Override
    public void func_71053_j() {
        EntityPlayerMP mp = getServerPlayer();
        if (mp != null) mp.field_71070_bA = mp.field_71069_bz;
        field_71071_by.func_70437_b(net.minecraft.item.ItemStack.field_190927_a);
        super.func_71053_j();
        if (field_71159_c != null) field_71159_c.func_147108_a(null);
    }

    @Override public void func_145747_a(ITextComponent text) { if (field_71159_c != null) field_71159_c.receiveChat(text, ChatType.SYSTEM); }
    @Override public void func_146105_b(ITextComponent text, boolean actionBar) { if (field_71159_c != null) field_71159_c.receiveChat(text, actionBar ? ChatType.GAME_INFO : ChatType.SYSTEM); }
    @Override public boolean func_70003_b(int level, String command) { EntityPlayerMP mp = getServerPlayer(); return mp != null && mp.func_70003_b(level, command); }
}
