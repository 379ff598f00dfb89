/*
 * Holds a door id, a link flag and an owner id. It writes them under DoorUUID, Linked and
 * OwnerUUID and reads the same keys back.
 */
package fr.selvira.haven47.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * TileEntity pour stocker les informations de liaison de la porte résistante
 */
public class TileEntityResistantDoor extends TileEntity {
    
    /**
     * The fields default to empty strings and false until a setter or func_145839_a replaces them.
     */
    private String doorUUID = "";
    private boolean linked = false;
    private String ownerUUID = "";
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74778_a("DoorUUID", doorUUID);
        compound.func_74757_a("Linked", linked);
        compound.func_74778_a("OwnerUUID", ownerUUID);
        return compound;
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        doorUUID = compound.func_74779_i("DoorUUID");
        linked = compound.func_74767_n("Linked");
        ownerUUID = compound.func_74779_i("OwnerUUID");
    }
    
    public String getDoorUUID() {
        return doorUUID;
    }
    
    public void setDoorUUID(String uuid) {
        this.doorUUID = uuid;
        // Each setter stores its value and calls func_70296_d. This class overrides no packet
        // methods, so the setters do nothing more than that.
        this.func_70296_d();
    }
    
    public boolean isLinked() {
        return linked;
    }
    
    public void setLinked(boolean linked) {
        this.linked = linked;
        this.func_70296_d();
    }
    
    public String getOwnerUUID() {
        return ownerUUID;
    }
    
    public void setOwnerUUID(String uuid) {
        this.ownerUUID = uuid;
        this.func_70296_d();
    }
}
