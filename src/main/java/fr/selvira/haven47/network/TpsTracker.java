/*
 * Holds the last value given to setTps, reading -1 until the first call.
 */
package fr.selvira.haven47.network;

public class TpsTracker {
    private static double currentTps = -1;

    public static void setTps(double tps) {
        currentTps = tps;
    }

    public static double getTps() {
        return currentTps;
    }
}
