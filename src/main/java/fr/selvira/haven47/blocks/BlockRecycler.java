/*
 * A horizontally facing block that trades one held item from a fixed set for a chance at a billet
 * credit. Placement points the front back toward the player who placed it. Rotation, mirroring and
 * the metadata round trip all work on that single facing property. When the block is used, the
 * server takes one item from the held stack. It then rolls a 40% chance to give a billet, dropping
 * the billet if the inventory is full, and reports the outcome in chat.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class BlockRecycler extends BlockHorizontal {

    /**
     * Only items in this set are accepted; anything else is refused without being consumed. The
     * HashSet gives a constant-time membership check, and listing an item twice has no effect.
     */
    private static final Set<Item> RECYCLABLES = new HashSet<>(Arrays.asList(
            InitItemMod.circuit,
            InitItemMod.tubpro,
            InitItemMod.battery,
            InitItemMod.woodplank,
            InitItemMod.fusible,
            InitItemMod.cable,
            InitItemMod.metalfrag,
            InitItemMod.tissus,
            InitItemMod.plastique,
            InitItemMod.bottle_empty,
            InitItemMod.encre,
            Items.field_151121_aF
    ));

    public BlockRecycler() {
        super(Material.field_151573_f);
        this.func_149711_c(2.0F);
        // The default state faces north, so a valid facing exists before placement sets the real
        // one.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(field_185512_D, EnumFacing.NORTH));
    }

    @Override
    public IBlockState getStateForPlacement(World worldIn, BlockPos pos, EnumFacing facing,
                                            float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        // The facing is the reverse of the placer's horizontal facing, so a player looking south
        // places a block facing north, toward them.
        return this.func_176223_P().func_177226_a(field_185512_D, placer.func_174811_aO().func_176734_d());
    }

    @Override
    public IBlockState func_185499_a(IBlockState state, Rotation rot) {
        return state.func_177226_a(field_185512_D, rot.func_185831_a(state.func_177229_b(field_185512_D)));
    }

    @Override
    public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
        return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(field_185512_D)));
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Metadata is read back through the horizontal index, matching the value written below, so
        // only the facing survives the round trip.
        return this.func_176223_P().func_177226_a(field_185512_D, EnumFacing.func_176731_b(meta));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_185512_D).func_176736_b();
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{field_185512_D});
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {

        // Inventory changes and messages happen only on the server side, yet true is returned on
        // both sides so the click is always consumed.
        if (!world.field_72995_K) {
            ItemStack held = player.func_184586_b(hand);
            if (held.func_190926_b()) {
                player.func_145747_a(new TextComponentString("§cVous devez tenir un objet pour le recycler."));
                return true;
            }

            Item heldItem = held.func_77973_b();

            if (RECYCLABLES.contains(heldItem)) {
                // The item is taken before the roll, so a failed attempt still costs one item.
                held.func_190918_g(1);

                // nextFloat is in [0,1), so draws below 0.40 succeed, giving roughly 40 billets
                // per 100 items recycled.
                if (world.field_73012_v.nextFloat() < 0.40F) {
                    ItemStack reward = new ItemStack(InitItemMod.billet);
                    // If the inventory cannot take the billet, it is dropped at the player instead
                    // of being lost.
                    if (!player.field_71071_by.func_70441_a(reward)) {
                        player.func_71019_a(reward, false);
                    }
                    player.func_145747_a(new TextComponentString("§aRecyclage réussi : crédit obtenu."));
                } else {
                    player.func_145747_a(new TextComponentString("§cRecyclage échoué."));
                }

                return true;
            }

            // Reached only with a non-empty held item outside RECYCLABLES; nothing is consumed.
            player.func_145747_a(new TextComponentString("§cCet objet n'est pas recyclable ici."));
        }

        return true;
    }
}
