/*
 * Removes its own block when asked, then counts update calls while field_145850_b's field_72995_K
 * flag is false. When the count reaches RESPAWN_TICKS (20 * 60 * 60 = 72000), it puts back the
 * func_176223_P state of func_145838_q(). The removed flag and the counter exist only in memory.
 */
package fr.selvira.haven47.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class TileEntityGrillage extends TileEntity
{
    private final int RESPAWN_TICKS = 20 * 60 * 60;
    private boolean blockRemoved = false;
    private int ticksSinceRemoved = 0;

    public void removeBlockAndStartTimer()
    {
        // A call made while blockRemoved is already true does nothing, so the timer is not
        // restarted.
        if (field_145850_b != null && !blockRemoved)
        {
            BlockPos pos = func_174877_v();
            field_145850_b.func_175698_g(pos);
            blockRemoved = true;
            ticksSinceRemoved = 0;
        }
    }

    public void update()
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
