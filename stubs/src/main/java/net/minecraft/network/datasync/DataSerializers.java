// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.datasync;

import com.google.common.base.Optional;
import java.util.UUID;

public class DataSerializers {
    public static final DataSerializer<Byte> field_187191_a = v -> v; // BYTE
    public static final DataSerializer<Integer> field_187192_b = v -> v; // VARINT
    public static final DataSerializer<Float> field_187193_c = v -> v; // FLOAT
    public static final DataSerializer<String> field_187194_d = v -> v; // STRING
    public static final DataSerializer<Boolean> field_187198_h = v -> v; // BOOLEAN
    public static final DataSerializer<Optional<UUID>> field_187203_m = v -> v; // OPTIONAL_UNIQUE_ID
}
