package fr.selvira.haven47.coremod;

import fr.selvira.haven47.client.events.GuiEventHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

public class GuiNewChatHook {

    /**
     * Interception des messages de chat.
     * On cherche le préfixe [Debug] pour l'envoyer en ActionBar.
     *
     * @param component Le message envoyé au chat.
     * @return true si annulé, false sinon.
     */
    public static boolean onPrintChatMessage(ITextComponent component) {
        if (component == null) return false;

        String plain = component.func_150260_c(); // getUnformattedText stable
        if (plain.contains("[Debug]")) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc != null) {
                mc.func_152344_a(() -> 
                    GuiEventHandler.showActionBar(component.func_150254_d()) // getFormattedText stable
                );
            }
            return true;
        }

        return false;
    }
}
