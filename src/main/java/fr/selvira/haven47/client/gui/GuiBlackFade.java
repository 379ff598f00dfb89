package fr.selvira.haven47.client.gui;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Fondu au noir (après un soin) :
 *  - fadeIn ticks : l'écran passe au noir
 *  - noir complet
 *  - fadeOut ticks : retour à l'image, puis fermeture au bout de total ticks
 */
@SideOnly(Side.CLIENT)
public class GuiBlackFade extends GuiScreen {

    private final int total;
    private final int fadeIn;
    private final int fadeOut;
    private int tick = 0;

    public GuiBlackFade(int total, int fadeIn, int fadeOut) {
        this.total   = total;
        this.fadeIn  = fadeIn;
        this.fadeOut = fadeOut;
    }

    @Override
    public void func_73876_c() {
        tick++;
        if (tick >= total) field_146297_k.func_147108_a(null);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        float t = Math.min(total, tick + partialTicks);
        float alpha;
        if (t < fadeIn) {
            alpha = t / fadeIn;                  // fondu entrant
        } else if (t > total - fadeOut) {
            alpha = (total - t) / fadeOut;       // fondu sortant
        } else {
            alpha = 1.0F;                        // noir complet
        }
        int a = (int) (Math.max(0.0F, Math.min(1.0F, alpha)) * 255);
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, a << 24);
    }

    @Override
    public boolean func_73868_f() { return false; }
}
