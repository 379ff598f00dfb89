// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.common.capabilities;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.jar.*;
import org.objectweb.asm.*;

/** Creates capabilities and injects them into the mod's static fields annotated @CapabilityInject. */
public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();
    private static final String SCAN_PACKAGE = "fr/selvira/haven47/";
    private static final String ANNOTATION = "Lnet/minecraftforge/common/capabilities/CapabilityInject;";
    private final Map<String, Capability<?>> providers = new HashMap<>();
    private List<String[]> targets; // {owner class, field, capability class}

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName().intern();
        if (providers.containsKey(name)) throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + name);
        Capability<T> cap = new Capability<>(name, storage, factory);
        providers.put(name, cap);
        ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : Thread.currentThread().getContextClassLoader();
        for (String[] t : scan(loader)) {
            if (!t[2].equals(name)) continue;
            try {
                Field f = Class.forName(t[0], true, loader).getDeclaredField(t[1]);
                inject(f, cap);
            } catch (ReflectiveOperationException e) {
                System.out.println("[Capabilities] cannot inject " + name + " into " + t[0] + "." + t[1] + ": " + e);
            }
        }
    }

    private static void inject(Field f, Object value) throws ReflectiveOperationException {
        if (Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())) {
            Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) uf.get(null);
            unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
        } else if (Modifier.isStatic(f.getModifiers())) {
            f.setAccessible(true);
            f.set(null, value);
        }
    }

    private List<String[]> scan(ClassLoader loader) {
        if (targets != null) return targets;
        targets = new ArrayList<>();
        try {
            Enumeration<URL> roots = loader.getResources(SCAN_PACKAGE);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) scanDir(new File(url.toURI()));
                else if ("jar".equals(url.getProtocol())) {
                    String path = url.getPath();
                    try (JarFile jar = new JarFile(new File(new URI(path.substring(0, path.indexOf("!/")))))) {
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (e.getName().startsWith(SCAN_PACKAGE) && e.getName().endsWith(".class"))
                                try (InputStream in = jar.getInputStream(e)) { scanClass(in); }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[Capabilities] class scan failed: " + e);
        }
        return targets;
    }

    private void scanDir(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) scanDir(f);
            else if (f.getName().endsWith(".class")) try (InputStream in = new FileInputStream(f)) { scanClass(in); }
        }
    }

    private void scanClass(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] bytes = buf.toByteArray();
        bytes[6] = 0; bytes[7] = 52; // ASM 5 reads class files up to Java 8; only the field annotations are read here
        ClassReader reader = new ClassReader(bytes);
        String owner = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM5) {
            @Override
            public FieldVisitor visitField(int access, String fname, String desc, String sig, Object value) {
                return new FieldVisitor(Opcodes.ASM5) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String adesc, boolean visible) {
                        if (!ANNOTATION.equals(adesc)) return null;
                        return new AnnotationVisitor(Opcodes.ASM5) {
                            @Override
                            public void visit(String key, Object v) {
                                if ("value".equals(key) && v instanceof org.objectweb.asm.Type) targets.add(new String[]{owner, fname, ((org.objectweb.asm.Type) v).getClassName()});
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
