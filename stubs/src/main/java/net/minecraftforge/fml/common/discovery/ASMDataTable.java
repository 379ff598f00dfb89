// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: the annotations of the mods' classes.
package net.minecraftforge.fml.common.discovery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Class, field and method annotations of every class in the class path's folders and in the jars that say they
 * hold a mod (manifest FMLCorePluginContainsFMLMod), read with ASM without loading the classes.
 */
public class ASMDataTable {
    /** One annotation: the class, the annotated member ("" for the class itself) and its values. */
    public static class ASMData {
        public final String className, memberName;
        public final Map<String, Object> values = new HashMap<>();
        ASMData(String className, String memberName) { this.className = className; this.memberName = memberName; }
    }

    private static ASMDataTable instance;
    private final Map<String, List<ASMData>> byAnnotation = new HashMap<>();

    /**
     * Forge has no such static accessor: its loader builds the table while discovering mods and
     * hands it to mods through the pre-initialization event.
     */
    public static synchronized ASMDataTable instance() {
        if (instance == null) {
            instance = new ASMDataTable();
            instance.scan(Thread.currentThread().getContextClassLoader());
        }
        return instance;
    }

    /** The annotations of that type (its class name, e.g. net.minecraftforge.fml.common.Mod). */
    public List<ASMData> getAll(String annotation) {
        return byAnnotation.getOrDefault(annotation, Collections.emptyList());
    }

    private void scan(ClassLoader loader) {
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (!(l instanceof URLClassLoader)) continue;
            for (URL url : ((URLClassLoader) l).getURLs()) {
                try {
                    File f = new File(url.toURI());
                    if (f.isDirectory()) scanDir(f);
                    else if (f.getName().endsWith(".jar")) scanJar(f);
                } catch (Exception e) {
                    System.out.println("[FML] cannot scan " + url + ": " + e);
                }
            }
            return;
        }
    }

    private void scanDir(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) scanDir(f);
            else if (f.getName().endsWith(".class")) scanClass(Files.readAllBytes(f.toPath()));
        }
    }

    private void scanJar(File file) throws IOException {
        try (JarFile jar = new JarFile(file)) {
            if (jar.getManifest() == null || jar.getManifest().getMainAttributes().getValue("FMLCorePluginContainsFMLMod") == null) return;
            for (JarEntry e : Collections.list(jar.entries())) {
                if (!e.getName().endsWith(".class")) continue;
                try (InputStream in = jar.getInputStream(e)) { scanClass(in.readAllBytes()); }
            }
        }
    }

    private void scanClass(byte[] bytes) {
        bytes[6] = 0; bytes[7] = 52; // ASM 5 reads class files up to Java 8; only annotations are read here
        ClassReader reader = new ClassReader(bytes);
        String owner = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM5) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) { return record(desc, owner, ""); }
            @Override
            public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                return new FieldVisitor(Opcodes.ASM5) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String adesc, boolean visible) { return record(adesc, owner, name); }
                };
            }
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM5) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String adesc, boolean visible) { return record(adesc, owner, name + desc); }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    private AnnotationVisitor record(String desc, String owner, String member) {
        ASMData data = new ASMData(owner, member);
        byAnnotation.computeIfAbsent(Type.getType(desc).getClassName(), k -> new ArrayList<>()).add(data);
        return new AnnotationVisitor(Opcodes.ASM5) {
            @Override
            public void visit(String key, Object v) { data.values.put(key, v instanceof Type ? ((Type) v).getClassName() : v); }
            // Enum values are stored as the bare constant name, whereas Forge stores an EnumHolder
            // that carries the enum descriptor and the value.
            @Override
            public void visitEnum(String key, String enumDesc, String value) { data.values.put(key, value); }
            @Override
            public AnnotationVisitor visitArray(String key) {
                List<Object> list = new ArrayList<>();
                data.values.put(key, list);
                return new AnnotationVisitor(Opcodes.ASM5) {
                    @Override
                    public void visit(String k, Object v) { list.add(v instanceof Type ? ((Type) v).getClassName() : v); }
                    @Override
                    public void visitEnum(String k, String enumDesc, String value) { list.add(value); }
                };
            }
        };
    }
}
