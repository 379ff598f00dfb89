/*
 * Crafts a named RecipeRegistry recipe from the player's main inventory, following the same steps
 * as the buy request. It reads a length-prefixed name, looks up the entry on the world thread and
 * checks every ingredient count before removing anything. It then takes the amounts slot by slot,
 * inserts a copy of the output and drops any leftover. Unlike the buy request, a bad length gives
 * an empty name instead of an exception.
 */
package fr.selvira.haven47.network;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketCraftRequest implements IMessage {
    private String recipeName;

    public PacketCraftRequest() {}
    public PacketCraftRequest(String recipeName) { this.recipeName = recipeName; }

    @Override
    public void fromBytes(ByteBuf buf) {
        int len = buf.readInt();
        if (len < 0 || len > buf.readableBytes()) {
            // A negative or oversized length, such as 50 with 10 bytes readable, is not an error
            // here. The rest of the buffer is left unread, and the empty name is looked up like
            // any other.
            this.recipeName = "";
            return;
        }
        byte[] b = new byte[len];
        buf.readBytes(b);
        // The name is decoded with the platform default charset, the same one toBytes encodes
        // with.
        this.recipeName = new String(b);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        byte[] b = recipeName.getBytes();
        buf.writeInt(b.length);
        buf.writeBytes(b);
    }

    public static class Handler implements IMessageHandler<PacketCraftRequest, IMessage> {
        @Override
        public IMessage onMessage(PacketCraftRequest message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                RecipeRegistry.RecipeEntry entry = RecipeRegistry.get(message.recipeName);
                // An unknown name ends the task with no change and no message to the player.
                if (entry == null) return;

                // vérifier ingrédients
                for (Map.Entry<net.minecraft.item.Item,Integer> en : entry.ingredients.entrySet()) {
                    int totalCount = 0;
                    for (net.minecraft.item.ItemStack stack : player.field_71071_by.field_70462_a) {
                        if (!stack.func_190926_b() && stack.func_77973_b() == en.getKey()) {
                            totalCount += stack.func_190916_E();
                        }
                    }
                    // Leaving on the first short ingredient keeps the inventory whole, since
                    // removal only starts after this loop.
                    if (totalCount < en.getValue()) return;
                }
                // consommer ingrédients
                for (Map.Entry<net.minecraft.item.Item,Integer> en : entry.ingredients.entrySet()) {
                    int needed = en.getValue();
                    // needed counts down as slots are drained. For example, a need of 4 against
                    // slots holding 1 and 6 takes 1 and then 3, leaving 3 in the second slot.
                    for (int i = 0; i < player.field_71071_by.field_70462_a.size() && needed > 0; i++) {
                        net.minecraft.item.ItemStack stack = player.field_71071_by.field_70462_a.get(i);
                        if (!stack.func_190926_b() && stack.func_77973_b() == en.getKey()) {
                            int remove = Math.min(stack.func_190916_E(), needed);
                            stack.func_190918_g(remove);
                            needed -= remove;
                            if (stack.func_190916_E() <= 0) {
                                // An emptied slot gets the shared empty stack, so later checks see
                                // it as empty.
                                player.field_71071_by.field_70462_a.set(i, net.minecraft.item.ItemStack.field_190927_a);
                            }
                        }
                    }
                }
                // donner le résultat
                net.minecraft.item.ItemStack result = entry.output.func_77946_l();
                // Only the copy is inserted, so entry.output stays intact. Whatever the inventory
                // cannot take stays in result and is dropped at the player.
                player.field_71071_by.func_70441_a(result);
                if (!result.func_190926_b()) {
                    player.func_71019_a(result, false);
                }
                // Sends the changed slots to the client so its inventory view matches the server.
                player.field_71069_bz.func_75142_b();
            });
            return null;
        }
    }
}
