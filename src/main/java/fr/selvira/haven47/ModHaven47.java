/*
 * Entry point of the haven47 mod. Each lifecycle handler forwards its event to the proxy that
 * Forge injects for the running side, so client-only setup can live in ClientProxy while
 * CommonProxy serves the server. The class also holds the creative tab shared by the mod's items
 * and a server start timestamp that other code reads.
 */
package fr.selvira.haven47;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.proxy.CommonProxy;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

@Mod(modid = "haven47")
public class ModHaven47 {

    @Mod.Instance
    public static ModHaven47 instance;

    /**
     * Forge fills this with a ClientProxy on the client and a CommonProxy on a dedicated server.
     * Every handler below calls it, so it must be set before the first event arrives.
     */
    @SidedProxy(clientSide = "fr.selvira.haven47.proxy.ClientProxy", serverSide = "fr.selvira.haven47.proxy.CommonProxy")
    public static CommonProxy proxy;

    // -------------------------------------------------------
    // Onglet créatif (icône lue à l'affichage : les items
    // n'existent pas encore quand init/ utilise l'onglet)
    // -------------------------------------------------------
    public static final CreativeTabs haven47 = new CreativeTabs("haven47") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(InitItemMod.logo);
        }
    };

    // Heure de démarrage du serveur (ms), lue par PacketStaffData
    public static long SERVER_START_TIME;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // The time is stamped before the proxy runs, so anything the proxy starts already sees
        // this start's time. The field stays 0 until a server first starts.
        SERVER_START_TIME = System.currentTimeMillis();
        proxy.onServerStarting(event);
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        proxy.onServerStopping(event);
    }
}
