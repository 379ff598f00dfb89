/*
 * Restricts a player while MenottesUtils.isCuffed reports true, acting only on the server side.
 * Right-click item and item-use events are cancelled unless the stack is empty or an ItemMenottes,
 * and right-click block events are cancelled unless the block is haven47:atm. Block break and
 * place events are always cancelled. Damage whose source entity is a cuffed player is cancelled
 * without a message, while every other cancellation sends a chat warning through warn. A tick
 * handler closes one kind of open container.
 */
package fr.selvira.haven47.events;

import fr.selvira.haven47.items.ItemMenottes;
import fr.selvira.haven47.utils.MenottesUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MenottesEvents {

  private static final ResourceLocation ATM_BLOCK_ID =
          new ResourceLocation("haven47", "atm");

  // Rate-limited chat warning
  private void warn(EntityPlayer player, String msg) {
    // The last send time is stored per player in entity data under haven47_cuff_warn. A suppressed
    // call leaves the stored time unchanged, so calls at 0, 500 and 900 ms send messages at 0 and
    // 900 only.
    long now = System.currentTimeMillis();
    long last = player.getEntityData().func_74763_f("haven47_cuff_warn");
    if (now - last > 800L) {
      player.getEntityData().func_74772_a("haven47_cuff_warn", now);
      // The §c prefix is a Minecraft chat formatting code applied to the message.
      player.func_145747_a(new TextComponentString("§c" + msg));
    }
  }

  private boolean isAllowedItem(ItemStack stack) {
    if (stack.func_190926_b()) return true;
    Item item = stack.func_77973_b();
    // Cuffs stay usable while cuffed, and every other non-empty item is refused.
    if (item instanceof ItemMenottes) return true;
    return false;
  }

  private boolean isAllowedBlock(PlayerInteractEvent.RightClickBlock event) {
    // A null world or position counts as not allowed, so the interaction is cancelled.
    if (event.getWorld() == null || event.getPos() == null) return false;
    if (event.getWorld().func_180495_p(event.getPos()).func_177230_c().getRegistryName() == null) return false;
    // The block state is looked up a second time, and the whole ResourceLocation, namespace and
    // path, must equal haven47:atm.
    ResourceLocation id = event.getWorld().func_180495_p(event.getPos()).func_177230_c().getRegistryName();
    return ATM_BLOCK_ID.equals(id);
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
    if (event.getWorld().field_72995_K) return;
    EntityPlayer player = event.getEntityPlayer();
    if (!MenottesUtils.isCuffed(player)) return;
    if (isAllowedItem(event.getItemStack())) return;
    event.setCanceled(true);
    warn(player, "Tu es menotté : impossible d'utiliser des objets.");
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    if (event.getWorld().field_72995_K) return;
    EntityPlayer player = event.getEntityPlayer();
    if (!MenottesUtils.isCuffed(player)) return;
    if (isAllowedBlock(event)) return;
    event.setCanceled(true);
    warn(player, "Tu es menotté : impossible d'interagir avec les blocs.");
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onUseItemStart(LivingEntityUseItemEvent.Start event) {
    if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
    EntityPlayer player = (EntityPlayer) event.getEntityLiving();
    // The handler receives events for any living entity, so non-players and client-side events
    // return before the cuff check.
    if (player.field_70170_p.field_72995_K) return;
    if (!MenottesUtils.isCuffed(player)) return;
    if (isAllowedItem(event.getItem())) return;
    event.setCanceled(true);
    warn(player, "Tu es menotté : action impossible.");
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onBlockBreak(BlockEvent.BreakEvent event) {
    if (event.getWorld().field_72995_K) return;
    EntityPlayer player = event.getPlayer();
    // Break and place have no exceptions, so any cuffed player is refused.
    if (player == null) return;
    if (!MenottesUtils.isCuffed(player)) return;
    event.setCanceled(true);
    warn(player, "Tu es menotté : impossible de casser des blocs.");
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onBlockPlace(BlockEvent.PlaceEvent event) {
    if (event.getWorld().field_72995_K) return;
    EntityPlayer player = event.getPlayer();
    if (player == null) return;
    if (!MenottesUtils.isCuffed(player)) return;
    event.setCanceled(true);
    warn(player, "Tu es menotté : impossible de poser des blocs.");
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onLivingHurt(LivingHurtEvent event) {
    if (event.getEntityLiving().field_70170_p.field_72995_K) return;
    if (event.getSource() == null) return;
    // Only damage from a player source is inspected, and only the attacker's cuffs matter, not the
    // victim's.
    if (!(event.getSource().func_76346_g() instanceof EntityPlayer)) return;
    EntityPlayer attacker = (EntityPlayer) event.getSource().func_76346_g();
    if (MenottesUtils.isCuffed(attacker)) {
      event.setCanceled(true);
    }
  }

  @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
  public void onPlayerTick(TickEvent.PlayerTickEvent event) {
    EntityPlayer player = event.player;
    if (player == null || player.field_70170_p.field_72995_K) return;
    if (!MenottesUtils.isCuffed(player)) return;
    // The phase is tested after the cuff check, so only END-phase ticks can close the container.
    if (event.phase != TickEvent.Phase.END) return;
    // func_71053_j is called only when a ContainerPlayer is open that is a different object from
    // field_71069_bz. Containers of other types stay open.
    if (player.field_71070_bA instanceof ContainerPlayer && player.field_71070_bA != player.field_71069_bz) {
      player.func_71053_j();
    }
  }
}
