// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: only what haven47 calls.
package net.minecraftforge.fml.common;

import java.util.*;

/** Loading progress bars shown by the splash screen. */
public class ProgressManager {
    private static final List<ProgressBar> bars = new ArrayList<>();
    public static ProgressBar push(String title, int steps) { ProgressBar b = new ProgressBar(title, steps); bars.add(b); return b; }
    /**
     * Forge throws IllegalStateException when a bar still has unfinished steps. This stub removes
     * any bar.
     */
    public static void pop(ProgressBar bar) { bars.remove(bar); }
    public static Iterator<ProgressBar> barIterator() { return new ArrayList<>(bars).iterator(); }
    public static class ProgressBar {
        private final String title; private final int steps; private int step; private String message = "";
        ProgressBar(String title, int steps) { this.title = title; this.steps = steps; }
        /**
         * Unlike Forge, stepping past the total does not throw.
         */
        public void step(String message) { step++; this.message = message; }
        public String getTitle() { return title; }
        public String getMessage() { return message; }
        public int getStep() { return step; }
        public int getSteps() { return steps; }
    }
}
