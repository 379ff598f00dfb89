/*
 * Reports the outcome of a cleaning quick-time event at a block position from client to server. On
 * the server thread the handler stops with a chat message if the result failed, if the block
 * centre is beyond the player's reach, or if the block is no longer tache_sale. Otherwise it swaps
 * in tache_propre, plays a sound, gives one billet and wears the held item by one point, removing
 * one of it once its damage reaches the maximum. The checks run in that order, so a failed result
 * never touches the world.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketCleaningResult implements IMessage {
    /**
     * These are block coordinates as plain ints, turned into a BlockPos only after the success
     * check.
     */
    private int bx, by, bz;
    private boolean success;

    public PacketCleaningResult() {
    }

    public PacketCleaningResult(int bx, int by, int bz, boolean success) {
        this.bx = bx;
        this.by = by;
        this.bz = bz;
        this.success = success;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(bx);
        buf.writeInt(by);
        buf.writeInt(bz);
        buf.writeBoolean(success);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        bx = buf.readInt();
        by = buf.readInt();
        bz = buf.readInt();
        // Fields are read as x, y, z and then the flag, the same order toBytes writes them.
        success = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketCleaningResult, IMessage> {
        @Override
        public IMessage onMessage(PacketCleaningResult msg, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // exécution sur le thread principal
            player.func_184102_h().func_152344_a(() -> {
                if (!msg.success) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "QTE raté ! Le bloc n'est pas nettoyé."));
                    return;
                }
                BlockPos pos = new BlockPos(msg.bx, msg.by, msg.bz);
                // on vérifie que le joueur est à portée du bloc
                double dx = player.field_70165_t - (msg.bx + 0.5D);
                // The vertical offset runs from the player's eye height (posY plus the eye offset)
                // to the block centre.
                double dy = player.field_70163_u + player.func_70047_e() - (msg.by + 0.5D);
                double dz = player.field_70161_v - (msg.bz + 0.5D);
                double reach = player.func_110148_a(EntityPlayer.REACH_DISTANCE).func_111126_e();
                // Squared distance is compared with squared reach to avoid a square root. For
                // example, reach 5 and offsets of 3, 3 and 3 give 27 > 25, so the player is too
                // far.
                if (dx * dx + dy * dy + dz * dz > reach * reach) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Tu es trop loin de ce bloc."));
                    return;
                }
                // on vérifie que c'est encore une tâche sale
                if (player.field_70170_p.func_180495_p(pos).func_177230_c() != InitBlockMod.tache_sale) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Ce bloc a déjà été nettoyé."));
                    return;
                }
                // On remplace
                player.field_70170_p.func_175656_a(pos, InitBlockMod.tache_propre.func_176223_P());
                // Passing null as the player makes the sound heard by everyone nearby, the sender
                // included, at volume 1.0 and pitch 1.2.
                player.field_70170_p.func_184133_a(
                        null,
                        pos,
                        SoundEvents.field_187878_fo,
                        SoundCategory.BLOCKS,
                        1.0F,
                        1.2F
                );
                // On donne un billet
                player.func_191521_c(new ItemStack(InitItemMod.billet));
                player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Nettoyage terminé ! Tu as reçu un billet."));
                // usure de l’éponge
                ItemStack held = player.func_184614_ca();
                if (!held.func_190926_b()) {
                    held.func_77972_a(1, player);
                    // For example, with max damage 10 and damage 9 before the call, damage becomes
                    // 10, so one item is removed and the break message is shown.
                    if (held.func_77952_i() >= held.func_77958_k()) {
                        held.func_190918_g(1);
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Ton éponge s'est désintégrée !"));
                    }
                }
            });
            return null;
        }
    }
}
