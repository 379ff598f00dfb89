package fr.selvira.haven47.blocks;

import fr.selvira.haven47.items.ItemHackTool;
import fr.selvira.haven47.items.ItemLockpick;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/**
 * Base commune des portes verrouillées (RCC, EC, citoyenne) :
 * ouverture si {@link #canOpen}, sinon {@link #onLocked}.
 */
public abstract class BlockLockedDoor extends BlockDoor {

    /**
     * Iron material with hardness 5.
     */
    protected BlockLockedDoor() {
        super(Material.field_151573_f);
        this.func_149711_c(5.0F);
    }

    /** Le joueur peut-il ouvrir la porte ? (pos = partie basse) */
    protected abstract boolean canOpen(World world, BlockPos pos, EntityPlayer player, ItemStack held);

    /** Porte verrouillée pour ce joueur. (pos = partie basse) */
    protected abstract void onLocked(World world, BlockPos pos, EntityPlayer player);

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing facing, float hitX, float hitY, float hitZ) {

        // --- CROCHETAGE / PIRATAGE : on laisse l'outil agir ---
        ItemStack held = player.func_184586_b(hand);
        // Returning false leaves the click to the lockpick or hack tool's own use, so the door
        // neither opens nor reports locked.
        if (held.func_77973_b() instanceof ItemLockpick || held.func_77973_b() instanceof ItemHackTool) {
            return false;
        }

        // OPEN is read from the lower half, so a click on the upper half is moved there; canOpen
        // and onLocked always get the lower position and state.
        if (state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
            pos = pos.func_177977_b();
            state = world.func_180495_p(pos);
        }

        if (canOpen(world, pos, player, held)) {
            toggleDoor(world, pos, state, player);
        } else {
            onLocked(world, pos, player);
        }
        // True on both sides and also when locked, so a locked click does nothing else.
        return true;
    }

    // --- REDSTONE : l'alimentation ne change pas l'ouverture de la porte ---
    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        // The parent neighbour update still runs for everything else; only a change of OPEN it
        // makes is undone.
        keepOpenState(this, state, world, pos, () -> super.func_189540_a(state, world, pos, block, fromPos));
    }

    /** Runs the door's neighbour update, then puts OPEN back as it was (also used by BlockResistantDoor). */
    static void keepOpenState(BlockDoor door, IBlockState state, World world, BlockPos pos, Runnable neighborChanged) {
        // As with clicks, OPEN is taken from the lower half whichever half got the update.
        BlockPos lower = state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.UPPER ? pos.func_177977_b() : pos;
        IBlockState before = world.func_180495_p(lower);
        neighborChanged.run();
        IBlockState after = world.func_180495_p(lower);
        // Restores only when the block is this door both before and after; a door broken or
        // replaced by the update is left alone.
        if (before.func_177230_c() == door && after.func_177230_c() == door
                && after.func_177229_b(field_176519_b) != before.func_177229_b(field_176519_b)) {
            // Flag 2 sends the change to clients without notifying neighbours, so the restore does
            // not start another neighbour update.
            world.func_180501_a(lower, after.func_177226_a(field_176519_b, before.func_177229_b(field_176519_b)), 2);
        }
    }

    // --- OUVERTURE / FERMETURE (SYNCHRONISATION SERVEUR/CLIENT) ---
    private void toggleDoor(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        // Sauvegarde des données pour transfert (porte avec stockage)
        TileEntity tile = world.func_175625_s(pos);
        // Tile data is written before the state change and read into whatever tile is at pos
        // afterwards, so a door with storage keeps its contents.
        NBTTagCompound data = null;
        if (tile != null) {
            data = new NBTTagCompound();
            tile.func_189515_b(data);
        }

        // Gestion des blocs
        state = state.func_177231_a(field_176519_b);
        // Flags 10 = 2 | 8: sends the change to clients and re-renders the block at once.
        world.func_180501_a(pos, state, 10);

        // Rétablissement TE
        if (data != null) {
            TileEntity newTile = world.func_175625_s(pos);
            if (newTile != null) {
                newTile.func_145839_a(data);
            }
        }

        // The event id follows the new OPEN value: 1006 after opening, 1011 after closing.
        world.func_180498_a(player, state.func_177229_b(field_176519_b) ? 1006 : 1011, pos, 0);
    }

    // --- OBJET DE LA PORTE (même nom de registre que le bloc) ---
    private Item getDoorItem() {
        // Needs an item registered under exactly the block's registry name.
        return Item.func_111206_d(this.getRegistryName().toString());
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        // Only the lower half drops the item, so breaking a door yields one item, not two.
        return state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.UPPER ? Items.field_190931_a : getDoorItem();
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        return new ItemStack(getDoorItem());
    }
}
