// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui.inventory;

import java.io.IOException;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import org.lwjgl.input.Keyboard;

/**
 * A screen over a Container. In this one-process stand-in the container is usually the server's own (the local
 * player's server entity has it open): clicks go straight to its slotClick with that entity.
 */
public abstract class GuiContainer extends GuiScreen {
    public int field_146999_f = 176, field_147000_g = 166; // xSize, ySize
    public int field_147003_i, field_147009_r;             // guiLeft, guiTop
    public Container field_147002_h;                       // inventorySlots
    protected Slot field_147006_u;                         // hoveredSlot

    public GuiContainer(Container c) { field_147002_h = c; }

    @Override public void func_73866_w_() {
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }
    @Override public boolean func_73868_f() { return false; }

    protected abstract void func_146976_a(float pt, int mx, int my); // drawGuiContainerBackgroundLayer
    protected void func_146979_b(int mx, int my) {}                  // drawGuiContainerForegroundLayer

    @Override public void func_73863_a(int mx, int my, float pt) {
        func_146976_a(pt, mx, my);
        super.func_73863_a(mx, my, pt);
        field_147006_u = slotAt(mx, my);
        func_146979_b(mx, my);
    }
    /** renderHoveredToolTip: nothing to show without item names. */
    protected void func_191948_b(int mx, int my) {}

    /** The slot under the mouse (16x16 at the slot position, relative to guiLeft/guiTop). */
    protected Slot slotAt(int mx, int my) {
        if (field_147002_h == null) return null;
        for (Slot s : field_147002_h.field_75151_b) {
            int x = mx - field_147003_i, y = my - field_147009_r;
            if (x >= s.field_75223_e - 1 && x < s.field_75223_e + 17 && y >= s.field_75221_f - 1 && y < s.field_75221_f + 17) return s;
        }
        return null;
    }
    /** The local player's server entity, or null. */
    private EntityPlayerMP serverPlayer() {
        MinecraftServer srv = FMLCommonHandler.instance().getMinecraftServerInstance();
        EntityPlayer sp = field_146297_k.field_71439_g;
        return sp == null || srv == null ? null : srv.func_184103_al().func_177451_a(sp.func_110124_au());
    }
    /** The player clicks act for: the server entity when it has this very container open, else the local player. */
    protected EntityPlayer clickPlayer() {
        EntityPlayerMP mp = serverPlayer();
        return mp != null && mp.field_71070_bA == field_147002_h ? mp : field_146297_k.field_71439_g;
    }
    private boolean serverSide; // opened over the server entity's open container

    @Override public void func_146280_a(net.minecraft.client.Minecraft mc, int w, int h) {
        field_146297_k = mc;
        if (!serverSide) serverSide = clickPlayer() instanceof EntityPlayerMP;
        super.func_146280_a(mc, w, h);
    }

    /** mouseClicked: buttons first, then the slot under the mouse (shift = quick move; outside the panel = drop). */
    @Override protected void func_73864_a(int mx, int my, int btn) throws IOException {
        super.func_73864_a(mx, my, btn);
        if (field_147002_h == null || field_146297_k.field_71462_r != this || (btn != 0 && btn != 1)) return;
        Slot s = slotAt(mx, my);
        boolean outside = mx < field_147003_i || my < field_147009_r || mx >= field_147003_i + field_146999_f || my >= field_147009_r + field_147000_g;
        int id = s != null ? field_147002_h.field_75151_b.indexOf(s) : outside ? -999 : -1;
        if (id == -1) return;
        ClickType type = s != null && func_146272_n() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        EntityPlayer p = clickPlayer();
        if (p != null) field_147002_h.func_184996_a(id, btn, type, p);
    }

    /** keyTyped: ESC or the inventory key closes. */
    @Override protected void func_73869_a(char c, int key) throws IOException {
        if (key == Keyboard.KEY_ESCAPE || key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) field_146297_k.func_147108_a(null);
    }

    /**
     * onGuiClosed: a server container still open is closed for the server entity (which goes back to its inventory
     * container); one already closed by the server side is left alone; a client-side container closes for the local player.
     */
    @Override public void func_146281_b() {
        if (field_147002_h == null) return;
        EntityPlayerMP mp = serverPlayer();
        if (serverSide) {
            if (mp == null || mp.field_71070_bA != field_147002_h) return;
            mp.field_71070_bA = mp.field_71069_bz;
            field_147002_h.func_75134_a(mp);
        } else if (field_146297_k.field_71439_g != null) field_147002_h.func_75134_a(field_146297_k.field_71439_g);
    }
}
