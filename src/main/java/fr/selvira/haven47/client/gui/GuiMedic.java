/*
 * Shows a paid healing screen in which the player trades COST units of InitItemMod.billet for a
 * heal. Each frame, the render method counts those items in the player's inventory, draws the
 * panel and progress bar, and enables the heal button only when the count reaches COST. Clicking
 * the button counts again and removes the items. It then restores health and food values on the
 * client, tells the server through PacketMedicHeal, and replaces this screen with a GuiBlackFade.
 * The static drawPlayerOnScreen draws the player facing forward and puts the entity's rotation
 * fields back afterwards.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketMedicHeal;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class GuiMedic extends GuiScreen {
    private final EntityPlayer player;
    private GuiButton healBtn;

    /**
     * Price of one heal, in item count. It is used for the label, the affordability checks, the
     * bar scale and the amount consumed.
     */
    private static final int COST = 10;

    public GuiMedic(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public void func_73866_w_() {
        // Clearing first means a second init call, such as after a window resize, rebuilds the
        // list instead of adding a duplicate button.
        this.field_146292_n.clear();

        int btnW = 160;
        int btnH = 22;
        // Id 0 is the value the click handler tests for. The button is centred horizontally and
        // sits 30 pixels below the vertical middle.
        this.healBtn = new CustomMainMenu.GuiButtonHUD(
                0,
                this.field_146294_l / 2 - btnW / 2,
                this.field_146295_m / 2 + 30,
                btnW, btnH,
                "§a✚ §fSe soigner (" + COST + " crédits)", true
        );
        this.field_146292_n.add(healBtn);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) {
            Item creditItem = InitItemMod.billet;
            // Counted again at click time rather than reusing the render count, so the check
            // reflects the inventory at the moment of the click.
            int have = countItem(creditItem);

            if (have >= COST) {
                // Runs only after the count proved at least COST items exist, so consumeItem
                // always finds enough to remove.
                consumeItem(creditItem, COST);

                // Soins
                player.func_70606_j(player.func_110138_aP());
                // The food value and the float value below are both set to a fixed 20, whatever
                // they were before.
                player.func_71024_bL().func_75114_a(20);
                player.func_71024_bL().func_75119_b(20.0F);
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Vous avez été soigné."));
                // Notifie le serveur du soin
                NetworkHandler.INSTANCE.sendToServer(new PacketMedicHeal());

                // Effet visuel de fondu
                field_146297_k.func_147108_a(new GuiBlackFade(100, 30, 30));
            } else {
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "Vous n'avez pas assez de crédits."));
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Overlay pleine écran semi-transparent
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        // ── Panel HUD ──────────────────────────────────────────────────────
        int panelW = 260;
        int panelH = 140;
        int panelX = this.field_146294_l / 2 - panelW / 2;
        // The panel is centred and then shifted up by 10. On a 320x240 screen this gives panelX 30
        // and panelY 40.
        int panelY = this.field_146295_m / 2 - panelH / 2 - 10;

        this.func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xAA000D1A);
        // Bordure néon cyan
        this.func_73734_a(panelX, panelY, panelX + panelW, panelY + 1, 0xFF00CFFF);
        this.func_73734_a(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF00CFFF);
        this.func_73734_a(panelX, panelY, panelX + 1, panelY + panelH, 0xFF00CFFF);
        this.func_73734_a(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, 0xFF00CFFF);

        // Titre
        this.func_73732_a(this.field_146289_q, "§b§lMEDECIN", this.field_146294_l / 2, panelY + 8, 0x00CFFF);
        this.func_73734_a(panelX + 10, panelY + 18, panelX + panelW - 10, panelY + 19, 0xFF003344);

        // Croix médicale
        int cx = this.field_146294_l / 2 - 4;
        int cy = panelY + 28;
        this.func_73734_a(cx + 3, cy,     cx + 6, cy + 9, 0xFF00CFFF);
        this.func_73734_a(cx,     cy + 3, cx + 9, cy + 6, 0xFF00CFFF);

        // Info crédits
        int have = countItem(InitItemMod.billet);
        String creditStr = "§7Crédits : §f" + have + " §7/ §f" + COST;
        this.func_73732_a(this.field_146289_q, creditStr, this.field_146294_l / 2, panelY + 44, 0xAAAAAA);

        // Barre de progression crédits
        int barW = 160;
        int barX = this.field_146294_l / 2 - barW / 2;
        int barY = panelY + 56;
        // The fill scales linearly and is capped at the bar width. With COST 10, having 5 gives 80
        // pixels and having 25 gives 400, which is capped to 160.
        int filled = (int) Math.min(barW, (have / (float) COST) * barW);
        this.func_73734_a(barX, barY, barX + barW, barY + 4, 0xFF001020);
        this.func_73734_a(barX, barY, barX + filled, barY + 4,
            have >= COST ? 0xFF00CFFF : 0xFF006688);
        this.func_73734_a(barX, barY, barX + barW, barY + 1, 0xFF005577);
        this.func_73734_a(barX, barY + 3, barX + barW, barY + 4, 0xFF005577);
        this.func_73734_a(barX, barY, barX + 1, barY + 4, 0xFF005577);
        this.func_73734_a(barX + barW - 1, barY, barX + barW, barY + 4, 0xFF005577);

        if (have < COST) {
            this.func_73732_a(this.field_146289_q, "§cCrédits insuffisants", this.field_146294_l / 2, panelY + 66, 0xFF4444);
        }

        // Enabled state is recomputed every frame, so the button becomes clickable as soon as
        // enough items appear.
        this.healBtn.field_146124_l = have >= COST;

        // Called after the panel so the button is drawn on top of it. The player model is drawn
        // last of all.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Rendu du joueur à droite
        drawPlayerOnScreen(this.field_146294_l / 2 + 100, this.field_146295_m / 2 + 45, 40, player);
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    private int countItem(Item item) {
        int count = 0;
        // Adds up the stack sizes of every non-empty stack holding exactly this item, across
        // stacks of any size.
        for (ItemStack s : player.field_71071_by.field_70462_a) {
            if (!s.func_190926_b() && s.func_77973_b() == item) {
                count += s.func_190916_E();
            }
        }
        return count;
    }

    private void consumeItem(Item item, int amount) {
        // Takes items from slots in list order until the amount is used up. With stacks of 4 and 8
        // and an amount of 10, the first slot is emptied and the second keeps 2. If too few exist,
        // it removes what it finds.
        int left = amount;
        for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
            ItemStack stack = player.field_71071_by.field_70462_a.get(i);
            if (!stack.func_190926_b() && stack.func_77973_b() == item && left > 0) {
                int remove = Math.min(stack.func_190916_E(), left);
                stack.func_190918_g(remove);
                left -= remove;
                if (stack.func_190916_E() <= 0) {
                    // A shrunk-to-zero stack is swapped for the shared empty stack, so the slot
                    // reads as empty afterwards.
                    player.field_71071_by.field_70462_a.set(i, ItemStack.field_190927_a);
                }
            }
        }
    }

    // Rendu du joueur de face, sans suivi de la souris
    public static void drawPlayerOnScreen(int posX, int posY, int scale, EntityPlayer player) {
        GlStateManager.func_179142_g();
        // This push is paired with the pop after rendering, so the translation, scale and
        // rotations below affect only the player model.
        GlStateManager.func_179094_E();

        // Translation a 50 en Z ; aucune rotation liee a la vue du joueur n'est appliquee.
        GlStateManager.func_179109_b((float) posX, (float) posY, 50.0F);
        // The negative X scale mirrors the model, and the 180-degree turn about Z then puts it the
        // right way up on screen.
        GlStateManager.func_179152_a(-scale, scale, scale);
        GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);
        
        // The five rotation fields are saved here and written back after rendering. Without this,
        // zeroing them would leave the live entity facing a new direction.
        float savedRenderYawOffset = player.field_70761_aq;
        float savedRotationYaw = player.field_70177_z;
        float savedRotationPitch = player.field_70125_A;
        float savedPrevRotationYawHead = player.field_70758_at;
        float savedRotationYawHead = player.field_70759_as;

        // Éclairage standard des entités en GUI
        GlStateManager.func_179114_b(135.0F, 0.0F, 1.0F, 0.0F);
        RenderHelper.func_74519_b();
        GlStateManager.func_179114_b(-135.0F, 0.0F, 1.0F, 0.0F);
        
        // Math.atan(0.0) is 0, so this rotation is always by zero degrees.
        GlStateManager.func_179114_b(-(float) Math.atan(0.0D) * 20.0F, 1.0F, 0.0F, 0.0F);
        
        // Zeroing body, head and pitch angles makes the model face straight ahead, independent of
        // where the player is looking.
        player.field_70761_aq = 0.0F;
        player.field_70177_z = 0.0F;
        player.field_70125_A = 0.0F;
        player.field_70759_as = 0.0F;
        player.field_70758_at = 0.0F;
        
        Minecraft.func_71410_x().func_175598_ae().field_78735_i = 180.0F;
        Minecraft.func_71410_x().func_175598_ae().func_188391_a(player, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);
        
        player.field_70761_aq = savedRenderYawOffset;
        player.field_70177_z = savedRotationYaw;
        player.field_70125_A = savedRotationPitch;
        player.field_70758_at = savedPrevRotationYawHead;
        player.field_70759_as = savedRotationYawHead;

        // Pops the matrix pushed above, then undoes the lighting and GL state set for the model.
        // The texture-unit calls end on OpenGlHelper.field_77478_a so later GUI drawing uses that
        // unit.
        GlStateManager.func_179121_F();
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        GlStateManager.func_179138_g(OpenGlHelper.field_77476_b);
        GlStateManager.func_179090_x();
        GlStateManager.func_179138_g(OpenGlHelper.field_77478_a);
    }
}
