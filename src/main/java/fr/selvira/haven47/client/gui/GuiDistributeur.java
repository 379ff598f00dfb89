/*
 * Renders a vending-machine screen and turns a click on a product cell into a purchase request
 * sent to the server. Each draw recentres the cabinet into macX/macY, paints the frame, screen,
 * header, product grid and footer in that order, and later layers paint over earlier ones. The
 * click handler rebuilds the same grid geometry from the macX/macY left by the latest draw, checks
 * the player's banknote count against the price, then sends the product index and closes. The tick
 * counter, advanced on each update call, drives the blinking dot and the moving scanline.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketDistributeurAchat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiDistributeur extends GuiScreen {

    // Dimensions du meuble
    private static final int MAC_W = 230, MAC_H = 320;
    /**
     * Two 90-pixel columns with a 6-pixel gap give a grid 186 pixels wide, centred 22 pixels in
     * from each side of the 230-pixel cabinet.
     */
    private static final int GRID_COLS = 2, CELL_W = 90, CELL_H = 76, CELL_GAP = 6;
    
    /**
     * Written only by the draw method, so the click handler uses the position from the most recent
     * frame and sees 0,0 before the first one.
     */
    private int macX, macY;
    private final EntityPlayer player;
    private final BlockPos masterPos;

    // Produits disponibles dans le distributeur
    public static class Product {
        /**
         * Shown as the cell title; the icon comes from item and the price line from prix.
         */
        public final String nom; 
        public final Item item; 
        public final int prix; // Prix en billets
        /**
         * Full ARGB value painted as the coloured strip across the top of the cell.
         */
        public final int couleur; 
        public final String description;
        public Product(String nom, Item item, int prix, int couleur, String description) {
            this.nom = nom; 
            this.item = item; 
            this.prix = prix; 
            this.couleur = couleur; 
            this.description = description;
        }
    }

    /**
     * List order is the grid order and the index sent on purchase, so reordering entries changes
     * which index each cell sends.
     */
    private static final List<Product> PRODUCTS = new ArrayList<>();

    /**
     * Returns null instead of throwing when the index falls outside the list, so callers must
     * check the result.
     */
    public static Product getProduct(int index) {
        if (index >= 0 && index < PRODUCTS.size()) return PRODUCTS.get(index);
        return null;
    }

    static {
        PRODUCTS.add(new Product("Eau", InitItemMod.water, 1, 0xFF1A6B9A, "Eau fraîche"));
        PRODUCTS.add(new Product("Pepsi", InitItemMod.pepsi, 2, 0xFF1B3A8C, "Cola pétillant"));
        PRODUCTS.add(new Product("Mountain Dew", InitItemMod.mtndew, 2, 0xFF3D7A1E, "Soda citronné"));
        PRODUCTS.add(new Product("Arizona", InitItemMod.arizona, 2, 0xFF8B4513, "Thé glacé"));
    }

    private long tick = 0;
    /**
     * Ranges from 0 to 279, because the tick is doubled and taken modulo 280.
     */
    private int scanlineY = 0;

    public GuiDistributeur(EntityPlayer player, BlockPos masterPos) {
        this.player = player; 
        this.masterPos = masterPos;
    }

    @Override 
    public void func_73866_w_() {
        // Key repeat is switched off both on init and on close, so the screen leaves it off either
        // way.
        Keyboard.enableRepeatEvents(false);
    }

    @Override 
    public void func_73876_c() {
        super.func_73876_c(); 
        tick++; 
        // For example, tick 150 gives 300 % 280 = 20, so the line sits 40 pixels below the screen
        // top.
        scanlineY = (int)((tick * 2) % Math.max(1, 320 - 40));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // A semi-transparent black fill over the whole window dims the world behind the cabinet.
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xAA000000);

        // On a 480-pixel-wide window, macX = 240 - 115 = 125.
        macX = this.field_146294_l / 2 - MAC_W / 2;
        macY = this.field_146295_m / 2 - MAC_H / 2;

        drawChrome();
        drawScreenBg();
        drawHeader();
        drawProducts(mouseX, mouseY);
        drawFooter();
    }

    private void drawChrome() {
        int x = macX, y = macY, w = MAC_W, h = MAC_H;
        // The body fill comes first, then four one-pixel edges, two darker inner strips, and 4x4
        // squares on the corners.
        func_73734_a(x, y, x+w, y+h, 0xFF0D1117);
        func_73734_a(x, y, x+w, y+1, 0xFF00CFFF);
        func_73734_a(x, y+h-1, x+w, y+h, 0xFF00CFFF);
        func_73734_a(x, y, x+1, y+h, 0xFF00CFFF);
        func_73734_a(x+w-1, y, x+w, y+h, 0xFF00CFFF);
        func_73734_a(x+1, y+1, x+w-1, y+2, 0xFF0A0E14);
        func_73734_a(x+1, y+h-2, x+w-1, y+h-1, 0xFF0A0E14);
        func_73734_a(x, y, x+4, y+4, 0xFF00CFFF);
        func_73734_a(x+w-4, y, x+w, y+4, 0xFF00CFFF);
        func_73734_a(x, y+h-4, x+4, y+h, 0xFF00CFFF);
        func_73734_a(x+w-4, y+h-4, x+w, y+h, 0xFF00CFFF);
    }

    private void drawScreenBg() {
        // The inner screen is inset 6 pixels on every side, so it is 218 by 308; the header and
        // footer repeat these numbers.
        int sx = macX + 6, sy = macY + 6, sw = MAC_W - 12, sh = MAC_H - 12;
        func_73734_a(sx, sy, sx+sw, sy+sh, 0xFF000D1A);

        // Scanlines
        GL11.glEnable(GL11.GL_BLEND);
        // Texturing is disabled so the quads take the plain colour set below, and blending lets
        // the 10% alpha darken what is already drawn.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0f, 0f, 0f, 0.10f);
        GL11.glBegin(GL11.GL_QUADS);
        // Each quad is 2 pixels tall and repeats every 4 pixels, leaving 2-pixel gaps between the
        // dark bands.
        for (int ly = sy; ly < sy + sh; ly += 4) {
            GL11.glVertex2f(sx, ly); GL11.glVertex2f(sx, ly+2);
            GL11.glVertex2f(sx+sw, ly+2); GL11.glVertex2f(sx+sw, ly);
        }
        GL11.glEnd();
        // Colour, texturing and blending are restored because the text and item icons drawn later
        // depend on them.
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);

        // Scanline défilante
        int sl = sy + 20 + scanlineY;
        // With the current sizes the line stays between sy+20 and sy+299, inside the limit of
        // sy+306, so the test always passes.
        if (sl > sy && sl < sy + sh - 2) {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(0f, 0.81f, 1f, 0.35f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(sx, sl); GL11.glVertex2f(sx, sl+1);
            GL11.glVertex2f(sx+sw, sl+1); GL11.glVertex2f(sx+sw, sl);
            GL11.glEnd();
            GL11.glColor4f(1f, 1f, 1f, 1f);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_BLEND);
        }

        func_73734_a(sx, sy, sx+sw, sy+1, 0xFF00CFFF);
        func_73734_a(sx, sy+sh-1, sx+sw, sy+sh, 0xFF00CFFF);
        func_73734_a(sx, sy, sx+1, sy+sh, 0xFF00CFFF);
        func_73734_a(sx+sw-1, sy, sx+sw, sy+sh, 0xFF00CFFF);
    }

    private void drawHeader() {
        int sx = macX + 6, sy = macY + 6, sw = MAC_W - 12;
        func_73734_a(sx+1, sy+1, sx+sw-1, sy+28, 0xCC001830);
        func_73734_a(sx+1, sy+27, sx+sw-1, sy+28, 0xFF003344);

        func_73731_b(field_146289_q, "§8HAVEN47 — ", sx+10, sy+8, 0x336688);
        func_73731_b(field_146289_q, "§b§lDISTRIBUTEUR", sx+10, sy+8, 0xFF00CFFF);

        // Places the 66-pixel status badge 72 pixels left of the screen's right edge, leaving a
        // 6-pixel margin.
        int bx = sx + sw - 72, by = sy + 5;
        func_73734_a(bx, by, bx+66, by+14, 0x88003322);
        func_73734_a(bx, by, bx+1, by+14, 0xFF00FF88);
        func_73734_a(bx, by, bx+66, by+1, 0x5500FF88);
        func_73734_a(bx, by+13, bx+66, by+14, 0x5500FF88);
        // Over a 40-call cycle the dot is bright for 20 calls and dim for 20.
        int dotColor = (tick % 40 < 20) ? 0xFF00FF88 : 0xFF005533;
        func_73734_a(bx+5, by+5, bx+9, by+9, dotColor);
        func_73731_b(field_146289_q, "§fDISPONIBLE", bx+13, by+3, 0x00FF88);
    }

    private void drawProducts(int mx, int my) {
        int gridW = GRID_COLS * (CELL_W + CELL_GAP) - CELL_GAP;
        int gridStartX = macX + (MAC_W - gridW) / 2;
        int gridStartY = macY + 38;

        for (int i = 0; i < PRODUCTS.size(); i++) {
            Product p = PRODUCTS.get(i);
            int col = i % GRID_COLS, row = i / GRID_COLS;
            int cx = gridStartX + col * (CELL_W + CELL_GAP);
            int cy = gridStartY + row * (CELL_H + CELL_GAP);
            // Bounds are half-open, so the pixel at cx+CELL_W belongs to no cell and the 6-pixel
            // gaps react to nothing.
            boolean hover = mx >= cx && mx < cx+CELL_W && my >= cy && my < cy+CELL_H;

            func_73734_a(cx, cy, cx+CELL_W, cy+CELL_H, hover ? 0xFF001830 : 0xFF000D1A);

            int borderCol = hover ? 0xFF00CFFF : 0xFF003344;
            func_73734_a(cx, cy, cx+CELL_W, cy+1, borderCol);
            func_73734_a(cx, cy+CELL_H-1, cx+CELL_W, cy+CELL_H, borderCol);
            func_73734_a(cx, cy, cx+1, cy+CELL_H, borderCol);
            func_73734_a(cx+CELL_W-1, cy, cx+CELL_W, cy+CELL_H, borderCol);

            func_73734_a(cx+1, cy+1, cx+CELL_W-1, cy+4, p.couleur);

            // Subtracting 8 centres a 16-pixel icon horizontally in the cell.
            drawItemIcon(p.item, cx+CELL_W/2-8, cy+8);

            func_73732_a(field_146289_q, "§f" + p.nom, cx+CELL_W/2, cy+32, 0xFFFFFF);
            func_73732_a(field_146289_q, "§7" + p.description, cx+CELL_W/2, cy+43, 0x8899AA);
            // Only a price above 1 gets the plural ending, so both 0 and 1 stay singular.
            func_73732_a(field_146289_q, "§e" + p.prix + " crédit" + (p.prix > 1 ? "s" : ""), cx+CELL_W/2, cy+56, 0xFFFFFF);

            if (hover) {
                func_73734_a(cx+1, cy+CELL_H-4, cx+CELL_W-1, cy+CELL_H-1, 0xAA00CFFF);
            }

            if (hover) {
                func_73734_a(cx, cy, cx+3, cy+1, 0xFF00CFFF);
                func_73734_a(cx, cy, cx+1, cy+3, 0xFF00CFFF);
                func_73734_a(cx+CELL_W-3, cy, cx+CELL_W, cy+1, 0xFF00CFFF);
                func_73734_a(cx+CELL_W-1, cy, cx+CELL_W, cy+3, 0xFF00CFFF);
            }
        }
    }

    private void drawFooter() {
        int sx = macX + 6, sy = macY + 6, sw = MAC_W - 12, sh = MAC_H - 12;
        int footY = sy + sh - 22;
        func_73734_a(sx+1, footY, sx+sw-1, footY+1, 0xFF003344);
        func_73734_a(sx+1, footY+1, sx+sw-1, sy+sh-1, 0xCC001830);
        
        // Recounted from the inventory every frame, so the footer follows changes as soon as the
        // inventory does.
        int billets = countBillets();
        String creditStr = "§7Crédit : §e" + billets + " billet" + (billets > 1 ? "s" : "");
        func_73731_b(field_146289_q, creditStr, sx+10, footY+7, 0xFFFFFF);
        
        func_73731_b(field_146289_q, "§8v1.0", sx+sw-22, footY+7, 0x336688);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) {
        // Any exception from the base handling is discarded, so the grid test below still runs.
        try { super.func_73864_a(mx, my, btn); } catch (Exception e) {}

        // This geometry must match drawProducts exactly, or clicks will land on a different cell
        // from the one highlighted.
        int gridW = GRID_COLS * (CELL_W + CELL_GAP) - CELL_GAP;
        int gridStartX = macX + (MAC_W - gridW) / 2;
        int gridStartY = macY + 38;

        for (int i = 0; i < PRODUCTS.size(); i++) {
            Product p = PRODUCTS.get(i);
            int col = i % GRID_COLS, row = i / GRID_COLS;
            int cx = gridStartX + col * (CELL_W + CELL_GAP);
            int cy = gridStartY + row * (CELL_H + CELL_GAP);

            if (mx >= cx && mx < cx+CELL_W && my >= cy && my < cy+CELL_H) {
                // Vérifier la possession de billets
                int billets = countBillets();
                // The local count decides whether a request is sent; on a shortfall the player
                // only gets a chat message and no packet goes out.
                if (billets < p.prix) {
                    player.func_145747_a(new TextComponentString("§c[DISTRIBUTEUR] Pas assez de billets !"));
                    return;
                }
                // Only the list index is sent, so the receiver must map it through the same list
                // order.
                NetworkHandler.INSTANCE.sendToServer(new PacketDistributeurAchat(i));
                // Closes at once, without waiting for any reply to the request.
                field_146297_k.func_147108_a(null); // Fermer après achat
                return;
            }
        }
    }

    private void drawItemIcon(Item item, int x, int y) {
        if (item == null) return;
        // A new stack of one item is built just for display.
        ItemStack stack = new ItemStack(item);
        GlStateManager.func_179094_E();
        RenderHelper.func_74520_c();
        field_146297_k.func_175599_af().func_180450_b(stack, x, y);
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
        // Colour is reset to opaque white so later fills and text are not tinted by the item
        // render.
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private int countBillets() {
        int count = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            // Stack sizes are summed over every slot holding the banknote item, so two stacks of 5
            // count as 10; empty stacks are skipped.
            if (!stack.func_190926_b() && stack.func_77973_b() == InitItemMod.billet) count += stack.func_190916_E();
        }
        return count;
    }

    @Override 
    protected void func_73869_a(char c, int keyCode) {
        // Key code 1 is LWJGL's Escape key; any other key is ignored because the base handler is
        // not called.
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    @Override 
    public boolean func_73868_f() {
        return false;
    }

    @Override 
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }
}
