/*
 * Links a key stack to a door through a "KeyData" NBT compound that holds the door and owner UUIDs
 * as strings. bindToDoor writes that compound, and the two getters read it back, returning an
 * empty string when it is absent. The tooltip shows the door UUID and the owner when the key is
 * linked, and on the client adds whether the local player owns the key.
 */
package fr.selvira.haven47.items;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemResistantKey extends Item {

    public ItemResistantKey() {
        this.func_77625_d(1);
    }

    /**
     * Both values are stored as strings; the owner is converted with toString, so a null ownerUUID
     * throws a NullPointerException.
     */
    public static void bindToDoor(ItemStack stack, String doorUUID, UUID ownerUUID) {
        NBTTagCompound nbt = stack.func_190925_c("KeyData");
        nbt.func_74778_a("DoorUUID", doorUUID);
        nbt.func_74778_a("OwnerUUID", ownerUUID.toString());
    }

    public static String getLinkedDoorUUID(ItemStack stack) {
        NBTTagCompound nbt = stack.func_179543_a("KeyData");
        // A missing compound yields an empty string, which the tooltip reads as a key not yet
        // linked.
        return nbt != null ? nbt.func_74779_i("DoorUUID") : "";
    }

    public static String getOwnerUUID(ItemStack stack) {
        NBTTagCompound nbt = stack.func_179543_a("KeyData");
        return nbt != null ? nbt.func_74779_i("OwnerUUID") : "";
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        String doorUUID = getLinkedDoorUUID(stack);
        String ownerUUID = getOwnerUUID(stack);
        
        // The linked state depends on the door UUID alone, and the owner line is printed even when
        // the owner string is empty.
        if (!doorUUID.isEmpty()) {
            tooltip.add("§7UUID Porte : " + doorUUID);
            tooltip.add("§8Propriétaire : " + ownerUUID);
        } else {
            tooltip.add("§7Non liée à une porte.");
        }
        
        // The client-only helper runs only with a non-null world whose field_72995_K is set, which
        // keeps the @SideOnly(Side.CLIENT) method off the server.
        if (world != null && world.field_72995_K) {
            addClientInformation(stack, tooltip);
        }
    }

    @SideOnly(Side.CLIENT)
    private void addClientInformation(ItemStack stack, List<String> tooltip) {
        String ownerUUID = getOwnerUUID(stack);
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;

        // Compares the stored owner string with the local player's func_110124_au as text; when
        // there is no player or no owner, nothing is added.
        if (player != null && ownerUUID != null && !ownerUUID.isEmpty()) {
            if (ownerUUID.equals(player.func_110124_au().toString())) {
                tooltip.add("§aVous êtes le propriétaire de cette clé.");
            } else {
                tooltip.add("§cVous n'êtes pas le propriétaire de cette clé.");
            }
        }
    }
}
