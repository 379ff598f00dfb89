/*
 * Crop block whose produce, handed lazily to BlockCulture, is a vanilla item.
 */
package fr.selvira.haven47.blocks;

import net.minecraft.init.Items;

public class BlockBle extends BlockCulture {

    public BlockBle() {
        super(() -> Items.field_151015_O);
    }
}
