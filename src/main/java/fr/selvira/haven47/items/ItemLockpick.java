/*
 * Opens a lockpicking GUI when used on a BlockDoorEC or a BlockCitizenDoor. A click on the upper
 * half is moved to the lower half first, and the server then sends the player a
 * PacketOpenLockpickGui with that position and the hand. Unlike ItemHackTool, nothing is taken
 * from the stack here. Using the item in the air returns PASS.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.blocks.BlockCitizenDoor;
import fr.selvira.haven47.blocks.BlockDoorEC;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketOpenLockpickGui;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemLockpick extends Item {

    public ItemLockpick() {
        this.func_77625_d(1);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos hitPos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        IBlockState st = world.func_180495_p(hitPos);
        Block hit = st.func_177230_c();

        // Either door type continues; every other block returns PASS and is left to normal
        // handling.
        if (!(hit instanceof BlockDoorEC) &&
            !(hit instanceof BlockCitizenDoor)) {
            return EnumActionResult.PASS;
        }
        // The GUI always targets the lower half of the door
        if (st.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
            hitPos = hitPos.func_177977_b();
        }
        // Only the server-side call sends the packet, casting the player to EntityPlayerMP; the
        // client-side call just returns SUCCESS.
        if (!world.field_72995_K) {
            NetworkHandler.INSTANCE.sendTo(
                new PacketOpenLockpickGui(hitPos, hand),
                (EntityPlayerMP) player
            );
        }
        return EnumActionResult.SUCCESS;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }
}
