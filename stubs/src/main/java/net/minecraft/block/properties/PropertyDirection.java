// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.EnumFacing;

public class PropertyDirection extends PropertyEnum<EnumFacing> {
    protected PropertyDirection(String name, List<EnumFacing> values) { super(name, EnumFacing.class, values); }
    // create(name, plane): the four horizontal facings or UP/DOWN
    public static PropertyDirection func_177712_a(String name, EnumFacing.Plane plane) {
        List<EnumFacing> l = new ArrayList<>();
        if (plane == EnumFacing.Plane.HORIZONTAL) for (int i = 0; i < 4; i++) l.add(EnumFacing.func_176731_b(i));
        else { l.add(EnumFacing.DOWN); l.add(EnumFacing.UP); }
        return new PropertyDirection(name, l);
    }
}
