/*
 * Declares a TileEntity subclass that adds no fields or behaviour.
 */
package fr.selvira.haven47.tileentity;

import net.minecraft.tileentity.TileEntity;

public class TileEntityDistributeur extends TileEntity {
}
