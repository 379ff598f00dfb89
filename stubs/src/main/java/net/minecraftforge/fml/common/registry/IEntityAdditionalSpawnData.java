// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(ByteBuf buffer);
    void readSpawnData(ByteBuf additionalData);
}
