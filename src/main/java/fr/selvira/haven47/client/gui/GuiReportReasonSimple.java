/*
 * Shows a report prompt for one target player: a centred text box collects a free-text reason, and
 * a button or a key sends it. Initialisation builds the text box and the send button, and drawing
 * paints the bordered panel around them every frame. The key, mouse and button callbacks all lead
 * to sendReport, which turns the reason into a chat command and closes the screen.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;

public class GuiReportReasonSimple extends GuiScreen {
    private final EntityPlayer targetedPlayer;
    /**
     * Created during initialisation. The draw and input handlers check it for null, but sendReport
     * relies on it already existing.
     */
    private GuiTextField customReason;

    public GuiReportReasonSimple(EntityPlayer targetedPlayer) {
        this.targetedPlayer = targetedPlayer;
    }

    @Override
    public void func_73866_w_() {
        // Clearing first keeps repeated initialisation from stacking duplicate send buttons.
        this.field_146292_n.clear();
        int w = 200, h = 20;
        // Centred by subtracting half the width: on a 480-wide screen x = 240 - 100 = 140. The box
        // starts focused and accepts at most 128 characters.
        this.customReason = new GuiTextField(0, this.field_146289_q,
                this.field_146294_l / 2 - w / 2, this.field_146295_m / 2 - 10, w, h);
        this.customReason.func_146195_b(true);
        this.customReason.func_146203_f(128);
        int bw = 120, bh = 22;
        // Id 0 is what the button handler checks. The text box spans centre - 10 to centre + 10,
        // so a button at centre + 20 sits just below it.
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0,
                this.field_146294_l / 2 - bw / 2,
                this.field_146295_m / 2 + 20,
                bw, bh, "§c⚠ §fEnvoyer", true));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        // The panel is 260x110, centred and raised 10 px, and the four 1-px rectangles after the
        // fill form its border. Example: a height of 240 gives py = 120 - 55 - 10 = 55.
        int pw = 260, ph = 110;
        int px = this.field_146294_l / 2 - pw / 2;
        int py = this.field_146295_m / 2 - ph / 2 - 10;
        func_73734_a(px, py, px + pw, py + ph, 0xAA000D1A);
        func_73734_a(px, py, px + pw, py + 1, 0xFFFF3333);
        func_73734_a(px, py + ph - 1, px + pw, py + ph, 0xFFFF3333);
        func_73734_a(px, py, px + 1, py + ph, 0xFFFF3333);
        func_73734_a(px + pw - 1, py, px + pw, py + ph, 0xFFFF3333);

        String name = this.targetedPlayer != null ? this.targetedPlayer.func_70005_c_() : "?";
        func_73732_a(this.field_146289_q, "§c§l⚠ §fREPORT", this.field_146294_l / 2, py + 8, 0xFF3333);
        
        func_73734_a(px+10, py + 18, px + pw - 10, py + 19, 0xFF440011);
        func_73732_a(this.field_146289_q, "§7Raison du report :",
                this.field_146294_l / 2, this.field_146295_m / 2 - 26, 0xAAAAAA);

        // The frame is drawn 2 px outside the text box on every side, using the box's own position
        // and size, and before the box so the box paints over the fill.
        if (this.customReason != null) {
            int fx = this.customReason.field_146209_f - 2;
            int fy = this.customReason.field_146210_g - 2;
            int fw = this.customReason.field_146218_h + 4;
            int fh = this.customReason.field_146219_i + 4;
            func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF100005);
            func_73734_a(fx, fy, fx + fw, fy + 1, 0xFFFF3333);
            func_73734_a(fx, fy + fh - 1, fx + fw, fy + fh, 0xFFFF3333);
            func_73734_a(fx, fy, fx + 1, fy + fh, 0xFFFF3333);
            func_73734_a(fx + fw - 1, fy, fx + fw, fy + fh, 0xFFFF3333);
            this.customReason.func_146194_f();
        }

        // Called last so the send button is painted above the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The text box sees every key first, so the key-28 branch sends the box contents after
        // that key was applied. Code 1 closes the screen, and because super is not called no other
        // default key handling runs.
        if (this.customReason != null) this.customReason.func_146201_a(typedChar, keyCode);
        if (keyCode == 28) { sendReport(); }
        else if (keyCode == 1) Minecraft.func_71410_x().func_147108_a(null);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // super dispatches clicks on the button to the button handler, and the text box then
        // updates its focus from the same click.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (this.customReason != null) this.customReason.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) sendReport();
    }

    private void sendReport() {
        // Without a target nothing is sent and the screen stays open.
        if (this.targetedPlayer == null) return;
        String reason = this.customReason.func_146179_b().trim();
        // A blank or whitespace-only reason is ignored and the screen stays open. Otherwise the
        // local player sends "/report <name> <reason>" as a chat command and the screen closes.
        if (!reason.isEmpty()) {
            Minecraft.func_71410_x().field_71439_g.func_71165_d(
                    "/report " + this.targetedPlayer.func_70005_c_() + " " + reason);
            Minecraft.func_71410_x().field_71439_g.func_71053_j();
        }
    }

    /**
     * Returning false keeps the game running behind this screen.
     */
    @Override
    public boolean func_73868_f() { return false; }
}
