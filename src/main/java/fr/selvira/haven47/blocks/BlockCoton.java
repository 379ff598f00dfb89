/*
 * Crop block whose produce is read from InitItemMod.coton only when needed.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;

public class BlockCoton extends BlockCulture {

    public BlockCoton() {
        super(() -> InitItemMod.coton);
    }
}
