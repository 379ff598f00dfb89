// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final World world; private final BlockPos pos; private final IBlockState state;
    public BlockEvent(World world, BlockPos pos, IBlockState state) { this.world = world; this.pos = pos; this.state = state; }
    public World getWorld() { return world; }
    public BlockPos getPos() { return pos; }
    public IBlockState getState() { return state; }

    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;
        public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) { super(world, pos, state); this.player = player; }
        public EntityPlayer getPlayer() { return player; }
    }
    /** state = the block placed. */
    public static class PlaceEvent extends BlockEvent {
        private final IBlockState placedAgainst; private final EntityPlayer player; private final EnumHand hand;
        public PlaceEvent(World world, BlockPos pos, IBlockState placed, IBlockState placedAgainst, EntityPlayer player, EnumHand hand) {
            super(world, pos, placed); this.placedAgainst = placedAgainst; this.player = player; this.hand = hand;
        }
        public EntityPlayer getPlayer() { return player; }
        public IBlockState getPlacedBlock() { return getState(); }
        public IBlockState getPlacedAgainst() { return placedAgainst; }
        public EnumHand getHand() { return hand; }
    }
}
