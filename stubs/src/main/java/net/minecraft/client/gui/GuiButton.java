// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui {
    public int field_146120_f = 200, field_146121_g = 20; // width, height
    public int field_146128_h, field_146129_i;            // x, y
    public String field_146126_j;                         // displayString
    public int field_146127_k;                            // id
    public boolean field_146124_l = true;                 // enabled
    public boolean field_146125_m = true;                 // visible
    protected boolean field_146123_n;                     // hovered

    public GuiButton(int id, int x, int y, String text) { this(id, x, y, 200, 20, text); }
    public GuiButton(int id, int x, int y, int w, int h, String text) {
        field_146127_k = id; field_146128_h = x; field_146129_i = y; field_146120_f = w; field_146121_g = h; field_146126_j = text;
    }

    private boolean over(int mx, int my) {
        return mx >= field_146128_h && my >= field_146129_i && mx < field_146128_h + field_146120_f && my < field_146129_i + field_146121_g;
    }
    /** drawButton: only the label is "drawn" (recorded by the font renderer). */
    public void func_191745_a(Minecraft mc, int mx, int my, float pt) {
        if (!field_146125_m) return;
        field_146123_n = over(mx, my);
        // Only the label is recorded; the colour is the enabled or disabled one. Minecraft also
        // draws the button texture and, with the mouse over an enabled button, gives the label its
        // own hover colour.
        func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2, field_146129_i + (field_146121_g - 8) / 2, field_146124_l ? 0xE0E0E0 : 0xA0A0A0);
    }
    /** mousePressed */
    public boolean func_146116_c(Minecraft mc, int mx, int my) { return field_146124_l && field_146125_m && over(mx, my); }
    public void func_146118_a(int mx, int my) {} // mouseReleased
    /** playPressSound */
    public void func_146113_a(SoundHandler sh) {
        if (sh != null) sh.func_147682_a(PositionedSoundRecord.ui(new ResourceLocation("minecraft:ui.button.click")));
    }
}
