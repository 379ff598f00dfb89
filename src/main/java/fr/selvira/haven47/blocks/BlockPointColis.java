/*
 * Hands out delivery parcels from a block. On a server-side right-click it checks the player's
 * job, a per-player wait kept through PlayerDeliveryNBT, and that the clicking hand is empty. If
 * all pass, it puts a parcel item tagged with a random destination into that hand.
 * PlayerDeliveryNBT.canTakeNew, getRemaining and markTaken share the wait state, and markTaken
 * runs only after the parcel is given.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.utils.PlayerDeliveryNBT;
import fr.selvira.haven47.utils.PlayerJobNBT;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockPointColis extends Block {

    /**
     * These are the destinations a parcel can name, and each is stored on the item as its full
     * namespace:path text; adding an entry widens the random pick with no other change needed.
     */
    private static final ResourceLocation[] DESTINATIONS = {
            new ResourceLocation("haven47", "Gare"),
            new ResourceLocation("haven47", "QG Enforcer civils"),
            new ResourceLocation("haven47", "Entrepot"),
            new ResourceLocation("haven47", "Ferme"),
            new ResourceLocation("haven47", "Impasse")
    };

    public BlockPointColis() {
        super(Material.field_151573_f);
        this.func_149711_c(3.0F);
        this.func_149752_b(5.0F);
        this.func_149672_a(SoundType.field_185852_e);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        // Only the server runs the checks, and the client returns true so the click counts as
        // handled without handing out a second parcel.
        if (world.field_72995_K) return true;

        String job = PlayerJobNBT.getJob(player);
        if (!"LIVREUR".equalsIgnoreCase(job)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Tu dois être livreur."));
            return true;
        }

        if (!PlayerDeliveryNBT.canTakeNew(player)) {
            long remaining = PlayerDeliveryNBT.getRemaining(player);
            // getRemaining is divided by 1000, so it is treated as milliseconds; integer division
            // rounds down, so 4999 shows as "4 s".
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Reviens dans " + (remaining / 1000) + " s."));
            return true;
        }

        ItemStack held = player.func_184586_b(hand);
        // Refusing when anything is held keeps the later hand assignment from overwriting that
        // item.
        if (!held.func_190926_b()) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Pose ton colis actuel avant d’en prendre un nouveau."));
            return true;
        }

        // Choix aléatoire de destination
        ResourceLocation dest = DESTINATIONS[new Random().nextInt(DESTINATIONS.length)];

        // Création colis
        ItemStack stack = new ItemStack(InitItemMod.colis);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("destination", dest.toString());
        stack.func_77982_d(tag);

        player.func_184611_a(hand, stack);
        // The wait starts only once the parcel is in hand, so refused clicks never reset it.
        PlayerDeliveryNBT.markTaken(player);

        player.func_184185_a(SoundEvents.field_187638_cR, 1.0F, 1.0F);
        // The message shows only the path part of the destination, while the tag also keeps the
        // namespace.
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "Colis récupéré ➜ Livraison vers " + dest.func_110623_a()));
        return true;
    }
}
