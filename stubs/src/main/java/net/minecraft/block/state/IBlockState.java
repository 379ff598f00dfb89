// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.state;

import java.util.Collection;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

/**
 * Only these nine methods exist here, while Minecraft's IBlockState also extends IBlockProperties
 * and IBlockBehaviors, which add many more.
 */
public interface IBlockState {
    Collection<IProperty<?>> func_177227_a();                                     // getPropertyKeys
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);            // getValue
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value); // withProperty
    <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property);  // cycleProperty
    Map<IProperty<?>, Comparable<?>> func_177228_b();                            // getProperties
    Block func_177230_c();                                                        // getBlock
    IBlockState func_185907_a(Rotation rot);                                      // withRotation
    IBlockState func_185902_a(Mirror mirror);                                     // withMirror
    Material func_185904_a();                                                     // getMaterial
}
