/*
 * Checks each server-side player's horizontal movement once per tick against a computed speed
 * limit and counts consecutive ticks that exceed it. Knockback opens a short grace window, and
 * logout clears all per-player state. onPlayerTick reads and updates per-UUID collections that
 * onKnockback and onLogout also write, so all three must run on the single instance that register
 * creates.
 */
package fr.selvira.haven47.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class AntiSpeedHackHandler
{
    /**
     * Players who have already been sent the message, so it goes out once per session until
     * logout.
     */
    private final Set<UUID> kicked = new HashSet<>();
    /**
     * Count of consecutive over-limit ticks; any tick within the limit removes it.
     */
    private final Map<UUID, Integer> violations = new HashMap<>();

    private final Map<UUID, Integer> joinTicks = new HashMap<>();
    private final Map<UUID, Integer> knockbackGrace = new HashMap<>();
    private final Map<UUID, Long> lastCheck = new HashMap<>();

    private final int MAX_VIOLATIONS = 3;
    private final double BASE_SPEED = 0.1D;
    private final double SPEED_MULTIPLIER = 2.5D;
    private final int KNOCKBACK_GRACE_TICKS = 10;

    @SubscribeEvent
    public void onKnockback(LivingKnockBackEvent event)
    {
        if(!(event.getEntityLiving() instanceof EntityPlayerMP))
            return;

        EntityPlayerMP mp = (EntityPlayerMP) event.getEntityLiving();
        // Restarts at 10 on each hit, so repeated knockback extends the window.
        knockbackGrace.put(mp.func_110124_au(), KNOCKBACK_GRACE_TICKS);

    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        if(event.phase != TickEvent.Phase.END)
            return;
        if(!(event.player instanceof EntityPlayerMP))
            return;

        EntityPlayerMP mp = (EntityPlayerMP) event.player;
        if(mp.field_70170_p.field_72995_K)
            return;

        UUID id = mp.func_110124_au();
        long now = System.currentTimeMillis();
        // Stored before the warm-up and grace returns, so elapsed time is always measured from the
        // previous tick rather than from the last checked one.
        Long last = lastCheck.put(id, now);

        joinTicks.put(id, joinTicks.getOrDefault(id, 0) + 1);
        // Ticks 1 to 19 after the counter starts are never checked.
        if(joinTicks.get(id) < 20)
            return;

        int grace = knockbackGrace.getOrDefault(id, 0);
        if(grace > 0)
        {
            knockbackGrace.put(id, grace - 1);
            // Clears the streak so violations before a hit don't combine with ones after it.
            violations.remove(id);
            return;
        }

        // Any of these three conditions skips the check without touching the streak.
        if(mp.func_184218_aH() || mp.func_184613_cA() || mp.field_71075_bZ.field_75101_c)
            return;

        double dx = mp.field_70165_t - mp.field_70169_q;
        double dz = mp.field_70161_v - mp.field_70166_s;
        double distance = Math.sqrt(dx * dx + dz * dz);

        double factor = 1.0D;
        if(mp.func_70051_ag())
            factor *= 1.3D;
        if(mp.func_70644_a(MobEffects.field_76424_c))
        {
            int level = mp.func_70660_b(MobEffects.field_76424_c).func_76458_c();
            factor *= (1.2D + 0.2D * level);
        }

        // un serveur en retard reçoit plusieurs déplacements par tick : la limite suit le temps écoulé (50 ms par tick)
        double ticks = last == null ? 1.0D : Math.max(1.0D, (now - last) / 50.0D);
        // Example: 0.1 times 2.5 gives 0.25 per tick; with the 1.3 factor and effect level 1 (1.4)
        // it becomes 0.455, and 150 ms since the last check triples it to 1.365.
        double maxAllowed = BASE_SPEED * factor * SPEED_MULTIPLIER * ticks;

        if(distance > maxAllowed)
        {
            int count = violations.getOrDefault(id, 0) + 1;
            violations.put(id, count);
            // The third consecutive violation sends the message; later ones keep counting but send
            // nothing.
            if(count >= MAX_VIOLATIONS && !kicked.contains(id))
            {
                kicked.add(id);
                mp.field_71135_a.func_194028_b(new TextComponentString("Speedhack détecté"));
            }
        }
        else
            violations.remove(id);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event)
    {
        UUID id = event.player.func_110124_au();
        kicked.remove(id);
        violations.remove(id);
        joinTicks.remove(id);
        knockbackGrace.remove(id);
        lastCheck.remove(id);
    }

    /**
     * Builds one shared instance so every handler sees the same maps.
     */
    public static void register()
    {
        AntiSpeedHackHandler handler = new AntiSpeedHackHandler();
        MinecraftForge.EVENT_BUS.register(handler);
        FMLCommonHandler.instance().bus().register(handler);
    }
}
