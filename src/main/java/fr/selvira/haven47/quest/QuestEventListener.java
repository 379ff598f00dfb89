/*
 * Turns Forge events into quest progress. Item pickups feed GATHER, kills made by a player feed
 * KILL, and the end phase of player ticks periodically feeds LOCATION checks. Each handler keeps
 * only EntityPlayerMP players and resolves a registry id string before handing it to
 * ObjectiveTracker, which does all the matching.
 */
package fr.selvira.haven47.quest;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Listener Forge — les callbacks sont délégués à ObjectiveTracker.
 */
public class QuestEventListener {

    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event) {
        if (!(event.getEntityPlayer() instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        EntityItem entityItem = event.getItem();
        // Returns early on a missing item entity or an empty result, so no blank id or zero count
        // reaches the tracker.
        if (entityItem == null || entityItem.func_92059_d().func_190926_b()) return;
        ResourceLocation registryName = entityItem.func_92059_d().func_77973_b().getRegistryName();
        if (registryName == null) return;
        // The id has the namespace:path form, so GATHER targets must be written the same way; only
        // letter case may differ.
        String itemId = registryName.toString();
        int count = entityItem.func_92059_d().func_190916_E();
        ObjectiveTracker.progressGather(player, itemId, count);
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Deaths caused by anything other than a server-side player are ignored.
        if (!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
        String entityId = EntityList.func_191301_a(event.getEntity()) != null
                ? EntityList.func_191301_a(event.getEntity()).toString() : null;
        // Entities without a registered id cannot match any KILL objective and are skipped.
        if (entityId == null) return;
        ObjectiveTracker.progressKill(player, entityId);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so each tick is handled once rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // Vérification de position une fois par seconde
        if (player.field_70173_aa % 20 != 0) return;
        // A player standing in range is credited on the next tick that passes this sampling; ticks
        // in between do no quest scan.
        ObjectiveTracker.progressLocation(player, player.func_180425_c());
    }
}
