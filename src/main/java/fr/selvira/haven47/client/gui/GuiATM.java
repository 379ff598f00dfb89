/*
 * Client screen for the ATM. Opening it asks the server for a fresh balance, and the two buttons
 * send the amount typed in the field to the server as a withdraw or deposit action. The server's
 * answer reaches the screen through updateBalance, which stores it in EconomyManager. The draw
 * method reads the balance and allegiance points from there on every frame, so new values appear
 * on the next frame without rebuilding the screen.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketATMAction;
import fr.selvira.haven47.network.PacketRequestBalance;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;

/**
 * GUI du distributeur de billets (ATM).
 * - Solde bancaire et points d'allégeance (données client, mises à jour par le serveur)
 * - Retrait : banque → billets ; dépôt : billets → banque
 */
public class GuiATM extends GuiScreen {

    private static final int BTN_WITHDRAW = 1; // = action 1 de PacketATMAction
    private static final int BTN_DEPOSIT  = 2; // = action 2 de PacketATMAction

    /**
     * Created in the init method and null until then, which is why the input handlers check it.
     */
    private GuiTextField amountField;
    private final EntityPlayer player;

    public GuiATM(EntityPlayer player) {
        this.player = player;
    }

    /** Nouveau solde reçu du serveur */
    public void updateBalance(double balance) {
        // Only stores the value; the next draw picks it up from EconomyManager.
        EconomyManager.setClientBalance(balance);
    }

    @Override
    public void func_73866_w_() {
        // Key repeat lets a held key repeat in the field; it is switched off again when the screen
        // closes.
        Keyboard.enableRepeatEvents(true);
        // Cleared first because the init method can run again on the same screen, which would
        // otherwise stack duplicate buttons.
        this.field_146292_n.clear();

        // Demande le solde à jour au serveur
        NetworkHandler.INSTANCE.sendToServer(new PacketRequestBalance());

        int fieldW = 140;
        int fieldH = 20;
        amountField = new GuiTextField(0, this.field_146289_q,
                field_146294_l / 2 - fieldW / 2, field_146295_m / 2 + 2,
                fieldW, fieldH);
        amountField.func_146203_f(6);
        amountField.func_146195_b(true);

        int btnW = 95, btnH = 22;
        // The buttons are 95 wide, with a 6-pixel gap centred on the screen. On a screen 400 wide,
        // the withdraw button spans 102 to 197 and the deposit button spans 203 to 298.
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                BTN_WITHDRAW,
                field_146294_l / 2 - btnW - 3, field_146295_m / 2 + 30,
                btnW, btnH,
                "§c⇩ §fRetirer",
                true
        ));
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(
                BTN_DEPOSIT,
                field_146294_l / 2 + 3, field_146295_m / 2 + 30,
                btnW, btnH,
                "§a⇧ §fDéposer",
                true
        ));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if ((button.field_146127_k == BTN_WITHDRAW || button.field_146127_k == BTN_DEPOSIT) && amountField != null) {
            // Surrounding spaces are dropped, and an empty field sends nothing.
            String text = amountField.func_146179_b().trim();
            if (text.isEmpty()) return;
            try {
                // Only whole numbers are accepted. "50" sends 50 with the button's id as the
                // action, while "5.5" or "abc" fail to parse and nothing is sent.
                int amount = Integer.parseInt(text);
                NetworkHandler.INSTANCE.sendToServer(new PacketATMAction(button.field_146127_k, amount));
            } catch (NumberFormatException e) {
                // Montant invalide : rien n'est envoyé
            }
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The field gets each key first; only a key it does not handle reaches the screen.
        if (amountField != null && amountField.func_146201_a(typedChar, keyCode)) return;
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // The field sees every click after the buttons, which lets it take or drop focus depending
        // on where the click lands.
        if (amountField != null) amountField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Fond semi-transparent
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCC000000);

        int panelW = 220, panelH = 130;
        // The panel is 220 by 130, centred and raised 5 pixels. On a 400 by 300 screen it starts
        // at x 90, y 80.
        int panelX = field_146294_l / 2 - panelW / 2;
        int panelY = field_146295_m / 2 - panelH / 2 - 5;

        // Panneau central
        func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xAA000D1A);
        // Bordures cyan
        func_73734_a(panelX,          panelY,          panelX + panelW, panelY + 1,         0xFF00CFFF);
        func_73734_a(panelX,          panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF00CFFF);
        func_73734_a(panelX,          panelY,          panelX + 1,      panelY + panelH,   0xFF00CFFF);
        func_73734_a(panelX + panelW - 1, panelY,      panelX + panelW, panelY + panelH,   0xFF00CFFF);

        // Titre
        this.func_73732_a(field_146289_q, "§b§lDISTRIBUTEUR DE BILLETS",
                field_146294_l / 2, panelY + 8, 0x00CFFF);

        // Séparateur
        func_73734_a(panelX + 10, panelY + 18, panelX + panelW - 10, panelY + 19, 0xFF003344);

        // Solde et points d'allégeance
        this.func_73732_a(field_146289_q,
                "§7Solde : §f" + String.format("%.0f", EconomyManager.getClientBalance()) + " §7billets",
                field_146294_l / 2, panelY + 26, 0xAAAAAA);
        // The balance above is shown with %.0f, so 12.6 billets displays as 13. Allegiance points
        // are printed as stored.
        this.func_73732_a(field_146289_q,
                "§7Points d'allégeance : §e" + EconomyManager.getClientAllegiancePoints(),
                field_146294_l / 2, panelY + 38, 0xAAAAAA);

        // Label
        this.func_73732_a(field_146289_q, "§7Montant (billets)",
                field_146294_l / 2, field_146295_m / 2 - 10, 0xAAAAAA);

        // Champ montant
        if (amountField != null) {
            // A frame 2 pixels larger on each side is painted behind the field before the field
            // draws itself.
            int fx = amountField.field_146209_f - 2, fy = amountField.field_146210_g - 2;
            int fw = amountField.field_146218_h + 4, fh = amountField.field_146219_i + 4;
            func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
            func_73734_a(fx, fy,      fx + fw, fy + 1,      0xFF00CFFF);
            func_73734_a(fx, fy + fh - 1, fx + fw, fy + fh, 0xFF00CFFF);
            func_73734_a(fx, fy,      fx + 1,  fy + fh,     0xFF00CFFF);
            func_73734_a(fx + fw - 1, fy, fx + fw, fy + fh, 0xFF00CFFF);
            amountField.func_146194_f();
        }

        // Called last so the buttons draw over the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public boolean func_73868_f() { return false; }
}
