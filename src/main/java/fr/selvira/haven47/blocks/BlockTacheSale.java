/*
 * Handles right-clicks on a dirty spot on the server. It checks in turn that the player is
 * sneaking, has the cleaner job and holds the cleaning sponge item, and sends a chat message for
 * the first check that fails. Every path returns true, so the click is always treated as handled.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.utils.PlayerJobNBT;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockTacheSale extends Block {

    public BlockTacheSale() {
        super(Material.field_151578_c);
        this.func_149711_c(0.5F);
        this.func_149672_a(SoundType.field_185859_l);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        // The client returns early, so messages are sent only once, from the server.
        if (world.field_72995_K) return true;

        // Sneaking is checked before the job, so a player who is not sneaking gets the crouch hint
        // whatever their job.
        if (!player.func_70093_af()) {
            player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Accroupis-toi pour nettoyer."));
            return true;
        }

        String job = PlayerJobNBT.getJob(player);
        // The job match ignores case, so "nettoyeur" passes as well.
        if (!"NETTOYEUR".equalsIgnoreCase(job)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Ce travail est réservé aux Nettoyeurs."));
            return true;
        }

        ItemStack held = player.func_184586_b(hand);
        // An empty hand is ruled out first, and the comparison is by item identity, so a sponge
        // stack of any count passes.
        if (!held.func_190926_b() && held.func_77973_b() == InitItemMod.eponge_nettoyage) {
            return true;
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Il te faut une éponge pour nettoyer."));
        }

        return true;
    }
}
