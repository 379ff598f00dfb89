/*
 * A screen of four stacked buttons shown for one targeted player. Layout is rebuilt on each init
 * call from the current width and height. Drawing lays a dimmed backdrop and a bordered panel
 * before the superclass draws the buttons. Clicks dispatch by button id to chat commands or to a
 * report screen, and func_146281_b clears KeyEventHandler's menu-open flag.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.client.events.KeyEventHandler;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerMenu extends GuiScreen {

    /**
     * May be null; the constructor then logs NULL and every click is ignored.
     */
    private final EntityPlayer targetedPlayer;

    private final int buttonWidth = 160;
    private final int buttonHeight = 22;
    private final int buttonSpacing = 6;

    public PlayerMenu(EntityPlayer targetedPlayer) {
        this.targetedPlayer = targetedPlayer;
        System.out.println("[PlayerMenu] constructeur appelé, targetedPlayer=" + (targetedPlayer != null ? targetedPlayer.func_70005_c_() : "NULL"));
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        System.out.println("[PlayerMenu] initGui appelé w=" + this.field_146294_l + " h=" + this.field_146295_m);

        // Cleared first so a repeated init call does not add a second set of four buttons.
        this.field_146292_n.clear();

        // Four buttons and three gaps give 4*22 + 3*6 = 106 pixels, centred vertically; on a
        // 240-high screen startY is 120 - 53 = 67.
        int totalH = 4  * buttonHeight + 3 * buttonSpacing;
        // On a 320-wide screen startX is 160 - 80 = 80.
        int startX = this.field_146294_l / 2 - buttonWidth / 2;
        int startY = this.field_146295_m / 2 - totalH / 2;

        // Ids 0–3 match the cases in the click handler, and each button sits 28 pixels (22 + 6)
        // below the previous one.
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(0, startX, startY,                         buttonWidth, buttonHeight, "§f📄 Montrer vos papiers", false));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(1, startX, startY + buttonHeight + buttonSpacing,       buttonWidth, buttonHeight, "§b🔍 Voir RNI", false));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(2, startX, startY + 2 * (buttonHeight + buttonSpacing), buttonWidth, buttonHeight, "§e⭐ Voir Points d'Allégeance", false));
        this.field_146292_n.add(new CustomMainMenu.GuiButtonHUD(3, startX, startY + 3 * (buttonHeight + buttonSpacing), buttonWidth, buttonHeight, "§c⚠ Report", false));

        System.out.println("[PlayerMenu] initGui terminé, buttons=" + this.field_146292_n.size() + " startX=" + startX + " startY=" + startY);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        System.out.println("[PlayerMenu] drawScreen appelé w=" + this.field_146294_l + " h=" + this.field_146295_m + " buttons=" + this.field_146292_n.size());

        // Fond semi-transparent
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xAA000000);

        // Panel de rappel
        int panelW = buttonWidth + 32;
        // This is the same 106-pixel stack plus 50, so the 156-high panel reaches 25 pixels above
        // and below the buttons, and its 192 width adds 16 on each side.
        int panelH = 4 * buttonHeight + 3 * buttonSpacing + 50;
        int panelX = this.field_146294_l / 2 - panelW / 2;
        int panelY = this.field_146295_m / 2 - panelH / 2;

        System.out.println("[PlayerMenu] panel panelX=" + panelX + " panelY=" + panelY + " panelW=" + panelW + " panelH=" + panelH);

        // Fond du panel
        this.func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xAA000D1A);

        // Bordure
        int col = 0xFF00CFFF;
        // Four 1-pixel strips along the top, bottom, left and right edges, drawn over the panel
        // fill.
        this.func_73734_a(panelX,            panelY,            panelX + panelW, panelY + 1,      col);
        this.func_73734_a(panelX,            panelY + panelH-1, panelX + panelW, panelY + panelH, col);
        this.func_73734_a(panelX,            panelY,            panelX + 1,      panelY + panelH, col);
        this.func_73734_a(panelX + panelW-1, panelY,            panelX + panelW, panelY + panelH, col);

        // Called last so the buttons are drawn on top of the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        System.out.println("[PlayerMenu] drawScreen terminé");
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // With no target every button does nothing.
        if (targetedPlayer == null) return;

        String name = targetedPlayer.func_70005_c_();

        switch (button.field_146127_k) {
            case 0: // Montrer vos papiers → /apply
                // Unlike the other two commands, this one carries no player name.
                Minecraft.func_71410_x().field_71439_g.func_71165_d("/apply");
                break;
            case 1: // Voir RNI
                Minecraft.func_71410_x().field_71439_g.func_71165_d("/rniview " + name);
                break;
            case 2: // Voir Points d'Allégeance
                Minecraft.func_71410_x().field_71439_g.func_71165_d("/paview " + name);
                break;
            case 3: // Report
                // Replaces this screen with the report screen for the same player.
                Minecraft.func_71410_x().func_147108_a(new GuiReportReasonSimple(targetedPlayer));
                break;
        }
    }
    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_146281_b() { KeyEventHandler.setMenuOpen(false); }
}
