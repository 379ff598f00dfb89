/*
 * Works like the ciment respawn timer, but restores the default grillage state after 72000 ticks.
 * The timer is stored under its own key, "RespawnTimer", and a value of -1 or 0 leaves the update
 * doing nothing.
 */
package fr.selvira.haven47.tileentity;

import fr.selvira.haven47.init.InitBlockMod;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

/**
 * TileEntity pour les blocs de grillage qui respawn après avoir été détruits
 */
public class TileEntityGrillageRespawn extends TileEntity implements ITickable {
    private int timer = -1;
    /**
     * 72000 ticks at 20 ticks per second is 3600 seconds, which is one hour.
     */
    private static final int RESPAWN_TIME = 72000; // 1 heure
    
    public void startRespawnTimer() {
        this.timer = RESPAWN_TIME;
        this.func_70296_d();
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        if (compound.func_74764_b("RespawnTimer")) {
            this.timer = compound.func_74762_e("RespawnTimer");
        }
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        // The timer is written before the super call, which adds its own data to the same compound
        // and returns it.
        compound.func_74768_a("RespawnTimer", this.timer);
        return super.func_189515_b(compound);
    }
    
    @Override
    public void func_73660_a() {
        if (!this.field_145850_b.field_72995_K && this.timer > 0) {
            this.timer--;
            if (this.timer <= 0) {
                this.respawnBlock();
            }
        }
    }
    
    private void respawnBlock() {
        if (this.field_145850_b != null) {
            // The default grillage state is placed first, and then the tile entity at that
            // position is removed, which ends this countdown.
            BlockPos pos = this.func_174877_v();
            this.field_145850_b.func_175656_a(pos, InitBlockMod.grillage.func_176223_P());
            this.field_145850_b.func_175713_t(pos);
        }
    }
}
