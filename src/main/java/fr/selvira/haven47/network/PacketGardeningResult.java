/*
 * Handles the server side of a gardening minigame result. The client sends the flowerbed's block
 * coordinates and whether the player won, encoded as three ints and then a boolean. The handler
 * moves the work onto the server thread, frees the player's lock in BlockParterreSec, and drops
 * the message if no game was running or the player is too far away. A loss resets the bed's
 * cooldown. A win turns a bed that is still dry into a flowering one, gives one billet and wears
 * the first secateur found in the player's hands by one point.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.blocks.BlockParterreSec;
import fr.selvira.haven47.init.InitBlockMod;
import fr.selvira.haven47.init.InitItemMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketGardeningResult implements IMessage {
    private int bx, by, bz;
    private boolean win;

    public PacketGardeningResult() {
    }

    public PacketGardeningResult(int bx, int by, int bz, boolean win) {
        this.bx = bx;
        this.by = by;
        this.bz = bz;
        this.win = win;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The write order here must match the read order in fromBytes exactly, so a new field has
        // to go at the same place in both methods.
        buf.writeInt(bx);
        buf.writeInt(by);
        buf.writeInt(bz);
        buf.writeBoolean(win);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        bx = buf.readInt();
        by = buf.readInt();
        bz = buf.readInt();
        win = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketGardeningResult, IMessage> {
        @Override
        public IMessage onMessage(PacketGardeningResult msg, MessageContext ctx) {
            // The player is read on the network thread, and every world change below waits for the
            // scheduled server task.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // exécution sur le thread principal
            player.func_184102_h().func_152344_a(() -> {
                BlockPos pos = new BlockPos(msg.bx, msg.by, msg.bz);
                // le joueur peut de nouveau entretenir un parterre ; sans partie commencée, rien ne se passe
                if (!BlockParterreSec.releasePlayerLock(player.func_110124_au())) return;
                // on vérifie que le joueur est à portée du parterre
                if (player.func_174818_b(pos) > 64.0D) return;

                if (!msg.win) {
                    BlockParterreSec.resetCooldown(pos);
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "QTE raté ! Le parterre reste sec."));
                    return;
                }
                // on vérifie que c'est encore un parterre sec
                if (player.field_70170_p.func_180495_p(pos).func_177230_c() != InitBlockMod.parterre_sec) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Ce parterre a déjà été entretenu."));
                    return;
                }
                // On remplace
                player.field_70170_p.func_175656_a(pos, InitBlockMod.parterre_fleuri.func_176223_P());
                // On donne un billet
                player.func_191521_c(new ItemStack(InitItemMod.billet));
                player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Parterre fleuri ! Tu as reçu un billet."));
                // usure du sécateur
                for (EnumHand hand : EnumHand.values()) {
                    ItemStack stack = player.func_184586_b(hand);
                    if (!stack.func_190926_b() && stack.func_77973_b() == InitItemMod.secateur) {
                        stack.func_77972_a(1, player);
                        break;
                    }
                }
            });
            return null;
        }
    }
}
