// Stand-in for Minecraft launchwrapper, not the real thing: the stand-in host's main class.
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;

/**
 * Starts the game: loads the coremod named by the {@code FMLCorePlugin} manifest entry, then runs the host
 * ({@code net.minecraftforge.fml.common.Host}) inside a {@link LaunchClassLoader} that passes every class through
 * the coremod's transformers. Argument {@code server} starts a dedicated server, anything else the client.
 */
public class Launch {
    public static LaunchClassLoader classLoader;

    public static void main(String[] args) throws Exception {
        host().getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The host class, loaded in the launch class loader (boots it on first use). */
    public static synchronized Class<?> host() throws Exception {
        if (classLoader == null) {
            LaunchClassLoader loader = new LaunchClassLoader(classpath(), Launch.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
            String plugin = corePlugin(loader);
            if (plugin != null) {
                Class<?> c = Class.forName(plugin, true, loader);
                Object instance = c.getDeclaredConstructor().newInstance();
                for (Annotation a : c.getAnnotations()) {
                    if (a.annotationType().getSimpleName().equals("TransformerExclusions")) {
                        for (String prefix : (String[]) a.annotationType().getMethod("value").invoke(a)) {
                            loader.addTransformerExclusion(prefix);
                        }
                    }
                }
                for (String t : (String[]) c.getMethod("getASMTransformerClass").invoke(instance)) {
                    loader.registerTransformer(t);
                }
                System.out.println("[Launch] coremod " + plugin + " loaded");
            }
            classLoader = loader;
        }
        Thread.currentThread().setContextClassLoader(classLoader);
        return Class.forName("net.minecraftforge.fml.common.Host", true, classLoader);
    }

    private static String corePlugin(ClassLoader loader) throws Exception {
        Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String plugin = new Manifest(in).getMainAttributes().getValue("FMLCorePlugin");
                if (plugin != null) return plugin;
            }
        }
        return null;
    }

    private static URL[] classpath() throws Exception {
        ClassLoader cl = Launch.class.getClassLoader();
        if (cl instanceof URLClassLoader) return ((URLClassLoader) cl).getURLs();
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        return urls.toArray(new URL[0]);
    }
}
