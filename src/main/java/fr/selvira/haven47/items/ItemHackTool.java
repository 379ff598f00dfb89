/*
 * Lets a player use a tool item on a BlockDoorRCC to open a hack GUI for that door. The
 * block-click handler moves the target to the door's lower half. On the server it then sends
 * PacketOpenHackGui to the player and records the position in PacketHackResult.PENDING under the
 * player's key, so that a later result can be matched to the door. Clicks on other blocks, and
 * uses in the air, pass.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.blocks.BlockDoorRCC;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketHackResult;
import fr.selvira.haven47.network.PacketOpenHackGui;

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

public class ItemHackTool extends Item {

    public ItemHackTool() {
        this.func_77625_d(1);
        this.func_77656_e(0);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos hitPos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        IBlockState hitState = world.func_180495_p(hitPos);
        Block hitBlock = hitState.func_177230_c();

        // Returning PASS leaves any other click handling for non-RCC blocks untouched.
        if (!(hitBlock instanceof BlockDoorRCC)) {
            return EnumActionResult.PASS;
        }

        // The GUI always targets the lower half of the door
        if (hitState.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
            hitPos = hitPos.func_177977_b();
        }

        // This branch runs only on the server: the cast to EntityPlayerMP and the packet send both
        // need the server-side player.
        if (!world.field_72995_K) {
            NetworkHandler.INSTANCE.sendTo(
                new PacketOpenHackGui(hitPos, hand),
                (EntityPlayerMP) player
            );
            PacketHackResult.PENDING.put(player.func_110124_au(), hitPos);
            
            ItemStack stack = player.func_184586_b(hand);
            stack.func_190918_g(1);
        }

        // SUCCESS is returned on both sides once a door was hit.
        return EnumActionResult.SUCCESS;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }
}
