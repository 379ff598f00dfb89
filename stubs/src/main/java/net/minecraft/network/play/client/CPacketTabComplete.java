// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.util.math.BlockPos;

public class CPacketTabComplete implements Packet<Object> {
    private final String message;
    private final BlockPos targetBlock;

    public CPacketTabComplete(String message, BlockPos targetBlock, boolean hasTargetBlock) {
        this.message = message; this.targetBlock = targetBlock;
    }

    public String func_149419_c() { return message; } // getMessage
    public BlockPos func_179709_b() { return targetBlock; } // getTargetBlock
}
