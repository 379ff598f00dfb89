/*
 * An iron door that keeps per-door data in a tile entity on its lower half and opens only for a
 * key bound to that door. When the lower half is added on the server, it receives a random door id
 * if it has none. Sneak-using the door on the server spends five metal fragments to make a key
 * bound to the door id and the player, and records that player as owner. Using the door with a
 * matching key toggles its open state, saving the tile data before the state change and restoring
 * it afterwards. Redstone neighbor updates are routed through BlockLockedDoor.keepOpenState.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.init.ModSounds;
import fr.selvira.haven47.items.ItemResistantKey;
import fr.selvira.haven47.tileentity.TileEntityResistantDoor;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class BlockResistantDoor extends BlockDoor {

    public BlockResistantDoor() {
        super(Material.field_151573_f);
        this.func_149711_c(5.0F);
        this.field_149758_A = true;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        // Only the lower half carries a tile entity, so all door data lives at the lower position;
        // clicks on the upper half are redirected there.
        return state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.LOWER;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityResistantDoor();
    }

    @Override
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        if (!world.field_72995_K && state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.LOWER) {
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof TileEntityResistantDoor) {
                TileEntityResistantDoor tileDoor = (TileEntityResistantDoor) tile;
                // An id is generated only when the tile has none, so a tile that already has an id
                // keeps it and keys bound to it stay valid; a fresh id starts unlinked.
                if (tileDoor.getDoorUUID().isEmpty()) {
                    tileDoor.setDoorUUID(UUID.randomUUID().toString());
                    tileDoor.setLinked(false);
                }
            }
        }
    }

    // --- REDSTONE : l'alimentation ne change pas l'ouverture de la porte ---
    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        // The superclass neighbor-change logic is handed to keepOpenState as a callback instead of
        // being called directly.
        BlockLockedDoor.keepOpenState(this, state, world, pos, () -> super.func_189540_a(state, world, pos, block, fromPos));
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing facing, float hitX, float hitY, float hitZ) {

        // A click on the upper half is moved one block down so that the lower half's tile and
        // state are used.
        if (state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
            pos = pos.func_177977_b();
            state = world.func_180495_p(pos);
        }

        TileEntity tile = world.func_175625_s(pos);
        if (!(tile instanceof TileEntityResistantDoor)) {
            // The click is consumed even without a tile, and the error is sent only from the
            // server side.
            if (!world.field_72995_K) player.func_145747_a(new TextComponentString("§cErreur : Aucun stockage pour cette porte."));
            return true;
        }

        TileEntityResistantDoor tileDoor = (TileEntityResistantDoor) tile;
        String doorUUID = tileDoor.getDoorUUID();

        // --- CRÉATION DE LA CLÉ (SERVEUR UNIQUEMENT) ---
        if (!world.field_72995_K && player.func_70093_af()) {
            String playerUUID = player.func_110124_au().toString();
            // An unlinked door can be claimed by anyone; once linked, only the recorded owner can
            // make further keys.
            if (tileDoor.isLinked() && !playerUUID.equals(tileDoor.getOwnerUUID())) {
                player.func_145747_a(new TextComponentString("§cCette porte appartient déjà à un autre joueur."));
                return true;
            }

            // The count is summed across all matching stacks, so five fragments split as 2 and 3
            // over two stacks are enough.
            int count = countItem(player, InitItemMod.metalfrag);
            if (count >= 5) {
                removeItem(player, InitItemMod.metalfrag, 5);

                ItemStack key = new ItemStack(InitItemMod.keyresi);
                ItemResistantKey.bindToDoor(key, doorUUID, player.func_110124_au());

                player.func_191521_c(key);
                // The door is linked and its owner recorded only after a key has been made; a
                // sneak click on the server always returns below, so it never opens the door.
                tileDoor.setLinked(true);
                tileDoor.setOwnerUUID(playerUUID);

                player.func_145747_a(new TextComponentString("§aClé résistant créée."));
                player.func_184185_a(ModSounds.MENOTTES_LOCK, 1.0F, 1.0F);
            } else {
                player.func_145747_a(new TextComponentString("§cPas assez de ferraille (5 nécessaires)."));
            }
            return true;
        }

        // --- OUVERTURE PAR CLÉ (SYNCHRONISATION SERVEUR/CLIENT) ---
        ItemStack held = player.func_184586_b(hand);
        // Without a key, or before the door has an id, the click is consumed and nothing changes.
        if (!(held.func_77973_b() instanceof ItemResistantKey)) return true;
        if (doorUUID.isEmpty()) return true;

        String keyUUID = ItemResistantKey.getLinkedDoorUUID(held);
        if (doorUUID.equals(keyUUID)) {
            // Sauvegarde des données pour transfert
            NBTTagCompound data = new NBTTagCompound();
            // The tile is written into data before the state change and loaded into whatever tile
            // sits at pos afterwards, so its values carry over even if the change replaces the
            // tile entity.
            tileDoor.func_189515_b(data);

            // Gestion des blocs
            state = state.func_177231_a(field_176519_b);
            world.func_180501_a(pos, state, 10);

            // Rétablissement TE
            TileEntity newTile = world.func_175625_s(pos);
            if (newTile instanceof TileEntityResistantDoor) {
                ((TileEntityResistantDoor) newTile).func_145839_a(data);
            }

            // The event id is chosen from the new open value, so opening and closing send
            // different events.
            world.func_180498_a(player, state.func_177229_b(field_176519_b) ? 1006 : 1011, pos, 0);
        } else {
            // Côté client, jouer juste le clic/verrouillé
            if (world.field_72995_K) {
                // With a wrong key only the client plays a sound; the door state is left alone.
                player.func_184185_a(ModSounds.DOOREC, 1.0F, 1.0F);
            }
        }

        return true;
    }

    private int countItem(EntityPlayer player, Item item) {
        // Sums the sizes of all stacks in field_70462_a that hold the item; for example, stacks of
        // 3 and 4 give 7.
        int count = 0;
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (stack.func_77973_b() == item) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private void removeItem(EntityPlayer player, Item item, int countToRemove) {
        // Walks the slots in order, taking from each matching stack until countToRemove reaches
        // zero. With stacks of 3 and 4 and a request for 5, it takes 3 and then 2, leaving 2. If
        // fewer items exist, it removes what it finds and stops at the end of the list.
        for (int i = 0; i < player.field_71071_by.field_70462_a.size() && countToRemove > 0; i++) {
            ItemStack stack = player.field_71071_by.field_70462_a.get(i);
            if (stack.func_77973_b() == item) {
                int removed = Math.min(stack.func_190916_E(), countToRemove);
                stack.func_190918_g(removed);
                countToRemove -= removed;
            }
        }
    }
}
