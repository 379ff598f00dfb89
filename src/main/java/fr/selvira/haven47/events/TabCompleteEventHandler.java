package fr.selvira.haven47.events;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * On the START phase of each client tick, calls patchNetHandler once for each distinct
 * NetHandlerPlayClient instance reached from the Minecraft singleton. patchedHandler remembers the
 * last instance handled and is cleared whenever field_71439_g or its field_71174_a is null. An
 * unchanged instance is skipped by identity comparison, while a new one after a reset gets
 * processed.
 */
@SideOnly(Side.CLIENT)
public class TabCompleteEventHandler {

    private NetHandlerPlayClient patchedHandler = null;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;

        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g == null || mc.field_71439_g.field_71174_a == null) {
            patchedHandler = null;
            return;
        }

        if (mc.field_71439_g.field_71174_a == patchedHandler) return; // déjà fait, on ignore

        patchedHandler = mc.field_71439_g.field_71174_a;
        patchNetHandler(mc.field_71439_g.field_71174_a);
    }

    private void patchNetHandler(NetHandlerPlayClient handler) {

    }
}
