package fr.selvira.haven47.blocks;

import java.util.function.Supplier;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Culture comme BlockTomate (même état, même repousse), avec son propre objet récolté
 */
public abstract class BlockCulture extends BlockTomate {

    // Objet récolté, lu au moment de la récolte
    private final Supplier<Item> harvest;

    /**
     * The item is read through the supplier only when a crop is clicked, so the crop can be built
     * before its item is registered.
     */
    public BlockCulture(Supplier<Item> harvest) {
        this.harvest = harvest;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Only the server changes state; on the client the click is just reported as handled.
        if (!world.field_72995_K) {
            boolean isHarvested = state.func_177229_b(HARVESTED);
            if (!isHarvested) {
                // If the inventory cannot take the item, the crop stays unharvested and no
                // regrowth is scheduled, so the player can retry.
                if (player.field_71071_by.func_70441_a(new ItemStack(this.harvest.get()))) {
                    world.func_175656_a(pos, state.func_177226_a(HARVESTED, true));
                    // Planifie la repousse après 10 minutes (12000 ticks)
                    world.func_175684_a(pos, this, 12000);
                }
            }
        }
        // Returns true on both sides, harvested or not, so the click is always consumed.
        return true;
    }
}
