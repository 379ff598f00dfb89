package fr.selvira.haven47.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

public class TileEntityGrillage extends TileEntity implements ITickable
{
    private final int RESPAWN_TICKS = 20 * 60 * 60;
    private boolean blockRemoved = false;
    private int ticksSinceRemoved = 0;

    public void removeBlockAndStartTimer()
    {
        if (field_145850_b != null && !blockRemoved)
        {
            BlockPos pos = func_174877_v();
            func_145838_q(); // le bloc à faire réapparaître, retenu avant qu'il ne disparaisse
            field_145850_b.func_175698_g(pos);
            // retirer le bloc retire aussi cette tile entity : elle se remet en place pour compter
            func_145829_t();
            field_145850_b.func_175690_a(pos, this);
            blockRemoved = true;
            ticksSinceRemoved = 0;
        }
    }

    @Override
    public void func_73660_a()
    {
        if (blockRemoved && !field_145850_b.field_72995_K)
        {
            ticksSinceRemoved++;

            // Re-spawn after a delay
            if (ticksSinceRemoved >= RESPAWN_TICKS)
            {
                field_145850_b.func_175656_a(field_174879_c, func_145838_q().func_176223_P());
                blockRemoved = false;
                ticksSinceRemoved = 0;
            }
        }
    }

    public boolean canUpdate()
    {
        return true;
    }
}
