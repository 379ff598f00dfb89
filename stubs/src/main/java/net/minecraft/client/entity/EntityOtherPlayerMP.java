// Stand-in for Minecraft 1.12.2, not the real thing: another player as the client world shows it.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.World;

public class EntityOtherPlayerMP extends AbstractClientPlayer {
    public EntityOtherPlayerMP(World world, GameProfile profile) { super(world, profile.getName(), profile.getId()); }
}
