// Stand-in for Minecraft launchwrapper, not the real thing: loads the game's classes through the coremod's transformers.
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader {
    static { ClassLoader.registerAsParallelCapable(); }

    private final ClassLoader parent;
    private final List<IClassTransformer> transformers = new ArrayList<>();
    /** Loaded by the parent loader: the JDK, the launcher, and the libraries the game shares with it. */
    private final List<String> classLoaderExceptions = new ArrayList<>(Arrays.asList("java.", "javax.", "jdk.", "sun.",
            "com.sun.", "net.minecraft.launchwrapper.", "org.lwjgl.", "org.apache.logging.", "io.netty.", "com.google.",
            "org.objectweb.asm.", "org.junit.", "junit.", "org.hamcrest."));
    /** Loaded here but never transformed (the coremod's TransformerExclusions). */
    private final List<String> transformerExceptions = new ArrayList<>();

    public LaunchClassLoader(URL[] sources, ClassLoader parent) {
        super(sources, null);
        this.parent = parent;
    }

    public void addClassLoaderExclusion(String prefix) { classLoaderExceptions.add(prefix); }

    public void addTransformerExclusion(String prefix) { transformerExceptions.add(prefix); }

    public void registerTransformer(String className) throws ReflectiveOperationException {
        transformers.add((IClassTransformer) loadClass(className).getDeclaredConstructor().newInstance());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : classLoaderExceptions) {
            if (name.startsWith(prefix)) return parent.loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    // Unlike the launchwrapper, a class missing from the sources falls back to the
                    // parent rather than failing.
                    c = parent.loadClass(name);
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) throw new ClassNotFoundException(name);
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (transformerExceptions.stream().noneMatch(name::startsWith) && !transformers.isEmpty()) {
            // the game's class files are Java 8 ones, the only kind ASM 5.2 reads: the transformers see this class
            // as one; a class they leave as it is loads from its own bytes
            byte[] asJava8 = bytes.clone();
            if (asJava8[7] > 52) { asJava8[6] = 0; asJava8[7] = 52; }
            byte[] out = asJava8;
            for (IClassTransformer transformer : transformers) {
                // Name and transformed name are always equal: no IClassNameTransformer renames
                // here.
                out = transformer.transform(name, name, out);
            }
            if (out != asJava8) bytes = out;
        }
        return defineClass(name, bytes, 0, bytes.length, new CodeSource(url, (Certificate[]) null));
    }
}
