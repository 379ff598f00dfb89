/*
 * Water deposit for players with the COLLECTEUR_EAU job. On the server, a right-click while
 * holding a water bucket takes that bucket and returns an empty one plus one billet. Each outcome
 * is reported with a chat message.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.utils.PlayerJobNBT;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockDepotEau extends Block {

    public BlockDepotEau() {
        super(Material.field_151576_e);
        func_149711_c(2.0F);
        func_149752_b(5.0F);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state,
                                    EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // Client clicks are reported as handled without doing anything; all checks and item
        // changes happen on the server.
        if (world.field_72995_K) return true;

        String job = PlayerJobNBT.getJob(player);
        // The job check ignores case. Any other job gets a refusal and no items change.
        if (!"COLLECTEUR_EAU".equalsIgnoreCase(job)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Tu dois être collecteur d'eau !"));
            return true;
        }

        ItemStack held = player.func_184586_b(hand);
        if (!held.func_190926_b() && held.func_77973_b() == Items.field_151131_as) {
            // Vidage du seau
            held.func_190918_g(1);
            // An empty bucket is given back first, then the billet, so each emptied bucket earns
            // one billet.
            player.func_191521_c(new ItemStack(Items.field_151133_ar));
            player.func_191521_c(new ItemStack(InitItemMod.billet));
            player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "Tu as déposé ton eau ! +1 billet"));
            return true;
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Il te faut un seau d'eau."));
            return true;
        }
    }
}
