/*
 * Base for blocks whose only behaviour is a screen. A subclass passes a GuiHandler id, and a
 * right-click asks GuiHandler to open that screen on the client.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.client.gui.GuiHandler;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Bloc de base qui ouvre une interface (côté client) au clic droit : ATM, machines, imprimantes
 */
public abstract class BlockGuiMachine extends Block {

    private final int guiId;

    public BlockGuiMachine(int guiId) {
        super(Material.field_151573_f);
        this.func_149711_c(2.0F);
        this.guiId = guiId;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) {
            // The server side does nothing here; it only returns true so the click counts as
            // handled.
            GuiHandler.openGui(this.guiId);
        }
        return true;
    }
}
