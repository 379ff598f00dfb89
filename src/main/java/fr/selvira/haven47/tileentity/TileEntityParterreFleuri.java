/*
 * Counts ticks and, once the count reaches MAX_TICKS, replaces its own block with
 * InitBlockMod.parterre_sec's func_176223_P state. Counting runs only when func_145831_w returns a
 * world whose field_72995_K flag is false.
 */
package fr.selvira.haven47.tileentity;

import fr.selvira.haven47.init.InitBlockMod;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.world.World;

public class TileEntityParterreFleuri extends TileEntity implements ITickable {

    private int ticks = 0;
    private static final int MAX_TICKS = 12000; // 10 minutes

    @Override
    public void func_73660_a() {
        World world = this.func_145831_w();
        if (world == null || world.field_72995_K) return; // côté serveur uniquement

        ticks++;
        if (ticks >= MAX_TICKS) {
            world.func_175656_a(this.field_174879_c, InitBlockMod.parterre_sec.func_176223_P());
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        // Ticks is written here and read back in func_145839_a, so a restored countdown resumes;
        // for example, 8000 saved ticks leave 4000 to go.
        tag.func_74768_a("Ticks", ticks);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        ticks = tag.func_74762_e("Ticks");
    }
}
