/*
 * Builds a two-column skin settings screen: the left half draws a live, mouse-following preview of
 * the client player, and the right half holds a slim/classic model choice and five skin-layer
 * toggles. On open, the screen copies the current model type and enabled parts into isSlim and
 * layerEnabled. Each click other than Done updates that state and the game options, sends the
 * resulting part mask to the server, and rebuilds the buttons so their colours match. All
 * positions come from the Haven47Gui panel geometry through small helpers, so drawing and buttons
 * stay aligned each time rebuildButtons runs.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;
import java.util.Set;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.minecraft.network.play.client.CPacketClientSettings;

import org.lwjgl.input.Keyboard;

public class CustomGuiSkin extends Haven47Gui {
    private final GuiScreen parentScreen;

    @Override protected int panelWMax() { return 380; }
    @Override protected int panelHMax() { return 460; }

    /**
     * Corner size passed to both drawPanel and drawBadge, so the panel outline and the badge use
     * the same cut.
     */
    private static final int CUT = 16;

    /**
     * The ids are what func_146284_a switches on, so each must stay unique; Done sits far from the
     * others at 200.
     */
    private static final int ID_SLIM    = 1;
    private static final int ID_CLASSIC = 2;
    private static final int ID_HAT     = 4;
    private static final int ID_JACKET  = 5;
    private static final int ID_SLEEVES = 6;
    private static final int ID_PANTS   = 7;
    private static final int ID_CAPE    = 9;
    private static final int ID_DONE    = 200;

    private boolean isSlim = false;
    /**
     * Indexes 0 to 4 follow the button order hat, jacket, sleeves, pants, cape, which is the order
     * of the names and ids arrays in rebuildButtons.
     */
    private final boolean[] layerEnabled = new boolean[5];

    /**
     * Button height is the space left after 114 px of fixed chrome, split into 9 rows and clamped
     * to 16..22. For example, panelH 460 gives 346 / 9 = 38, clamped to 22, while panelH 250 gives
     * 136 / 9 = 15, raised to 16.
     */
    private int bh()  {
        int available = panelH() - 114;
        return Math.max(16, Math.min(22, available / 9));
    }
    /**
     * One fifth of the button height with a floor of 2, so bh 22 gives 4 and bh 16 gives 3.
     */
    private int gap() { return Math.max(2, bh() / 5); }
    private int colX()            { return panelX() + panelW() / 2 + 4; }
    private int colW()            { return panelW() / 2 - 20; }
    private int previewCenterX()  { return panelX() + panelW() / 4; }

    private int modelStartY() { return panelY() + 36 + 16 + gap(); }
    /**
     * Skips the two model rows plus 16 px, which makes room for the COUCHES separator drawn 14 px
     * above this y.
     */
    private int layerStartY() { return modelStartY() + (bh() + gap()) * 2 + 16 + gap(); }

    public CustomGuiSkin(GuiScreen parent) { this.parentScreen = parent; }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(false);
        if (this.field_146297_k.field_71439_g != null) {
            // Only a value equal to "slim" selects the slim button; with no player, isSlim keeps
            // its previous value.
            isSlim = this.field_146297_k.field_71439_g.func_175154_l().equals("slim");
        }
        Set<EnumPlayerModelParts> parts = this.field_146297_k.field_71474_y.func_178876_d();
        layerEnabled[0] = parts.contains(EnumPlayerModelParts.HAT);
        layerEnabled[1] = parts.contains(EnumPlayerModelParts.JACKET);
        // Only the left sleeve and left pants leg are read here, while a click sets both the left
        // and right parts to the same value.
        layerEnabled[2] = parts.contains(EnumPlayerModelParts.LEFT_SLEEVE);
        layerEnabled[3] = parts.contains(EnumPlayerModelParts.LEFT_PANTS_LEG);
        layerEnabled[4] = parts.contains(EnumPlayerModelParts.CAPE);

        rebuildButtons();
    }

    private void rebuildButtons() {
        // The list is cleared first so repeated calls replace the buttons instead of stacking
        // duplicates.
        this.field_146292_n.clear();
        int cx = colX(), cw = colW(), bh = bh(), gap = gap();

        // The active flag only picks the label colour in makeSkinBtn, so exactly one of the two
        // model buttons is highlighted.
        field_146292_n.add(makeSkinBtn(ID_SLIM,    cx, modelStartY(),               cw, bh, "Slim (Alex)",     isSlim));
        field_146292_n.add(makeSkinBtn(ID_CLASSIC, cx, modelStartY() + bh + gap,    cw, bh, "Classic (Steve)", !isSlim));

        String[] names = {"Chapeau","Veste","Manches","Pantalon","Cape"};
        int[]    ids   = { ID_HAT, ID_JACKET, ID_SLEEVES, ID_PANTS, ID_CAPE };
        for (int i = 0; i < ids.length; i++) {
            field_146292_n.add(makeSkinBtn(ids[i], cx, layerStartY() + i * (bh + gap), cw, bh, names[i], layerEnabled[i]));
        }
        field_146292_n.add(makeBtn(ID_DONE, panelX() + 14, panelY() + panelH() - 38,
                panelW() - 28, bh, "§a✔ §fRetour"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        int pw = panelW(), ph = panelH(), px = panelX(), py = panelY();

        drawPanel(px, py, pw, ph, CUT);
        drawPanelHeader(px, py, pw, "§8[ §b§lHAVEN47 §8] §7— §fSkin");
        drawHudCorners(px, py, pw, ph);
        drawBadge(px, py, pw, ph, CUT);

        int divX = colX() - 8;
        // A 1 px vertical divider 8 px left of the button column, running from below the header to
        // above the Done button.
        func_73734_a(divX, py + 36, divX + 1, py + ph - 44, 0xFF001A2E);

        drawSeparatorAt(colX() + 2, modelStartY() - 14, colW() - 2, "§8MODÈLE");
        drawSeparatorAt(colX() + 2, layerStartY() - 14, colW() - 2, "§8COUCHES");

        this.func_73732_a(this.field_146289_q, "§8Aperçu", previewCenterX(), py + 44, 0x336688);
        // Preview scale follows the panel height with a floor of 20; ph 460 gives 38, and the
        // model is anchored scale / 2 below the panel's vertical centre.
        int scale = Math.max(20, ph / 12);
        drawPlayerPreview(previewCenterX(), py + ph / 2 + scale / 2, scale, mouseX, mouseY);

        // A fixed render state and an alpha blend (SRC_ALPHA, ONE_MINUS_SRC_ALPHA) are applied
        // again before the buttons are drawn, so the state changes made by the preview and
        // separators do not carry over to them.
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        for (Object b : this.field_146292_n) {
            ((GuiButton) b).func_191745_a(this.field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    private void drawSeparatorAt(int x, int y, int w, String label) {
        GlStateManager.func_179098_w();
        GlStateManager.func_179118_c();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // The rule starts 6 px after the label's rendered width and runs to x + w.
        int labelW = this.field_146289_q.func_78256_a(label) + 6;
        this.field_146289_q.func_175063_a(label, x, y, 0x336688);
        func_73734_a(x + labelW, y + 3, x + w, y + 4, 0xFF002233);
    }

    private void drawPlayerPreview(int x, int y, int scale, int mouseX, int mouseY) {
        EntityPlayer player = this.field_146297_k.field_71439_g;
        // With no client player, nothing is drawn and the matrix stack is left untouched.
        if (player == null) return;
        GlStateManager.func_179142_g();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) x, (float) y, 50.0F);
        // The negative x scale together with the 180° turn about Z mirrors the model into the
        // screen's coordinate system.
        GlStateManager.func_179152_a((float)(-scale), (float) scale, (float) scale);
        GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);
        // The angles grow with the mouse offset and level off through atan. For example, a mouse
        // 40 px left of x gives atan(1) ≈ 0.785, which becomes about 15.7° of yaw below; the
        // vertical offset is measured from 50 px above the anchor.
        float rotY = (float) Math.atan((x - mouseX) / 40.0F);
        float rotX = (float) Math.atan((y - 50 - mouseY) / 40.0F);
        GlStateManager.func_179114_b(rotY * 20.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(rotX * 10.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179106_n();
        GlStateManager.func_179140_f();
        // The light-map brightness is saved so that forcing full brightness for the preview does
        // not change what is drawn afterwards.
        float savedBrightX = OpenGlHelper.lastBrightnessX;
        float savedBrightY = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // The player's rotation fields are overwritten only for this one render and then restored
        // below, so the real entity keeps its rotation.
        float savedYawOffset  = player.field_70761_aq;
        float savedYawHead    = player.field_70759_as;
        float savedPitch      = player.field_70125_A;
        player.field_70761_aq = rotY * 20.0F;
        player.field_70759_as = rotY * 20.0F;
        player.field_70125_A  = -rotX * 20.0F;
        RenderManager rm = this.field_146297_k.func_175598_ae();
        rm.func_178631_a(180.0F);
        rm.func_178633_a(false);
        rm.func_188391_a(player, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);
        rm.func_178633_a(true);
        player.field_70761_aq = savedYawOffset;
        player.field_70759_as = savedYawHead;
        player.field_70125_A  = savedPitch;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, savedBrightX, savedBrightY);
        GlStateManager.func_179121_F();
        GlStateManager.func_179119_h();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        // Clicks on buttons whose field_146124_l is false are ignored entirely.
        if (!btn.field_146124_l) return;

        switch (btn.field_146127_k) {
            case ID_SLIM:
                isSlim = true;
                break;

            case ID_CLASSIC:
                isSlim = false;
                break;

            case ID_HAT:
                layerEnabled[0] = !layerEnabled[0];
                togglePart(EnumPlayerModelParts.HAT, layerEnabled[0]);
                break;

            case ID_JACKET:
                layerEnabled[1] = !layerEnabled[1];
                togglePart(EnumPlayerModelParts.JACKET, layerEnabled[1]);
                break;

            case ID_SLEEVES:
                layerEnabled[2] = !layerEnabled[2];
                togglePart(EnumPlayerModelParts.LEFT_SLEEVE,  layerEnabled[2]);
                togglePart(EnumPlayerModelParts.RIGHT_SLEEVE, layerEnabled[2]);
                break;

            case ID_PANTS:
                layerEnabled[3] = !layerEnabled[3];
                togglePart(EnumPlayerModelParts.LEFT_PANTS_LEG,  layerEnabled[3]);
                togglePart(EnumPlayerModelParts.RIGHT_PANTS_LEG, layerEnabled[3]);
                break;

            case ID_CAPE:
                layerEnabled[4] = !layerEnabled[4];
                togglePart(EnumPlayerModelParts.CAPE, layerEnabled[4]);
                break;

            case ID_DONE:
                this.field_146297_k.func_147108_a(parentScreen);
                // This case returns instead of breaking, so leaving the screen sends no packet and
                // skips the rebuild.
                return;
        }

        // ── Synchronise TOUT en une fois ──────────────────────────────────────
        sendSkinPacket();
        // The rebuild refreshes the label colours to match the state changed above.
        rebuildButtons();
    }

    /**
     * Met un EnumPlayerModelParts dans l'état voulu dans les options vanilla,
     * en ne le basculant que si son état actuel diffère.
     */
    private void togglePart(EnumPlayerModelParts part, boolean wantEnabled) {
        boolean isEnabled = this.field_146297_k.field_71474_y.func_178876_d().contains(part);
        if (isEnabled != wantEnabled) {
            this.field_146297_k.field_71474_y.func_178877_a(part);
        }
    }

    /**
     * Envoie les options au serveur, puis un CPacketClientSettings
     * portant le masque des parties de modèle actives.
     */
    private void sendSkinPacket() {
        // This runs before the packet is built, whether or not a player or connection exists.
        this.field_146297_k.field_71474_y.func_74303_b();
        // Bitmask calculé à partir des parties actives dans les options.
        if (this.field_146297_k.field_71439_g != null && this.field_146297_k.field_71439_g.field_71174_a != null) {
            // Each enabled part ORs its own value into the mask; for example, parts with values 1
            // and 4 would give a mask of 5.
            int mask = 0;
            for (EnumPlayerModelParts p : this.field_146297_k.field_71474_y.func_178876_d()) {
                mask |= p.func_179327_a();
            }
            this.field_146297_k.field_71439_g.field_71174_a.func_147297_a(new CPacketClientSettings(
                    this.field_146297_k.field_71474_y.field_74363_ab,
                    this.field_146297_k.field_71474_y.field_151451_c,
                    this.field_146297_k.field_71474_y.field_74343_n,
                    this.field_146297_k.field_71474_y.field_74344_o,
                    mask,
                    this.field_146297_k.field_71439_g.func_184591_cq()));
        }
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Key code 1 is Escape in LWJGL and returns to the parent screen; every other key is
        // ignored.
        if (key == 1) this.field_146297_k.func_147108_a(parentScreen);
    }

    @Override
    public void func_146281_b() {
        // Music is stopped on close unless the parent is a CustomMainMenu or
        // CustomMainMenu.isMainMenuAncestor accepts it.
        if (!CustomMainMenu.isMainMenuAncestor(parentScreen)
                && !(parentScreen instanceof CustomMainMenu)) {
            CustomMainMenu.stopMusicStatic();
        }
        super.func_146281_b();
    }

    private CustomMainMenu.GuiButtonHUD makeSkinBtn(int id, int x, int y, int w, int h,
                                                     String label, boolean active) {
        // §b (aqua) marks an active option and §7 (gray) an inactive one.
        return new CustomMainMenu.GuiButtonHUD(id, x, y, w, h, (active ? "§b" : "§7") + label, true);
    }

    private CustomMainMenu.GuiButtonHUD makeBtn(int id, int x, int y, int w, int h, String label) {
        return new CustomMainMenu.GuiButtonHUD(id, x, y, w, h, label, true);
    }
}
