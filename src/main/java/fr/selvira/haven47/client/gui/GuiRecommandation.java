/*
 * Lets the player type a positive whole-number RNI and sends it to the server as a
 * PacketRecommandation. Setup builds a text field and a single confirm button; key presses and
 * mouse clicks are forwarded to the field, and the draw method paints the panel and a frame around
 * the field before super draws the button. Pressing the button parses the trimmed text: a positive
 * value sends the packet and closes the screen, while anything else shows a chat message and
 * leaves the screen open. Key repeat is turned on in setup and off again in func_146281_b.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketRecommandation;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;

/**
 * GUI de recommandation RNI.
 */
public class GuiRecommandation extends GuiScreen {

    private GuiTextField rniField;
    private final EntityPlayer player;

    public GuiRecommandation(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public void func_73866_w_() {
        // Lets a held key repeat in the field; func_146281_b turns this off again.
        Keyboard.enableRepeatEvents(true);
        // Cleared so that running setup again does not duplicate the button.
        this.field_146292_n.clear();

        int fieldW = 140;
        int fieldH = 20;
        // Centred horizontally, with its top 10 px above the vertical centre.
        rniField = new GuiTextField(0, this.field_146289_q,
                field_146294_l / 2 - fieldW / 2, field_146295_m / 2 - 10,
                fieldW, fieldH);
        // Caps the input at 10 characters; a 10-digit entry such as 9999999999 still overflows int
        // and falls into the non-integer message.
        rniField.func_146203_f(10);
        // Focused at once so that typing goes straight into the field.
        rniField.func_146195_b(true);

        int btnW = 120, btnH = 22;
        // Id 1 is the id that func_146284_a checks for.
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                1,
                field_146294_l / 2 - btnW / 2, field_146295_m / 2 + 20,
                btnW, btnH,
                "§a✔ §fRecommander",
                true
        ));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 1 && rniField != null) {
            try {
                // Trim drops surrounding spaces; empty text or "12a" throws NumberFormatException,
                // while "-5" parses and falls to the > 0 check.
                int rni = Integer.parseInt(rniField.func_146179_b().trim());
                if (rni > 0) {
                    NetworkHandler.INSTANCE.sendToServer(new PacketRecommandation(rni));
                    // The screen closes only after the packet has been sent.
                    field_146297_k.func_147108_a(null);
                } else {
                    player.func_145747_a(new TextComponentString("§cVeuillez entrer un RNI valide (> 0) !"));
                }
            } catch (NumberFormatException e) {
                player.func_145747_a(new TextComponentString("§cLe RNI doit être un nombre entier."));
            }
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Keys the field consumes stop here; any other key goes to the base screen's handling.
        if (rniField != null && rniField.func_146201_a(typedChar, keyCode)) return;
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Passes the click to the field so it can update its focus and cursor.
        if (rniField != null) rniField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Fond semi-transparent
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        int panelW = 200, panelH = 110;
        int panelX = field_146294_l / 2 - panelW / 2;
        // The panel is centred, then shifted 10 px upward.
        int panelY = field_146295_m / 2 - panelH / 2 - 10;

        // Panneau central
        func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xAA000D1A);
        // Bordures cyan
        func_73734_a(panelX,          panelY,          panelX + panelW, panelY + 1,         0xFF00CFFF);
        func_73734_a(panelX,          panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF00CFFF);
        func_73734_a(panelX,          panelY,          panelX + 1,      panelY + panelH,   0xFF00CFFF);
        func_73734_a(panelX + panelW - 1, panelY,      panelX + panelW, panelY + panelH,   0xFF00CFFF);

        // Titre
        this.func_73732_a(field_146289_q, "§b§lRECOMMANDATION",
                field_146294_l / 2, panelY + 8, 0x00CFFF);

        // Séparateur
        func_73734_a(panelX + 10, panelY + 18, panelX + panelW - 10, panelY + 19, 0xFF003344);

        // Label
        this.func_73732_a(field_146289_q, "§7Entrez le §fRNI §7à recommander",
                field_146294_l / 2, field_146295_m / 2 - 26, 0xAAAAAA);

        // Champ RNI
        if (rniField != null) {
            // The frame extends 2 px beyond the field on every side.
            int fx = rniField.field_146209_f - 2, fy = rniField.field_146210_g - 2;
            int fw = rniField.field_146218_h + 4, fh = rniField.field_146219_i + 4;
            func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
            func_73734_a(fx, fy,      fx + fw, fy + 1,      0xFF00CFFF);
            func_73734_a(fx, fy + fh - 1, fx + fw, fy + fh, 0xFF00CFFF);
            func_73734_a(fx, fy,      fx + 1,  fy + fh,     0xFF00CFFF);
            func_73734_a(fx + fw - 1, fy, fx + fw, fy + fh, 0xFF00CFFF);
            // The field is drawn after its frame so that its text appears on top.
            rniField.func_146194_f();
        }

        // Draws the confirm button last, above the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_146281_b() {
        // Switches key repeat back off when the screen is closed.
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public boolean func_73868_f() { return false; }
}
