// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Screen logic is real (buttons, keys, mouse from LWJGL events); drawing only records text. */
public class GuiScreen extends Gui {
    public Minecraft field_146297_k;                               // mc
    public int field_146294_l, field_146295_m;                     // width, height
    public List<GuiButton> field_146292_n = new ArrayList<>();     // buttonList
    public FontRenderer field_146289_q;                            // fontRenderer
    protected RenderItem field_146296_j;                           // itemRender
    private GuiButton selectedButton;
    private int eventButton = -1;
    private long lastMouseEvent;
    private static String localClipboard = "";

    /** setWorldAndResolution: fires InitGuiEvent.Pre/Post around buttonList.clear() + initGui(). */
    public void func_146280_a(Minecraft mc, int w, int h) {
        field_146297_k = mc; field_146296_j = mc.func_175599_af(); field_146289_q = mc.field_71466_p;
        field_146294_l = w; field_146295_m = h;
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_146292_n))) {
            field_146292_n.clear();
            func_73866_w_();
        }
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
    }
    public void func_175273_b(Minecraft mc, int w, int h) { func_146280_a(mc, w, h); } // onResize
    public void func_73866_w_() {} // initGui
    public void func_73876_c() {}  // updateScreen
    public void func_146281_b() {} // onGuiClosed
    public boolean func_73868_f() { return true; } // doesGuiPauseGame

    /** drawScreen: draws the buttons. */
    public void func_73863_a(int mx, int my, float pt) {
        for (GuiButton b : new ArrayList<>(field_146292_n)) b.func_191745_a(field_146297_k, mx, my, pt);
    }
    public void func_146276_q_() { func_146270_b(0); } // drawDefaultBackground
    /**
     * Always draws the gradient and ignores the tint; Minecraft draws the gradient only when a
     * world is loaded, and tinted dirt otherwise.
     */
    public void func_146270_b(int tint) { func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010); } // drawWorldBackground
    /** Forge drawHoveringText: records the lines. */
    public void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        // Records each line at one offset point; Forge draws a boxed tooltip with the lines
        // stacked.
        for (String s : lines) font.func_175063_a(s, x + 12, y - 12, -1);
    }

    /** keyTyped: ESC closes. */
    protected void func_73869_a(char c, int key) throws IOException {
        if (key == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
            if (field_146297_k.field_71462_r == null) field_146297_k.func_71381_h();
        }
    }
    /** mouseClicked: a button under the mouse clicks (sound) and calls actionPerformed. */
    protected void func_73864_a(int mx, int my, int btn) throws IOException {
        if (btn != 0) return;
        // Posts no Forge ActionPerformedEvent, so handlers can't cancel or swap the click as they
        // can in Forge.
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (b.func_146116_c(field_146297_k, mx, my)) {
                selectedButton = b;
                b.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(b);
                return;
            }
        }
    }
    /** mouseReleased */
    protected void func_146286_b(int mx, int my, int state) {
        if (selectedButton != null && state == 0) { selectedButton.func_146118_a(mx, my); selectedButton = null; }
    }
    protected void func_146273_a(int mx, int my, int btn, long held) {} // mouseClickMove
    protected void func_146284_a(GuiButton b) throws IOException {} // actionPerformed

    /** handleInput: drains the LWJGL mouse then keyboard queues while this screen stays open. */
    public void func_146269_k() throws IOException {
        if (Mouse.isCreated()) while (field_146297_k.field_71462_r == this && Mouse.next()) func_146274_d();
        if (Keyboard.isCreated()) while (field_146297_k.field_71462_r == this && Keyboard.next()) func_146282_l();
    }
    /** handleMouseInput: window pixels to GUI coordinates (origin top left). */
    public void func_146274_d() throws IOException {
        int dw = Math.max(1, field_146297_k.field_71443_c), dh = Math.max(1, field_146297_k.field_71440_d);
        int x = Mouse.getEventX() * field_146294_l / dw;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / dh - 1;
        int btn = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            eventButton = btn; lastMouseEvent = System.currentTimeMillis();
            func_73864_a(x, y, btn);
        } else if (btn != -1) {
            eventButton = -1;
            func_146286_b(x, y, btn);
        } else if (eventButton != -1 && lastMouseEvent > 0) {
            func_146273_a(x, y, eventButton, System.currentTimeMillis() - lastMouseEvent);
        }
    }
    /** handleKeyboardInput */
    public void func_146282_l() throws IOException {
        char c = Keyboard.getEventCharacter();
        int k = Keyboard.getEventKey();
        if (Keyboard.getEventKeyState() || (k == 0 && c >= ' ')) func_73869_a(c, k);
    }

    /** sendChatMessage */
    public void func_175281_b(String msg, boolean addToChat) {
        // addToChat is ignored and no client command is tried; Minecraft adds the message to the
        // sent history when addToChat is true.
        if (field_146297_k.field_71439_g != null) field_146297_k.field_71439_g.func_71165_d(msg);
    }

    /**
     * Checks Control on every platform; Minecraft checks the Command keys on macOS.
     */
    public static boolean func_146271_m() { // isCtrlKeyDown
        return Keyboard.isCreated() && (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL));
    }
    public static boolean func_146272_n() { // isShiftKeyDown
        return Keyboard.isCreated() && (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT));
    }
    static String clipboard() {
        // A failed read returns the last string set through setClipboard; Minecraft returns an
        // empty string.
        try { return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor); }
        catch (Throwable t) { return localClipboard; }
    }
    static void setClipboard(String s) {
        localClipboard = s;
        try { Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null); } catch (Throwable ignored) {}
    }
}
