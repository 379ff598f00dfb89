/*
 * Hands the entity-entry registry from the registration event to InitEntities.register, then
 * prints a fixed log line.
 */
package fr.selvira.haven47.init;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;

@Mod.EventBusSubscriber(modid = "haven47")
public class RegistryHandlerEntities {

    @SubscribeEvent
    public static void onRegisterEntities(RegistryEvent.Register<EntityEntry> event) {
        InitEntities.register(event.getRegistry());
        // The message is a constant string printed after register returns; it does not reflect
        // what was actually registered.
        System.out.println("[Haven47] EntityEntry registered: chain_proxy");
    }
}
