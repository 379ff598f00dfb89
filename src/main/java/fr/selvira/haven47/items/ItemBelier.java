/*
 * Using the ram on any part of a BlockDoor toggles the door's open property and plays the BELIER
 * sound at the door. This happens only when field_72995_K is false. Any other block, and every use
 * while the flag is set, return FAIL.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.init.ModSounds;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBelier extends Item {

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                      EnumFacing facing, float hitX, float hitY, float hitZ) {

        if (!world.field_72995_K) {
            IBlockState state = world.func_180495_p(pos);
            Block block = state.func_177230_c();

            // Vérifie si c’est une porte
            if (block instanceof BlockDoor) {
                // Si c’est la partie haute, reculer d’un cran
                if (state.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
                    // The open value is read from and written to the lower half, so the state is
                    // re-read at the new position before toggling.
                    pos = pos.func_177977_b();
                    state = world.func_180495_p(pos);
                }

                // The new value is the inverse of the current one, so each use flips the door:
                // open becomes closed and closed becomes open.
                boolean isOpen = state.func_177229_b(BlockDoor.field_176519_b);
                world.func_180501_a(pos, state.func_177226_a(BlockDoor.field_176519_b, !isOpen), 2);
                world.func_184133_a(null, pos, ModSounds.BELIER, SoundCategory.BLOCKS, 1.0F, 1.0F);
                return EnumActionResult.SUCCESS;
            }
        }

        return EnumActionResult.FAIL;
    }
}
