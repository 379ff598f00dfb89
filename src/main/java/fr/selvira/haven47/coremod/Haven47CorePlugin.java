/*
 * Registers the coremod with the loader for 1.12.2 and keeps its own coremod and splash packages
 * out of transformation. It also hands the loader three transformer class names. Its static block
 * turns off the early progress window and rewrites the splash config before any transformer runs.
 */
package fr.selvira.haven47.coremod;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

@IFMLLoadingPlugin.Name("Haven47CorePlugin")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.TransformerExclusions({
        "fr.selvira.haven47.coremod.",
        "fr.selvira.haven47.splash."
})
public class Haven47CorePlugin implements IFMLLoadingPlugin {

    static {
        // Set in the static initializer, so it takes effect as soon as the plugin class is first
        // loaded.
        System.setProperty("fml.earlyprogresswindow", "false");

        // Force désactivé dans config/splash.properties
        try {
            File dir = new File("config");
            if (!dir.exists()) dir.mkdirs();
            File splash = new File(dir, "splash.properties");
            // Opening with append false overwrites any existing file, so every launch resets it to
            // the single line enabled=false.
            try (FileWriter fw = new FileWriter(splash, false)) {
                fw.write("enabled=false\n");
            }
            System.out.println("[Haven47] splash.properties forcé à enabled=false");
        } catch (Exception e) { e.printStackTrace(); }

        System.out.println("[Haven47] CorePlugin chargé.");
    }

    @Override
    public String[] getASMTransformerClass() {
        // Given as fully qualified names; the loader instantiates each listed class as a class
        // transformer.
        return new String[] {
                "fr.selvira.haven47.coremod.SplashTransformer",
                "fr.selvira.haven47.coremod.EntityRendererTransformer",
                "fr.selvira.haven47.coremod.GuiNewChatTransformer"
        };
    }

    // No mod container, setup class or access transformer is supplied, and injected data is
    // ignored.
    @Override public String getModContainerClass()               { return null; }
    @Override public String getSetupClass()                      { return null; }
    @Override public void   injectData(Map<String, Object> data) {}
    @Override public String getAccessTransformerClass()          { return null; }
}
