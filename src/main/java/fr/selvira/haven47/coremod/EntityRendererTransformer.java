/*
 * Rewrites one Minecraft class as it is loaded, so that a static hook runs at the end of a
 * matching method. transform returns the bytes of every other class unchanged. For the class named
 * by TARGET_CLASS, it reads the bytes with ASM and wraps each method named b with descriptor (FJ)V
 * so that it calls ColorGradingRenderer.onPostRender before exiting.
 */
package fr.selvira.haven47.coremod;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.AdviceAdapter;

public class EntityRendererTransformer implements IClassTransformer {

    private static final String TARGET_CLASS = "net.minecraft.client.renderer.EntityRenderer";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (!transformedName.equals(TARGET_CLASS)) {
            return bytes;
        }

        ClassReader cr = new ClassReader(bytes);
        // Frames and max stack are recomputed because the injected instructions push an extra
        // value onto the stack.
        ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);

        // EXPAND_FRAMES is required by AdviceAdapter.
        cr.accept(new ClassVisitor(Opcodes.ASM5, cw) {
            @Override
            public MethodVisitor visitMethod(int access, String methodName, String descriptor, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, methodName, descriptor, signature, exceptions);

                // On cible la méthode obfusquée `b(FJ)V`
                boolean isTarget = methodName.equals("b") && descriptor.equals("(FJ)V");

                // Methods that do not match pass through unchanged. The descriptor (FJ)V means a
                // float parameter and a long parameter with a void return.
                if (!isTarget) {
                    return mv;
                }

                System.out.println("[Haven47] PATCHING renderWorld: " + methodName + descriptor);

                // onMethodExit runs before each return and each athrow. loadArg(0) pushes the
                // first declared parameter, the float, not this. The hook's (F)V signature
                // consumes it and leaves nothing behind, so the original return or throw still
                // finds its own operands.
                return new AdviceAdapter(Opcodes.ASM5, mv, access, methodName, descriptor) {
                    @Override
                    protected void onMethodExit(int opcode) {
                        // arg 0:float partialTicks
                        loadArg(0);
                        // ColorGradingRenderer.onPostRender(F)V
                        visitMethodInsn(Opcodes.INVOKESTATIC,
                                "fr/selvira/haven47/client/ColorGradingRenderer",
                                "onPostRender",
                                "(F)V",
                                false);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);

        return cw.toByteArray();
    }
}
