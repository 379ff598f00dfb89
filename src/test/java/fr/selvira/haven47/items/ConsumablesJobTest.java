/*
 * Checks consumable items on the local player Dev. The joint gives High on the server, shows on
 * the client's player and sways the camera there; bandage, water and morphine give their effects,
 * and bandage and joint have cooldowns. Dev holds slot 0 at a fixed spot, and tearDown removes the
 * three effects, restores health and food to 20 and ticks once.
 */
package fr.selvira.haven47.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.init.ModPotions;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** H3: medical items, food and drinks, the joint (High effect, HighVisualsHandler on the client). */
@RunWith(HostRunner.class)
public class ConsumablesJobTest {
    private EntityPlayerMP dev;

    @Before
    public void setUp() {
        dev = Game.dev();
        Game.run("tp Dev 5080 65 5010", "hold Dev 0");
    }

    @After
    public void tearDown() {
        dev.func_184589_d(ModPotions.HIGH);
        dev.func_184589_d(MobEffects.field_76428_l);
        dev.func_184589_d(MobEffects.field_76429_m);
        dev.func_70606_j(20.0F);
        dev.func_71024_bL().func_75114_a(20);
        Game.run("tick");
    }

    @Test
    public void jointMakesHighAndTheClientSeesIt() {
        // 32 ticks let the use finish; one of the two joints is used up.
        Game.run("give Dev haven47:joint 2", "use Dev", "tick 32");
        assertNotNull(dev.func_70660_b(ModPotions.HIGH));
        assertEquals(1, dev.func_184614_ca().func_190916_E());
        // The effect reached the client's own player entity.
        assertTrue(Game.mc().field_71439_g.func_70644_a(ModPotions.HIGH));
        // A second use right away is held back by the cooldown, so the stack stays at 1.
        Game.run("use Dev", "tick 32");
        assertEquals("cooldown: the second joint waits", 1, dev.func_184614_ca().func_190916_E());

        // A camera event starting with zero roll and pitch is posted on the client thread; any
        // nonzero angle afterwards came from a handler reacting to High.
        EntityViewRenderEvent.CameraSetup view = new EntityViewRenderEvent.CameraSetup(null, Game.mc().field_71439_g, 1.0, 0F, 0F, 0F);
        Host.onClient(() -> MinecraftForge.EVENT_BUS.post(view));
        assertTrue("HighVisualsHandler sways the camera", view.getRoll() != 0F || view.getPitch() != 0F);
    }

    /** Bandage: regeneration, then its cooldown; water: food; morphine: resistance. */
    @Test
    public void medicalItemsAndDrinks() {
        dev.func_70606_j(10.0F);
        dev.func_71024_bL().func_75114_a(10);
        // Two uses in a row: the second is blocked by the bandage cooldown, leaving one bandage.
        Game.run("give Dev haven47:bandage 2", "use Dev", "use Dev");
        assertTrue(dev.func_70644_a(MobEffects.field_76428_l));
        assertEquals(1, dev.func_184614_ca().func_190916_E());
        Game.run("tick 80");
        // 80 ticks of regeneration add exactly 1 health, 10 to 11.
        assertEquals(11.0F, dev.func_110143_aJ(), 0.0F);

        // Cleared so the water is the only item held.
        dev.field_71071_by.func_174888_l();
        Game.run("give Dev haven47:water", "use Dev", "tick 32");
        // Water raises food from 10 to 14, and the single bottle is gone.
        assertEquals(14, dev.func_71024_bL().func_75116_a());
        assertTrue(dev.func_184614_ca().func_190926_b());

        // Morphine takes effect at once, with no ticks run, and is used up.
        Game.run("give Dev haven47:morphine", "use Dev");
        assertTrue(dev.func_70644_a(MobEffects.field_76429_m));
        assertTrue(dev.func_184614_ca().func_190926_b());
    }
}
