/*
 * Locked door that opens for anyone holding the keyec item, with no per-door link. A refused
 * attempt plays the locked-door sound on the client only.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.init.ModSounds;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockDoorEC extends BlockLockedDoor {

    @Override
    protected boolean canOpen(World world, BlockPos pos, EntityPlayer player, ItemStack held) {
        // Only the item type is compared; the key's data is not checked.
        return held.func_77973_b() == InitItemMod.keyec;
    }

    @Override
    protected void onLocked(World world, BlockPos pos, EntityPlayer player) {
        // Côté client, jouer juste le son verrouillé
        if (world.field_72995_K) {
            player.func_184185_a(ModSounds.DOOREC, 1.0F, 1.0F);
        }
    }
}
