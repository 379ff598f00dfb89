/*
 * Item that stacks to one and shows in its tooltip the "destination" string stored in the stack's
 * NBT.
 */
package fr.selvira.haven47.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class ItemColis extends Item {

    public ItemColis() {
        // The maximum stack size is set to 1.
        this.func_77625_d(1);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // Destination écrite par le point colis (BlockPointColis)
        NBTTagCompound tag = stack.func_77978_p();
        // A stack with no tag, or a tag without the key, adds no line.
        if (tag != null && tag.func_74764_b("destination")) {
            tooltip.add("§7Destination : " + tag.func_74779_i("destination"));
        }
    }
}
