/*
 * Patches the loader's splash progress class in two places. Its vanilla drawing method is replaced
 * by a call that starts a custom splash screen, and its finish method first stops that screen.
 * transform selects the class by transformed name, and ForgeSplashVisitor decides for each method
 * which adapter wraps the writer's visitor. ReplaceMethodVisitor throws away the original
 * instructions and writes its own body. PrependMethodVisitor keeps the original body and adds code
 * in front of it.
 */
package fr.selvira.haven47.coremod;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class SplashTransformer implements IClassTransformer {

    private static final String FORGE_SPLASH = "net.minecraftforge.fml.client.SplashProgress";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (bytes == null) return null;
        try {
            // Any exception during the rewrite is printed and the original bytes are returned, so
            // the class still loads, unpatched.
            if (FORGE_SPLASH.equals(transformedName)) return transformForgeSplash(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return bytes;
        }
        return bytes;
    }

    private static byte[] transformForgeSplash(byte[] bytes) {
        ClassReader cr = new ClassReader(bytes);
        // With COMPUTE_MAXS the writer recalculates max stack and locals, so the fixed values
        // ReplaceMethodVisitor passes to visitMaxs are not what ends up in the class.
        ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_MAXS);
        cr.accept(new ForgeSplashVisitor(Opcodes.ASM5, cw), ClassReader.SKIP_FRAMES);
        return cw.toByteArray();
    }

    private static class ForgeSplashVisitor extends ClassVisitor {
        public ForgeSplashVisitor(int api, ClassVisitor cv) { super(api, cv); }

        @Override
        public MethodVisitor visitMethod(int access, String name, String desc,
                                         String signature, String[] exceptions) {
            MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
            // Matched by name alone, so every method with this name is replaced, whatever its
            // descriptor.
            if ("drawVanillaScreen".equals(name)) {
                System.out.println("[Haven47] Patching drawVanillaScreen");
                // The new body is a no-argument static call followed by a plain RETURN, which
                // suits only a void method.
                return new ReplaceMethodVisitor(api, mv) {
                    @Override
                    protected void writeBody() {
                        this.mv.visitMethodInsn(Opcodes.INVOKESTATIC,
                                "fr/selvira/haven47/coremod/CustomSplashScreen",
                                "startIfNeeded", "()V", false);
                        this.mv.visitInsn(Opcodes.RETURN);
                    }
                };
            }
            if ("finish".equals(name)) {
                System.out.println("[Haven47] Patching finish");
                // The stop call is placed before the original finish code, which then runs
                // unchanged.
                return new PrependMethodVisitor(api, mv) {
                    @Override
                    protected void writePrepend() {
                        this.mv.visitMethodInsn(Opcodes.INVOKESTATIC,
                                "fr/selvira/haven47/coremod/CustomSplashScreen",
                                "stop", "()V", false);
                    }
                };
            }
            return mv;
        }
    }

    /**
     * Discards a method's entire original body. Because the super visitor is null, anything not
     * overridden here, such as switches or local variable entries, is dropped as well. The
     * overridden instruction visits are no-ops, so only what writeBody emits on the kept delegate
     * reaches the writer.
     */
    private abstract static class ReplaceMethodVisitor extends MethodVisitor {
        protected final MethodVisitor mv;
        /**
         * Passing null to super makes the base class forward nothing; the real target is kept in
         * this.mv and called explicitly.
         */
        public ReplaceMethodVisitor(int api, MethodVisitor mv) { super(api, null); this.mv = mv; }
        /**
         * The replacement is written right after visitCode, so it becomes the method's only code.
         */
        @Override public void visitCode() { mv.visitCode(); writeBody(); }
        protected abstract void writeBody();
        @Override public void visitInsn(int op) {} @Override public void visitVarInsn(int op, int v) {}
        @Override public void visitMethodInsn(int o, String c, String m, String d, boolean i) {}
        @Override public void visitFieldInsn(int o, String c, String n, String d) {}
        @Override public void visitJumpInsn(int op, org.objectweb.asm.Label l) {}
        @Override public void visitLabel(org.objectweb.asm.Label l) {}
        @Override public void visitLineNumber(int l, org.objectweb.asm.Label s) {}
        @Override public void visitFrame(int t, int nl, Object[] l, int ns, Object[] s) {}
        @Override public void visitTryCatchBlock(org.objectweb.asm.Label s, org.objectweb.asm.Label l, org.objectweb.asm.Label h, String t) {}
        @Override public void visitMaxs(int s, int l) { mv.visitMaxs(2, 2); }
        /**
         * visitEnd must still be forwarded so the writer completes the method.
         */
        @Override public void visitEnd() { mv.visitEnd(); }
        @Override public void visitLdcInsn(Object cst) {} @Override public void visitTypeInsn(int op, String t) {}
        @Override public void visitIntInsn(int op, int o) {} @Override public void visitIincInsn(int v, int i) {}
    }

    private abstract static class PrependMethodVisitor extends MethodVisitor {
        protected final MethodVisitor mv;
        /**
         * The same visitor is also given to super, so every original instruction still reaches the
         * writer after the prepended code.
         */
        public PrependMethodVisitor(int api, MethodVisitor mv) { super(api, mv); this.mv = mv; }
        /**
         * super.visitCode must run first so the prepended instructions land at the very start of
         * the method body.
         */
        @Override public void visitCode() { super.visitCode(); writePrepend(); }
        protected abstract void writePrepend();
    }
}
