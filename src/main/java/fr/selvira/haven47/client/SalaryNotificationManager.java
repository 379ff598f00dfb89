/*
 * Keeps one timed message: show replaces it and restarts the clock, getMessage clears it once 4 s
 * have passed, and getAlpha fades from 1 between 3 s and 4 s.
 */
package fr.selvira.haven47.client;

public class SalaryNotificationManager {

    private static String message = null;
    private static long startTime = 0;

    public static void show(String msg) {
        message = msg;
        startTime = System.currentTimeMillis();
    }

    public static String getMessage() {
        if (message == null)
            return null;

        long elapsed = System.currentTimeMillis() - startTime;

        // 3s visible + 1s fade
        if (elapsed > 4000) {
            message = null;
            return null;
        }

        return message;
    }

    public static float getAlpha() {
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed < 3000)
            return 1.0f;

        // At 3,500 ms elapsed this gives 1 - 500/1000 = 0.5.
        return 1.0f - ((elapsed - 3000f) / 1000f);
    }
}
