// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

/** Serves assets/DOMAIN/PATH from the classpath. */
public class IResourceManager {
    public IResource func_110536_a(ResourceLocation r) throws IOException { // getResource
        String path = "assets/" + r.func_110624_b() + "/" + r.func_110623_a();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream in = (cl != null ? cl : IResourceManager.class.getClassLoader()).getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(r.toString());
        return () -> in;
    }
}
