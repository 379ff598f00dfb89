/*
 * Lets a player with the water-collector job fill an empty bucket at a well block, with each well
 * position limited to one fill per five minutes of world time. Cooldowns live in a static map
 * keyed by position that every instance shares and that is held only in memory, so it starts empty
 * again after a restart. The block also renders in the cutout layer and is not treated as a full
 * opaque cube.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.utils.PlayerJobNBT;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockPuits extends Block {

    /**
     * This holds the last fill time for each position, in world ticks, and a position never used
     * reads as 0.
     */
    private static final Map<BlockPos, Long> cooldowns = new HashMap<>();
    /**
     * This is 20 ticks per second × 300 seconds = 6000 ticks.
     */
    private static final long COOLDOWN_TICKS = 20 * 5 * 60; // 5 min

    public BlockPuits() {
        super(Material.field_151576_e);
        func_149711_c(2.0F);
        func_149752_b(5.0F);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state,
                                    EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) return true;

        String job = PlayerJobNBT.getJob(player);
        if (!"COLLECTEUR_EAU".equalsIgnoreCase(job)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Tu dois être colecteur d'eau !"));
            return true;
        }

        ItemStack held = player.func_184586_b(hand);
        // Any other item, or an empty hand, falls through to the else branch message.
        if (!held.func_190926_b() && held.func_77973_b() == Items.field_151133_ar) {
            long now = world.func_82737_E();
            long lastUse = cooldowns.getOrDefault(pos, 0L);

            // For example, a fill at tick 10000 blocks the well until tick 16000; at 15999 the
            // difference is 5999, which is below 6000, so the fill is refused.
            if (now - lastUse < COOLDOWN_TICKS) {
                player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Ce puits est vide. Reviens plus tard."));
                return true;
            }

            // Remplissage
            cooldowns.put(pos, now);
            // One bucket is taken from the stack and a filled one is added to the inventory, so a
            // stack of several buckets keeps the rest.
            held.func_190918_g(1);
            player.func_191521_c(new ItemStack(Items.field_151131_as));
            player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "Tu as rempli ton seau !"));
            return true;
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Il te faut un seau vide."));
            return true;
        }
    }

    // Rendu transparent
    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    /**
     * Because the block is neither opaque nor a full cube, neighbouring faces still render behind
     * the cutout texture.
     */
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
}
