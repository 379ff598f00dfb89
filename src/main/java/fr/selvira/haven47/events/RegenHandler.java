package fr.selvira.haven47.events;

import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Replaces natural player healing with a slow custom regeneration and calls func_75113_a on
 * func_71024_bL for regeneration, sprinting and jumping. Heal events and "starve" damage are
 * cancelled, while the update handler raises health itself and tracks airborne state per player in
 * jumpTracker. Each new instance registers itself on MinecraftForge.EVENT_BUS, so a second
 * instance would run every handler twice.
 */
public class RegenHandler {

	
	/**
	 * Weak keys let an entry go once its player object is no longer referenced elsewhere; true
	 * means the airborne call has already run.
	 */
	private static final WeakHashMap<EntityPlayer, Boolean> jumpTracker =
	        new WeakHashMap<>();
	
    public RegenHandler() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getEntity();
            if (player.func_70644_a(Potion.func_188412_a(10))) {
                return;
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof EntityPlayer) {
            if ("starve".equals(event.getSource().func_76355_l())) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntity() instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) event.getEntity();

        float maxHealth = player.func_110138_aP();
        // Regeneration stops at three quarters of max health, e.g. a max of 20 gives a cap of 15.
        float healthThreshold = maxHealth * 0.75f;
        boolean hasRegenerationEffect = player.func_70644_a(Potion.func_188412_a(10));

        // Regen custom
        if (!hasRegenerationEffect
                && player.func_110143_aJ() < healthThreshold
                && player.func_71024_bL().func_75116_a() > 14
                && player.field_70173_aa % 300 == 0) {

            // Adds one point and clamps it to the cap, so 14.5 becomes 15, not 15.5.
            float newHealth = player.func_110143_aJ() + 1.0F;
            if (newHealth > healthThreshold) {
                newHealth = healthThreshold;
            }
            player.func_70606_j(newHealth);
            player.func_71024_bL().func_75113_a(1.2f);
        }

        // Sprint
        if (player.func_70051_ag() && player.field_70173_aa % 20 == 0) {
            player.func_71024_bL().func_75113_a(0.05F);
        }

        // Jump
        if (player.field_70122_E) {
            jumpTracker.put(player, false); // reset quand au sol
        } else {
            Boolean hasJumped = jumpTracker.get(player);
            // Null covers players not yet in the map; the call runs once per airborne stretch,
            // since the flag is reset only on updates where field_70122_E is true.
            if (hasJumped == null || !hasJumped) {
                player.func_71024_bL().func_75113_a(0.2f);
                jumpTracker.put(player, true);
            }
        }
    }
}
