/*
 * Trades inventory items for the output of a recipe named in RecipeRegistry. The name travels as a
 * length-prefixed byte array. On the server thread the handler looks up the recipe and counts each
 * required item across the main inventory, giving up if any count is short. It then removes the
 * amounts slot by slot and adds a copy of the output, dropping whatever does not fit. Nothing is
 * removed unless every ingredient is present in full.
 */
package fr.selvira.haven47.network;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketBuyRequest implements IMessage {
    private String recipeName;

    public PacketBuyRequest() {}
    public PacketBuyRequest(String recipeName) { this.recipeName = recipeName; }

    @Override
    public void fromBytes(ByteBuf buf) {
        int len = buf.readInt();
        // A negative length, or one larger than the bytes left, rejects the packet with an
        // exception before any read. For example, len 20 with 12 bytes readable throws.
        if (len < 0 || len > buf.readableBytes()) throw new IllegalArgumentException("Invalid recipe name length: " + len);
        byte[] b = new byte[len];
        buf.readBytes(b);
        // Both directions use the platform default charset through getBytes and new String(b), so
        // both ends must share it for names outside ASCII to match.
        this.recipeName = new String(b);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        byte[] b = recipeName.getBytes();
        buf.writeInt(b.length);
        buf.writeBytes(b);
    }

    public static class Handler implements IMessageHandler<PacketBuyRequest, IMessage> {
        @Override
        public IMessage onMessage(PacketBuyRequest message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
            RecipeRegistry.RecipeEntry r = RecipeRegistry.get(message.recipeName);
            if (r == null) return;

            // Vérifier ingrédients
            for (Map.Entry<Item,Integer> en : r.ingredients.entrySet()) {
                // Counts are summed over all stacks of the item, so stacks of 3 and 2 in two slots
                // satisfy a need of 5.
                int count = player.field_71071_by.field_70462_a.stream()
                    .filter(s -> !s.func_190926_b() && s.func_77973_b() == en.getKey())
                    .mapToInt(ItemStack::func_190916_E).sum();
                // Returning here leaves the inventory untouched, because removal only starts once
                // every ingredient has passed this loop.
                if (count < en.getValue()) return; // sécurité serveur
            }
            // Consommer
            for (Map.Entry<Item,Integer> en : r.ingredients.entrySet()) {
                int needed = en.getValue();
                // Slots are drained in index order until needed reaches 0. For example, a need of
                // 5 against stacks of 3 and 4 takes 3 and then 2, leaving 2 in the second slot.
                for (int i = 0; i < player.field_71071_by.field_70462_a.size() && needed > 0; i++)   {
                    ItemStack stack = player.field_71071_by.field_70462_a.get(i);
                    if (!stack.func_190926_b() && stack.func_77973_b() == en.getKey()) {
                        int rem = Math.min(stack.func_190916_E(), needed);
                        stack.func_190918_g(rem);
                        needed -= rem;
                        // An emptied slot is set to the shared empty stack so it reads as empty.
                        if (stack.func_190916_E() <= 0) player.field_71071_by.field_70462_a.set(i, ItemStack.field_190927_a);
                    }
                }
            }
            // Donner le résultat
            ItemStack out = r.output.func_77946_l();
            // The copy leaves r.output intact. Whatever the inventory cannot take stays in out and
            // is dropped at the player.
            player.field_71071_by.func_70441_a(out);
            if (!out.func_190926_b()) player.func_71019_a(out, false);
            // Pushes the changed slots to the client so its view matches the server.
            player.field_71069_bz.func_75142_b(); // force update
        });
            return null;
        }
    }
}
