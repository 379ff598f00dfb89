/*
 * Rewrites the chat GUI class as it loads so that its message-printing method, which takes a text
 * component and an int, first asks a static hook whether to continue. transform picks the class by
 * its transformed name. It then wraps only the method whose name and descriptor match either
 * naming set. The added code passes the method's first argument to the hook and returns at once
 * when the hook answers true.
 */
package fr.selvira.haven47.coremod;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.AdviceAdapter;

public class GuiNewChatTransformer implements IClassTransformer {

    private static final String TARGET_CLASS = "net/minecraft/client/gui/GuiNewChat";
    private static final String TARGET_CLASS2 = "bao";

    private static final String TARGET_METHOD_DEOBF = "printChatMessageWithOptionalDeletion";

    private static final String TARGET_METHOD_OBF = "a";

    private static final String TARGET_DESC = "(Lnet/minecraft/util/text/ITextComponent;I)V";

    private static final String TARGET_DESC_OBF = "(Lsq;I)V";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // With no class bytes there is nothing to rewrite, so null is passed straight through.
        if (bytes == null) return null;
        // Compared against transformedName, so the check is the same whichever naming the runtime
        // uses.
        if (!transformedName.equals("net.minecraft.client.gui.GuiNewChat")) return bytes;

        ClassReader cr = new ClassReader(bytes);
        // COMPUTE_FRAMES makes ASM rebuild the stack map frames, which the injected branch and
        // early return require.
        ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);

        ClassVisitor cv = new ClassVisitor(Opcodes.ASM5, cw) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc,
                                             String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);

                // The name and the descriptor are each accepted under either naming set, so a name
                // from one set paired with a descriptor from the other also matches.
                boolean isTarget = (name.equals(TARGET_METHOD_DEOBF) || name.equals(TARGET_METHOD_OBF))
                        && (desc.equals(TARGET_DESC) || desc.equals(TARGET_DESC_OBF));

                if (!isTarget) return mv;

                return new AdviceAdapter(Opcodes.ASM5, mv, access, name, desc) {
                    @Override
                    protected void onMethodEnter() {

                        // loadArg counts from the first declared parameter and skips this, so this
                        // pushes the text component.
                        loadArg(0);

                        visitMethodInsn(Opcodes.INVOKESTATIC,
                                "fr/selvira/haven47/coremod/GuiNewChatHook",
                                "onPrintChatMessage",
                                "(Lnet/minecraft/util/text/ITextComponent;)Z",
                                false);

                        Label continueLabel = new Label();
                        // A false (zero) answer jumps past the return, so the original body runs.
                        // A true answer falls through to RETURN and the message is never printed.
                        visitJumpInsn(Opcodes.IFEQ, continueLabel);

                        // A bare RETURN with an empty stack fits because the target method returns
                        // void.
                        visitInsn(Opcodes.RETURN);

                        visitLabel(continueLabel);
                    }
                };
            }
        };

        cr.accept(cv, 0);
        return cw.toByteArray();
    }
}
