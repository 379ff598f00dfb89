/*
 * Tests two patches against a running game host: chat lines tagged [Debug] are taken out of the
 * chat and shown as on-screen text, and a colour pass runs after the world is drawn. Each test
 * loads the world, resets the screen, and has Joel join and move to a fixed spot. The screen is
 * reset again after each test.
 */
package fr.selvira.haven47.coremod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.gui.GuiChatCustom;

import java.nio.ByteBuffer;

import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.util.text.TextComponentString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** J5: the coremod's patches: [Debug] chat lines go to the action bar; colour grading runs after the world render. */
@RunWith(HostRunner.class)
public class CoremodTest {

    @Before
    public void world() {
        Game.world();
        Game.mc().func_147108_a(null);
        Game.run("join Joel", "tp Joel 6050 65 6090");
    }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    @Test
    public void debugLinesGoToTheActionBar() {
        GuiNewChat chat = Game.mc().field_71456_v.func_146158_b();
        // The formatting codes stay in the text, so the screen dump must show the same codes. An
        // untagged line is added beside it to prove that only tagged lines leave the chat.
        chat.func_146227_a(new TextComponentString("§e§l[Debug]:§r Advanced tooltips: shown")); // as the F3+H combo prints it
        chat.func_146227_a(new TextComponentString("Saved screenshot as shot.png"));
        // One tick lets the patch move the tagged line before the screen is dumped.
        String out = Game.run("tick 1", "screen");
        assertTrue(out, out.contains("[screen] text: §e§l[Debug]:§r Advanced tooltips: shown"));
        assertFalse(chat.lines().stream().anyMatch(l -> l.contains("[Debug]")));
        assertTrue(chat.lines().stream().anyMatch(l -> l.contains("Saved screenshot as shot.png")));

        // A [Debug] line said by a player goes the same way: it shows on screen and never enters
        // the chat history.
        out = Game.run("Joel say [Debug] position 6050 65 6090", "tick 1", "screen");
        assertTrue(out, out.contains("[Debug] position 6050 65 6090"));
        assertFalse(GuiChatCustom.MESSAGE_HISTORY.stream().anyMatch(m -> m.text.contains("[Debug] position")));
    }

    /** A red image, then the patched world render: the grading (less saturation, cooler tint) changes it. */
    @Test
    public void colourGradingAfterTheWorldRender() {
        Game.run("tick 1");
        GL11.glClearColor(1f, 0f, 0f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        // The patched render runs once over a frame cleared to pure red (255, 0, 0).
        Game.mc().field_71460_t.b(1f, System.nanoTime());
        ByteBuffer px = BufferUtils.createByteBuffer(4);
        // One pixel at the centre of the window is read back as four unsigned bytes, RGBA.
        GL11.glReadPixels(Game.mc().field_71443_c / 2, Game.mc().field_71440_d / 2, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        // & 0xFF turns each signed byte into 0-255. Without it, a red of 230 would read as -26.
        int r = px.get(0) & 0xFF, g = px.get(1) & 0xFF;
        // The clear left red at 255 and green at 0. Red between 211 and 239 and green between 1
        // and 14 show the grading lowered the red and lifted the green.
        assertTrue("red " + r, r > 210 && r < 240);
        assertTrue("green " + g, g > 0 && g < 15);
        // Any GL error left by the patched render fails the test.
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }
}
