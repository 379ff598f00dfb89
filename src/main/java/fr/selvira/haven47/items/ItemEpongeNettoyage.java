/*
 * Handles using the item on a block. It acts only on InitBlockMod.tache_sale, and requires the
 * player to crouch and to hold the NETTOYEUR job read through PlayerJobNBT. When both hold, the
 * server sends that player a PacketOpenCleaningGui carrying the block's x, y and z. Each refusal
 * shows a message on the client and returns FAIL.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketOpenCleaningGui;
import fr.selvira.haven47.utils.PlayerJobNBT;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class ItemEpongeNettoyage extends Item {
    public ItemEpongeNettoyage() {
        this.func_77625_d(1);
        this.func_77656_e(25);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Any other block returns PASS, so the click falls through to the game's normal handling.
        if (world.func_180495_p(pos).func_177230_c() != InitBlockMod.tache_sale) {
            return EnumActionResult.PASS;
        }
        if (!player.func_70093_af()) {
            if (world.field_72995_K) {
                player.func_146105_b(new TextComponentString(TextFormatting.YELLOW + "Tu dois t'accroupir pour nettoyer."), true);
            }
            return EnumActionResult.FAIL;
        }
        // The job comparison ignores case, so "nettoyeur" also passes; a null job fails, because
        // equalsIgnoreCase returns false for null.
        if (!"NETTOYEUR".equalsIgnoreCase(PlayerJobNBT.getJob(player))) {
            if (world.field_72995_K) {
                player.func_146105_b(new TextComponentString(TextFormatting.RED + "Ce travail est réservé aux Nettoyeurs."), true);
            }
            return EnumActionResult.FAIL;
        }
        // The packet is sent once, from the server-side call, and only to an EntityPlayerMP; the
        // client-side call just returns SUCCESS.
        if (!world.field_72995_K && player instanceof EntityPlayerMP) {
            NetworkHandler.INSTANCE.sendTo(new PacketOpenCleaningGui(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()), (EntityPlayerMP) player);
        }
        return EnumActionResult.SUCCESS;
    }
}
