// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler {
    File func_75765_b(); // getWorldDirectory
    /** getMapFileFromName: data/NAME.dat in the world folder. */
    default File func_75758_b(String name) { return new File(new File(func_75765_b(), "data"), name + ".dat"); }
}
