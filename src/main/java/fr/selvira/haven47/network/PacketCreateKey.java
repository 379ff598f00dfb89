/*
 * Client-to-server message asking for a citizen key to be made for the door at a position, under a
 * given owner name. The handler runs on the server thread. It requires at least one of the EC1,
 * EC2 or EC3 flags and a TileEntityCitizenDoor at the position. It gives the door a UUID if it has
 * none, records the owner and a new key entry, then hands the player a key item bound to that UUID
 * and carrying the entry id.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.items.ItemCitizenKey;
import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketCreateKey implements IMessage {

    private BlockPos pos;
    private String owner;

    /**
     * The empty constructor is needed so the message can be built before fromBytes fills it.
     */
    public PacketCreateKey() {}

    public PacketCreateKey(BlockPos pos, String owner) {
        this.pos = pos;
        this.owner = owner;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // fromBytes must read in this same order: the position as a long, then the owner string.
        buf.writeLong(pos.func_177986_g());
        ByteBufUtils.writeUTF8String(buf, owner);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        owner = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<PacketCreateKey, IMessage> {
        @Override
        public IMessage onMessage(PacketCreateKey message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The work is queued onto the server thread, so the world and tile entity are not
            // touched from the network thread.
            player.func_71121_q().func_152344_a(() -> {

                // Vérification des accès EC1 / EC2 / EC3
                PlayerRNIProperties props = PlayerRNIProperties.get(player);
                // Missing properties count the same as having none of the three flags.
                if (props == null || (!props.hasActivatedEC1() && !props.hasActivatedEC2() && !props.hasActivatedEC3())) {
                    player.func_145747_a(new TextComponentString("§cVous n'avez pas la permission."));
                    return;
                }

                TileEntity tile = player.field_70170_p.func_175625_s(message.pos);
                if (!(tile instanceof TileEntityCitizenDoor)) {
                    player.func_145747_a(new TextComponentString("§cErreur : Aucune donnée pour cette porte."));
                    return;
                }

                TileEntityCitizenDoor tileDoor = (TileEntityCitizenDoor) tile;

                // Porte pas encore initialisée : on lui donne son UUID
                if (tileDoor.getDoorUUID().isEmpty()) {
                    tileDoor.setDoorUUID(UUID.randomUUID().toString());
                }

                tileDoor.setOwnerName(message.owner);
                tileDoor.setLinked(true);
                // The id returned here is the one written onto the key, so the key can be matched
                // to this entry later.
                String keyId = tileDoor.addKeyEntry(message.owner);
                tileDoor.incrementKeyCount();

                // Clé liée à la porte, identifiée pour pouvoir être révoquée
                ItemStack key = new ItemStack(InitItemMod.keycitizen);
                ItemCitizenKey.bindToDoor(key, tileDoor.getDoorUUID());
                ItemCitizenKey.setKeyId(key, keyId);
                // The key is added to the player's inventory.
                player.func_191521_c(key);

                player.func_145747_a(new TextComponentString("§aClé de §e" + message.owner + " §acréée."));
            });
            // Returning null means no reply message is sent.
            return null;
        }
    }
}
