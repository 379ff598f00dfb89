// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.gui;

import com.google.common.base.Predicate;
import org.lwjgl.input.Keyboard;

/** Real text editing (text, cursor, selection, max length, focus); drawing records the visible text. */
public class GuiTextField extends Gui {
    private final FontRenderer font;
    public int field_146209_f, field_146210_g; // x, y
    public int field_146218_h, field_146219_i; // width, height
    private String text = "";
    private int maxLength = 32, cursor, selEnd, counter;
    private boolean background = true, focused, enabled = true, visible = true;
    private Predicate<String> validator = s -> true;
    private GuiPageButtonList.GuiResponder responder;

    public GuiTextField(int id, FontRenderer font, int x, int y, int w, int h) {
        this.font = font; field_146209_f = x; field_146210_g = y; field_146218_h = w; field_146219_i = h;
    }
    public void func_146178_a() { counter++; } // updateCursorCounter
    public String func_146179_b() { return text; } // getText
    public void func_146180_a(String s) { // setText
        if (!validator.apply(s)) return;
        text = s.length() > maxLength ? s.substring(0, maxLength) : s;
        cursor = selEnd = text.length();
    }
    public void func_175205_a(Predicate<String> v) { validator = v; } // setValidator
    /**
     * Stored but never called; Minecraft passes the new text to the responder after each typed or
     * deleted edit.
     */
    public void func_175207_a(GuiPageButtonList.GuiResponder r) { responder = r; } // setGuiResponder
    public void func_146203_f(int n) { maxLength = n; if (text.length() > n) text = text.substring(0, n); cursor = Math.min(cursor, text.length()); selEnd = Math.min(selEnd, text.length()); } // setMaxStringLength
    public void func_146185_a(boolean b) { background = b; } // setEnableBackgroundDrawing
    public void func_146195_b(boolean f) { focused = f; } // setFocused
    public boolean func_146206_l() { return focused; } // isFocused
    public void func_146184_c(boolean e) { enabled = e; } // setEnabled
    public void func_146189_e(boolean v) { visible = v; } // setVisible
    private String selected() { return text.substring(Math.min(cursor, selEnd), Math.max(cursor, selEnd)); }
    private static boolean allowed(char c) { return c >= ' ' && c != '\u00a7' && c != 127; }

    /** Replaces the selection with the allowed characters of s, within the max length and the validator. */
    private void write(String s) {
        StringBuilder in = new StringBuilder();
        for (char c : s.toCharArray()) if (allowed(c)) in.append(c);
        int a = Math.min(cursor, selEnd), b = Math.max(cursor, selEnd);
        int room = maxLength - text.length() + (b - a);
        String ins = in.length() > room ? in.substring(0, Math.max(0, room)) : in.toString();
        String next = text.substring(0, a) + ins + text.substring(b);
        if (!validator.apply(next)) return;
        text = next;
        cursor = selEnd = a + ins.length();
    }
    private void delete(int dir) { // backspace (-1) / delete (+1), or the selection
        if (text.isEmpty()) return;
        if (selEnd != cursor) { write(""); return; }
        int a = dir < 0 ? cursor - 1 : cursor, b = a + 1;
        if (a < 0 || b > text.length()) return;
        String next = text.substring(0, a) + text.substring(b);
        if (!validator.apply(next)) return;
        text = next; cursor = selEnd = a;
    }
    private void move(int pos, boolean select) {
        cursor = Math.max(0, Math.min(text.length(), pos));
        if (!select) selEnd = cursor;
    }

    /** textboxKeyTyped */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        boolean ctrl = GuiScreen.func_146271_m(), shift = GuiScreen.func_146272_n();
        if (ctrl && key == Keyboard.KEY_A) { cursor = text.length(); selEnd = 0; return true; }
        if (ctrl && key == Keyboard.KEY_C) { GuiScreen.setClipboard(selected()); return true; }
        if (ctrl && key == Keyboard.KEY_V) { if (enabled) write(GuiScreen.clipboard()); return true; }
        if (ctrl && key == Keyboard.KEY_X) { GuiScreen.setClipboard(selected()); if (enabled) write(""); return true; }
        switch (key) {
            // Ctrl is not checked here: Minecraft deletes a whole word on Ctrl+Backspace or
            // Ctrl+Delete and moves by word on Ctrl+arrows, where this stub goes one character.
            case Keyboard.KEY_BACK: if (enabled) delete(-1); return true;
            case Keyboard.KEY_DELETE: if (enabled) delete(1); return true;
            case Keyboard.KEY_LEFT: move(!shift && selEnd != cursor ? Math.min(cursor, selEnd) : cursor - 1, shift); return true;
            case Keyboard.KEY_RIGHT: move(!shift && selEnd != cursor ? Math.max(cursor, selEnd) : cursor + 1, shift); return true;
            case Keyboard.KEY_HOME: move(0, shift); return true;
            case Keyboard.KEY_END: move(text.length(), shift); return true;
            default:
                if (allowed(c)) { if (enabled) write(Character.toString(c)); return true; }
                return false;
        }
    }

    /** mouseClicked: focuses when the click is inside, unfocuses otherwise; places the cursor. */
    public boolean func_146192_a(int mx, int my, int btn) {
        boolean in = mx >= field_146209_f && mx < field_146209_f + field_146218_h && my >= field_146210_g && my < field_146210_g + field_146219_i;
        func_146195_b(in && visible);
        if (focused && in && btn == 0) {
            int rel = mx - field_146209_f - (background ? 4 : 0);
            move(font.func_78269_a(text, Math.max(0, rel)).length(), false);
        }
        return in;
    }

    /** drawTextBox: records the text. */
    public void func_146194_f() {
        // Records the whole text from its start; Minecraft draws only what fits the width from the
        // scroll offset, plus the cursor and selection.
        if (visible && !text.isEmpty()) font.func_175063_a(text, field_146209_f + (background ? 4 : 0), field_146210_g, 0xE0E0E0);
    }
}
