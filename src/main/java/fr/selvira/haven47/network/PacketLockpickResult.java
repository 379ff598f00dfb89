/*
 * Carries the lockpicking minigame's result for a door position. On success the task on the
 * world's thread requires a lockpick in either hand and a squared distance within (reach + 1)
 * squared. Only then does it open a BlockDoorEC or BlockCitizenDoor, keeping the tile entity's NBT
 * across the state change as toggleDoor in BlockLockedDoor does. On failure one lockpick is
 * removed from the first hand holding one. Unlike a loss, a success that fails a check ends
 * silently and consumes nothing.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.blocks.BlockCitizenDoor;
import fr.selvira.haven47.blocks.BlockDoorEC;
import fr.selvira.haven47.init.InitItemMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketLockpickResult implements IMessage {

    private int x, y, z;
    private boolean success;

    public PacketLockpickResult() {}

    public PacketLockpickResult(BlockPos pos, boolean success) {
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
        this.success = success;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(x); buf.writeInt(y); buf.writeInt(z);
        buf.writeBoolean(success);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        x = buf.readInt(); y = buf.readInt(); z = buf.readInt();
        success = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketLockpickResult, IMessage> {
        @Override
        public IMessage onMessage(PacketLockpickResult message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            World world = player.func_71121_q();
            BlockPos pos = new BlockPos(message.x, message.y, message.z);

            player.func_71121_q().func_152344_a(() -> {
                if (message.success) {
                    boolean holding = false;
                    for (EnumHand hand : EnumHand.values()) {
                        // Both hands are scanned with no early exit; holding becomes true if
                        // either hand holds a lockpick.
                        if (player.func_184586_b(hand).func_77973_b() == InitItemMod.lockpick) holding = true;
                    }
                    // The limit is the player's REACH_DISTANCE attribute plus one block; with a
                    // reach of 5 the squared distance may be at most 6 * 6 = 36.
                    double reach = player.func_110148_a(EntityPlayer.REACH_DISTANCE).func_111126_e() + 1;
                    if (!holding || player.func_174818_b(pos) > reach * reach) return;
                    IBlockState state = world.func_180495_p(pos);
                    Block block = state.func_177230_c();
                    // Only EC and citizen doors accept a lockpick; RCC doors go through the hack
                    // result instead.
                    if (!(block instanceof BlockDoorEC) && !(block instanceof BlockCitizenDoor)) return;

                    // Ouverture : OPEN est porté par la moitié basse (visée par le GUI) ; la porte citoyenne garde ses données
                    TileEntity tile = world.func_175625_s(pos);
                    // The NBT is written out before the block state changes, so it can be loaded
                    // into whatever tile exists afterwards.
                    NBTTagCompound data = tile != null ? tile.func_189515_b(new NBTTagCompound()) : null;
                    world.func_180501_a(pos, state.func_177226_a(BlockDoor.field_176519_b, true), 10);
                    // Data is restored only when a copy was saved and a tile exists after the
                    // change; a door with no tile skips this step.
                    if (data != null && world.func_175625_s(pos) != null) world.func_175625_s(pos).func_145839_a(data);
                    // Same event id that toggleDoor plays when a door opens.
                    world.func_180498_a(null, 1006, pos, 0);
                    return;
                }

                // Échec : le lockpick en main se casse
                for (EnumHand hand : EnumHand.values()) {
                    ItemStack stack = player.func_184586_b(hand);
                    if (!stack.func_190926_b() && stack.func_77973_b() == InitItemMod.lockpick) {
                        // Only one item is taken, so a stack of several lockpicks loses one and a
                        // single lockpick leaves an empty stack.
                        stack.func_190918_g(1);
                        break;
                    }
                }
            });
            return null;
        }
    }
}
