// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;   // connection
    public final MinecraftServer field_71133_b;  // mcServer

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, UUID uuid) {
        super(world, name, uuid);
        field_71133_b = server;
        field_71135_a = new NetHandlerPlayServer(server, this);
    }

    /** True when this is the player of the client running in this process. */
    public boolean isLocalPlayer() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc != null && mc.field_71439_g != null && mc.field_71439_g.func_110124_au().equals(func_110124_au());
    }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }   // getServerWorld
    @Override public MinecraftServer func_184102_h() { return field_71133_b; }  // getServer
    public void func_71033_a(GameType type) { setGameTypeInternal(type); }       // setGameType
    /**
     * Empty here; in Minecraft this sends the cursor stack to the client.
     */
    public void func_71113_k() { }                                               // updateHeldItem (sends the cursor stack)

    @Override
    public boolean func_70003_b(int level, String command) {                     // canUseCommand: operators only
        int op = field_71133_b.func_184103_al().getOpLevel(func_70005_c_());
        return op > 0 && op >= level;
    }

    /** sendMessage: printed as [NAME] text; the local player's client receives it. */
    @Override
    public void func_145747_a(ITextComponent text) { deliverChat(text, ChatType.SYSTEM); }

    @Override
    public void func_146105_b(ITextComponent text, boolean actionBar) { deliverChat(text, actionBar ? ChatType.GAME_INFO : ChatType.SYSTEM); }

    /** Prints [NAME] text and hands the component to the local client. */
    public void deliverChat(ITextComponent text, ChatType type) {
        System.out.println("[" + func_70005_c_() + "] " + text.func_150260_c().replaceAll("\u00a7.", ""));
        if (!isLocalPlayer()) return;
        Side prev = FMLCommonHandler.instance().getEffectiveSide();
        FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        try { Minecraft.func_71410_x().receiveChat(text, type); }
        finally { FMLCommonHandler.instance().setEffectiveSide(prev); }
    }

    /** displayGUIChest: the chest container becomes openContainer; the local client shows it on that same container. */
    @Override
    public void func_71007_a(IInventory chest) {
        // Unlike Minecraft, an already open container is not closed first, and the new one keeps
        // window id 0.
        ContainerChest container = new ContainerChest(field_71071_by, chest, this);
        field_71070_bA = container;
        if (!isLocalPlayer()) return;
        Minecraft mc = Minecraft.func_71410_x();
        Side prev = FMLCommonHandler.instance().getEffectiveSide();
        FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        try {
            GuiChest gui = new GuiChest(mc.field_71439_g.field_71071_by, chest, container);
            mc.field_71439_g.field_71070_bA = container;
            mc.func_147108_a(gui);
        } finally { FMLCommonHandler.instance().setEffectiveSide(prev); }
    }

    /** closeScreen: also closes the container screen of the local client. */
    @Override
    public void func_71053_j() {
        super.func_71053_j();
        if (!isLocalPlayer()) return;
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71439_g.field_71070_bA = mc.field_71439_g.field_71069_bz;
        GuiScreen screen = mc.field_71462_r;
        if (screen instanceof GuiContainer) mc.func_147108_a(null);
    }

    /** changeDimension through the server's player list (no teleporter: same coordinates). */
    public Entity func_184204_a(int dimension) {
        field_71133_b.func_184103_al().transferPlayerToDimension(this, dimension, null);
        return this;
    }

    /** onDeath confirmed: the death message goes to every player, the inventory drops. */
    @Override
    protected void onDeathConfirmed(DamageSource source) {
        // Minecraft checks the showDeathMessages and keepInventory rules; here the message always
        // goes out and the inventory always drops.
        field_71133_b.func_184103_al().func_148539_a(source.func_151519_b(this));
        for (int i = 0; i < field_71071_by.func_70302_i_(); i++) {
            ItemStack s = field_71071_by.func_70304_b(i);
            if (!s.func_190926_b()) field_70170_p.func_72838_d(new net.minecraft.entity.item.EntityItem(field_70170_p, field_70165_t, field_70163_u + 0.5D, field_70161_v, s));
        }
    }
}
