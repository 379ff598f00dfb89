/*
 * Cancels block placement on the server for any player without permission level 4, unless the
 * placed block is one of the fourteen poster blocks listed from InitBlockMod. Forge delivers
 * PlaceEvent here through the class annotation, and the handler does nothing when field_72995_K on
 * the world is set or the event has no player.
 */
package fr.selvira.haven47.events;

import fr.selvira.haven47.init.InitBlockMod;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class PlacementAfficheHandler {

    /**
     * Rebuilt on every call, so it reads the InitBlockMod fields at placement time rather than
     * once at class load.
     */
    private static List<Block> afficheList() { return Arrays.asList(
        InitBlockMod.affiche,
        InitBlockMod.affiche2,
        InitBlockMod.affiche3,
        InitBlockMod.affiche4,
        InitBlockMod.affiche5,
        InitBlockMod.affiche6,
        InitBlockMod.affiche7,
        InitBlockMod.affiche8,
        InitBlockMod.afficheresi,
        InitBlockMod.afficheresi2,
        InitBlockMod.afficheresi3,
        InitBlockMod.afficheresi4,
        InitBlockMod.afficheresi5,
        InitBlockMod.afficheresi6
    ); }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.PlaceEvent event) {
        if (event.getWorld().field_72995_K) return;
        EntityPlayer player = event.getPlayer();
        if (player == null) return;
        // Permission level 4 may place any block
        if (player.func_70003_b(4, "")) return;
        Block placed = event.getPlacedBlock().func_177230_c();
        if (!afficheList().contains(placed)) {
            event.setCanceled(true);
        }
    }
}
