/*
 * Crop block that hands BlockCulture a supplier for a vanilla item as its produce.
 */
package fr.selvira.haven47.blocks;

import net.minecraft.init.Items;

public class BlockCarotte extends BlockCulture {

    public BlockCarotte() {
        super(() -> Items.field_151172_bF);
    }
}
