/*
 * Named delivery point where a player with the LIVREUR job hands in a parcel addressed to it. On
 * the server, a right-click checks the job, then the held item, then the parcel's destination tag,
 * and replies with a chat message at the first failure. On success one parcel is consumed, one
 * billet is given and the delivery is recorded through PlayerDeliveryNBT.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.utils.PlayerDeliveryNBT;
import fr.selvira.haven47.utils.PlayerJobNBT;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockDeliveryPoint extends Block {

    /**
     * Point name; it forms the destination a parcel must carry to be accepted here.
     */
    private final String name;

    public BlockDeliveryPoint(String name) {
        super(Material.field_151573_f);
        this.func_149711_c(3.0F);
        this.func_149752_b(5.0F);
        this.func_149672_a(SoundType.field_185852_e);
        this.name = name;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) return true;

        String job = PlayerJobNBT.getJob(player);
        // The job match ignores case, so a stored job of livreur also passes.
        if (!"LIVREUR".equalsIgnoreCase(job)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Tu dois être livreur."));
            return true;
        }

        ItemStack held = player.func_184586_b(hand);
        if (held.func_190926_b() || held.func_77973_b() != InitItemMod.colis) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Tu n’as pas de colis en main."));
            return true;
        }

        // Destination écrite par le point colis (même forme : haven47:<nom>)
        NBTTagCompound tag = held.func_77978_p();
        // A parcel with no tag yields an empty destination, which never matches.
        String destination = tag != null ? tag.func_74779_i("destination") : "";
        // The destination must equal haven47:<name>. For example, a point named mairie accepts
        // only a parcel tagged haven47:mairie.
        if (!destination.equals(new ResourceLocation("haven47", name).toString())) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Ce colis n’est pas pour ce point de livraison."));
            return true;
        }

        // Livraison
        held.func_190918_g(1);
        // Only one parcel leaves the held stack, so a stack of several can serve repeated
        // deliveries here.
        player.func_191521_c(new ItemStack(InitItemMod.billet));
        PlayerDeliveryNBT.markDelivered(player);

        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Colis livré à " + name + " ➜ +1 billet"));
        return true;
    }
}
