/*
 * Asks the player for a roleplay first and last name, sends them as a /setrpname chat command, and
 * shows the player's model beside the form. Initialisation places two text fields and a submit
 * button inside a 380x130 panel. Drawing recomputes the same panel geometry each frame, so the
 * constants in both methods must stay in step. Drawing also enables the submit button only when
 * both trimmed fields are non-empty, while Enter calls the button handler directly, which is why
 * that handler repeats the check. Key repeat is turned on at initialisation and off again when the
 * screen closes.
 */
package fr.selvira.haven47.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiSetRPName extends GuiScreen {

    private GuiTextField firstNameField;
    private GuiTextField lastNameField;
    private GuiButton submitButton;
    /**
     * Texture drawn at 14x14 next to the title. Failures while drawing it are caught so the rest
     * of the screen still draws.
     */
    private static final ResourceLocation LOGO =
            new ResourceLocation("haven47", "textures/gui/menu/logo.png");
    

    /**
     * Shared by both text fields and by the layout maths in initialisation.
     */
    private final int fieldWidth  = 110;
    private final int fieldHeight = 20;
    /**
     * Rendered in the skin zone, and also the recipient of the local confirmation and error
     * messages.
     */
    private final EntityPlayer player;
    public GuiSetRPName(EntityPlayer player) {
    	  
        this.player = player;
    }
    @Override
    public void func_73866_w_() {
        // Paired with the reset in the close callback, so held keys repeat in the text fields only
        // while this screen is open.
        Keyboard.enableRepeatEvents(true);
        // Clearing first keeps repeated initialisation from adding a second submit button.
        this.field_146292_n.clear();

        int centerX = this.field_146294_l / 2;
        int centerY = this.field_146295_m / 2;

        // ── Layout du panel ──────────────────────────────────────────────────
        // Panel total : 380 px large, 130 px haut
        //   → Zone formulaire : partie gauche/centre
        //   → Zone skin       : les 70 derniers px à droite
        int panelW = 380;
        int panelH = 130;
        int panelX = centerX - panelW / 2;

        // Zone formulaire occupe les 310 px de gauche du panel
        int contentW = 310;  // largeur du formulaire
        // Le centre horizontal de tout le formulaire = centre du contentW
        int contentCenterX = panelX + contentW / 2;

        // Les deux champs côte à côte, centrés dans la zone formulaire
        int gap        = 8;
        // Example on a 480-wide screen: panelX = 240 - 190 = 50 and contentCenterX = 50 + 155 =
        // 205. totalFieldsW = 228, so the first field starts at 91 and the second at 91 + 118 =
        // 209.
        int totalFieldsW = fieldWidth * 2 + gap;
        int fieldsStartX = contentCenterX - totalFieldsW / 2;

        firstNameField = new GuiTextField(0, this.field_146289_q,
                fieldsStartX, centerY + 5, fieldWidth, fieldHeight);
        // Each name is capped at 20 characters, and only the first field starts focused.
        firstNameField.func_146203_f(20);
        firstNameField.func_146195_b(true);

        lastNameField = new GuiTextField(1, this.field_146289_q,
                fieldsStartX + fieldWidth + gap, centerY + 5, fieldWidth, fieldHeight);
        lastNameField.func_146203_f(20);

        // Bouton centré dans la zone formulaire
        int bw = 140, bh = 22;
        // Id 2 is the one the button handler reacts to. The reference is kept so drawing can
        // toggle its enabled state and Enter can pass it to the handler.
        submitButton = new CustomMainMenu.GuiButtonHUD(2,
                contentCenterX - bw / 2, centerY + 42, bw, bh, "§a✔ §fValider", true);
        this.field_146292_n.add(submitButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        // This geometry repeats the values from initialisation, so changing panelW or contentW in
        // only one place misaligns the fields with the drawn panel.
        int centerX    = this.field_146294_l / 2;
        int centerY    = this.field_146295_m / 2;
        int panelW     = 380, panelH = 130;
        int panelX     = centerX - panelW / 2;
        int panelY     = centerY - panelH / 2;

        // Panel global
        func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xAA000D1A);
        func_73734_a(panelX, panelY, panelX + panelW, panelY + 1, 0xFF00CFFF);
        func_73734_a(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF00CFFF);
        func_73734_a(panelX, panelY, panelX + 1, panelY + panelH, 0xFF00CFFF);
        func_73734_a(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, 0xFF00CFFF);

        // Séparateur vertical entre formulaire et zone skin
        int contentW      = 310; // largeur zone formulaire
        int contentCenterX = panelX + contentW / 2;

        // A 1-px line at x = panelX + 310 divides the form from the 70-px skin zone, inset 10 px
        // from top and bottom.
        func_73734_a(panelX + contentW, panelY + 10, panelX + contentW + 1, panelY + panelH - 10, 0xFF003344);

        // Titre dans la zone formulaire — avec logo à gauche
        String titre = "§b§lDéfinissez votre nom RP";
        // Width is measured on the plain text, without the formatting codes in titre. The logo, a
        // 4-px gap and the text are then centred as one block on contentCenterX.
        int titreWidth = this.field_146289_q.func_78256_a("Définissez votre nom RP");
        int logoSize   = 14;
        int logoGap    = 4;
        // Centrer l'ensemble [logo + gap + texte] dans la zone formulaire
        int totalTitleW = logoSize + logoGap + titreWidth;
        int startX      = contentCenterX - totalTitleW / 2;

        // Dessiner le logo
        try {
            // Blending honours the logo's alpha. The colour is reset to opaque white before and
            // after, so the texture is not tinted and does not tint later drawing.
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            Minecraft.func_71410_x().func_110434_K().func_110577_a(LOGO);
            // Draws the whole texture scaled into a 14x14 square at the block's left edge, 4 px
            // below the panel top.
            func_146110_a(
                startX, panelY + 4, 0, 0, logoSize, logoSize, logoSize, logoSize);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            GL11.glDisable(GL11.GL_BLEND);
        } catch (Exception e) { }

        // Texte titre
        this.func_73731_b(this.field_146289_q, titre,
                startX + logoSize + logoGap, panelY + 8, 0x00CFFF);

        // The rule under the title spans only the form zone, 10 px in from each side.
        func_73734_a(panelX + 10, panelY + 18, panelX + contentW - 10, panelY + 19, 0xFF003344);

        // ── Labels et champs ─────────────────────────────────────────────────
        // Position des champs définie dans func_73866_w_
        this.func_73731_b(this.field_146289_q, "§7Prénom :",
                firstNameField.field_146209_f, firstNameField.field_146210_g - 12, 0xAAAAAA);
        this.func_73731_b(this.field_146289_q, "§7Nom :",
                lastNameField.field_146209_f,  lastNameField.field_146210_g  - 12, 0xAAAAAA);

        for (GuiTextField field : new GuiTextField[]{firstNameField, lastNameField}) {
            // Each field gets a filled frame 2 px larger on every side with a 1-px border, and the
            // field then draws itself on top.
            int fx = field.field_146209_f - 2, fy = field.field_146210_g - 2;
            int fw = field.field_146218_h + 4, fh = field.field_146219_i + 4;
            func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
            func_73734_a(fx, fy, fx + fw, fy + 1, 0xFF00CFFF);
            func_73734_a(fx, fy + fh - 1, fx + fw, fy + fh, 0xFF00CFFF);
            func_73734_a(fx, fy, fx + 1, fy + fh, 0xFF00CFFF);
            func_73734_a(fx + fw - 1, fy, fx + fw, fy + fh, 0xFF00CFFF);
            field.func_146194_f();
        }

        // Recomputed every frame, so the button becomes disabled as soon as either field is blank
        // after trimming.
        submitButton.field_146124_l = !firstNameField.func_146179_b().trim().isEmpty()
                            && !lastNameField.func_146179_b().trim().isEmpty();

        // super draws the button after the fields, and the model below is drawn after that, on top
        // of everything else.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        

        // The model is skipped while there is no world or render manager. drawPlayerOnScreen would
        // also reject these cases.
        if (player != null 
                && Minecraft.func_71410_x().field_71441_e != null 
                && Minecraft.func_71410_x().func_175598_ae() != null) {
            // Position du skin : centré dans la zone skin (70 px en fin de panel)
            int skinZoneCenterX = panelX + contentW + (panelW - contentW) / 2;
            int skinY = panelY + panelH - 5;
            drawPlayerOnScreen(skinZoneCenterX, skinY, 50, player);
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // The emptiness check is repeated because Enter reaches this handler directly, whether or
        // not the button is enabled. A failed check only sends a red local message and keeps the
        // screen open.
        if (button.field_146127_k == 2) {
            String firstName = firstNameField.func_146179_b().trim();
            String lastName  = lastNameField.func_146179_b().trim();

            if (firstName.isEmpty() || lastName.isEmpty()) {
                this.player.func_145747_a(new TextComponentString(
                        TextFormatting.RED + "Veuillez remplir les deux champs !"));
                return;
            }

            // Names are trimmed only at the ends, so inner spaces pass into the command text as
            // extra words. The green confirmation is shown locally right after sending.
            Minecraft.func_71410_x().field_71439_g.func_71165_d("/setrpname " + firstName + " " + lastName);
            this.player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "Nom RP défini : " + TextFormatting.AQUA + firstName + " " + lastName));
            Minecraft.func_71410_x().func_147108_a(null);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Each field's handler returns true when it consumed the key. The first field has
        // priority, and a consumed key stops all further handling.
        if (firstNameField.func_146201_a(typedChar, keyCode)) return;
        if (lastNameField.func_146201_a(typedChar, keyCode))  return;
        // Enter submits only when neither field consumed it. super still runs afterwards, so the
        // base screen's own key handling keeps working.
        if (keyCode == Keyboard.KEY_RETURN) func_146284_a(submitButton);
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // super dispatches button clicks first, and each field then updates its focus from the
        // same click.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        firstNameField.func_146192_a(mouseX, mouseY, mouseButton);
        lastNameField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_146281_b() {
        // Undoes the key repeat enabled in initialisation.
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Static so other screens can reuse it. It does nothing unless the player, client, world and
     * render manager all exist.
     */
    public static void drawPlayerOnScreen(int posX, int posY, int scale, EntityPlayer player) {
        if (player == null) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null || mc.func_175598_ae() == null) return;

        try {
            GlStateManager.func_179142_g();
            GlStateManager.func_179094_E();
            // Translates to the anchor with z 50, mirrors x through the negative scale, and
            // rotates 180 degrees about z to stand the model upright in screen coordinates.
            GlStateManager.func_179109_b((float) posX, (float) posY, 50.0F);
            GlStateManager.func_179152_a((float) (-scale), (float) scale, (float) scale);
            GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);

            // angleX is 0, so the x tilt below is atan(0) * 20 = 0 degrees. The rotation values
            // stored here are restored after rendering.
            float angleY       = 135.0f;
            float angleX       = 0.0f;
            float yawOffset    = player.field_70761_aq;
            float rotationYaw  = player.field_70177_z;
            float rotationPitch= player.field_70125_A;
            float prevYawHead  = player.field_70758_at;
            float rotationYawH = player.field_70759_as;

            // Lighting is enabled while rotated by 135 degrees and that rotation is then undone,
            // so only the light direction is turned, not the model.
            GlStateManager.func_179114_b(angleY, 0.0F, 1.0F, 0.0F);
            RenderHelper.func_74519_b();
            GlStateManager.func_179114_b(-angleY, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(-(float) Math.atan(angleX / 40.00000) * 20.0F, 1.0F, 0.0F, 0.0F);

            // Zeroing the body, head and look rotations makes the model face the same fixed way
            // wherever the player is looking in the world.
            player.field_70761_aq          = 0.0f;
            player.field_70177_z           = 0.0f;
            player.field_70125_A           = 0.0f;
            player.field_70759_as          = 0.0f;
            player.field_70758_at          = 0.0f;

            // The view yaw is set to 180, and the entity is drawn at the local origin with yaw 0
            // and partial tick 1.
            mc.func_175598_ae().field_78735_i = 180.0F;
            mc.func_175598_ae().func_188391_a(player, 0.0, 0.0, 0.0, 0.0F, 1.0F, false);

            // Restoring the saved angles keeps the preview from changing the player's real
            // orientation.
            player.field_70761_aq     = yawOffset;
            player.field_70177_z      = rotationYaw;
            player.field_70125_A      = rotationPitch;
            player.field_70758_at     = prevYawHead;
            player.field_70759_as     = rotationYawH;

            // Pops the matrix pushed above, turns off lighting and rescaled normals, and disables
            // texturing on unit OpenGlHelper.field_77476_b. It then makes
            // OpenGlHelper.field_77478_a active again, so later GUI drawing starts from that
            // state.
            GlStateManager.func_179121_F();
            RenderHelper.func_74518_a();
            GlStateManager.func_179101_C();
            GlStateManager.func_179138_g(OpenGlHelper.field_77476_b);
            GlStateManager.func_179090_x();
            GlStateManager.func_179138_g(OpenGlHelper.field_77478_a);
        } catch (Exception e) {
        }
    }
}
