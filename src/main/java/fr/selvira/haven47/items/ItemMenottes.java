/*
 * Toggles a restrained state on a nearby player when the item is used on the server. Use scans a
 * box around the user, takes the first other player that passes func_70685_l, and branches on
 * whether that player already has potion 2. Cuffing applies the effect, sets the flag in
 * MenottesUtils, spawns an EntityChainProxy at the target and records it in a static map.
 * Uncuffing reverses those three steps. Both players get a chat message, and a lock sound plays at
 * the user.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.entities.EntityChainProxy;
import fr.selvira.haven47.init.ModSounds;
import fr.selvira.haven47.utils.MenottesUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemMenottes extends Item {

    /**
     * This map is static, so every instance shares it. It holds at most one chain per target,
     * because each put is preceded by removeChains for that player.
     */
    private static final Map<EntityPlayerMP, EntityChainProxy> menottesMap = new HashMap<>();

    public ItemMenottes() {
        this.func_77625_d(1);
    }

    /**
     * Compares func_110124_au values rather than references, so a stale entry stored under a
     * different player object is still found. Each match has func_70106_y called on its chain and
     * is dropped through the iterator, which avoids a ConcurrentModificationException during the
     * scan.
     */
    private static void removeChains(EntityPlayerMP target) {
        Iterator<Map.Entry<EntityPlayerMP, EntityChainProxy>> it = menottesMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EntityPlayerMP, EntityChainProxy> entry = it.next();
            if (entry.getKey().func_110124_au().equals(target.func_110124_au())) {
                if (entry.getValue() != null) entry.getValue().func_70106_y();
                it.remove();
            }
        }
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        // The client returns at once, so all state changes happen only on the server.
        if (world.field_72995_K) return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));

        // The box extends 5 units each way, a 10-unit cube: a user at x=100 covers x from 95 to
        // 105.
        double range = 5.0D;
        List<EntityPlayerMP> players = world.func_72872_a(
            EntityPlayerMP.class,
            new AxisAlignedBB(
                player.field_70165_t - range, player.field_70163_u - range, player.field_70161_v - range,
                player.field_70165_t + range, player.field_70163_u + range, player.field_70161_v + range
            )
        );

        EntityPlayerMP cible = null;
        // The list includes the user, who is skipped by reference. The first passing entry in list
        // order wins, not the nearest one.
        for (EntityPlayerMP target : players) {
            if (target != player && player.func_70685_l(target)) {
                cible = target;
                break;
            }
        }
        if (cible == null) {
            return new ActionResult<>(EnumActionResult.FAIL, player.func_184586_b(hand));
        }

        // Potion id 2 is slowness; its presence marks a cuffed player
        boolean isCuffed = cible.func_70644_a(Potion.func_188412_a(2));
        if (isCuffed) {
            cible.func_184589_d(Potion.func_188412_a(2));
            MenottesUtils.setCuffed(cible, false);
            removeChains(cible);

            player.func_145747_a(new TextComponentString("§aTu as déménotté " + cible.func_70005_c_() + "."));
            cible.func_145747_a(new TextComponentString("§c" + player.func_70005_c_() + " t'a déménotté."));
        } else {
            // The effect has amplifier 2 and lasts Integer.MAX_VALUE ticks, so it effectively
            // stays until removed in the uncuff branch. Both trailing flags are false.
            PotionEffect slowness = new PotionEffect(Potion.func_188412_a(2), Integer.MAX_VALUE, 2, false, false);
            cible.func_70690_d(slowness);
            MenottesUtils.setCuffed(cible, true);

            // The chain is placed 0.75 above the target's position and takes the target's yaw.
            EntityChainProxy chain = new EntityChainProxy(world, cible, 0.0F, 0.75F, 0.15F);
            chain.func_70107_b(cible.field_70165_t, cible.field_70163_u + 0.75F, cible.field_70161_v);
            chain.field_70177_z = cible.field_70177_z;
            world.func_72838_d(chain);

            // This clears any chain already recorded for the same player, so repeated cuffing does
            // not leave an orphaned chain entity.
            removeChains(cible);
            menottesMap.put(cible, chain);

            player.func_145747_a(new TextComponentString("§aTu menottes " + cible.func_70005_c_() + "."));
            cible.func_145747_a(new TextComponentString("§c" + player.func_70005_c_() + " te menottes."));
        }

        // The sound plays at the user's position in both branches.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, ModSounds.MENOTTES_LOCK, SoundCategory.PLAYERS, 1.0F, 1.0F);

        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }
}
