/*
 * Drives the downed state through a running host. Fatal damage leaves a player at 1 health with a
 * body entity, effects and client overlay data. Three ways out are tested: a first-aid kit used on
 * the body, /revive by an operator, and the timer running out into a death screen and a hospital
 * stay. Before each test Gus joins, Hugo joins as an operator, and Dev's inventory is emptied and
 * he is placed beside Gus. After each test Dev is revived, moved back, set to 20 health and the
 * screen is closed, so a test that leaves him down or dead does not spill into the next.
 */
package fr.selvira.haven47.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.gui.GuiChatCustom;
import fr.selvira.haven47.client.gui.GuiCustomDeath;
import fr.selvira.haven47.downed.DownedClientData;
import fr.selvira.haven47.downed.DownedManager;
import fr.selvira.haven47.downed.DownedState;
import fr.selvira.haven47.entities.EntityDownedBody;
import fr.selvira.haven47.init.InitItemMod;

import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.world.GameType;
import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** H1: fatal damage downs a player (body, effects, client overlay data); a first-aid kit or /revive brings him back;
 *  the timer out kills him: GuiCustomDeath, respawn in the hospital, released 2400 ticks later. */
@RunWith(HostRunner.class)
public class DownedJobTest {
    /**
     * Dev's server entity as found in setUp. After the hospital respawn the test looks him up
     * again instead of using this field.
     */
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        Game.world();
        Game.mc().func_147108_a(null);
        Game.run("join Gus", "join Hugo op");
        dev = Game.player("Dev");
        dev.field_71071_by.func_174888_l();
        Game.run("tp Dev 5041 65 5002", "tp Gus 5040 65 5002", "hold Dev 0");
    }

    @After
    public void tearDown() {
        // /revive, the teleport and a tick run even when Dev is not down; then health and screen
        // are reset directly.
        Game.run("/revive Dev", "tp Dev 5041 65 5002", "tick");
        Game.player("Dev").func_70606_j(20.0F);
        Game.mc().func_147108_a(null);
    }

    @Test
    public void downedPlayerRevivedWithAFirstAidKit() {
        EntityPlayerMP gus = Game.player("Gus");
        Game.run("damage Gus 40");
        // The state object is read live: after the kit is used, this same object shows downed as
        // false.
        DownedState st = DownedManager.SERVER.get(gus.func_110124_au());
        assertTrue(st.downed);
        assertEquals(1.0F, gus.func_110143_aJ(), 0.0F);
        // Being downed sets both effects checked here and the third flag; the kit later clears the
        // first effect and that flag.
        assertTrue(gus.func_70644_a(MobEffects.field_76421_d) && gus.func_70644_a(MobEffects.field_76419_f) && gus.func_82150_aj());
        Game.run("damage Gus 40");   // hit again while down: he stays down at 1 HP
        assertEquals(1.0F, gus.func_110143_aJ(), 0.0F);
        // The body is found through the entity id kept in the state, and its owner must be Gus.
        Entity body = gus.field_70170_p.func_73045_a(st.bodyEntityId);
        assertTrue(String.valueOf(body), body instanceof EntityDownedBody);
        assertEquals(gus.func_110124_au(), ((EntityDownedBody) body).getOwnerUUID());

        // Dev, holding slot 0, is given the kit and uses it on the body; one tick lets the revive
        // run.
        String out = Game.run("give Dev haven47:firstaidkit", "interact Dev " + st.bodyEntityId, "tick");
        assertFalse(out, st.downed);
        // The revive leaves Gus at 8 health, not full.
        assertEquals(8.0F, gus.func_110143_aJ(), 0.0F);
        assertFalse(gus.func_70644_a(MobEffects.field_76421_d) || gus.func_82150_aj());
        assertTrue(body.field_70128_L);
        // The single kit is used up, so Dev's hand is empty.
        assertTrue(dev.func_184614_ca().func_190926_b());
    }

    /** The local player downed: overlay data from PacketDownedSync, chat refused; /revive [op 2; unknown player; not down]. */
    @Test
    public void localPlayerDownedThenRevivedByAnAdmin() {
        // One tick after the damage lets PacketDownedSync fill the client data.
        Game.run("damage Dev 40", "tick");
        DownedClientData.Data d = DownedClientData.get(dev.func_110124_au());
        assertNotNull(d);
        // maxTicks must equal the server's DOWN_TIME_TICKS so the overlay counts down from the
        // same length.
        assertTrue(d.downed && d.ticksLeft > 0 && d.maxTicks == HandleEvent.DOWN_TIME_TICKS);
        // The chat screen is requested on the client thread; the current screen staying null shows
        // the request was refused while downed.
        Host.onClient(() -> Game.mc().func_147108_a(new GuiChatCustom()));
        assertNull(Game.mc().field_71462_r);

        // Gus joined without op, so his /revive leaves Dev down; Hugo's misspelt name gives the
        // not-found message.
        String out = Game.run("Gus /revive Dev", "Hugo /revive Gux", "tick");
        assertTrue(out, out.contains("[Hugo] Joueur introuvable: Gux"));
        assertTrue(DownedManager.SERVER.get(dev.func_110124_au()).downed);
        // The same command twice: the first revives, the second finds Dev no longer down.
        out = Game.run("Hugo /revive Dev", "Hugo /revive Dev", "tick");
        assertTrue(out, out.contains("[Hugo] Revive effectué sur Dev"));
        assertTrue(out, out.contains("[Hugo] Dev n'est pas down."));
        // Reviving also clears Dev's entry from the client data.
        assertNull(DownedClientData.get(dev.func_110124_au()));
        assertFalse(dev.func_70644_a(MobEffects.field_76419_f));
    }

    @Test
    public void timerOutDeathScreenThenHospital() throws ReflectiveOperationException {
        // The full DOWN_TIME_TICKS plus one more tick let the timer run out and the death screen
        // open.
        Game.run("damage Dev 40", "tick " + HandleEvent.DOWN_TIME_TICKS, "tick");
        GuiCustomDeath death = (GuiCustomDeath) Game.mc().field_71462_r;
        assertFalse(DownedManager.SERVER.get(dev.func_110124_au()).downed);
        GuiButton respawn = death.field_146292_n.get(0);
        // The click handler is protected on GuiScreen, so it is called by reflection, 5 pixels
        // inside the respawn button's corner, with button 0.
        Method click = net.minecraft.client.gui.GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        click.setAccessible(true);
        Host.onClient(() -> {
            // The checked reflection exception is rethrown unchecked so the lambda can run on the
            // client.
            try { click.invoke(death, respawn.field_146128_h + 5, respawn.field_146129_i + 5, 0); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        });
        Game.run("tick");
        EntityPlayerMP back = Game.player("Dev");
        assertNull(Game.mc().field_71462_r);
        // The respawn point is x 100.5, z 200.5, the middle of those hospital blocks; health is
        // full again.
        assertEquals(100.5, back.field_70165_t, 0.0);
        assertEquals(200.5, back.field_70161_v, 0.0);
        assertEquals(20.0F, back.func_110143_aJ(), 0.0F);
        // With the tick after the click, 2399 ticks have passed since the respawn. The 30-second
        // notice falls within this span, and Dev has not moved yet.
        String out = Game.run("tick 2398");
        assertTrue(out, out.contains("[Dev] Sortie de l'hôpital dans 30 secondes."));
        assertEquals(100.5, back.field_70165_t, 0.0);
        out = Game.run("tick");
        assertTrue(out, out.contains("[Dev] Vous êtes sorti de l'hôpital. Prenez soin de vous !"));
        // The 2400th tick releases him, 5 blocks further along x at 105.5.
        assertEquals(105.5, back.field_70165_t, 0.0);
        back.func_71033_a(GameType.SURVIVAL); // the hospital left him in adventure
    }
}
