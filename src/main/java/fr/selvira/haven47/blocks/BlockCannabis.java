/*
 * Crop block whose produce is read from InitItemMod.cannabis only when the supplier is called.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;

public class BlockCannabis extends BlockCulture {

    public BlockCannabis() {
        super(() -> InitItemMod.cannabis);
    }
}
