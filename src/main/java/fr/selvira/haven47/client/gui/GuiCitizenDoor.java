/*
 * Client screen for the citizen door at a fixed block position. The left panel shows the door's
 * ID, link status, owner and key count, plus an editable owner field with buttons to create a key
 * or clear the owner. The right panel lists registered keys six rows at a time, with one revoke
 * button per visible row. The tile entity is fetched again from the world on every access through
 * findNearbyDoor, so each method copes with a null door. Revoke buttons are rebuilt whenever the
 * key count changes or lastKnownEntryCount is reset to -1. Every action is sent to the server as a
 * packet.
 */
package fr.selvira.haven47.client.gui;

import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketCreateKey;
import fr.selvira.haven47.network.PacketResetDoor;
import fr.selvira.haven47.network.PacketRevokeKey;
import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiCitizenDoor extends GuiScreen {

    private final EntityPlayer player;
    /**
     * The position is the only link kept to the door; all door data is re-read through it.
     */
    private final BlockPos doorPos;

    /**
     * Built in func_73866_w_; the render, key and click handlers dereference it, so that method
     * must run before them.
     */
    private GuiTextField ownerField;

    // Dimensions
    private static final int GUI_WIDTH   = 400;
    /**
     * The whole screen is centred from these sizes; 210 + 5 gap + 180 = 395 fits inside the 400
     * width.
     */
    private static final int GUI_HEIGHT  = 220;
    private static final int LEFT_WIDTH  = 210;
    private static final int RIGHT_WIDTH = 180;

    // Couleurs HUD
    private static final int HUD_COLOR  = 0xFF00CFFF;
    /**
     * ARGB colours; the 0xAA alpha makes the panel background see-through.
     */
    private static final int BG_PANEL   = 0xAA000D1A;
    private static final int BORDER     = 0xFF003344;
    private static final int BORDER_SEL = 0xFF00CFFF;

    // ── Scroll liste clés ─────────────────────────────────────────────────────
    private int  scrollOffset  = 0;
    /**
     * Six rows of 22 px take 132 px, so rows end at LIST_TOP + 132 = 176, inside LIST_BOTTOM =
     * 185.
     */
    private static final int ROW_HEIGHT   = 22;
    private static final int LIST_TOP     = 44;
    private static final int LIST_BOTTOM  = 185;
    private static final int VISIBLE_ROWS = 6;

    /**
     * Keeps the revoke buttons apart from buttons 1 and 2 in field_146292_n, so only they are
     * removed on rebuild.
     */
    private final List<GuiButton> revokeButtons = new ArrayList<>();
    // Nombre d'entrées connu lors de la dernière reconstruction des boutons (-1 = à reconstruire)
    private int lastKnownEntryCount = -1;

    public GuiCitizenDoor(EntityPlayer player, BlockPos doorPos) {
        this.player  = player;
        this.doorPos = doorPos;
    }

    // On récupère la TE à chaque accès via doorPos, jamais via une
    // référence mise en cache à l'ouverture.
    private TileEntityCitizenDoor findNearbyDoor() {
        TileEntity te = player.field_70170_p.func_175625_s(doorPos);
        // Any other or missing tile entity yields null; every caller checks for that.
        return (te instanceof TileEntityCitizenDoor) ? (TileEntityCitizenDoor) te : null;
    }

    @Override
    public void func_73866_w_() {
        // Key repeat lets held keys repeat in the text field; func_146281_b turns it off again.
        Keyboard.enableRepeatEvents(true);

        // Centring, e.g. a 854 px wide screen gives x = (854 - 400) / 2 = 227.
        int x = (this.field_146294_l  - GUI_WIDTH)  / 2;
        int y = (this.field_146295_m - GUI_HEIGHT) / 2;

        TileEntityCitizenDoor tileDoor = findNearbyDoor();
        String currentOwner = tileDoor != null ? tileDoor.getOwnerName() : "";

        ownerField = new GuiTextField(0, field_146289_q, x + 10, y + 118, 186, 18);
        ownerField.func_146203_f(32);
        ownerField.func_146195_b(true);
        // The field starts focused and prefilled with the current owner, capped at 32 characters.
        ownerField.func_146180_a(currentOwner);

        int btnW = 92;
        // IDs 1 and 2 are dispatched in func_146284_a; 10 + 92 + 5 + 92 = 199 keeps both buttons
        // inside the 210 px left panel.
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(1, x + 10, y + 144, btnW, 20, "§a⚒ §fCréer une clé", true));
        field_146292_n.add(new CustomMainMenu.GuiButtonHUD(2, x + 15 + btnW, y + 144, btnW, 20, "§c✕ §fSuppr. proprio", true));

        // Resetting the count ensures the rebuild is not skipped because of an unchanged count.
        lastKnownEntryCount = -1;
        rebuildRevokeButtons();
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    private void rebuildRevokeButtons() {
        TileEntityCitizenDoor tileDoor = findNearbyDoor();
        // Ne reconstruit les boutons que si le nombre d'entrées a changé
        int currentCount = tileDoor != null ? tileDoor.getKeyEntries().size() : 0;
        // Only the entry count is compared; scrolling and revoking force a rebuild by setting -1
        // first.
        if (currentCount == lastKnownEntryCount) return;
        lastKnownEntryCount = currentCount;

        for (GuiButton btn : revokeButtons) field_146292_n.remove(btn);
        revokeButtons.clear();

        // A missing door is stored as count 0, so later frames skip the rebuild until entries
        // appear.
        if (tileDoor == null) return;

        int x     = (this.field_146294_l  - GUI_WIDTH)  / 2;
        int y     = (this.field_146295_m - GUI_HEIGHT) / 2;
        int rx    = x + LEFT_WIDTH + 5;
        int listX2 = rx + RIGHT_WIDTH - 5;
        int listY  = y + LIST_TOP;

        List<TileEntityCitizenDoor.KeyEntry> entries = tileDoor.getKeyEntries();
        int total = entries.size();
        int maxScroll = Math.max(0, total - VISIBLE_ROWS);
        // Clamps the scroll after the list shrinks, e.g. 8 entries at offset 2 dropping to 7 gives
        // maxScroll 1 and offset 1.
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= total) break;
            int rowY = listY + i * ROW_HEIGHT;
            // The ID 100 + idx encodes the absolute entry index, not the row, so a revoke targets
            // the right entry at any scroll offset.
            GuiButton btn = new CustomMainMenu.GuiButtonHUD(100 + idx, listX2 - 14, rowY + 4, 12, 14, "§c✕", true);
            field_146292_n.add(btn);
            revokeButtons.add(btn);
        }
    }

    // ─── Helpers ───────────────────────────────────────────────────────────────

    private void drawPanel(int x, int y, int w, int h) {
        // Fills the background, then a 1 px border, then 5 px ticks that thicken each corner.
        func_73734_a(x,       y,       x + w, y + h, BG_PANEL);
        func_73734_a(x,       y,       x + w, y + 1, BORDER_SEL);
        func_73734_a(x,       y + h-1, x + w, y + h, BORDER_SEL);
        func_73734_a(x,       y,       x + 1, y + h, BORDER_SEL);
        func_73734_a(x + w-1, y,       x + w, y + h, BORDER_SEL);
        int cs = 5;
        func_73734_a(x,         y + 1,     x + cs, y + 2,     BORDER_SEL);
        func_73734_a(x + 1,     y,         x + 2,  y + cs,    BORDER_SEL);
        func_73734_a(x + w - cs, y + 1,    x + w,  y + 2,     BORDER_SEL);
        func_73734_a(x + w - 1, y,         x + w,  y + cs,    BORDER_SEL);
        func_73734_a(x,         y + h - 2, x + cs, y + h - 1, BORDER_SEL);
        func_73734_a(x + 1,     y + h - cs, x + 2, y + h,     BORDER_SEL);
        func_73734_a(x + w - cs, y + h - 2, x + w, y + h - 1, BORDER_SEL);
        func_73734_a(x + w - 1, y + h - cs, x + w, y + h,     BORDER_SEL);
    }

    // ─── Rendu ─────────────────────────────────────────────────────────────────

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xCC000000);

        int x = (this.field_146294_l  - GUI_WIDTH)  / 2;
        int y = (this.field_146295_m - GUI_HEIGHT) / 2;

        TileEntityCitizenDoor tileDoor = findNearbyDoor();
        // Reconstruire les boutons à chaque frame si nécessaire
        rebuildRevokeButtons();

        // ── Panneau gauche ──
        drawPanel(x, y, LEFT_WIDTH, GUI_HEIGHT);
        func_73732_a(field_146289_q, "§b§lPORTE CITOYENNE", x + LEFT_WIDTH / 2, y + 8, HUD_COLOR);
        func_73734_a(x + 8,  y + 20, x + LEFT_WIDTH - 8, y + 21, HUD_COLOR);

        if (tileDoor != null) {
            int lx = x + LEFT_WIDTH / 2;
            int ly = y + 28;
            String uuid = tileDoor.getDoorUUID();
            // Non-empty IDs are cut to their first 8 characters, so they must hold at least 8; an
            // empty ID means the door is not initialised.
            String uuidDisplay = uuid.isEmpty() ? "§cNon initialisée" : "§8" + uuid.substring(0, 8) + "…";
            func_73732_a(field_146289_q, "§7ID : " + uuidDisplay, lx, ly, 0xFFFFFF);
            func_73732_a(field_146289_q, "§7Statut : " + (tileDoor.isLinked() ? "§aLiée" : "§cNon liée"), lx, ly + 13, 0xFFFFFF);
            String owner = tileDoor.getOwnerName();
            func_73732_a(field_146289_q, "§7Proprio : " + (owner.isEmpty() ? "§8Aucun" : "§e" + owner), lx, ly + 26, 0xFFFFFF);
            func_73732_a(field_146289_q, "§7Clés : §e" + tileDoor.getKeyCount(), lx, ly + 39, 0xFFFFFF);
        } else {
            func_73732_a(field_146289_q, "§cAucune porte détectée.", x + LEFT_WIDTH / 2, y + 36, 0xFFFFFF);
        }

        func_73734_a(x + 8, y + 106, x + LEFT_WIDTH - 8, y + 107, BORDER);

        field_146289_q.func_78276_b("§7Propriétaire :", x + 10, y + 109, HUD_COLOR);
        // The frame is drawn 2 px outside the text field on each side.
        int fx = ownerField.field_146209_f - 2, fy = ownerField.field_146210_g - 2, fw = ownerField.field_146218_h + 4, fh = ownerField.field_146219_i + 4;
        func_73734_a(fx, fy, fx + fw, fy + fh, 0xFF001020);
        func_73734_a(fx,       fy,       fx + fw, fy + 1,  BORDER_SEL);
        func_73734_a(fx,       fy + fh-1, fx + fw, fy + fh, BORDER_SEL);
        func_73734_a(fx,       fy,       fx + 1,  fy + fh, BORDER_SEL);
        func_73734_a(fx + fw-1, fy,      fx + fw, fy + fh, BORDER_SEL);
        ownerField.func_146194_f();

        // ── Panneau droit ──
        int rx = x + LEFT_WIDTH + 5;
        drawPanel(rx, y, RIGHT_WIDTH, GUI_HEIGHT);
        func_73732_a(field_146289_q, "§b§lCLÉS ENREGISTRÉES", rx + RIGHT_WIDTH / 2, y + 8, HUD_COLOR);
        func_73734_a(rx + 8, y + 20, rx + RIGHT_WIDTH - 8, y + 21, HUD_COLOR);

        field_146289_q.func_78276_b("§7Pseudo", rx + 6,   y + 31, HUD_COLOR);
        field_146289_q.func_78276_b("§7Date",   rx + 70,  y + 31, HUD_COLOR);
        field_146289_q.func_78276_b("§7Heure",  rx + 128, y + 31, HUD_COLOR);
        func_73734_a(rx + 4, y + 41, rx + RIGHT_WIDTH - 4, y + 42, BORDER);

        int listX  = rx + 2;
        int listY  = y + LIST_TOP;
        int listX2 = rx + RIGHT_WIDTH - 4;
        int listY2 = y + LIST_BOTTOM;
        func_73734_a(listX, listY, listX2, listY2, 0x33000000);

        if (tileDoor != null) {
            List<TileEntityCitizenDoor.KeyEntry> entries = tileDoor.getKeyEntries();
            int total = entries.size();

            if (total == 0) {
                func_73732_a(field_146289_q, "§8Aucune clé.", rx + RIGHT_WIDTH / 2, listY + 20, 0xFFFFFF);
            }

            for (int i = 0; i < VISIBLE_ROWS; i++) {
                int idx = i + scrollOffset;
                if (idx >= total) break;

                TileEntityCitizenDoor.KeyEntry entry = entries.get(idx);
                int rowY = listY + i * ROW_HEIGHT;

                // Alternating row shading, with a 2 px accent stripe on the left of each row.
                int rowBg = (i % 2 == 0) ? 0x22FFFFFF : 0x11FFFFFF;
                func_73734_a(listX, rowY, listX2, rowY + ROW_HEIGHT, rowBg);
                func_73734_a(listX, rowY, listX + 2, rowY + ROW_HEIGHT, HUD_COLOR);

                // Names longer than 7 characters become 6 plus an ellipsis, e.g. "Alexandre" shows
                // as "Alexan…"; the column offsets 70 and 128 match the headers.
                String pseudo = entry.pseudo.length() > 7 ? entry.pseudo.substring(0, 6) + "…" : entry.pseudo;
                field_146289_q.func_78276_b("§f" + pseudo,    listX + 4,  rowY + 7, 0xFFFFFF);
                field_146289_q.func_78276_b("§7" + entry.getDate(), listX + 70,  rowY + 7, 0xFFFFFF);
                field_146289_q.func_78276_b("§7" + entry.getTime(), listX + 128, rowY + 7, 0xFFFFFF);
            }

            if (total > VISIBLE_ROWS) {
                // Shows the visible range, e.g. 10 keys at offset 3 give "4-9/10".
                String info = "§8" + (scrollOffset + 1) + "-" + Math.min(scrollOffset + VISIBLE_ROWS, total) + "/" + total;
                field_146289_q.func_78276_b(info, listX + 2, listY2 + 3, 0xFFFFFF);
            }
        } else {
            func_73732_a(field_146289_q, "§8Aucune clé.", rx + RIGHT_WIDTH / 2, listY + 20, 0xFFFFFF);
        }

        // The superclass call comes last, so the buttons are drawn above the panels.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // ─── Scroll ────────────────────────────────────────────────────────────────

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // A positive wheel value scrolls toward the first entry; with 9 entries the offset stays
        // within 0..3.
        if (wheel != 0) {
            TileEntityCitizenDoor tileDoor = findNearbyDoor();
            if (tileDoor == null) return;
            int total    = tileDoor.getKeyEntries().size();
            int maxScroll = Math.max(0, total - VISIBLE_ROWS);
            if (wheel > 0) scrollOffset = Math.max(0, scrollOffset - 1);
            else           scrollOffset = Math.min(maxScroll, scrollOffset + 1);
            // Forcer la reconstruction des boutons après le scroll
            lastKnownEntryCount = -1;
            rebuildRevokeButtons();
        }
    }

    // ─── Actions ───────────────────────────────────────────────────────────────

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // ID 1 : créer une clé
        if (button.field_146127_k == 1) {
            TileEntityCitizenDoor tileDoor = findNearbyDoor();
            if (tileDoor == null) return;
            NetworkHandler.INSTANCE.sendToServer(
                new PacketCreateKey(tileDoor.func_174877_v(), ownerField.func_146179_b().trim()));
            field_146297_k.field_71439_g.func_71053_j();
        // ID 2 : supprimer propriétaire
        } else if (button.field_146127_k == 2) {
            TileEntityCitizenDoor tileDoor = findNearbyDoor();
            if (tileDoor == null) return;
            NetworkHandler.INSTANCE.sendToServer(
                new PacketResetDoor(tileDoor.func_174877_v()));
            field_146297_k.field_71439_g.func_71053_j();
        // IDs 100+ : révoquer une clé par index
        } else if (button.field_146127_k >= 100) {
            TileEntityCitizenDoor tileDoor = findNearbyDoor();
            if (tileDoor == null) return;
            // Recovers the absolute index encoded at button creation, e.g. button 103 revokes
            // entry 3.
            int entryIndex = button.field_146127_k - 100;
            NetworkHandler.INSTANCE.sendToServer(
                new PacketRevokeKey(tileDoor.func_174877_v(), entryIndex));
            // Returns the list to the top; the buttons are rebuilt on the next render.
            scrollOffset = 0;
            lastKnownEntryCount = -1; // forcer la reconstruction complète des boutons
            // La reconstruction se fera dans le rendu suivant.
        }
    }

    // ─── Clavier ───────────────────────────────────────────────────────────────

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // While the field is focused, keys go only to it and the superclass is skipped; key code 1
        // (LWJGL Escape) still reaches the player call.
        if (ownerField.func_146206_l()) {
            ownerField.func_146201_a(typedChar, keyCode);
            if (keyCode == 1) field_146297_k.field_71439_g.func_71053_j();
            return;
        }
        if (keyCode == 1) field_146297_k.field_71439_g.func_71053_j();
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The superclass handles button clicks first; then the field gets the click for focus and
        // cursor placement.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        ownerField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean func_73868_f() { return false; }
}
