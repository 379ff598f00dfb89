/*
 * Carries an ATM request to the server, where the handler moves money between a player's bank
 * balance and bill items through EconomyManager. The request is an action code and an amount,
 * written as two ints in that order. A withdrawal debits the bank first and credits it back if the
 * bills cannot be given. A deposit credits the bank only after the bills are removed. On success
 * the handler replies with a PacketUpdateBalance carrying the new balance and the player's
 * allegiance points.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketATMAction implements IMessage {
    /**
     * Any value other than 1 or 2 matches no branch in the handler, so nothing changes and no
     * balance update is sent.
     */
    private int action; // 1 = withdraw, 2 = deposit
    private int amount;

    public PacketATMAction() {
    }

    public PacketATMAction(int action, int amount) {
        this.action = action;
        this.amount = amount;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The read order must mirror toBytes: action first, then amount, each a four-byte int.
        action = buf.readInt();
        amount = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(action);
        buf.writeInt(amount);
    }

    public static class Handler implements IMessageHandler<PacketATMAction, IMessage> {
        @Override
        public IMessage onMessage(PacketATMAction message, MessageContext ctx) {
            // The player is taken from the server-side connection handler, so this handler expects
            // to receive the packet on the server.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                boolean success = false;
                
                if (message.action == 1) { // Withdraw Bills <- Bank
                    // Remove from Bank, give Item
                    success = EconomyManager.removeMoney(player, message.amount);
                    if (success) {
                        boolean added = EconomyManager.addBills(player, message.amount);
                        if (!added) {
                            // Bills could not be given: refund the bank
                            EconomyManager.addMoney(player, message.amount);
                            // Resetting the flag means a refunded withdrawal sends no balance
                            // update, leaving the client's shown balance as it was.
                            success = false;
                        }
                    }
                } else if (message.action == 2) { // Deposit Bills -> Bank
                    // Remove the physical bills from the player and add to bank
                    boolean removedBills = EconomyManager.removeBills(player, message.amount);
                    if (removedBills) {
                        EconomyManager.addMoney(player, message.amount); // Add to bank
                        success = true;
                    }
                }

                if (success) {
                    double newBalance = EconomyManager.getBalance(player);
                    PlayerRNIProperties props = PlayerRNIProperties.get(player);
                    // A player without properties still gets the update, with zero allegiance
                    // points.
                    int alleg = props != null ? props.getAllegiancePoints() : 0;
                    NetworkHandler.INSTANCE.sendTo(new PacketUpdateBalance(newBalance, alleg), player);
                }
            });
            // No reply message is returned here; the balance update goes out separately through
            // sendTo inside the task.
            return null;
        }
    }
}
