// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.entity;

import java.util.UUID;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends net.minecraft.entity.player.EntityPlayer {
    public AbstractClientPlayer(World world, String name, UUID uuid) { super(world, name, uuid); }
    public String func_175154_l() { return "default"; }   // getSkinType
}
