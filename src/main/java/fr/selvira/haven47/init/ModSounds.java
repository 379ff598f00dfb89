/*
 * Declares fifteen sound events under the "haven47" namespace as shared static constants and
 * registers those same instances when the sound-event registration event fires. The constants
 * exist as soon as the class loads, so items such as the ram, detector and drill can refer to them
 * before registration. registerSounds only attaches registry names and passes the objects on. The
 * paths given there repeat the ones in each constant's ResourceLocation, so keep the two in step
 * when adding or renaming a sound.
 */
package fr.selvira.haven47.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "haven47")
public class ModSounds {

    /**
     * The ResourceLocation path is the sound's name under the haven47 namespace. It is repeated
     * verbatim as the registry name in registerSounds.
     */
    public static final SoundEvent MENOTTES_LOCK = new SoundEvent(new ResourceLocation("haven47", "menottes_lock"));
    public static final SoundEvent FOUILLE = new SoundEvent(new ResourceLocation("haven47", "fouille"));
    public static final SoundEvent DRILL = new SoundEvent(new ResourceLocation("haven47", "drill"));
    public static final SoundEvent KNOCK = new SoundEvent(new ResourceLocation("haven47", "knock"));
    public static final SoundEvent BELIER = new SoundEvent(new ResourceLocation("haven47", "belier"));
    public static final SoundEvent DOORRCC = new SoundEvent(new ResourceLocation("haven47", "doorrcc"));
    public static final SoundEvent DOOREC = new SoundEvent(new ResourceLocation("haven47", "doorec"));
    public static final SoundEvent ALERT1 = new SoundEvent(new ResourceLocation("haven47", "alert1"));
    public static final SoundEvent ALERT2 = new SoundEvent(new ResourceLocation("haven47", "alert2"));
    public static final SoundEvent ALERT3 = new SoundEvent(new ResourceLocation("haven47", "alert3"));

    public static final SoundEvent COUVREFEU_ON = new SoundEvent(new ResourceLocation("haven47", "couvrefeuon"));
    public static final SoundEvent COUVREFEU_OFF = new SoundEvent(new ResourceLocation("haven47", "couvrefeuoff"));
    public static final SoundEvent SESSION_ON = new SoundEvent(new ResourceLocation("haven47", "sessionon"));
    public static final SoundEvent WANTED = new SoundEvent(new ResourceLocation("haven47", "wanted"));

    /**
     * Unlike the others, this path carries a "music." prefix, and registerSounds repeats it
     * exactly, dot included.
     */
    public static final SoundEvent MENU_THEME = new SoundEvent(new ResourceLocation("haven47", "music.menu_theme"));

    /**
     * The class-level EventBusSubscriber annotation wires this in, which is why the method is
     * static and needs no instance.
     */
    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        // Each of the fifteen constants appears here exactly once, in a different order from the
        // declarations. A constant left out of this list would still exist but would never be
        // registered.
        event.getRegistry().registerAll(
                (SoundEvent) FOUILLE.setRegistryName("fouille"),
                (SoundEvent) DRILL.setRegistryName("drill"),
                (SoundEvent) KNOCK.setRegistryName("knock"),
                (SoundEvent) BELIER.setRegistryName("belier"),
                (SoundEvent) MENOTTES_LOCK.setRegistryName("menottes_lock"),
                (SoundEvent) DOORRCC.setRegistryName("doorrcc"),
                (SoundEvent) DOOREC.setRegistryName("doorec"),
                (SoundEvent) ALERT1.setRegistryName("alert1"),
                (SoundEvent) ALERT2.setRegistryName("alert2"),
                (SoundEvent) ALERT3.setRegistryName("alert3"),
                (SoundEvent) COUVREFEU_ON.setRegistryName("couvrefeuon"),
                (SoundEvent) COUVREFEU_OFF.setRegistryName("couvrefeuoff"),
                (SoundEvent) SESSION_ON.setRegistryName("sessionon"),
                (SoundEvent) WANTED.setRegistryName("wanted"),
                (SoundEvent) MENU_THEME.setRegistryName("music.menu_theme")
        );
    }
}
