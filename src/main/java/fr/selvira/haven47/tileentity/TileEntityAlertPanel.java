/*
 * Holds one integer, alertLevel, which starts at 0. The integer is stored under the key
 * "alertLevel" in the compound that func_189515_b fills. The update packet from func_189518_D_ and
 * the tag from func_189517_E_ are both built by that same method, so each of them carries the
 * value.
 */
package fr.selvira.haven47.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileEntityAlertPanel extends TileEntity {
    public int alertLevel = 0;

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("alertLevel", alertLevel);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        alertLevel = compound.func_74762_e("alertLevel");
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189515_b(new NBTTagCompound()));
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        // Applies the packet's compound through func_145839_a, so the receiving copy takes the
        // sender's alertLevel.
        this.func_145839_a(pkt.func_148857_g());
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return this.func_189515_b(new NBTTagCompound());
    }
}
