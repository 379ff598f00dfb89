// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();                                         // getName
    default void func_145747_a(ITextComponent component) { }       // sendMessage
    boolean func_70003_b(int permLevel, String commandName);        // canUseCommand
    World func_130014_f_();                                         // getEntityWorld
    MinecraftServer func_184102_h();                                // getServer
}
