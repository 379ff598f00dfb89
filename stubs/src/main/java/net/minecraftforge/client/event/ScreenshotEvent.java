// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.client.event;

import java.io.File;

public class ScreenshotEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final File file;
    public ScreenshotEvent(File screenshotFile) { file = screenshotFile; }
    public File getScreenshotFile() { return file; }
}
