/*
 * Door that opens only for a citizen key linked to it. The lower half holds a
 * TileEntityCitizenDoor, which gets a random door UUID when placed on the server. canOpen compares
 * a held key's linked UUID with that UUID and checks the key's id against the door's revoked list.
 * Any other attempt sends the player a packet that opens the door's management screen.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.items.ItemCitizenKey;
import fr.selvira.haven47.network.GuiPacket;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;

import java.util.UUID;

import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCitizenDoor extends BlockLockedDoor {

    public BlockCitizenDoor() {
        super();
        this.field_149758_A = true;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        // Only the lower half carries a tile entity, so the UUID and revocation data exist once
        // per door.
        return state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.LOWER;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityCitizenDoor();
    }

    @Override
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        if (!world.field_72995_K && state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.LOWER) {
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof TileEntityCitizenDoor) {
                TileEntityCitizenDoor tileDoor = (TileEntityCitizenDoor) tile;
                // An existing UUID is kept; only a door that has none yet gets a fresh one.
                if (tileDoor.getDoorUUID().isEmpty()) {
                    tileDoor.setDoorUUID(UUID.randomUUID().toString());
                }
            }
        }
    }

    // --- OUVERTURE PAR CLÉ CITOYENNE (liée à la porte et non révoquée) ---
    @Override
    protected boolean canOpen(World world, BlockPos pos, EntityPlayer player, ItemStack held) {
        if (held.func_77973_b() != InitItemMod.keycitizen) return false;

        TileEntity tile = world.func_175625_s(pos);
        if (!(tile instanceof TileEntityCitizenDoor)) return false;
        TileEntityCitizenDoor tileDoor = (TileEntityCitizenDoor) tile;

        String keyDoorUUID = ItemCitizenKey.getLinkedDoorUUID(held);
        // An unlinked key, with an empty UUID, never matches, not even a door whose own UUID is
        // still empty.
        if (keyDoorUUID.isEmpty() || !keyDoorUUID.equals(tileDoor.getDoorUUID())) return false;

        // A linked key still fails once its id has been revoked on this door.
        return !tileDoor.isKeyRevoked(ItemCitizenKey.getKeyId(held));
    }

    // --- SINON : ÉCRAN DE GESTION DE LA PORTE (SERVEUR UNIQUEMENT) ---
    @Override
    protected void onLocked(World world, BlockPos pos, EntityPlayer player) {
        if (!world.field_72995_K) {
            // Sent from the server along with the door position; nothing is sent from the client
            // side.
            NetworkHandler.INSTANCE.sendTo(new GuiPacket(23, pos), (EntityPlayerMP) player);
        }
    }
}
