// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.audio;

/** Plays nothing: prints what is played. */
public class SoundHandler {
    public void func_147682_a(ISound s) { System.out.println("[sound] " + s.func_147650_b()); } // playSound
    public void func_147683_b(ISound s) {} // stopSound
    public void func_184399_a(net.minecraft.util.SoundCategory c, float volume) {} // setSoundLevel
}
