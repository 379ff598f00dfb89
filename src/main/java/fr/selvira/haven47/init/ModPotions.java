package fr.selvira.haven47.init;

import fr.selvira.haven47.potion.PotionHigh;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Creates the haven47:high potion from PotionHigh during the Forge potion registry event and
 * registers it; HIGH stays null until that event has run, so nothing should read it earlier.
 */
@Mod.EventBusSubscriber(modid = "haven47")
public class ModPotions {

    public static Potion HIGH;

    @SubscribeEvent
    public static void registerPotions(RegistryEvent.Register<Potion> event) {
    	HIGH = (Potion) new PotionHigh().setRegistryName(new ResourceLocation("haven47", "high"));
        
        event.getRegistry().register(HIGH);
    }
}
