/*
 * Server-side Forge handlers that stop a player whose DownedManager.SERVER state is downed from
 * using items, clicking or breaking or placing blocks, attacking, picking items up, and keeping a
 * container open. Most handlers skip the client side, check the player through isDowned, then
 * cancel the event. Tossing is handled differently: the stack goes back into the inventory or an
 * empty hand rather than dropping, and the inventory and containers are then resynced.
 */
package fr.selvira.haven47.events;

import fr.selvira.haven47.downed.DownedManager;
import fr.selvira.haven47.downed.DownedState;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketSetSlot;
import net.minecraft.util.EnumHand;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class DownedRestrictionsEvents
{
    private boolean isDowned(EntityPlayer player)
    {
        // Only server player instances can count as downed, and a player with no stored state
        // counts as not downed.
        if(!(player instanceof EntityPlayerMP))
            return false;
        DownedState st = DownedManager.SERVER.get(player.func_110124_au());
        return st != null && st.downed;
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        EntityPlayer player = event.player;
        if(player == null || player.field_70170_p.field_72995_K)
            return;
        // Acts once per tick, in the END phase, on the server.
        if(event.phase != TickEvent.Phase.END)
            return;
        if(!isDowned(player))
            return;

        // Any open container other than the player's own inventory container is closed on every
        // tick, so a downed player cannot keep a chest or similar screen open.
        if(player.field_71070_bA != player.field_71069_bz)
            player.func_71053_j();
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event)
    {
        if(event.getWorld().field_72995_K)
            return;
        if(!isDowned(event.getEntityPlayer()))
            return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event)
    {
        if(event.getWorld().field_72995_K)
            return;
        if(!isDowned(event.getEntityPlayer()))
            return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event)
    {
        if(event.getWorld().field_72995_K)
            return;
        if(!isDowned(event.getEntityPlayer()))
            return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event)
    {
        if(event.getWorld().field_72995_K)
            return;
        // Block break and place events can carry no player, and such events pass through
        // unchanged.
        if(event.getPlayer() == null)
            return;
        if(!isDowned(event.getPlayer()))
            return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.PlaceEvent event)
    {
        if(event.getWorld().field_72995_K)
            return;
        if(event.getPlayer() == null)
            return;
        if(!isDowned(event.getPlayer()))
            return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event)
    {
        // This event has no world accessor, so the side is taken from the attacking player's
        // world.
        if(event.getEntityPlayer().field_70170_p.field_72995_K)
            return;
        if(!isDowned(event.getEntityPlayer()))
            return;

        event.setCanceled(true);
    }

    // =========================
    // ITEMS / INVENTAIRE
    // =========================

    @SubscribeEvent
    public void onItemToss(ItemTossEvent e)
    {
        // Does the same downed check as isDowned, done inline because the server player instance
        // is needed below.
        if(!(e.getPlayer() instanceof EntityPlayerMP))
            return;
        EntityPlayerMP p = (EntityPlayerMP) e.getPlayer();
        DownedState st = DownedManager.SERVER.get(p.func_110124_au());
        if(st == null || !st.downed)
            return;

        // Give the tossed stack back to the player
        ItemStack stack = e.getEntityItem().func_92059_d();
        // A copy is inserted so the inventory does not share the stack held by the dropped item
        // entity.
        boolean ok = p.field_71071_by.func_70441_a(stack.func_77946_l());

        if(!ok)
        {
            // If the inventory refuses the stack, it goes into an empty main hand, then an empty
            // off hand; with both hands full the method returns without cancelling, so the item
            // drops as usual.
            if(p.func_184614_ca().func_190926_b())
                p.func_184611_a(EnumHand.MAIN_HAND, stack.func_77946_l());
            else if(p.func_184592_cb().func_190926_b())
                p.func_184611_a(EnumHand.OFF_HAND, stack.func_77946_l());
            else
                return;
        }

        // Cancelling alone is not relied on; the tossed entity is also removed so the item is not
        // duplicated.
        e.setCanceled(true);
        e.getEntityItem().func_70106_y();

        // Marks the inventory dirty and pushes changes for both the inventory container and the
        // open container so the client sees the returned stack.
        p.field_71071_by.func_70296_d();
        p.field_71069_bz.func_75142_b();
        p.field_71070_bA.func_75142_b();

        // Clear the client's cursor stack
        p.field_71135_a.func_147359_a(new net.minecraft.network.play.server.SPacketSetSlot(
                -1, -1, ItemStack.field_190927_a
        ));
    }

    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event)
    {
        // Pickup is blocked only on the server and only for a non-null player.
        if(event.getEntityPlayer() == null || event.getEntityPlayer().field_70170_p.field_72995_K)
            return;
        if(!isDowned(event.getEntityPlayer()))
            return;

        event.setCanceled(true);
    }
}
