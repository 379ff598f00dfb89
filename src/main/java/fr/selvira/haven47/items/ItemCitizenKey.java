/*
 * Stores a door UUID and a key id in a "KeyData" sub-tag of the stack, and checks them against a
 * TileEntityCitizenDoor when the key is used on it. bindToDoor and setKeyId write into the
 * sub-tag. getLinkedDoorUUID and getKeyId read it back and fall back to "", which both the tooltip
 * and the door check treat as unset. Using the key on a door succeeds only when the stored UUID
 * equals the door's and the key id, if one is present, is not revoked there.
 */
package fr.selvira.haven47.items;

import fr.selvira.haven47.tileentity.TileEntityCitizenDoor;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemCitizenKey extends Item {


    public ItemCitizenKey() {
        super();
        this.func_77625_d(1);
    }

    /**
     * Writes into the "KeyData" sub-tag obtained through func_190925_c. setKeyId writes into the
     * same sub-tag, so both values live side by side.
     */
    public static void bindToDoor(ItemStack stack, String doorUUID) {
        NBTTagCompound tag = stack.func_190925_c("KeyData");
        tag.func_74778_a("DoorUUID", doorUUID);
    }

    public static void setKeyId(ItemStack stack, String keyId) {
        NBTTagCompound tag = stack.func_190925_c("KeyData");
        tag.func_74778_a("KeyId", keyId);
    }

    /**
     * Returns "" when the stack has no "KeyData" sub-tag; otherwise func_74779_i supplies the
     * stored value.
     */
    public static String getLinkedDoorUUID(ItemStack stack) {
        NBTTagCompound tag = stack.func_179543_a("KeyData");
        return tag != null ? tag.func_74779_i("DoorUUID") : "";
    }

    public static String getKeyId(ItemStack stack) {
        NBTTagCompound tag = stack.func_179543_a("KeyData");
        return tag != null ? tag.func_74779_i("KeyId") : "";
    }

    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        String doorUUID = getLinkedDoorUUID(stack);
        String keyId = getKeyId(stack);

        if (!doorUUID.isEmpty()) {
            // Shows only the first 8 characters of the UUID, followed by an ellipsis.
            tooltip.add("§7Porte : §8" + doorUUID.substring(0, 8) + "…");
        } else {
            tooltip.add("§7Non liée à une porte.");
        }

        if (!keyId.isEmpty()) {
            // Ids longer than 13 characters are cut to their last 12 behind an ellipsis. For
            // example, a 20-character id shows characters 9 to 20, while ids of 13 characters or
            // fewer are shown whole.
            String shortId = keyId.length() > 13 ? "…" + keyId.substring(keyId.length() - 12) : keyId;
            tooltip.add("§8ID : " + shortId);
        }
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                      EnumFacing facing, float hitX, float hitY, float hitZ) {
        // When field_72995_K is set, the method returns SUCCESS at once; the checks and messages
        // run only when it is false.
        if (world.field_72995_K) return EnumActionResult.SUCCESS;

        ItemStack stack = player.func_184586_b(hand);
        TileEntity te = world.func_175625_s(pos);

        // A block without a TileEntityCitizenDoor yields PASS rather than FAIL, and no message is
        // sent.
        if (!(te instanceof TileEntityCitizenDoor)) return EnumActionResult.PASS;

        TileEntityCitizenDoor door = (TileEntityCitizenDoor) te;
        String keyDoorUUID = getLinkedDoorUUID(stack);

        // A key with no binding ("") is rejected here even if the door's own UUID is also empty.
        if (keyDoorUUID.isEmpty() || !keyDoorUUID.equals(door.getDoorUUID())) {
            player.func_145747_a(new TextComponentString("§cCette clé n'est pas liée à cette porte."));
            return EnumActionResult.FAIL;
        }

        String keyId = getKeyId(stack);
        // A key without an id skips the revocation check and is accepted on a UUID match alone.
        // Revocation can block only keys that carry an id.
        if (!keyId.isEmpty() && door.isKeyRevoked(keyId)) {
            player.func_145747_a(new TextComponentString("§cCette clé a été révoquée."));
            return EnumActionResult.FAIL;
        }

        // Success changes nothing about the door; it only sends this message.
        player.func_145747_a(new TextComponentString("§aAccès autorisé."));
        return EnumActionResult.SUCCESS;
    }

}
